/*
 * Shows a video in a popup dialog, playing either a local file path that
 * VFPathUtil.imagePathFromToken computes from videoPath, or a stream URL resolved for the matching
 * manifest item. showVideoDialog inflates the layout and lets the fragment's builder restyle the
 * card and add a fullscreen toggle beside the duration label. It then shows the fragment and
 * stores it in dialogFragment so dismissDialog can close it later. isFullScreen and dialogFragment
 * are static, so they are shared by every dialog this class opens and only describe the latest
 * one. When streaming, network warnings are shown, and the stream URL is resolved in a background
 * AsyncTask before becoming the player source.
 */
package com.lanmerix.videoviewer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.button.MaterialButton;
import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.orhanobut.logger.Logger;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.model.actions.PopupActionDialogFragment;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.utils.VFHumanReadableFilesizeConverter;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;

import java.io.File;

public class VideoDialog {
    /**
     * Each call to showVideoDialog resets it to false and each toggle click flips it, so a new
     * dialog starts in the normal layout.
     */
    static private boolean isFullScreen;

    /**
     * The popup shown last; dismissDialog closes it. Called by reflection from VFVideoAction once
     * a button action has run.
     */
    static private PopupActionDialogFragment dialogFragment;

    /**
     * Only a fragment that is non-null and still added gets dismissed, but the reference is
     * cleared in every case, so a second call does nothing.
     */
    public static void dismissDialog() {
        if (dialogFragment != null && dialogFragment.isAdded()) {
            dialogFragment.dismiss();
        }
        dialogFragment = null;
    }

    /**
     * Both Boolean flags are unboxed, by setAutoPlay and by !isStreaming, so null for either
     * throws. videoPath becomes a file path when not streaming and is the manifest lookup key when
     * streaming.
     */
    static public void showVideoDialog(final Context context,
                                       final String videoPath,
                                       String name,
                                       String buttonLabel,
                                       final View.OnClickListener buttonClickListener,
                                       Boolean autoPlay,
                                       Boolean isStreaming) {

        // Computed on every call, but only read when isStreaming is false.
        final String imagePath = VFPathUtil.imagePathFromToken(videoPath);
        // Always reset the fullscreen to false
        isFullScreen = false;

        final View view = LayoutInflater.from(context).inflate(R.layout.video_dialog, null);
        FragmentTransaction ft = null;
        if (context instanceof AppCompatActivity)
            ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();

        // Create our fragment builder, and it will create the fragment instance.
        final PopupActionDialogFragment[] frag = new PopupActionDialogFragment[1];
        // The one-element array lets this lambda, and the fullscreen click handler inside it,
        // reach the fragment after construction.
        frag[0] = new PopupActionDialogFragment((binding, vg) -> {
            // This code will be run when the dialog is created
            if (name != null)
                frag[0].setTitle(name);

            // Add the actual view layout to the card
            vg.addView(view);
            // Unlike the audio dialog, the card keeps its own height and gravity; only its padding
            // is reset here, and it grows to 4dp at the bottom when an action button exists.
            binding.cardContainer.setContentPadding(0,0,0,0);

            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            int paddingTB = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
            binding.topContainer.setPadding(padding, paddingTB, padding, paddingTB);

            binding.tilteIconView.setImageDrawable(ContextCompat.getDrawable(binding.tilteIconView.getContext()
                    , R.drawable.round_play_circle_filled_black_24));
            binding.tilteIconView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams nameLayoutparams = ((FrameLayout.LayoutParams)binding.titleTextView.getLayoutParams());
            nameLayoutparams.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
            binding.titleTextView.setLayoutParams(nameLayoutparams);

            // Config the controllable buttons.
            if (buttonClickListener == null) {
                // The fullscreen handler checks the same listener before showing or hiding the
                // button, so a dialog without a listener never shows it.
                view.findViewById(R.id.actionButton).setVisibility(View.GONE);
            } else {
                ((AppCompatButton) view.findViewById(R.id.actionButton)).setText(buttonLabel);
                ((AppCompatButton) view.findViewById(R.id.actionButton)).setOnClickListener(buttonClickListener);
                ((MaterialButton) view.findViewById(R.id.actionButton)).setTextColor(VFAppStyle.getTintColor());
                ((MaterialButton) view.findViewById(R.id.actionButton)).setIconTint(android.content.res.ColorStateList.valueOf(VFAppStyle.getTintColor()));
                binding.cardContainer.setContentPadding(0,0,0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics()));
            }

            final BetterVideoPlayer player = (BetterVideoPlayer)view.findViewById(R.id.player);

            // Modify seeker bar
            SeekBar seekBar = player.findViewById(R.id.seeker);
            // SRC_ATOP keeps the drawables' shapes but paints them white; here the seek bar stays
            // visible.
            seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            seekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

            ((TextView)player.findViewById(R.id.position)).setTextSize(14);
            ((TextView)player.findViewById(R.id.duration)).setTextSize(14);

            // Move the duration text to make room for the fullscreen icon
            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) player.findViewById(R.id.duration).getLayoutParams();
            // Dropping the right/end anchors frees the duration label to sit left of the
            // fullscreen button; its LEFT_OF rule is added only after that button has an id.
            mLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);

            // Setup the ImageButton and create it programmatically
            final ImageButton mFullscreenButton = new ImageButton(player.getContext());;
            // RelativeLayout rules name siblings by id, so the button needs a generated one before
            // the duration label can point at it.
            mFullscreenButton.setId(View.generateViewId());
            mFullscreenButton.setImageDrawable(ContextCompat.getDrawable(mFullscreenButton.getContext(), R.drawable.baseline_fullscreen_black_24));
            // Each icon swap in the click handler repeats this tint on the newly set drawable.
            mFullscreenButton.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            // Add it to the parent of the duration view
            ((ViewGroup)player.findViewById(R.id.duration).getParent()).addView(mFullscreenButton);
            // addView without params gives the button its parent's default params; the cast holds
            // because that parent also lays out the duration label, whose params are
            // RelativeLayout.LayoutParams.
            RelativeLayout.LayoutParams mImageParams = (RelativeLayout.LayoutParams) mFullscreenButton.getLayoutParams();
            mImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mImageParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            mImageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // getDimension already returns pixels, so no dp conversion is needed; the int cast
            // drops the fraction.
            mImageParams.width = (int) mFullscreenButton.getContext().getResources().getDimension(R.dimen.bvp_button_size);;
            mImageParams.height = (int) mFullscreenButton.getContext().getResources().getDimension(R.dimen.bvp_button_size);;
            mFullscreenButton.setLayoutParams(mImageParams);

            mLayoutParams.addRule(RelativeLayout.LEFT_OF, mFullscreenButton.getId());
            // Modifying duration label UI a bit
            player.findViewById(R.id.duration).setLayoutParams(mLayoutParams);

            // getResourceId falls back to 0 when the theme lacks the attribute; recycle must come
            // after the read, since it returns the TypedArray to its pool.
            TypedArray outValue = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
            mFullscreenButton.setBackgroundResource(outValue.getResourceId(0, 0));
            outValue.recycle();

            mFullscreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped only at the end of the handler, so this branch undoes
                    // fullscreen and restores the normal layout.
                    if (isFullScreen) {
                        // Go back to normalscreen
                        frag[0].getBaseBinding().topContainer.setVisibility(View.VISIBLE);
                        if (buttonClickListener != null)
                            view.findViewById(R.id.actionButton).setVisibility(View.VISIBLE);

                        // Restores the normal look: title row, the action button only if a
                        // listener exists, and 16dp corners.
                        frag[0].getBaseBinding().cardContainer.setContentPadding(0,0,0,0);
                        frag[0].getBaseBinding().cardContainer.setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, view.getContext().getResources().getDisplayMetrics()));

                        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, view.getContext().getResources().getDisplayMetrics());
                        FrameLayout.LayoutParams hLayoutParams = (FrameLayout.LayoutParams) frag[0].getBaseBinding().cardContainer.getLayoutParams();
                        // Margins are 2*12dp = 24dp on left, top and right and 0 at the bottom; at
                        // density 2.0, margin is 24px and each of the three margins is 48px.
                        hLayoutParams.setMargins(2*margin, 2*margin, 2*margin, 0);
                        frag[0].getBaseBinding().cardContainer.setLayoutParams(hLayoutParams);

                        // Revert back the fullscreen icon
                        mFullscreenButton.setImageDrawable(ContextCompat.getDrawable(mFullscreenButton.getContext(), R.drawable.baseline_fullscreen_black_24));
                        mFullscreenButton.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    } else {
                        // Go Full Screen
                        frag[0].getBaseBinding().topContainer.setVisibility(View.GONE);
                        // Hide actionButton if it is not null.
                        if (buttonClickListener != null)
                            view.findViewById(R.id.actionButton).setVisibility(View.GONE);
                        // Fullscreen zeroes padding, corner radius and all margins, and hides the
                        // title row and action button.
                        frag[0].getBaseBinding().cardContainer.setContentPadding(0,0,0,0);

                        frag[0].getBaseBinding().cardContainer.setRadius(0);

                        FrameLayout.LayoutParams hLayoutParams = (FrameLayout.LayoutParams) frag[0].getBaseBinding().cardContainer.getLayoutParams();
                        hLayoutParams.setMargins(0, 0, 0, 0);
                        frag[0].getBaseBinding().cardContainer.setLayoutParams(hLayoutParams);

                        // Switch to the exit-fullscreen icon
                        mFullscreenButton.setImageDrawable(ContextCompat.getDrawable(mFullscreenButton.getContext(), R.drawable.baseline_fullscreen_exit_black_24));
                        mFullscreenButton.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    }
                    // The flag is static, so the next click on any dialog reading it takes the
                    // other branch.
                    isFullScreen = !isFullScreen;
                }
            });
        });
        // Start the fragment
        frag[0].show(ft,"BasePopupDialogFrag");
        // Saved for dismissDialog; the next showVideoDialog overwrites it, so only the newest
        // dialog can be closed that way.
        dialogFragment = frag[0];

        final BetterVideoPlayer player = (BetterVideoPlayer)view.findViewById(R.id.player);

        player.setAutoPlay(autoPlay);
        File path;
        Uri f;
        // The local file plays as a file Uri. In streaming mode the player has no source until the
        // background lookup finishes, and none at all if the manifest item is missing.
        if (!isStreaming) {
            path = new File(imagePath);
            f = Uri.fromFile(path);
            player.setSource(f);
        } else {
            Logger.v("WebStreaming Video");

            // The alert only informs; nothing returns here, so the manifest lookup and stream
            // setup below still run without a network.
            if (!isNetworkAvailable(context)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(VFStringUtil.getString(context, "video_player_streaming_no_video", R.string.errorNoInternetVideoStream));
                // Add the buttons
                builder.setPositiveButton(VFStringUtil.getString(context, "load_feature_device_cannot_launch_3d_alert_button", android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Create the AlertDialog
                AlertDialog dialog = builder.create();
                dialog.show();
            }

            //Get the item
            final VFManifestItem videoItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(context), videoPath);
            // Without a manifest item there is no content URL, so only an error toast is shown and
            // the player gets no source.
            if (videoItem != null) {
                //check for currently connected network, if not WIFI, then warn the User
                ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getNetworkInfo(TYPE_WIFI) can return null, so that case is checked too; anything
                // other than connected Wi-Fi shows the size warning, and streaming still
                // continues.
                NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                if (mWifi == null || !mWifi.isConnected()) {
                    // bytesToHuman turns the item's file size in bytes into readable text for the
                    // warning.
                    Toast.makeText(context, VFStringUtil.getString(context, "video_player_streaming_warning", R.string.videoStreamWarning, VFHumanReadableFilesizeConverter.bytesToHuman(videoItem.getFileSize())), Toast.LENGTH_SHORT).show();
                }

                // doInBackground resolves the stream URL off the main thread, and onPostExecute
                // sets the source back on the main thread.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... voids) {
                        String filename = videoItem.getContentUrl();
                        return VFEasyAtlas.getStreamURLFromVideoURL(context, filename);
                    }

                    @Override
                    protected void onPostExecute(String playurl) {
                        super.onPostExecute(playurl);
                        // This is the first source the player gets in streaming mode.
                        player.setSource(Uri.parse(playurl));
                    }
                }.execute();
            } else {
                Toast.makeText(context, VFStringUtil.getString(context, "video_player_streaming_error", R.string.errorLoadingVideo), Toast.LENGTH_SHORT).show();
            }
        }

        // Optional: Setup callbacks.
        player.setCallback(new BetterVideoCallback() {
            @Override
            public void onStarted(BetterVideoPlayer player) {
            }

            @Override
            public void onPaused(BetterVideoPlayer player) {
                if (player != null)
                    player.pause();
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
            public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {}

            // Unlike AudioDialog, completion does nothing, so the dialog stays open after the
            // video ends.
            @Override
            public void onCompletion(BetterVideoPlayer player) {}

            @Override
            public void onError(BetterVideoPlayer player, Exception e) {
            }
        });
    }

    /**
     * The result only reflects whether getActiveNetworkInfo returns non-null; isConnected is not
     * consulted.
     */
    private static boolean isNetworkAvailable(Context con) {
        ConnectivityManager cm =
                (ConnectivityManager)con.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null;
    }
}
