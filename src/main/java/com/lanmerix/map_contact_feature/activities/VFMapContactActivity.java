/*
 * Contact page showing a Mapbox map centered on configured coordinates, HTML contact text with
 * linked emails and web addresses, and social icon buttons, all configured by a
 * VFMapContactFeature taken from the intent. onCreate sets up the layout and then gates the rest
 * on the READ_PHONE_STATE permission. If the permission is already granted, init runs at once.
 * Otherwise a dialog explains the request, and init runs from onRequestPermissionsResult, or the
 * screen closes. The map view's lifecycle calls are forwarded from each activity callback, and
 * init is the step that calls mapview.onCreate.
 */
package com.lanmerix.map_contact_feature.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.MarkerViewOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.shared_base_activities.VFPageBaseActivity;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityMapContactBinding;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.map_contact_feature.config.VFMapContactFeature;

public class VFMapContactActivity extends VFPageBaseActivity implements VFIAnalyticsScreen {

    /**
     * Intent extra key under which callers pass the feature config. VFAdvancedMapActivity reads
     * the same key.
     */
    public final static String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";
    /**
     * Request code matched in onRequestPermissionsResult. It only has to differ from any other
     * request this activity makes.
     */
    private final static int PERMISSION_PHONE_STATE = 42;

    /**
     * Kept because init can run later, from the permission callback, where the original Bundle is
     * no longer a parameter.
     */
    private Bundle savedState;
    private VFMapContactFeature ptFeature;
    private ActivityMapContactBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        savedState = savedInstanceState;

        ptFeature = getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);

        // Initializes the Mapbox singleton with an access token. This comes before setContentView
        // because the inflated layout contains the map view.
        Mapbox.getInstance(this, "YOUR_MAPBOX_ACCESS_TOKEN");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_map_contact);
        binding.setActivity(this);

        requestPhoneStatePermission();

    }

    /**
     * Runs init immediately when READ_PHONE_STATE is already granted. Otherwise it shows an
     * explanation dialog first instead of requesting the permission directly.
     */
    private void requestPhoneStatePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            init(savedState);
        } else {
            // Request permission
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setMessage(VFStringUtil.getString(this, "location_page_phone_state_permission_request",  R.string.location_page_phone_state_permission_request));
            // OK starts the system permission request, whose answer arrives in
            // onRequestPermissionsResult. Cancel closes the screen without running init.
            dialogBuilder.setPositiveButton(VFStringUtil.getString(this, "smartview_start_module_not_supported_alert_button", android.R.string.ok), (dialog, which) -> {
                ActivityCompat.requestPermissions(VFMapContactActivity.this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        PERMISSION_PHONE_STATE);
                dialog.dismiss();
            });
            dialogBuilder.setNegativeButton(VFStringUtil.getString(this, "smartview_ar_camera_access_not_enabled_alert_button_cancel", android.R.string.cancel), (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            dialogBuilder.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_PHONE_STATE: {
                // An empty grantResults array happens when the request was interrupted, and it is
                // treated the same as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    init(savedState);
                    // onStart has already run, before the map view was created in init.
                    binding.mapview.onStart();
                } else {
                    // permission denied: explain and close the screen
                    Toast.makeText(this, VFStringUtil.getString(this, "location_page_permission_rationale", R.string.location_page_permission_rationale), Toast.LENGTH_LONG).show();
                    finish();
                }
                return;
            }
        }

        // Request codes other than PERMISSION_PHONE_STATE fall through to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sets up the map, the contact text, the status bar and orientation, and the light-color
     * styling. It expects the feature to carry a map contact page with non-null coordinates and
     * contact info.
     */
    private void init(Bundle savedInstanceState) {

        binding.mapview.onCreate(savedInstanceState);
        binding.mapview.setStyleUrl("mapbox://styles/mapbox/streets-v10"); // set map style to streets

        // Expects "lat,lon", for example "48.137,11.575", which gives lat 48.137 and lon 11.575.
        // parseDouble trims spaces, so "48.137, 11.575" also works. With no comma, indexOf returns
        // -1 and substring throws, so the fallback image is shown instead.
        String coords = ptFeature.getMapContactPage().getCoordinates();
        try {
            final double lat = Double.parseDouble(coords.substring(0, coords.indexOf(',')));
            final double lon = Double.parseDouble(coords.substring(coords.indexOf(',') + 1));

            binding.mapview.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(MapboxMap mapboxMap) {

                    // Add a default marker at the location usually target location
                    LatLng location = new LatLng(lat, lon);
                    // Centers the camera on the point at zoom 14 and drops a single marker there.
                    mapboxMap.setCameraPosition(new CameraPosition.Builder().target(location).zoom(14).build());
                    mapboxMap.addMarker(new MarkerViewOptions().position(location));
                }
            });
            // The fallback image is hidden only when both numbers parsed; any parse failure jumps
            // to the catch before this line.
            binding.ivMapfallback.setVisibility(View.GONE);
        } catch (NumberFormatException | IndexOutOfBoundsException exception) {
            binding.ivMapfallback.setVisibility(View.VISIBLE);
        }

        String contactInfo = ptFeature.getMapContactPage().getContactInfo();
        // Converts both the two-character sequence backslash-n and real newlines to HTML breaks
        // before parsing. For example, a stored "Main St\nCity" with a literal backslash becomes
        // "Main St<br />City".
        contactInfo = contactInfo.replace("\\n", "<br />");
        contactInfo = contactInfo.replace("\n", "<br />");

        // API 24 and up use the flags overload of Html.fromHtml, which honors CSS colors and line
        // breaks for div and heading tags. Older versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.tvInfo.setText(Html.fromHtml(contactInfo,
                    Html.FROM_HTML_OPTION_USE_CSS_COLORS | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING));

            binding.tvInfo.setAutoLinkMask(
                    Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS
            );
        } else {
            binding.tvInfo.setText(Html.fromHtml(contactInfo));

            binding.tvInfo.setAutoLinkMask(
                    Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS
            );
        }

        // The value "app_default" keeps the app-wide setting. Any other value is handed to
        // VFAppStyleFeature to apply to this screen.
        if (!ptFeature.getStatusBar().equals("app_default")) {
            VFAppStyleFeature.handleStatusbar(this, ptFeature.getStatusBar());
        }
        if (!ptFeature.getScreenOrientation().equals("app_default")) {
            VFAppStyleFeature.handleOrientation(this, ptFeature.getScreenOrientation());
        }

        //use dark title, status bar icons and social icons if the foreground color is light
        double v = 1 - (0.299 * Color.red(VFAppStyle.getForegroundColor()) + 0.587 * Color.green(VFAppStyle.getForegroundColor()) + 0.114 * Color.blue(VFAppStyle.getForegroundColor())) / 255;
        // v is 1 minus the weighted luminance over 255, so it drops below 0.5 once the luminance
        // passes 127.5. For example, white (255,255,255) gives v = 0 and switches to black, while
        // black gives v = 1 and leaves the defaults. The light status bar flag needs API 23.
        if (v < 0.5) {
            binding.tvTitle.setTextColor(Color.BLACK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            binding.ibFacebook.setColorFilter(Color.BLACK);
            binding.ibInstagram.setColorFilter(Color.BLACK);
            binding.ibLinkedin.setColorFilter(Color.BLACK);
            binding.ibWeb.setColorFilter(Color.BLACK);
            binding.ibXing.setColorFilter(Color.BLACK);
            binding.ibYoutube.setColorFilter(Color.BLACK);
        }

        // Links in the contact text use the app's text color whatever the foreground brightness.
        binding.tvInfo.setLinkTextColor(VFAppStyle.getTextColor());
    }

    /**
     * Forwards resume to the map view. In landscape it also checks whether the six social icons
     * would take up half the screen width or more.
     */
    @Override
    protected void onResume() {
        super.onResume();
        binding.mapview.onResume();

        // Shrink the social icon buttons in landscape if they take up too much space
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            float maxIconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
            // Six icons at 60 dp plus 16 dp comes to 376 dp. For example, at density 3.0 that is
            // 1128 px, which is at least half of a 1920 px wide screen (960 px). In that case the
            // parent of each icon is resized to 36 dp, which is 108 px.
            float iconsWidth = (maxIconSize)*6 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

            if (iconsWidth >= (float)getResources().getDisplayMetrics().widthPixels/2) {

                int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());

                ((View)binding.ibFacebook.getParent()).getLayoutParams().width = size;
                ((View)binding.ibFacebook.getParent()).getLayoutParams().height = size;

                ((View)binding.ibInstagram.getParent()).getLayoutParams().width = size;
                ((View)binding.ibInstagram.getParent()).getLayoutParams().height = size;

                ((View)binding.ibLinkedin.getParent()).getLayoutParams().width = size;
                ((View)binding.ibLinkedin.getParent()).getLayoutParams().height = size;

                ((View)binding.ibWeb.getParent()).getLayoutParams().width = size;
                ((View)binding.ibWeb.getParent()).getLayoutParams().height = size;

                ((View)binding.ibXing.getParent()).getLayoutParams().width = size;
                ((View)binding.ibXing.getParent()).getLayoutParams().height = size;

                ((View)binding.ibYoutube.getParent()).getLayoutParams().width = size;
                ((View)binding.ibYoutube.getParent()).getLayoutParams().height = size;

            }

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        binding.mapview.onStart();
    }

    @Override
    protected void onPause() {
        // Mapbox MapView needs each activity lifecycle event forwarded. Pause, stop, destroy and
        // low-memory reach the map before super runs; start, resume and save reach it after.
        binding.mapview.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        binding.mapview.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        binding.mapview.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view store its camera and state in the same Bundle that init later passes
        // to mapview.onCreate.
        binding.mapview.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        binding.mapview.onLowMemory();
        super.onLowMemory();
    }

    @Override
    public VFMapContactFeature getFeature() {
        return ptFeature;
    }

    @Override
    public String getScreenTitle() {
        // The title comes from the feature config, unlike the app title, which is fetched through
        // VFAppQuery.
        return ptFeature.getTitle();
    }

    @Override
    public String getAppTitle() {
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            return "";
        }
    }
    @Override
    public  String getFeatureName() {
        return "Location Page";
    }
}
