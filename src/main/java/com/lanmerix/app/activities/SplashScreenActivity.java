/*
 * Shows a splash image for about one second and then opens MainActivity. onCreate sets the layout,
 * paints the status bar black, fixes the orientation from string resources and loads a
 * device-specific image from the assets folder "splashscreen", but keeps the image view hidden.
 * onPostResume makes it visible and schedules the launch runnable on the shared handler, and
 * onPause cancels that runnable. The launch therefore happens only if the screen stays resumed for
 * the full delay.
 */
package com.lanmerix.app.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.packname.R;

import java.io.IOException;
import java.io.InputStream;

// this activity shows a splashscreen before loading the VFCMSMainActivity
public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * the posted runnable also runs on the main thread.
     */
    private Handler hanlder = new Handler();
    /**
     * Calling finish after starting MainActivity removes the splash from the back stack, so
     * pressing back in MainActivity does not return here.
     */
    private Runnable splashRunnable = () -> {

        startActivity(new Intent(this, MainActivity.class));
        finish();
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // set layout
        setContentView(R.layout.splashscreen_activity);

        // make the statusbar black
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(Color.BLACK);
        }

        // On tablets the resource value "force_portrait" selects portrait, and any other value,
        // including an empty one, selects landscape.
        if(VFDeviceUtil.isTablet()) {
            if(this.getString(R.string.splash_orientation_tablet).equals("force_portrait")) {
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            else {
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            // as it is a tablet, pick a splashscreen which will fit a Tablet better

            InputStream in = null;
            try {
                // The first asset whose name contains "tablet" wins, in the order the list returns
                // them. An image containing "phone" is used only when no tablet asset exists.
                String[] assets =  this.getAssets().list("splashscreen");

                String foundAssetName = null;
                for (String assetName : assets) {
                    if (assetName.contains("tablet")) {
                        foundAssetName = assetName;
                        break;
                    }
                }

                if (foundAssetName == null) {
                    for (String assetName : assets) {
                        if (assetName.contains("phone")) {
                            foundAssetName = assetName;
                            break;
                        }
                    }
                }


                // If neither kind of name is found, or listing or opening throws, the stream stays
                // null and the view keeps whatever the layout defines.
                if(foundAssetName != null)
                    in = this.getAssets().open("splashscreen/" + foundAssetName);

            } catch (IOException e) {
                e.printStackTrace();
            }

            if(in != null) {
                ImageView splashImageView = findViewById(R.id.splashImageView);
                // The whole image is decoded here before the stream is closed below, so closing
                // afterwards does not affect the drawable.
                Drawable d = Drawable.createFromStream(in, null);
                splashImageView.setImageDrawable(d);
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        else {
            // On phones the preference is reversed: "force_landscape" selects landscape and every
            // other value selects portrait.
            if(this.getString(R.string.splash_orientation_phone).equals("force_landscape")) {
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            else {
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // as it is a phone - chose a splashscreen which will fit a Phone
            InputStream in = null;
            try {
                // This mirrors the tablet branch with the search order swapped: a "phone" asset is
                // tried first, and a "tablet" asset is the fallback.
                String[] assets =  this.getAssets().list("splashscreen");

                String foundAssetName = null;
                for (String assetName : assets) {
                    if (assetName.contains("phone")) {
                        foundAssetName = assetName;
                        break;
                    }
                }

                if (foundAssetName == null) {
                    for (String assetName : assets) {
                        if (assetName.contains("tablet")) {
                            foundAssetName = assetName;
                            break;
                        }
                    }
                }


                if(foundAssetName != null)
                    in = this.getAssets().open("splashscreen/" + foundAssetName);

            } catch (IOException e) {
                e.printStackTrace();
            }
            if(in != null) {
                ImageView splashImageView = findViewById(R.id.splashImageView);
                Drawable d = Drawable.createFromStream(in, null);
                splashImageView.setImageDrawable(d);
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // hide the splashscreen over here.
        findViewById(R.id.splashImageView).setVisibility(View.INVISIBLE);

        // the launch of the next screen is scheduled in onPostResume
        hanlder.removeCallbacks(splashRunnable);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // This re-inflates the layout and shows the image view at once. The asset drawable is
        // applied only in onCreate, so the new view shows what the layout itself defines.
        setContentView(R.layout.splashscreen_activity);
        findViewById(R.id.splashImageView).setVisibility(View.VISIBLE);
    };

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onPostResume() {

        super.onPostResume();

        // Cancelling first ensures that repeated resumes leave only one pending launch instead of
        // stacking several.
        hanlder.removeCallbacks(splashRunnable);

        // The image kept hidden in onCreate is revealed only now that the activity is resumed,
        // right before the 1000 ms countdown starts.
        findViewById(R.id.splashImageView).setVisibility(View.VISIBLE);

        // Wait 1 seconds to lauch the next screen
        hanlder.postDelayed(splashRunnable, 1000);

    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Leaving before the delay ends cancels the launch; returning restarts the full delay in
        // onPostResume.
        hanlder.removeCallbacks(splashRunnable);
    }
}
