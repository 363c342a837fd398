/*
 * Shows a company's location on a Baidu map and launches navigation to it from the device's
 * position. onCreate binds the views, and initViews checks the network and, when the intent
 * carries longitude and latitude, centres the map and starts a repeating location client. Only
 * then does setMapListeners find a map to register on. Each fix updates the location dot and
 * myLatLng, dismisses the progress popup and, on the first fix, adds the company marker. Tapping
 * the marker opens a popup whose click starts navigation, and onDestroy stops the client and tears
 * down the map view.
 */
package com.obsarex.client.position;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.navigation.ActivityTransitions;

public class CompanyMapActivity extends BaseActivity {
    private static final String TAG = "CompanyMapActivity";

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.map_company_map)
    MapView companyMap;

    /**
     * Obtained from companyMap only in showCompanyLocation. It stays null when there is no network
     * or the extras lack coordinates, and the map-using methods check for that.
     */
    private BaiduMap map;
    private LocationClient locationClient;
    private MyLocationListener locationListener;

    /**
     * companyLatLng is set once from the intent extras; myLatLng is replaced on every location fix
     * and becomes the navigation start point.
     */
    private LatLng companyLatLng, myLatLng;

    /**
     * Null until the first location fix adds the marker. The listener relies on that null to add
     * the marker just once, and the marker-click listener compares against it by reference.
     */
    private Marker companyMarker;

    /**
     * Read from the extras and shown as two lines on the info-window button.
     */
    private String companyName;
    private String companyAddress;

    /**
     * Shows the locating status while waiting for the first fix, or the network error; the
     * location listener dismisses it.
     */
    private SVProgressHUD progressHud;
    private ActivityTransitions transitionHelper;
    /**
     * Registered in initViews and removed in onDestroy, so the shared collector holds this
     * activity only while it exists.
     */
    private ActivityCollector lifecycleManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_company_map);
        ButterKnife.bind(this);
        // initViews must run before setMapListeners because it is what creates map; in the other
        // order the listeners would never be registered.
        initViews();
        setMapListeners();
    }

    private void initViews() {
        lifecycleManager = ActivityCollector.getInstance();
        lifecycleManager.addActivity(this);

        progressHud = new SVProgressHUD(this);

        transitionHelper = new ActivityTransitions();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_company_map_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        // Without a network, the map is never configured and no location client starts, so the
        // error popup is all the screen shows.
        boolean isNetworkAvailable = NetworkUtils2.isNetworkAvailable(this);
        if (isNetworkAvailable) {
            showCompanyLocation();
        } else {
            progressHud.showErrorWithStatus(getResources().getString(R.string.text_network_info_error));
        }
    }

    private void showCompanyLocation() {
        Bundle data = getIntent().getExtras();
        // Missing extras, or either coordinate being empty, leave map null, so startLocating and
        // the later listener setup do nothing.
        if (ObjectUtils.isEmptyValue(data)) {
            return;
        }
        String longitudeString = data.getString("longitude");
        String latitudeString = data.getString("latitude");
        if (ObjectUtils.isEmptyValue(longitudeString) || ObjectUtils.isEmptyValue(latitudeString)) {
            return;
        }

        progressHud.showWithStatus( getString(R.string.text_company_map_msg_location));

        // Both extras must be decimal text, or parseDouble throws NumberFormatException. For
        // example, "116.40" and "39.91" give longitude 116.40 and latitude 39.91.
        double longitude = Double.parseDouble(longitudeString);
        double latitude = Double.parseDouble(latitudeString);
        companyName = data.getString("companyName");
        companyAddress = data.getString("companyAddress");
        map = companyMap.getMap();
        map.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Enabling the my-location layer is what lets setMyLocationData in the listener draw the
        // device position.
        map.setMyLocationEnabled(true);
        companyMap.showZoomControls(false);

        // LatLng takes latitude first, so the parsed values are passed in the reverse of the order
        // they were read.
        companyLatLng = new LatLng(latitude, longitude);
        MapStatus mapStatus = new MapStatus.Builder().target(companyLatLng).zoom(19).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        // The camera animates to the company point at zoom 19 instead of jumping there.
        map.animateMapStatus(mapStatusUpdate);

        // 启动定位
        startLocating();
    }

    private void startLocating() {
        if (map == null) {
            return;
        }
        MyLocationConfiguration.LocationMode model = MyLocationConfiguration.LocationMode.NORMAL;
        // NORMAL mode leaves the camera where it is on each fix instead of following the device.
        // true turns on the direction arrow, and null keeps the default location icon.
        MyLocationConfiguration config = new MyLocationConfiguration(model, true, null);
        map.setMyLocationConfigeration(config);

        locationClient = new LocationClient(this);
        locationListener = new MyLocationListener();
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); //打开gps
        option.setCoorType("bd09ll"); //设置坐标类型
        // A scan span of 1000 ms makes the client report fixes about every second until stop() in
        // onDestroy, so onReceiveLocation runs many times.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    private void setMapListeners() {
        // 无网络或无坐标时地图未初始化
        if (map == null) {
            return;
        }

        // Returning true consumes every marker tap, but only the company marker opens a popup.
        map.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // companyMarker always refers to the most recently added marker, so only that
                // marker opens the popup.
                if (marker == companyMarker) {
                    showInfoWindow(marker.getPosition(), 1);
                }
                return true;
            }
        });
        // A tap on empty map closes any open popup. POI taps return false and are left to the
        // map's default handling.
        map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                map.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    /**
     * flag picks how the popup is built: 1 uses a text button with the name and address, and 2
     * uses only the popup image. When tapped, both hide the popup and start navigation.
     */
    private void showInfoWindow(LatLng ll, int flag) {
        InfoWindow window = null;
        switch (flag) {
            case 1: {
                Button button = new Button(this);
                button.setBackgroundResource(R.drawable.ic_popup);
                button.setText(companyName + "\n" + companyAddress);
                button.setTextSize(14);
                button.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                button.setCompoundDrawablePadding(0);

                // The -60 vertical offset draws the popup above its anchor point instead of over
                // the marker.
                window = new InfoWindow(button, ll, -60);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        map.hideInfoWindow();
                        // myLatLng holds the latest fix, so the route starts wherever the device
                        // was last reported.
                        startNavigation(myLatLng, companyLatLng);
                    }
                });
            }
            break;
            case 2: {
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_popup);
                window = new InfoWindow(descriptor, ll, -60, new InfoWindow.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick() {
                        map.hideInfoWindow();
                        startNavigation(myLatLng, companyLatLng);
                    }
                });
            }
        }
        map.showInfoWindow(window);
    }

    /**
     * Hands the start and end points to the Baidu Maps app. If that app cannot navigate, the
     * exception is only printed and the screen stays as it is.
     */
    public void startNavigation(LatLng start, LatLng end) {
        NaviParaOption para = new NaviParaOption().startPoint(start).endPoint(end);
        try {
            BaiduMapNavigation.openBaiduMapNavi(para, this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same close sequence as the Back key in onKeyDown: finish, then the left/right exit
     * transition.
     */
    @OnClick(R.id.imgBtn_header_reorder)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                transitionHelper.transitionPullInLeftPushOutRight(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen and is consumed; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transitionHelper.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //--------------友盟统计调用相关-------------------//
    @Override
    protected void onResume() {
        super.onResume();
        //统计分析
        MobclickAgent.onResume(this);
        // companyMap is set to null in onDestroy, so the MapView lifecycle calls are guarded.
        if (companyMap != null) {
            companyMap.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计分析
        MobclickAgent.onPause(this);
        if (companyMap != null) {
            companyMap.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the client ends the repeating fixes before the map view is destroyed.
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }
        if (map != null) {
            map.setMyLocationEnabled(false);
        }
        if (companyMap != null) {
            companyMap.onDestroy();
            // Setting companyMap to null also makes any fix that still arrives return early in
            // onReceiveLocation.
            companyMap = null;
        }
        // unbind clears the other bound view fields; companyMap is already null by this point.
        ButterKnife.unbind(this);
        if (lifecycleManager != null) {
            lifecycleManager.removeActivity(this);
        }
    }

    /**
     * Receives fixes from locationClient on every scan. As an inner class it updates the
     * activity's map, myLatLng, progress popup and marker directly.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix or a destroyed map view ends the callback before the map is touched.
            if (location == null || companyMap == null) {
                return;
            }
            // The fix's radius becomes the accuracy shown around the location dot, while the
            // direction is a fixed value.
            MyLocationData locationData = new MyLocationData.Builder().accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();

            map.setMyLocationData(locationData);
            myLatLng = new LatLng(location.getLatitude(), location.getLongitude());

            // Runs on every fix; after the first one, the popup is already gone.
            progressHud.dismiss();

            // Adds the marker at the company point on the first fix only.
            if (companyMarker == null) {
                addMarker(companyLatLng, R.drawable.ic_gcoding, MarkerOptions.MarkerAnimateType.grow);
            }
        }

        /**
         * Adds a draggable marker, and a null type falls back to no animation. The returned
         * overlay is stored in companyMarker, which stops later fixes from adding another.
         */
        private void addMarker(LatLng latLng, int ResId, MarkerOptions.MarkerAnimateType type) {

            if (map == null) {
                return;
            }
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(ResId);
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(descriptor).zIndex(0).period(10)
                    .draggable(true);
            markerOptions.animateType(type == null ? MarkerOptions.MarkerAnimateType.none : type);
            companyMarker = (Marker) map.addOverlay(markerOptions);
        }
    }
}
