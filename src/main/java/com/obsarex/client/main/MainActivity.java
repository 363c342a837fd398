/*
 * Runs the app's main screen: four bottom buttons swap four fragments inside one content
 * container, and a side drawer holds profile details, weather and links to other screens. On
 * creation it binds views, shows the home tab and starts a location helper kept by the application
 * object. The first usable location fix is saved to preferences and posted as a sticky event, and
 * then drives a weather request whose result fills the drawer. EventBus subscribers, registered in
 * onStart, react to a refresh event by uploading the push device token and to push events by
 * opening a matching screen or tab. When the activity is destroyed outside a configuration change,
 * the device token is posted to a delete endpoint with the last known user token, and the stored
 * openId is cleared.
 */
package com.obsarex.client.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages.LocationEvent;
import com.obsarex.event.EventMessages.PushEvent;
import com.obsarex.event.EventMessages.RefreshEvent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.client.delivery.DeliveryOfFeedbackActivity;
import com.obsarex.client.entry.EntryNoticeActivity;
import com.obsarex.client.interview.InterviewInvitationActivity;
import com.obsarex.client.main.fragment.HomeFragment;
import com.obsarex.client.main.fragment.MissionListFragment;
import com.obsarex.client.main.fragment.PositionFragment;
import com.obsarex.client.main.fragment.TalkFragment;
import com.obsarex.client.notify.PlatformNotifyActivity;
import com.obsarex.client.other.AcquisitionActivity;
import com.obsarex.client.other.CompaniesBlockActivity;
import com.obsarex.client.other.HistoryActivity;
import com.obsarex.client.other.MyAttentionActivity;
import com.obsarex.client.personcenter.IntegerInfoActivity;
import com.obsarex.client.personcenter.PersonCenterActivity;
import com.obsarex.client.position.MyCollectionActivity;
import com.obsarex.client.registerenterprise.RegisterEnterpriseStepOneActivity;
import com.obsarex.client.resume.ResumesActivity;
import com.obsarex.client.setting.FeedbackActivity;
import com.obsarex.client.setting.SettingActivity;
import com.obsarex.client.setting.ShareQRCodeActivity;
import com.obsarex.client.talk.TalkDetailActivity;
import com.obsarex.client.task.BiddingTaskActivity;
import com.obsarex.client.task.FinishedTaskActivity;
import com.obsarex.client.task.RunningTaskActivity;
import com.obsarex.client.training.TrainLogActivity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.entity.UserInfoEntity;
import com.obsarex.entity.WeatherEntity;
import com.obsarex.listener.ValueConsumer;
import com.obsarex.location.LocationHelper;
import com.obsarex.push.PushUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click listener, location listener and user-info consumer, so every
 * button, the location helper and the ValueConsumer callback report back into methods of this one
 * instance.
 */
public class MainActivity extends BaseActivity implements
        View.OnClickListener, BDLocationListener, ValueConsumer<UserInfoEntity> {

    private static final String LOG_TAG = "MainActivity";

    //底部的工具栏
    private Button btnHome;
    private Button btnPosition;
    private Button btnMission;
    private Button btnTalk;

    /**
     * These values are what switchTab accepts.
     */
    public static final int TAB_HOME = 1;
    public static final int TAB_POSITION = 2;
    public static final int TAB_MISSION = 3;
    public static final int TAB_TALK = 4;

    private DrawerLayout drawerLayout;
    private LinearLayout llMenuLeft;
    private ActionBarDrawerToggle drawerToggle;

    //侧滑栏端
    private Button btnAffiche;
    private Button btnHistory;
    private Button btnRecord;
    private Button btnCollection;
    private Button btnAttention;
    private Button btnMask;
    private Button btnSetting;
    private Button btnFeedback;
    private Button btnRegisterEnterprise;
    private Button btnRegisterAcquisition;
    private TextView tvMainResume;
    private Button btnResume;
    private TextView tvMenuName;
    private CircleImageView civMenuHead;
    private ImageView ivMenuQr;
    private TextView tvMenuTemp;
    private TextView tvMenuLevel;
    private TextView tvMenuLocation;

    /**
     * Reassigned from getSupportFragmentManager on every switchTab call; switchTab is the only
     * method that reads it.
     */
    private FragmentManager fragmentManager;

    /**
     * The four fragment fields start null and are created lazily the first time their tab is
     * shown. onCreate re-reads them by tag, so after a recreation the restored fragments are
     * reused rather than added a second time.
     */
    private HomeFragment homeFragment;
    private PositionFragment positionFragment;
    private MissionListFragment missionFragment;
    private TalkFragment talkFragment;

    /**
     * Taken from the application object in initData. This activity adds itself as a listener there
     * and removes itself in onStop.
     */
    private LocationHelper locationTracker;
    /**
     * Holds the city name sent in the weather query. initData sets the fallback, and
     * onReceiveLocation replaces it with the resolved city of the first usable fix.
     */
    private String city;

    private ActivityNavigator activityNavigator;
    private ActivityCollector  activityCollector;

    /**
     * Set only by the refresh event handler. onDestroy passes it to the delete request, so it is
     * null there if no successful type 19 refresh event arrived.
     */
    private String userToken;
    /**
     * Built on the first buildWeatherUrl call and reused afterwards, so the city encoded in it is
     * the one current at that first call.
     */
    private StringBuilder weatherUrlBuilder;
    private SVProgressHUD progressHud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments are looked up by their simple class names, the same tags switchTab uses when
        // adding them. This must happen before initData calls switchTab, or a restored fragment
        // would sit under a newly added copy.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        positionFragment = (PositionFragment) getSupportFragmentManager().findFragmentByTag(PositionFragment.class.getSimpleName());
        missionFragment = (MissionListFragment) getSupportFragmentManager().findFragmentByTag(MissionListFragment.class.getSimpleName());
        talkFragment = (TalkFragment) getSupportFragmentManager().findFragmentByTag(TalkFragment.class.getSimpleName());
        // The layout must be set before bindViews, and bindViews must run before initData, because
        // initData calls switchTab, which touches the bottom buttons.
        super.setContentView(R.layout.activity_main);
        bindViews();
        initData();
        setListeners();
    }

    /**
     * Caches the bottom tabs, drawer buttons, profile views, weather views and the drawer itself
     * in fields that the rest of the class reads directly.
     */
    private void bindViews() {
        btnHome = (Button) findViewById(R.id.btn_main_home);
        btnPosition = (Button) findViewById(R.id.btn_main_position);
        btnMission = (Button) findViewById(R.id.btn_main_mission);
        btnTalk = (Button) findViewById(R.id.btn_main_talk);

        btnAffiche = (Button) findViewById(R.id.btn_menu_affiche);
        btnHistory = (Button) findViewById(R.id.btn_menu_history);
        btnRecord = (Button) findViewById(R.id.btn_menu_record);
        btnCollection = (Button) findViewById(R.id.btn_menu_collection);
        btnAttention = (Button) findViewById(R.id.btn_menu_attention);
        btnMask = (Button) findViewById(R.id.btn_menu_mask);
        btnSetting = (Button) findViewById(R.id.btn_menu_setting);
        btnFeedback = (Button) findViewById(R.id.btn_menu_feedback);
        btnRegisterEnterprise = (Button) findViewById(R.id.btn_menu_register_enterprise);
        btnResume = (Button) findViewById(R.id.btn_main_resume);
        btnRegisterAcquisition = (Button) findViewById(R.id.btn_menu_register_acquisition);
        tvMainResume = (TextView) findViewById(R.id.tv_main_resume);
        tvMenuName = (TextView) findViewById(R.id.tv_menu_name);
        tvMenuTemp = (TextView) findViewById(R.id.tv_menu_temp);
        tvMenuLocation = (TextView) findViewById(R.id.tv_menu_location);
        drawerLayout = (DrawerLayout) findViewById(R.id.dl_main);
        civMenuHead = (CircleImageView) findViewById(R.id.civ_menu_head);
        ivMenuQr = (ImageView) findViewById(R.id.iv_menu_qr);
        tvMenuLevel = (TextView) findViewById(R.id.tv_menu_level);
        llMenuLeft = (LinearLayout) findViewById(R.id.ll_menu_left);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Registers with the collector singleton; onDestroy removes this activity again, so the
        // two calls stay paired.
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        activityNavigator = new ActivityNavigator(this);
        progressHud = new SVProgressHUD(this);
        // Opening the home tab here makes home the first fragment added to the container and the
        // first selected button.
        switchTab(TAB_HOME);
        locationTracker = ((YFHRApplication) getApplication()).locationHelper;
        // The listener is added before start so that the first fix reaches onReceiveLocation.
        locationTracker.addLocationListener(this);
        locationTracker.start();
        // Fallback city for the weather query, used until a fix with a non-null city replaces it.
        city = "福州";
    }

    /**
     * 设置监听事件
     */
    private void setListeners() {
        // All of these clicks go to onClick, which dispatches on the view id.
        btnHome.setOnClickListener(this);
        btnPosition.setOnClickListener(this);
        btnMission.setOnClickListener(this);
        btnTalk.setOnClickListener(this);
        btnAffiche.setOnClickListener(this);
        btnHistory.setOnClickListener(this);
        btnRecord.setOnClickListener(this);
        btnCollection.setOnClickListener(this);
        btnAttention.setOnClickListener(this);
        btnMask.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        ivMenuQr.setOnClickListener(this);
        tvMainResume.setOnClickListener(this);
        civMenuHead.setOnClickListener(this);
        btnResume.setOnClickListener(this);
        btnFeedback.setOnClickListener(this);
        btnRegisterEnterprise.setOnClickListener(this);
        btnRegisterAcquisition.setOnClickListener(this);

        // The toggle is installed as the drawer listener so it follows the drawer opening and
        // closing; the two strings are its open and close descriptions.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.text_menu_open, R.string.text_menu_close);
        drawerLayout.setDrawerListener(drawerToggle);

    }

    /**
     * 打开菜单
     */
    public void openDrawer() {
        // Guarded so a call made before the views are bound does nothing rather than touching a
        // null drawer.
        if (drawerLayout != null) {
            drawerLayout.openDrawer(llMenuLeft);
        }
    }

    /**
     * 关闭菜单
     */
    public void closeDrawer() {
        if (drawerLayout != null) {
            // closeDrawers closes every open drawer in the layout, not only llMenuLeft.
            drawerLayout.closeDrawers();
        }
    }

    @Override
    public void onClick(View v) {
        // The four bottom buttons switch tabs, and every other listed id starts an activity
        // through the navigator. btn_main_resume and tv_main_resume both open ResumesActivity, and
        // any unlisted id is ignored.
        switch (v.getId()) {
            case R.id.btn_main_home:
                switchTab(TAB_HOME);
                break;
            case R.id.btn_main_position:
                switchTab(TAB_POSITION);
                break;
            case R.id.btn_main_mission:
                switchTab(TAB_MISSION);
                break;
            case R.id.btn_main_talk:
                switchTab(TAB_TALK);
                break;
            case R.id.btn_main_resume:
                activityNavigator.startActivity(ResumesActivity.class);
                break;
            case R.id.btn_menu_history:
                activityNavigator.startActivity(HistoryActivity.class);
                break;
            case R.id.btn_menu_setting:
                activityNavigator.startActivity(SettingActivity.class);
                break;
            case R.id.btn_menu_collection:
                activityNavigator.startActivity(MyCollectionActivity.class);
                break;
            case R.id.btn_menu_attention:
                activityNavigator.startActivity(MyAttentionActivity.class);
                break;
            case R.id.btn_menu_affiche:
                activityNavigator.startActivity(PlatformNotifyActivity.class);
                break;
            case R.id.btn_menu_record:
                activityNavigator.startActivity(TrainLogActivity.class);
                break;
            case R.id.btn_menu_mask:
                activityNavigator.startActivity(CompaniesBlockActivity.class);
                break;
            case R.id.iv_menu_qr:
                activityNavigator.startActivity(ShareQRCodeActivity.class);
                break;
            case R.id.tv_main_resume:
                activityNavigator.startActivity(ResumesActivity.class);
                break;
            case R.id.civ_menu_head:
                activityNavigator.startActivity(PersonCenterActivity.class);
                break;
            case R.id.btn_menu_feedback:
                activityNavigator.startActivity(FeedbackActivity.class);
                break;
            case R.id.btn_menu_register_enterprise:
                activityNavigator.startActivity(RegisterEnterpriseStepOneActivity.class);
                break;
            case R.id.btn_menu_register_acquisition:
                activityNavigator.startActivity(AcquisitionActivity.class);
                break;
        }
    }

    /**
     * Builds one transaction that hides every created fragment, adds the target fragment on first
     * use or shows it otherwise, and selects only its button. For example, the first
     * switchTab(TAB_MISSION) after home hides home, creates a MissionListFragment, adds it under
     * tag "MissionListFragment" and colours the mission button; switching back to home then only
     * hides it and shows home. An unknown value leaves every fragment hidden and no button
     * selected.
     */
    public void switchTab(int tab) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        // All four buttons return to the unselected colour first, so after any valid tab exactly
        // one button is selected and coloured with bg_index_tag_color.
        resetBottomTabs();
        switch (tab) {
            case TAB_HOME:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fl_main_content, homeFragment, HomeFragment.class.getSimpleName());
                } else {
                    transaction.show(homeFragment);
                }
                btnHome.setSelected(true);
                btnHome.setTextColor(ContextCompat.getColor(this, R.color.bg_index_tag_color));
                break;
            case TAB_POSITION:
                if (positionFragment == null) {
                    positionFragment = new PositionFragment();
                    transaction.add(R.id.fl_main_content, positionFragment, PositionFragment.class.getSimpleName());
                } else {
                    transaction.show(positionFragment);
                }
                btnPosition.setSelected(true);
                btnPosition.setTextColor(ContextCompat.getColor(this, R.color.bg_index_tag_color));
                break;
            case TAB_MISSION:
                if (missionFragment == null) {
                    missionFragment = new MissionListFragment();
                    transaction.add(R.id.fl_main_content, missionFragment, MissionListFragment.class.getSimpleName());
                } else {
                    transaction.show(missionFragment);
                }
                btnMission.setSelected(true);
                btnMission.setTextColor(ContextCompat.getColor(this, R.color.bg_index_tag_color));
                break;
            case TAB_TALK:
                if (talkFragment == null) {
                    talkFragment = new TalkFragment();
                    transaction.add(R.id.fl_main_content, talkFragment, TalkFragment.class.getSimpleName());
                } else {
                    transaction.show(talkFragment);
                }
                btnTalk.setSelected(true);
                btnTalk.setTextColor(ContextCompat.getColor(this, R.color.bg_index_tag_color));
                break;
            default:
                break;
        }
        // Commits synchronously and without throwing if the state is already saved, so a call from
        // an event handler still takes effect, though such a late change may not survive a
        // recreation.
        transaction.commitNowAllowingStateLoss();
    }

    private void resetBottomTabs() {
        btnHome.setSelected(false);
        btnPosition.setSelected(false);
        btnMission.setSelected(false);
        btnTalk.setSelected(false);
        btnHome.setTextColor(ContextCompat.getColor(this, R.color.text_index_bottom_color));
        btnPosition.setTextColor(ContextCompat.getColor(this, R.color.text_index_bottom_color));
        btnMission.setTextColor(ContextCompat.getColor(this, R.color.text_index_bottom_color));
        btnTalk.setTextColor(ContextCompat.getColor(this, R.color.text_index_bottom_color));
    }

    /**
     * Only fragments already created are hidden; a null field means that tab has never been shown.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (positionFragment != null) {
            transaction.hide(positionFragment);
        }
        if (missionFragment != null) {
            transaction.hide(missionFragment);
        }
        if (talkFragment != null) {
            transaction.hide(talkFragment);
        }
    }

    /**
     * The positive button calls moveTaskToBack(true), which sends the whole task to the background
     * instead of finishing this activity. The negative button only dismisses the dialog.
     */
    private void showExitDialog() {
        new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme)
                .setMessage("亲，确定退出" + getResources().getString(R.string.app_zdx_name) + "么？")
                .setPositiveButton("退出应用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        moveTaskToBack(true);
                    }
                })
                .setNegativeButton("再逛一会", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the dialog is shown and true is returned, so the default back handling
        // never runs. Other keys return super's result; for example, KEYCODE_BACK gives the dialog
        // and true, while KEYCODE_MENU gives whatever super returns.
        if (keyCode == KeyEvent.KEYCODE_BACK) showExitDialog();
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null location or type 167 returns at once, and types 63 and 62 are logged and also
        // return. Any other type is treated as usable and continues to the storage below.
        if (location == null || location.getLocType() == 167) {
            return;
        } else if (location.getLocType() == 167) {
            Logger.t(LOG_TAG).json("服务端网络定位失败");
        } else if (location.getLocType() == 63) {
            Logger.t(LOG_TAG).json("网络不同导致定位失败，请检查网络是否通畅");
            return;
        } else if (location.getLocType() == 62) {
            Logger.t(LOG_TAG).json("无法获取有效定位依据导致定位失败");
            return;
        }
        // Coordinates are stored as text through String.valueOf; for example, a latitude of 26.08
        // is stored as "26.08".
        PreferenceUtils.putString(this, "latitude", String.valueOf(location.getLatitude()));
        PreferenceUtils.putString(this, "longitude", String.valueOf(location.getLongitude()));
        PreferenceUtils.putString(this, "province", location.getProvince());
        PreferenceUtils.putString(this, "city", location.getCity());
        PreferenceUtils.putString(this, "area", location.getDistrict());

        // Posted as sticky with type 1, so subscribers that register after this fix still receive
        // the latest location.
        LocationEvent locationEvent = new LocationEvent();
        locationEvent.setType(1);
        locationEvent.setProvince(location.getProvince());
        locationEvent.setCity(location.getCity());
        locationEvent.setDistrict(location.getDistrict());
        EventBus.getDefault().postSticky(locationEvent);

        Logger.t(LOG_TAG).d("latitude：" + String.valueOf(location.getLatitude()) + "\n" +
                "longitude：" + String.valueOf(location.getLongitude()) + "\n" +
                "province：" + location.getProvince() + "\n" +
                "city：" + location.getCity() + "\n" +
                "area：" + location.getDistrict());
        // The last character 市 is stripped so the weather query gets the bare city name. For
        // example, "福州市" becomes "福州". A fix without a resolved city keeps the fallback.
        if (location.getCity() != null) city = location.getCity().replace("市", "");
        // Stopping the helper after the first usable fix means this handler triggers one weather
        // request per start of the helper.
        locationTracker.stop();
        requestWeather();
    }


    /**
     * 请求天气数据
     */
    private void requestWeather() {
        // buildWeatherUrl is called twice here. The logging call builds and caches the URL, and
        // the second call returns the same string.
        Logger.t(LOG_TAG).d("Weathcer url：%s", buildWeatherUrl());
        // Only a success callback with status 200 reaches updateWeather. Failures are only logged
        // and leave the drawer's weather views unchanged.
        HttpClientHelper.get(buildWeatherUrl(), null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Logger.t(LOG_TAG).d("获取天气数据失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String successMsg) {
                Logger.t(LOG_TAG).json(successMsg);
                if (statusCode == 200) {
                    updateWeather(successMsg);
                }
            }
        });
    }

    /**
     * 解析天气数据并显示
     */
    protected void updateWeather(String content) {
        // The status must equal "success". Then results holds a JSON array as text: its first
        // object supplies currentCity, and the first entry of that object's weather_data array
        // supplies temperature. Any other status puts fixed fallback text into both views.
        WeatherEntity wearherEntity = JSON.parseObject(content, WeatherEntity.class);
        if ("success".equals(wearherEntity.getStatus())) {
            JSONArray jsonArray = JSONArray.parseArray(wearherEntity.getResults());
            JSONObject jsonObject = JSONObject.parseObject(jsonArray.getString(0));
            JSONArray jsonArrayData = JSONArray.parseArray(jsonObject.getString("weather_data"));
            JSONObject jsonObjectData = JSONObject.parseObject(jsonArrayData.getString(0));
            tvMenuLocation.setText(jsonObject.getString("currentCity"));
            tvMenuTemp.setText(jsonObjectData.getString("temperature"));
        } else {
            Logger.t(LOG_TAG).d("获取天气数据次数已达上限");
            tvMenuLocation.setText("未知 福州：");
            tvMenuTemp.setText("未知");
        }
    }

    /**
     * &location=北京&output=json&ak=您的ak&mcode=您的sha1;开发者平台提供的包名
     */
    private String buildWeatherUrl() {
        // UTF-8 is a charset every Java platform must support, so the catch branch, which returns
        // the exception message instead of a URL, is not reached with this encoding name.
        try {
            if (weatherUrlBuilder == null) {
                weatherUrlBuilder = new StringBuilder();
                weatherUrlBuilder.append("http://api.map.baidu.com/telematics/v3/weather");
                // The city is percent-encoded from its UTF-8 bytes; for example, the two
                // characters of the fallback city become six %XX escapes.
                weatherUrlBuilder.append("?location=").append(URLEncoder.encode(city, "utf-8"));
                weatherUrlBuilder.append("&output=").append("json");
                weatherUrlBuilder.append("&ak=").append("YOUR_BAIDU_AK");
                weatherUrlBuilder.append("&mcode=").append("YOUR_BAIDU_MCODE");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return e.getMessage();
        }
        return weatherUrlBuilder.toString();
    }


    @Override
    public void accept(UserInfoEntity entity) {
        // The name and avatar URL go through toSafeString before use. The acquisition button is
        // shown only when the business statistic flag is true and is hidden otherwise.
        boolean status = entity.getAuthorities().isBusinessStatistic();
        if (tvMenuName != null)
            tvMenuName.setText(ObjectUtils.toSafeString(entity.getName()));
        if (civMenuHead != null)
            Glide.with(YFHRApplication.getAppContext()).load(ObjectUtils.toSafeString(entity.getFaviconImg()))
                    .placeholder(R.drawable.ic_resumes_head)
                    .dontAnimate()
                    .centerCrop()
                    .into(civMenuHead);
        if (tvMenuLevel != null) {
            //展示等级
            String name = PreferenceUtils.getString(this, "level_name");
            tvMenuLevel.setText(name);
        }
        if (status) {
            btnRegisterAcquisition.setVisibility(View.VISIBLE);
        } else {
            btnRegisterAcquisition.setVisibility(View.GONE);
        }
    }

    /**
     * 订阅刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updatePerosnDeviceToken(RefreshEvent event) {
        // Being sticky, a refresh event posted before registration in onStart is still delivered
        // on registration. Only type 19 is handled; on success the stored user token, or null if
        // absent, is kept in the field and sent with the device token.
        if (event.getType() != 19) {
            return;
        }
        if (event.isSuccess()) {
            userToken = PreferenceUtils.getString(this, "user_token", null);
            postContentPrimary(PushUtils.getDeviceToken(), userToken);
        }
    }

    /**
     * 订阅事件 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void pushToActivitysEvent(PushEvent event) {
        Logger.t(LOG_TAG).d("pushGotoActivityEvent type：%s", event.getType());
        // The event is removed from the sticky store first, so a later registration does not
        // deliver it again and open the same screen twice.
        EventBus.getDefault().removeStickyEvent(event);
        // The navigator is normally created in initData; this guard creates one if the handler
        // runs without it.
        if (activityNavigator == null) {
            activityNavigator = new ActivityNavigator(this);
        }
        // Values 1 to 6 open a screen with no extras. Values 7 to 10 open BiddingTaskActivity with
        // "type" 1, 3, 2 and 4; 11 to 13 open RunningTaskActivity with 2, 3 and 4; and 14 opens
        // FinishedTaskActivity with 3. Values 15 and 16 switch to the position and mission tabs,
        // and any other value does nothing.
        switch (event.getType()) {
            case 1:
                activityNavigator.startActivity(TalkDetailActivity.class);
                break;
            case 2:
                activityNavigator.startActivity(PlatformNotifyActivity.class);
                break;
            case 3:
                activityNavigator.startActivity(IntegerInfoActivity.class);
                break;
            case 4:
                activityNavigator.startActivity(DeliveryOfFeedbackActivity.class);
                break;
            case 5:
                activityNavigator.startActivity(EntryNoticeActivity.class);
                break;
            case 6:
                activityNavigator.startActivity(InterviewInvitationActivity.class);
                break;
            //我有任务竞标
            case 7:
                Bundle bundle = new Bundle();
                bundle.putInt("type",1);
                activityNavigator.startActivity(BiddingTaskActivity.class, bundle);
                break;
            //我有任务竞标
            case 8:
                bundle = new Bundle();
                bundle.putInt("type",3);
                activityNavigator.startActivity(BiddingTaskActivity.class, bundle);
                break;
            //我有任务竞标
            case 9:
                bundle = new Bundle();
                bundle.putInt("type",2);
                activityNavigator.startActivity(BiddingTaskActivity.class, bundle);
                break;
            //我有任务竞标
            case 10:
                bundle = new Bundle();
                bundle.putInt("type",4);
                activityNavigator.startActivity(BiddingTaskActivity.class, bundle);
                break;
            //我有任务执行中的
            case 11:
                bundle = new Bundle();
                bundle.putInt("type",2);
                activityNavigator.startActivity(RunningTaskActivity.class, bundle);
                break;
            //我有任务执行中的
            case 12:
                bundle = new Bundle();
                bundle.putInt("type",3);
                activityNavigator.startActivity(RunningTaskActivity.class, bundle);
                break;
            //我有任务执行中的
            case 13:
                bundle = new Bundle();
                bundle.putInt("type",4);
                activityNavigator.startActivity(RunningTaskActivity.class, bundle);
                break;
            //我有任务结束的
            case 14:
                bundle = new Bundle();
                bundle.putInt("type",3);
                activityNavigator.startActivity(FinishedTaskActivity.class, bundle);
                break;
            //跳转到岗位
            case 15:
                switchTab(TAB_POSITION);
                break;
            //跳转到任务列表
            case 16:
                switchTab(TAB_MISSION);
                break;
        }

    }

    /**
     * 提交设备Token
     */
    private void postContentPrimary(String content, String token) {
        // The body is built by string concatenation; for example, content abc gives
        // {"content":"abc"}. It is posted with a Bearer header to the device token URL, and both
        // outcomes are only logged.
        String result = "{\"content\":\"" + content + "\"}";
        StringEntity messdageEntity = new StringEntity(result, ContentType.APPLICATION_JSON);
        HttpClientHelper.post(this, ApiConfig.deviceTokenUrl, "Bearer " + token, messdageEntity, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Logger.t(LOG_TAG).d("statusCode：%s", statusCode);
                Logger.t(LOG_TAG).json(response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String successMsg) {
                Logger.t(LOG_TAG).d("statusCode：%s", statusCode);
                Logger.t(LOG_TAG).json(successMsg);

            }
        });
    }

    /**
     * 页面销毁时提交设备Token
     */
    private void postContentSecondary(String content, String token) {
        // Sends the same body shape as postContentPrimary, but to the delete URL. It is called
        // only from onDestroy, and its responses are only logged.
        String result = "{\"content\":\"" + content + "\"}";
        StringEntity messdageEntity = new StringEntity(result, ContentType.APPLICATION_JSON);
        HttpClientHelper.post(this, ApiConfig.deviceTokenDeleteUrl, "Bearer " + token, messdageEntity, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Logger.t(LOG_TAG).d("statusCode：%s", statusCode);
                Logger.t(LOG_TAG).json(response);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String successMsg) {
                Logger.t(LOG_TAG).d("statusCode：%s", statusCode);
                Logger.t(LOG_TAG).json(successMsg);
            }
        });
    }

    /**
     * 清楚 openid
     */
    private void clearOpenId() {
        // Stores an empty string under "openId" rather than removing the key.
        PreferenceUtils.putString(this, "openId", "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus rejects registering the same subscriber twice, and onStart runs on every return
        // to the foreground while unregistration happens only in onDestroy, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so the analytics session follows this
        // activity's foreground time.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        // Removed on stop but not added back on restart, since addLocationListener runs only in
        // initData.
        if (locationTracker != null) {
            locationTracker.removeLocationListener(this);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Mirrors the registration in onStart, so handlers stop receiving events once the activity
        // is gone.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Runs when this activity is destroyed for good, not recreated for a configuration change,
        // using the user token last set by the refresh event. The stored openId is reset then too.
        if (!isChangingConfigurations()) {
            postContentSecondary(PushUtils.getDeviceToken(), userToken);
            clearOpenId();
        }
        // Pairs with addActivity in initData, so the collector no longer holds this instance.
        if (activityCollector != null)
            activityCollector.removeActivity(this);
    }
}
