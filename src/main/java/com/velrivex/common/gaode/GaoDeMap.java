/*
 * Activity that shows one point on an AMap map. onCreate wires the title bar, builds the map with
 * a single centre marker, then moves both to the coordinates and names in the intent extras and
 * applies theme colours. The activity is its own LocationSource. The first activate call is
 * ignored; later ones start a one-shot fix through LocationHelper under a modal progress dialog.
 * MapLocationCallback then recentres the camera and marker and clears the locating flag. The
 * MapView receives every activity lifecycle call.
 */
package com.velrivex.common.gaode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.StatusBarUtil2;

public class GaoDeMap extends Activity implements LocationSource{

    RelativeLayout titleBar;
    ImageView backButton;
    TextView pageTitleView;

    TextView buildingNameView;

    TextView addressView;

    ProgressDialog progressDialog;

    MapView mapView;
    AMap map;
    Marker centerMarker;

    /**
     * The point on display, set from the extras and replaced by any successful location fix.
     */
    double latitude;
    double longitude;

    /**
     * Zoom used by every camera move here and in MapLocationCallback.
     */
    int zoomLevel = 20;

    /**
     * True while a fix is running, so repeated activations cannot start a second one;
     * MapLocationCallback resets it on success and on failure.
     */
    boolean locating = false;
    boolean firstActivation = true; //判断是不是第一次开始定位

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gaodemap);
        // The status bar colour comes from the same CommonUtils.getBaseWidth() value that
        // applyTheme uses for the title bar.
        StatusBarUtil2.setStatusBarColor(this, CommonUtils.getBaseWidth());

        titleBar = findViewById(R.id.titleBar);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new BackClickListener(this));
        pageTitleView = findViewById(R.id.pageTitle);

        buildingNameView = findViewById(R.id.point_name);
        addressView = findViewById(R.id.point_address);

        mapView = findViewById(R.id.map);
        // The MapView gets onCreate before initMap fetches its map.
        mapView.onCreate(savedInstanceState);

        // Order matters: applyIntentExtras moves the camera and marker only if initMap has already
        // created them.
        initMap();
        applyIntentExtras();
        applyTheme();
    }

    private void applyTheme() {
        CommonUtils.applyDefaultFilter(this, backButton);

        // Theme colours apply only when CommonUtils reports a base value; otherwise the back
        // button keeps its default filter.
        if (CommonUtils.hasBaseWidth()) {
            titleBar.setBackgroundColor(CommonUtils.getBaseWidth());
            pageTitleView.setTextColor(CommonUtils.getAccentColor());
            CommonUtils.applyThemeFilter(this, backButton);
        }
    }

    private void applyIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // With no extras, the camera stays at the zoom set by configureMap and the marker stays
        // where it was added.
        if (extras == null) {
            return;
        }
        String name = extras.getString("getBuildingName");
        String address = extras.getString("getAddress");

        if (name != null) {
            buildingNameView.setText(name);
        }
        // The address falls back to the name when it is missing or is the literal text "null". For
        // example, name "A" with address "null" shows "A" in both views.
        if (address != null && !"null".equals(address)) {
            addressView.setText(address);
        } else if (name != null) {
            addressView.setText(name);
        }

        // Missing coordinates read as 0.0, so the camera then goes to 0,0.
        latitude = extras.getDouble("getLatitude");
        longitude = extras.getDouble("getLongitude");
        if (map != null) {
            LatLng latLng = new LatLng(latitude, longitude);
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
        }
        if (centerMarker != null) {
            centerMarker.setPosition(new LatLng(latitude, longitude));
        }
    }

    private void initMap(){
        if (map == null) {
            map = mapView.getMap();
        }

        if (map != null) {
            map.setOnMarkerClickListener(markerClickListener);

            // One marker anchored at its centre; its position is later set from the extras or from
            // a fix.
            MarkerOptions markerOptions=new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .defaultMarker(240.0f));//创建图标
            centerMarker = map.addMarker(markerOptions);//地图添加图标
            configureMap();
        }

    }

    private void configureMap() {
        if (map != null) {
            map.setLocationSource(this);//设置自定义位置源

            //设置相关控件是否显示
            map.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
            map.getUiSettings().setScaleControlsEnabled(false); //控制比例尺控件是否显示
            map.getUiSettings().setLogoPosition(2);//设置logo位置
            map.getUiSettings().setZoomControlsEnabled(false);//设置缩放按钮是否显示
            map.getUiSettings().setZoomInByScreenCenter(true);//设置地图的缩放中心为屏幕中心

            map.setMyLocationEnabled(true);    // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

            // Only the zoom is set here; applyIntentExtras then animates to the point at the same
            // zoom.
            map.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
        }
    }

    AMap.OnMarkerClickListener markerClickListener = new MarkerClickListener(this);

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The passed listener is not kept. Results reach the map only through MapLocationCallback,
        // which moves the camera and marker directly.
        if (firstActivation) {
            firstActivation = false;
            return;
        }
        if (!locating) {
            locating = true;
            startLocating();
        }
    }

    @Override
    public void deactivate() {

    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before super.onDestroy. onPause and onResume forward to the MapView
        // after calling super.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mapView.onResume()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        mapView.onSaveInstanceState(outstate);
    }

    private void startLocating() {
        // A new dialog that cannot be cancelled is created for each request. MapLocationCallback
        // dismisses it on a real result and on a timeout result.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.gaodemap_loading_text));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // A fresh helper for each request, because the helper destroys its client after a
        // delivered fix.
        LocationHelper helper = new LocationHelper();
        helper.locate(this, new MapLocationCallback(this));
    }
}
