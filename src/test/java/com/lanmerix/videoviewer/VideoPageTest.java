/*
 * Checks where the video page's player gets its source in two cases. For the installed movie, the
 * player must play that file. For the stream item opened from the home tile, it must stream from
 * the address derived from the item's content URL. Both tests capture the created player with a
 * ShadowMediaPlayer create listener and supply media info so the player can prepare. The second
 * test reaches the page through a confirm dialog and the on-demand download activity.
 */
package com.lanmerix.videoviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.cms.VFCMSOnDemandDownloadActivity;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.packname.AppHost;
import com.lanmerix.pagetests.PageTest;
import com.lanmerix.pagetests.Pages;
import com.lanmerix.videoviewer.activities.VFVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Stream;

/** Video page: plays the installed movie file, or streams a streamed one from the address the CMS gives. */
@RunWith(RobolectricTestRunner.class)
public class VideoPageTest extends PageTest {

    @Test
    public void playsTheInstalledMovieFile() throws Exception {
        AppHost host = new AppHost();
        Pages.install(host);
        // the movie item is stored under its token in its item folder
        File movie;
        // The item folder's path is not known in advance, so the external files tree is walked;
        // try-with-resources closes the walk stream.
        try (Stream<java.nio.file.Path> files = Files.walk(host.app.getExternalFilesDir(null).toPath())) {
            // get() throws when no file has the token's name, so the test fails before the page
            // opens.
            movie = files.filter(p -> p.getFileName().toString().equals("m-movie")).findFirst().get().toFile();
        }
        DataSource source = DataSource.toDataSource(host.app, Uri.fromFile(movie));
        // Registers media info for exactly this source, with a 5000 ms duration and no preparation
        // delay, so only that file can be prepared.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        // The one-slot array lets the lambda hand the created player out to the test.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = mediaPlayer);

        Activity page = Pages.open(host, "f-video");
        assertTrue(String.valueOf(page), page instanceof VFVideoActivity);
        host.run(300);
        assertNotNull(player[0]);
        assertEquals(source, shadowOf(player[0]).getDataSource());
        // auto play
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());
    }

    @Test
    public void streamsTheStreamedMovieFromItsHomeTileAfterTheOnDemandDownload() {
        AppHost host = new AppHost();
        Pages.install(host);
        // Every source gets media info here, because the stream address is only known once the
        // page builds it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = mediaPlayer);
        Activity home = host.openFeature(Pages.screen(host), "f-home", 5000);
        // its movie is a stream item (inclusion "stream"): its playlist comes on demand
        Pages.tap(host, home, "Streamed video");
        // Confirms the dialog the tap opens, which starts the on-demand download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.next(5000) instanceof VFCMSOnDemandDownloadActivity);
        // The video page starts only after the download finishes, hence the long wait.
        Activity page = host.next(30000);
        assertTrue(String.valueOf(page), page instanceof VFVideoActivity);
        host.run(1000);
        String contentUrl = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(page), "m-movie-stream").getContentUrl();
        // The expected source is derived the same way, from the stream item's manifest content
        // URL, so the test compares two derived addresses rather than a fixed string.
        assertEquals(DataSource.toDataSource(VFEasyAtlas.getStreamURLFromVideoURL(page, contentUrl)), shadowOf(player[0]).getDataSource());
    }
}
