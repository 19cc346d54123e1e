/*
 * Plays one video full screen, with its settings taken from a VFVideoFeature passed as a
 * parcelable intent extra. onCreate inflates the layout, reads the config and finds the player,
 * then calls setupViews. setupViews finds the video's manifest item and decides the source: a
 * local file, or a stream URL that is resolved on a background task and handed to the player
 * afterwards. The same config also sets the status bar, the orientation and the analytics titles.
 * That means config must be read before setupViews or any analytics getter runs.
 */
package com.lanmerix.videoviewer.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.shared_base_activities.VFPageBaseActivity;
import com.lanmerix.atlasclient.utils.VFHumanReadableFilesizeConverter;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.videoviewer.config.VFVideoFeature;

import java.io.File;

public class VFVideoActivity extends VFPageBaseActivity implements BetterVideoCallback, VFIAnalyticsScreen {

    BetterVideoPlayer player;

    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";

    VFVideoFeature config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_viewer);

        // setupViews uses config without a null check, so the launching intent must carry this
        // extra.
        config = getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);

        player = findViewById(R.id.player);

        setupViews();
    }

    public void setupViews() {
        String videoPath = config.getVideoModel().getAbsoluteFilePath();
        File videoFile = new File(videoPath);

        // The callback is registered before any source is set, so the empty overrides below
        // receive every player event. With autoplay on, playback starts as soon as either branch
        // calls setSource.
        player.setCallback(this);
        player.setAutoPlay(true);
        final String fileToken;
        // A model built from a bare path has no token, so the last path segment becomes the lookup
        // key. For example, "/data/videos/abc.mp4" gives "abc.mp4".
        if (config.getVideoModel().getFileToken() == null) {
            String[] parts = config.getVideoModel().getAbsoluteFilePath().split("/");
            fileToken = parts[parts.length - 1];
        } else {
            fileToken = config.getVideoModel().getFileToken();
        }
        final VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(this), fileToken);


        // With no manifest item the method returns after the toast. The background colour, status
        // bar and orientation below are then never applied.
        if (manifestItem == null) {
            Toast.makeText(this, VFStringUtil.getString(this, "video_player_streaming_error", R.string.errorLoadingVideo), Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (!manifestItem.isStream()) {
                player.setSource(Uri.fromFile(videoFile));
                Logger.v("Playing Video from file");
            } else {
                Logger.v("WebStreaming Video");
                // The dialog only informs the user. Execution goes on into the streaming code
                // below whether or not a network exists.
                if (!isNetworkAvailable()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(VFStringUtil.getString(this, "video_player_streaming_no_video", R.string.errorNoInternetVideoStream));
                    builder.setPositiveButton(VFStringUtil.getString(this, "load_feature_device_cannot_launch_3d_alert_button", android.R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                }
                if (manifestItem != null) {
                    // warn about the download size when not on wifi
                    ConnectivityManager connectivityManager
                            = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // A missing wifi NetworkInfo counts as off wifi. The toast then shows the
                    // item's byte size, converted by bytesToHuman, on any other network.
                    if (wifiInfo == null || !wifiInfo.isConnected()) {
                        Toast.makeText(this, VFStringUtil.getString(this, "video_player_streaming_warning", R.string.videoStreamWarning, VFHumanReadableFilesizeConverter.bytesToHuman(manifestItem.getFileSize())), Toast.LENGTH_SHORT).show();
                    }

                    // The stream URL is resolved off the main thread. onPostExecute runs on the
                    // main thread, where setSource is called and autoplay starts playback.
                    new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... voids) {
                            String videoURL = manifestItem.getContentUrl();
                            final String streamURL = VFEasyAtlas.getStreamURLFromVideoURL(VFVideoActivity.this, videoURL);
                            return streamURL;
                        }

                        @Override
                        protected void onPostExecute(String streamURL) {
                            super.onPostExecute(streamURL);
                            player.setSource(Uri.parse(streamURL));
                        }
                    }.execute();
                } else {
                    Toast.makeText(this, VFStringUtil.getString(this, "video_player_streaming_error", R.string.errorLoadingVideo), Toast.LENGTH_SHORT).show();
                }
            }
        }

        player.setBackgroundColor(Color.BLACK);

        // "app_default" keeps the app-wide style, and any other value goes to VFAppStyleFeature.
        // equals is called on the config value, so both getters must return non-null strings.
        if (!config.getStatusBar().equals("app_default")){
            VFAppStyleFeature.handleStatusbar(this,config.getStatusBar());
        }
        if (!config.getScreenOrientation().equals("app_default")){
            VFAppStyleFeature.handleOrientation(this,config.getScreenOrientation());
        }
    }

    @Override
    protected void onStop() {
        // Pausing on stop keeps the video from playing while the screen is hidden.
        player.pause();
        super.onStop();
    }

    /**
     * Any non-null active network counts as available. Its connection state is not checked.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * BetterVideoCallback requires these handlers, but none of them acts. Errors reported through
     * onError are therefore not shown to the user.
     */
    @Override
    public void onStarted(BetterVideoPlayer player) {

    }

    @Override
    public void onPaused(BetterVideoPlayer player) {

    }

    @Override
    public void onPreparing(BetterVideoPlayer player) {

    }

    @Override
    public void onPrepared(BetterVideoPlayer player) {

    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(BetterVideoPlayer player, Exception e) {

    }

    @Override
    public void onCompletion(BetterVideoPlayer player) {

    }

    @Override
    public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {

    }

    @Override
    public Object getFeature() {
        return config;
    }


    @Override
    public String getScreenTitle() {
        // A null config, a null title and the literal string "null" all give an empty title.
        return this.config != null && this.config.getTitle() != null && !this.config.getTitle().equals("null") ? this.config.getTitle() : "";
    }

    @Override
    public String getAppTitle() {
        // Any exception from the app lookup is swallowed and an empty title is returned.
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public String getFeatureName() {
        return "Movie Player";
    }
}
