// Stand-in for com.halilibo.bettervideoplayer.BetterVideoPlayer (BetterVideoPlayer 1.1.x, not served): plays
// a Uri with android.media.MediaPlayer onto a TextureView, with the control bar of res/layout/bvp_player.xml
// (play/pause button, elapsed time, seek bar, length; hidden until toggled, e.g. by a tap) and reports to a
// BetterVideoCallback.
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanmerix.packname.R;

import java.util.Locale;

/**
 * Captions, looping, an initial position and a progress callback, which the library's player
 * offers, are left out of this stub.
 */
public class BetterVideoPlayer extends RelativeLayout {
    private final TextureView texture;
    private final View toolbar;
    private final View controls;
    private final ImageButton playPause;
    private final TextView position;
    private final TextView duration;
    private final SeekBar seeker;
    private final Drawable[] buttonDrawables = new Drawable[2]; // 0 play, 1 pause
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean prepared;
    private boolean autoPlay;
    private boolean hideControlsOnPlay = true;
    private int hideControlsDuration = 2000;
    private boolean controlsShown;
    private BetterVideoCallback callback;

    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !prepared) return;
            int at = mediaPlayer.getCurrentPosition();
            seeker.setProgress(at);
            position.setText(format(at));
            if (mediaPlayer.isPlaying()) handler.postDelayed(this, 100);
        }
    };

    private final Runnable hideControls = () -> {
        if (controlsShown && isPlaying()) toggleControls();
    };

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bvp_player, this, true);
        texture = findViewById(R.id.bvp_texture);
        toolbar = findViewById(R.id.toolbar);
        controls = findViewById(R.id.bvp_include_relativelayout);
        playPause = findViewById(R.id.btnPlayPause);
        position = findViewById(R.id.position);
        duration = findViewById(R.id.duration);
        seeker = findViewById(R.id.seeker);
        buttonDrawables[0] = context.getDrawable(android.R.drawable.ic_media_play);
        buttonDrawables[1] = context.getDrawable(android.R.drawable.ic_media_pause);
        playPause.setImageDrawable(buttonDrawables[0]);
        position.setText(format(0));
        duration.setText(format(0));

        playPause.setOnClickListener(v -> {
            if (isPlaying()) pause(); else start();
        });
        seeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mediaPlayer != null && prepared) {
                    mediaPlayer.seekTo(progress);
                    position.setText(format(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        setOnClickListener(v -> toggleControls());
        texture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
                surface = new Surface(st);
                if (mediaPlayer != null) mediaPlayer.setSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                if (mediaPlayer != null) mediaPlayer.setSurface(null);
                surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture st) {
            }
        });
    }

    public void setCallback(BetterVideoCallback callback) {
        this.callback = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setHideControlsOnPlay(boolean hideControlsOnPlay) {
        this.hideControlsOnPlay = hideControlsOnPlay;
    }

    public void setHideControlsDuration(int hideControlsDuration) {
        this.hideControlsDuration = hideControlsDuration;
    }

    /** state 0: the play icon, 1: the pause icon. */
    public void setButtonDrawable(int state, Drawable drawable) {
        buttonDrawables[state] = drawable;
        playPause.setImageDrawable(buttonDrawables[isPlaying() ? 1 : 0]);
    }

    /** Prepares the source in the background; it starts when prepared if auto play is on. */
    public void setSource(Uri source) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> onPrepared());
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(updateProgress);
            playPause.setImageDrawable(buttonDrawables[0]);
            seeker.setProgress(seeker.getMax());
            if (callback != null) callback.onCompletion(this);
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            seeker.setSecondaryProgress(seeker.getMax() * percent / 100);
            if (callback != null) callback.onBuffering(percent);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            error(new Exception("Playback error " + what + " (" + extra + ")"));
            return true;
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> fitVideo(width, height));
        if (surface != null) mediaPlayer.setSurface(surface);
        try {
            mediaPlayer.setDataSource(getContext(), source);
            if (callback != null) callback.onPreparing(this);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            error(e);
        }
    }

    public void toggleControls() {
        controlsShown = !controlsShown;
        controls.setVisibility(controlsShown ? VISIBLE : INVISIBLE);
        toolbar.setVisibility(controlsShown ? VISIBLE : INVISIBLE);
        handler.removeCallbacks(hideControls);
        if (controlsShown && hideControlsOnPlay) handler.postDelayed(hideControls, hideControlsDuration);
        if (callback != null) callback.onToggleControls(this, controlsShown);
    }

    public void pause() {
        if (!isPlaying()) return;
        mediaPlayer.pause();
        handler.removeCallbacks(updateProgress);
        playPause.setImageDrawable(buttonDrawables[0]);
        if (callback != null) callback.onPaused(this);
    }

    /** Length in milliseconds, -1 before the source is prepared. */
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : -1;
    }

    /**
     * start() is private in this stub, so only the play button and auto play can start playback.
     * The library's player lets the app call start() itself.
     */
    private void start() {
        if (mediaPlayer == null || !prepared) return;
        mediaPlayer.start();
        playPause.setImageDrawable(buttonDrawables[1]);
        handler.post(updateProgress);
        if (controlsShown && hideControlsOnPlay) {
            handler.removeCallbacks(hideControls);
            handler.postDelayed(hideControls, hideControlsDuration);
        }
        if (callback != null) callback.onStarted(this);
    }

    private boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    private void onPrepared() {
        prepared = true;
        seeker.setMax(mediaPlayer.getDuration());
        duration.setText(format(mediaPlayer.getDuration()));
        handler.post(updateProgress);
        if (callback != null) callback.onPrepared(this);
        if (autoPlay) start();
    }

    private void error(Exception e) {
        prepared = false;
        if (callback != null) callback.onError(this, e);
    }

    /** Scales the video surface to fit the player, keeping the video's aspect ratio. */
    private void fitVideo(int videoWidth, int videoHeight) {
        if (videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) return;
        float scale = Math.min(getWidth() / (float) videoWidth, getHeight() / (float) videoHeight);
        LayoutParams lp = (LayoutParams) texture.getLayoutParams();
        lp.width = Math.round(videoWidth * scale);
        lp.height = Math.round(videoHeight * scale);
        texture.setLayoutParams(lp);
    }

    /**
     * release() is private in this stub and runs only from setSource and on detach. The library's
     * player lets the app call release() itself.
     */
    private void release() {
        handler.removeCallbacks(updateProgress);
        handler.removeCallbacks(hideControls);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    private static String format(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
