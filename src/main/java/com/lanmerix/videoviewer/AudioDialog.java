/*
 * Shows a local audio file in a popup dialog. It reuses the video dialog layout and its
 * BetterVideoPlayer, reshaped into a 128dp bottom strip with a centered play button between an
 * elapsed-time label and a duration label. showAudioDialog inflates the layout once and hands it
 * to a PopupActionDialogFragment, whose builder lambda restyles the card and the player controls.
 * After show, the same inflated view is used to set up playback and the file source and to attach
 * callbacks. onPrepared fills the duration label, and onCompletion dismisses the fragment, so the
 * dialog closes when playback ends.
 */
package com.lanmerix.videoviewer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.button.MaterialButton;
import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.model.actions.PopupActionDialogFragment;
import com.lanmerix.codebase.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class AudioDialog {
    /**
     * buttonLabel is only used when buttonClickListener is non-null. setAutoPlay unboxes autoPlay,
     * so a null value throws. audioPath goes straight into new File, so it must not be null.
     */
    static public void showAudioDialog(final Context context,
                                       String audioPath,
                                       String name,
                                       String buttonLabel,
                                       final View.OnClickListener buttonClickListener,
                                       Boolean autoPlay) {

        // Inflated with no parent so the builder can add it to the card later; the code after show
        // reads the player from this same view.
        final View view = LayoutInflater.from(context).inflate(R.layout.video_dialog, null);
        // ft stays null unless context is an AppCompatActivity, and show receives it as is.
        FragmentTransaction ft = null;
        if (context instanceof AppCompatActivity)
            ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();


        // Created outside the builder so both the builder, which places it beside the play button,
        // and onPrepared, which writes the duration, use the same label.
        final TextView durationTextView = new TextView(context);

        // Create our fragment builder, and it will create the fragment instance.
        final PopupActionDialogFragment[] frag = new PopupActionDialogFragment[1];
        // The one-element array lets the lambda reach the fragment it is passed to, since a lambda
        // cannot read the variable being initialised with it.
        frag[0] = new PopupActionDialogFragment((binding, vg) -> {
            // This code will be run when the dialog is created
            if (name != null)
                frag[0].setTitle(name);

            vg.addView(view);

            // Pins the card to a fixed 128dp height at bottom center; applyDimension converts dp
            // to pixels, e.g. 128dp at density 2.0 gives 256px, and the int cast drops any
            // fraction.
            FrameLayout.LayoutParams newparam = ((FrameLayout.LayoutParams)binding.cardContainer.getLayoutParams());
            newparam.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 128, context.getResources().getDisplayMetrics());
            newparam.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
            binding.cardContainer.setLayoutParams(newparam);
            // Starts at zero; it becomes 4dp at the bottom only when the action button is shown.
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
                // GONE takes the button out of layout, so it uses no space in the strip; the other
                // branch casts the same view to MaterialButton, so the layout's actionButton must
                // be one.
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
            seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            seekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            // No need to display progress bbar when small a 128dp small view.
            seekBar.setVisibility(View.GONE);

            ((TextView)player.findViewById(R.id.position)).setTextSize(14);
            ((TextView)player.findViewById(R.id.duration)).setTextSize(14);

            // Slightly modifying play button
            // set the parameters of bvp_include_relativelayout
            View mediaControlsLayout = player.findViewById(R.id.bvp_include_relativelayout);
            // The old top/left/start anchors are removed so that CENTER_IN_PARENT decides the
            // position; with MATCH_PARENT height the controls block spans the whole strip.
            RelativeLayout.LayoutParams mediaControlsLayoutParams = (RelativeLayout.LayoutParams) mediaControlsLayout.getLayoutParams();
            mediaControlsLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mediaControlsLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            mediaControlsLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mediaControlsLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            mediaControlsLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mediaControlsLayout.setLayoutParams(mediaControlsLayoutParams);

            // Change the play button, center it and make it 72dp
            ImageButton playButton = (ImageButton)player.findViewById(R.id.btnPlayPause);
            // The same anchor swap centers the play button; width copies height to make a 72dp
            // square, e.g. 216px on each side at density 3.0.
            RelativeLayout.LayoutParams playLayoutParams = ((RelativeLayout.LayoutParams)playButton.getLayoutParams());
            playLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            playLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            playLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            playLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            playLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, context.getResources().getDisplayMetrics());
            playLayoutParams.width = playLayoutParams.height;
            playButton.setLayoutParams(playLayoutParams);
            playButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The tint list stays on the view, so drawables set on the button later are tinted
            // white as well.
            ImageViewCompat.setImageTintList(playButton, ColorStateList.valueOf(Color.WHITE));
            // padding is reused for the 4dp inset around the play icon; its 12dp value was only
            // needed for the title row.
            padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
            playButton.setClickable(true);
            playButton.setEnabled(true);
            playButton.setPadding(padding, padding, padding, padding);


            // Hide toolbar level
            player.findViewById(R.id.toolbar).setVisibility(View.GONE);

            // Position: left of the play button
            View elapsedTextview = player.findViewById(R.id.position);
            RelativeLayout.LayoutParams elapsedTextviewParams = (RelativeLayout.LayoutParams)elapsedTextview.getLayoutParams();
            elapsedTextviewParams.removeRule(RelativeLayout.RIGHT_OF);
            elapsedTextviewParams.addRule(RelativeLayout.LEFT_OF, R.id.btnPlayPause);
            elapsedTextview.setLayoutParams(elapsedTextviewParams);

            // Duration: example 0:02, 0:21, relocation
            View durationTextview = player.findViewById(R.id.duration);
            // The player's own duration view is hidden, and durationTextView is added to the same
            // parent so the RelativeLayout rules below can reference btnPlayPause.
            durationTextview.setVisibility(View.GONE);
            ((ViewGroup)durationTextview.getParent()).addView(durationTextView);
            // Modifying duration layout to lay next to play button
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)durationTextview.getLayoutParams();
            // These rules change the hidden view's LayoutParams object, which is then given to
            // durationTextView, so the new label keeps the remaining rules plus these.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.btnPlayPause);
            // Aligning top and bottom to the play button makes the label as tall as the button,
            // and Gravity.CENTER then centers the text in that height.
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.btnPlayPause);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.btnPlayPause);
            // Modifying duration label UI a bit
            durationTextView.setLayoutParams(layoutParams);
            durationTextView.setTextColor(Color.WHITE);
            durationTextView.setTextSize(14);
            durationTextView.setGravity(Gravity.CENTER);


        });
        // Start the fragment
        frag[0].show(ft,"BasePopupDialogFrag");

        final BetterVideoPlayer player = (BetterVideoPlayer)view.findViewById(R.id.player);

        player.setAutoPlay(autoPlay);

        // Display immediately, don't animate controller
        player.setHideControlsOnPlay(false);
        // Integer.MAX_VALUE is the largest value an int can hold, so any auto-hide delay is pushed
        // as far out as possible.
        player.setHideControlsDuration(Integer.MAX_VALUE);

        //Change play button source here
        player.setButtonDrawable(0, ContextCompat.getDrawable(context, R.drawable.round_play_circle_filled_black_48));
        player.setButtonDrawable(1, ContextCompat.getDrawable(context, R.drawable.baseline_pause_circle_filled_black_48));


        // The path is wrapped as a file Uri, so only local files play here; a null audioPath
        // throws in the File constructor.
        File path = new File(audioPath);
        Uri f = Uri.fromFile(path);
        player.setSource(f);

        player.toggleControls();
        //Hide toolbar view if we have it
        player.findViewById(R.id.toolbar).setVisibility(View.GONE);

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
                // Seconds are total seconds minus whole minutes in seconds: 125000 ms gives 2
                // minutes and 125 - 120 = 5, shown as "02:05". Minutes are not capped, so 3725000
                // ms shows "62:05".
                durationTextView.setText(String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes((long) player.getDuration()),
                        TimeUnit.MILLISECONDS.toSeconds((long) player.getDuration()) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) player.getDuration())))
                );
            }

            @Override
            public void onBuffering(int percent) {
            }

            @Override
            public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {}

            @Override
            public void onCompletion(BetterVideoPlayer player) {
                // Closes the dialog once the audio reaches its end.
                frag[0].dismiss();
            }

            @Override
            public void onError(BetterVideoPlayer player, Exception e) {
            }
        });
    }
}
