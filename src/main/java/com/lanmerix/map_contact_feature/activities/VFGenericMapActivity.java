/*
 * Shows a map with one pin, built from the VFMapContactFeature that the caller passes as an intent
 * extra. onCreate applies the feature's status bar and orientation, sets up the bottom bar and
 * then asks for the map. The map arrives later in onMapReady, which stores it, centers the camera
 * on the pin and adds the marker. The buttons reuse that method, read the device's last known
 * location behind a runtime permission, or hand the pin to another app through a geo: intent. The
 * mapboxMap field stays null until the map has loaded, and the handlers that use it check for
 * that. Each lifecycle callback is forwarded to the map view.
 */
package com.lanmerix.map_contact_feature.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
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
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.shared_base_activities.VFPageBaseActivity;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityMapBinding;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.map_contact_feature.VFMapsBottomBarButton;
import com.lanmerix.map_contact_feature.config.VFMapContactFeature;
import com.lanmerix.map_contact_feature.models.VFGenericMapPage;

/**
 * Map page ("map_view_feature") with one pin at the configured geocoordinates ("lat,lon") and a
 * bottom bar: the object button centers the pin again, the me button centers the device location
 * and the route button hands the pin to a navigation app. Subclasses supply their own layout
 * around activity_map through initiateBinding.
 */
public class VFGenericMapActivity extends VFPageBaseActivity implements VFIAnalyticsScreen, OnMapReadyCallback {

    /**
     * Intent extra key under which the caller puts the parcelable feature; onCreate reads it with
     * no fallback.
     */
    public final static String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";
    /**
     * Request code that ties the permission result back to the find-me request.
     */
    private final static int PERMISSION_LOCATION = 43;
    /**
     * One zoom level shared by pin centering and device-location centering.
     */
    private final static double ZOOM = 14;

    protected ActivityMapBinding binding;
    protected MapboxMap mapboxMap;
    private VFMapContactFeature feature;
    /**
     * Stops a second marker from being added when onMapReady runs again, either from the object
     * button or from a subclass.
     */
    private boolean pinAdded = false;

    /**
     * Sets the content view and returns the binding of the activity_map part.
     */
    protected ActivityMapBinding initiateBinding() {
        // Subclasses override this to inflate their own layout. The binding they return must still
        // hold the map view and the three bar buttons used below.
        return DataBindingUtil.setContentView(this, R.layout.activity_map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        feature = getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);

        Mapbox.getInstance(this, "YOUR_MAPBOX_ACCESS_TOKEN");

        binding = initiateBinding();
        binding.setActivity(this);

        // "app_default" leaves the app-wide status bar style; any other value is passed on to
        // handleStatusbar.
        if (!feature.getStatusBar().equals("app_default")) {
            VFAppStyleFeature.handleStatusbar(this, feature.getStatusBar());
        }
        // Only the phone orientation value decides whether to override. On a tablet, the tablet
        // value is then applied instead.
        if (!feature.getScreenOrientation().equals("app_default")) {
            if (VFDeviceUtil.isTablet()) {
                VFAppStyleFeature.handleOrientation(this, feature.getScreenOrientationTablet());
            } else {
                VFAppStyleFeature.handleOrientation(this, feature.getScreenOrientation());
            }
        }

        // The bottom bar is set up before the map is requested, so the object button already shows
        // as selected while the map loads.
        setupBottomBar();

        // The map view gets onCreate with the saved state before the style and async calls.
        // getMapAsync later calls back into onMapReady on this activity.
        binding.mapview.onCreate(savedInstanceState);
        binding.mapview.setStyleUrl("mapbox://styles/mapbox/streets-v10");
        binding.mapview.getMapAsync(this);
    }

    private void setupBottomBar() {
        binding.findObjectButton.setText(getGenericMapPage().getFind_object_text());
        binding.findMeButton.setText(VFStringUtil.getString(this, "location_page_find_me", R.string.location_page_find_me));
        binding.findRouteButton.setText(VFStringUtil.getString(this, "location_page_find_route", R.string.location_page_find_route));
        selectButton(binding.findObjectButton);

        binding.findObjectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectButton(binding.findObjectButton);
                // Reuses onMapReady with the stored map. Before the map has loaded the field is
                // null, so the call returns without moving the camera.
                onMapReady(mapboxMap);
            }
        });
        binding.findMeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When permission is already granted the camera moves at once. Otherwise the
                // user's answer arrives in onRequestPermissionsResult, which carries on with
                // showMyLocation.
                if (ContextCompat.checkSelfPermission(VFGenericMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    showMyLocation();
                } else {
                    ActivityCompat.requestPermissions(VFGenericMapActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_LOCATION);
                }
            }
        });
        binding.findRouteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRoute();
            }
        });
    }

    private void selectButton(VFMapsBottomBarButton selected) {
        // Exactly one of the three indicators is visible after each call.
        binding.findObjectButton.setIndicatorVisibility(selected == binding.findObjectButton ? View.VISIBLE : View.INVISIBLE);
        binding.findMeButton.setIndicatorVisibility(selected == binding.findMeButton ? View.VISIBLE : View.INVISIBLE);
        binding.findRouteButton.setIndicatorVisibility(selected == binding.findRouteButton ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Parses "lat,lon"; null when the text is not two numbers split by a comma.
     */
    private LatLng getPinPosition() {
        String coords = getGenericMapPage().getGeocoordinates();
        try {
            // Splits at the first comma and trims both halves: "52.5, 13.4" gives lat 52.5 and lon
            // 13.4. "1,2,3" leaves "2,3" for lon, which throws NumberFormatException, so the
            // method returns null.
            double lat = Double.parseDouble(coords.substring(0, coords.indexOf(',')).trim());
            double lon = Double.parseDouble(coords.substring(coords.indexOf(',') + 1).trim());
            return new LatLng(lat, lon);
        } catch (NumberFormatException | IndexOutOfBoundsException | NullPointerException exception) {
            return null;
        }
    }

    /**
     * Centers the camera on the pin, placing the pin on the first call. Subclasses call it again
     * to re-center after changing the layout; before the map is ready it does nothing.
     */
    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        // Stored before the checks, so the field holds the map even when the coordinates do not
        // parse and no pin is shown.
        this.mapboxMap = mapboxMap;
        LatLng pin = getPinPosition();
        if (mapboxMap == null || pin == null) {
            return;
        }
        mapboxMap.setCameraPosition(new CameraPosition.Builder().target(pin).zoom(ZOOM).build());
        if (!pinAdded) {
            mapboxMap.addMarker(new MarkerViewOptions().position(pin));
            pinAdded = true;
        }
    }

    private void showMyLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            // Providers are tried in the order GPS, network, passive, and the first one with a
            // last known fix wins. A provider the device lacks is skipped, and the fix may be old.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                if (location == null && locationManager.getAllProviders().contains(provider)) {
                    location = locationManager.getLastKnownLocation(provider);
                }
            }
        } catch (SecurityException e) {
            // getLastKnownLocation throws SecurityException when location permission is missing at
            // call time; that is treated as no location.
            location = null;
        }
        if (location == null || mapboxMap == null) {
            Toast.makeText(this, VFStringUtil.getString(this, "location_page_location_unknown", R.string.location_page_location_unknown), Toast.LENGTH_LONG).show();
            return;
        }
        // The find-me indicator moves only when a location was found; on the toast path the
        // previous selection stays.
        selectButton(binding.findMeButton);
        mapboxMap.setCameraPosition(new CameraPosition.Builder()
                .target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(ZOOM).build());
    }

    /**
     * Opens the pin in a map or navigation app through a geo: link.
     */
    private void showRoute() {
        LatLng pin = getPinPosition();
        if (pin == null) {
            return;
        }
        // For a pin at 52.5,13.4 named "Main Hall", this builds
        // "geo:52.5,13.4?q=52.5,13.4(Main%20Hall)". Uri.encode keeps the name from breaking the
        // query.
        String position = pin.getLatitude() + "," + pin.getLongitude();
        Uri geoUri = Uri.parse("geo:" + position + "?q=" + position + "(" + Uri.encode(getGenericMapPage().getLocation_name()) + ")");
        try {
            // With no activity that handles geo: links, startActivity throws
            // ActivityNotFoundException, which is turned into a toast.
            startActivity(new Intent(Intent.ACTION_VIEW, geoUri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, VFStringUtil.getString(this, "location_page_no_route_app", R.string.location_page_no_route_app), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_LOCATION) {
            // grantResults can be empty when the request is interrupted, so the length check comes
            // before reading the first entry. Other request codes fall through to super.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showMyLocation();
            } else {
                Toast.makeText(this, VFStringUtil.getString(this, "location_page_permission_rationale", R.string.location_page_permission_rationale), Toast.LENGTH_LONG).show();
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The map view is started and resumed after the activity, and paused, stopped and
        // destroyed before it, so it never runs outside the activity's active span.
        binding.mapview.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.mapview.onResume();
    }

    @Override
    protected void onPause() {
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
        // The map view writes its own state into the same bundle, and the onCreate call in
        // onCreate reads it back.
        binding.mapview.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        binding.mapview.onLowMemory();
        super.onLowMemory();
    }

    public VFGenericMapPage getGenericMapPage() {
        return feature.getGenericMapPage();
    }

    @Override
    public VFMapContactFeature getFeature() {
        return feature;
    }

    @Override
    public String getScreenTitle() {
        return feature.getTitle();
    }

    @Override
    public String getAppTitle() {
        try {
            // Any exception while looking up the app gives an empty title instead of failing the
            // analytics call.
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        // Fixed screen name reported through VFIAnalyticsScreen, the same for every map feature.
        return "Map Page";
    }
}
