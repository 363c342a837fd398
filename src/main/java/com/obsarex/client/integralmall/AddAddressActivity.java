/*
 * A screen for entering a new shipping address and posting it to the server. Taps on the province,
 * city and area fields open list dialogs in a cascade: each list is loaded once through
 * AreaDataLoader, using the id chosen at the level above. Choosing a higher level clears the lower
 * choices and their loaded flags, so those lists are reloaded for the new parent. The finish
 * button runs its checks in order and sends the values as JSON with the stored token. A successful
 * reply posts a sticky refresh event and closes the screen.
 */
package com.obsarex.client.integralmall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.CityAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.event.EventMessages.RefreshEvent;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.AreaDataLoader;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.StringUtils;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.ProvinceCityAreaEntity;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddAddressActivity extends BaseActivity {

    private static final String TAG = "AddAddressActivity";
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.et_add_address_consignee_name)
    EditText consigneeNameET;
    @Bind(R.id.et_add_address_phone)
    EditText phoneET;
    @Bind(R.id.tv_add_address_province)
    TextView provinceTV;
    @Bind(R.id.tv_add_address_city)
    TextView cityTV;
    @Bind(R.id.tv_add_address_area)
    TextView areaTV;
    @Bind(R.id.et_select_shipping_address)
    EditText addressET;
    @Bind(R.id.et_add_address_postal)
    EditText postalET;
    @Bind(R.id.btn_add_address_finish)
    Button finishBtn;

    private String consigneeName;//收货人姓名
    private String phone;//手机号码
    private String province;//省
    private String city;//市
    private String area;//区（县）
    private String address;//详细地址
    private String zipCode;//邮政编码
    /**
     * Each flag is set when its list is loaded and cleared when a choice at a higher level makes
     * that list stale. While a flag is true, the cached list is shown again without calling the
     * loader.
     */
    private boolean provincesLoaded;//省列表是否已加载
    private boolean citiesLoaded;//市列表是否已加载
    private boolean areasLoaded;//区（县）列表是否已加载
    /**
     * Ids of the current selections, where 0 means no choice. onViewClicked guards with > 0 and
     * submit rejects <= 0.
     */
    private int provinceId;//省编码
    private int cityId;//市编码
    private int areaId;//区（县）编码
    private ActivityCollector activityStackManager;
    private String token;//accessToken
    private List<ProvinceCityAreaEntity> provinceList;//省列表
    private List<ProvinceCityAreaEntity> cityList;//市列表
    private List<ProvinceCityAreaEntity> areaList;//区（县）列表
    private ActivityNavigator activityHelper;
    private ActivityTransitions activityAnimator;
    private SVProgressHUD progressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_add_address);
        // Binding must happen before initView, which writes to the bound header views;
        // ButterKnife.unbind undoes it in onDestroy.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Registers this activity with the shared collector; onDestroy removes it again.
        activityStackManager = ActivityCollector.getInstance();
        activityStackManager.addActivity(this);
        activityHelper = new ActivityNavigator(this);
        activityAnimator = new ActivityTransitions();
        progressHUD = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_integral_mall_add_address_title);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        // Read once here and sent as the bearer token by addAddress, so a token stored later is
        // not seen by this screen.
        token = PreferenceUtils.getString(this, "user_token");
    }

    /**
     * Dispatches every bound click by view id. City and area taps reuse a loaded list, or load a
     * new one only when the level above has a positive id; otherwise the matching select-first
     * hint goes to progressHUD. Example: a city tap before any province is picked finds
     * citiesLoaded false and provinceId 0, so no list is loaded.
     */
    @OnClick({R.id.imgBtn_header_reorder, R.id.tv_add_address_area, R.id.tv_add_address_city, R.id.tv_add_address_province, R.id.btn_add_address_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                // The same finish-then-transition pair is used for the back key and after a
                // successful save.
                activityAnimator.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.tv_add_address_province:
                if (provincesLoaded) {
                    showProvinceDialog(provinceList);
                } else {
                    loadProvinces();
                }
                break;
            case R.id.tv_add_address_city:
                if (citiesLoaded) {
                    showCityDialog(cityList);
                } else {
                    if (provinceId > 0) {
                        loadCities();
                    } else {
                        progressHUD.b(getString(R.string.text_select_province_no_data));
                    }
                }
                break;
            case R.id.tv_add_address_area:
                if (areasLoaded) {
                    showAreaDialog(areaList);
                } else {
                    if (cityId > 0) {
                        loadAreas();
                    } else {
                        progressHUD.b(getString(R.string.text_select_city_no_data));
                    }
                }
                break;
            case R.id.btn_add_address_finish:
                submit();
                break;
        }
    }

    /**
     * 获取省列表
     */
    private void loadProvinces() {
        // The flag is set before loading, so every later province tap shows provinceList again
        // instead of reloading. Nothing in this class clears it, because provinces have no parent
        // level.
        provincesLoaded = true;
        provinceList = AreaDataLoader.loadProvinces();
        showProvinceDialog(provinceList);
    }

    /**
     * 展示省列表
     *
     * @param provinces -- 省列表
     */
    private void showProvinceDialog(final List<ProvinceCityAreaEntity> provinces) {
        // Builds a new dialog on each call over the given list. The clicked item's position is
        // used as an index into that same list.
        AlertDialog.Builder ab = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        ab.setTitle(R.string.text_select_province_header);
        CityAdapter adapter = new CityAdapter(provinces);
        ab.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking a province invalidates both lower levels: their names and ids are
                // cleared, their flags force a reload for the new id, and their fields show the
                // select prompts again. Example: after province A, city B and area C, picking
                // province D leaves cityId and areaId at 0. submit then stops at the city check
                // until a city of D is chosen.
                areasLoaded = false;
                citiesLoaded = false;
                provinceId = provinces.get(which).getId();
                province = provinces.get(which).getProvince();
                city = "";
                area = "";
                cityId = 0;
                areaId = 0;
                provinceTV.setText(provinces.get(which).getProvince());
                cityTV.setText(R.string.text_select_city_header);
                areaTV.setText(R.string.text_select_area_header);
                dialog.dismiss();
            }
        });
        // Skips showing the dialog if the activity is already finishing, since a dialog cannot be
        // shown on a closing window.
        if (!isFinishing()) {
            ab.show();
        }
    }

    /**
     * 获取市列表
     */
    private void loadCities() {
        // Runs only with provinceId > 0, as onViewClicked checks. The list stays cached until
        // another province is picked.
        citiesLoaded = true;
        cityList = AreaDataLoader.loadCities(provinceId);
        showCityDialog(cityList);
    }

    /**
     * 展示市列表
     *
     * @param cities -- 市列表
     */
    private void showCityDialog(final List<ProvinceCityAreaEntity> cities) {
        AlertDialog.Builder ab = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        ab.setTitle(R.string.text_select_city_header);
        CityAdapter adapter = new CityAdapter(cities);
        ab.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A new city clears only the area level; the province choice is kept.
                areasLoaded = false;
                cityId = cities.get(which).getId();
                city = cities.get(which).getCity();
                area = "";
                areaId = 0;
                cityTV.setText(cities.get(which).getCity());
                areaTV.setText(R.string.text_select_area_header);
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            ab.show();
        }
    }

    /**
     * 获取区（县）列表
     */
    private void loadAreas() {
        // Runs only with cityId > 0. The list stays cached until a new city or province is chosen.
        areasLoaded = true;
        areaList = AreaDataLoader.loadAreas(cityId);
        showAreaDialog(areaList);
    }

    /**
     * 展示区（县）列表
     *
     * @param areas -- 区（县）列表
     */
    private void showAreaDialog(final List<ProvinceCityAreaEntity> areas) {
        AlertDialog.Builder ab = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        ab.setTitle(R.string.text_select_area_header);
        CityAdapter adapter = new CityAdapter(areas);
        ab.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The last level resets no flags, so reopening the area dialog shows the same
                // cached list.
                areaId = areas.get(which).getId();
                area = areas.get(which).getArea();
                areaTV.setText(areas.get(which).getArea());
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            ab.show();
        }
    }

    /**
     * Reads all four text fields first, then stops at the first failing check in a fixed order:
     * network, name, phone present, phone format, province, city, area, address, postal code. Each
     * failure passes its own hint string to progressHUD and returns without sending a request.
     */
    private void submit() {
        consigneeName = consigneeNameET.getText().toString();
        phone = phoneET.getText().toString();
        address = addressET.getText().toString();
        zipCode = postalET.getText().toString();
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHUD.d(getResources().getString(R.string.text_network_info_error));
            return;
        }
        if (StringUtils.isEmpty(consigneeName)) {
            progressHUD.b(getString(R.string.text_integral_mall_consignee_hint));
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            progressHUD.b(getString(R.string.text_integral_mall_phone_hint));
            return;
        }
        if (!JsonUtils.isPhoneNumber(phone)) {
            progressHUD.b(getString(R.string.text_forget_password_err_format_phone));
            return;
        }
        // The ids are tested rather than the names, because every path that clears a level sets
        // its id back to 0.
        if (provinceId <= 0) {
            progressHUD.b(getString(R.string.text_select_province_no_data));
            return;
        }
        if (cityId <= 0) {
            progressHUD.b(getString(R.string.text_select_city_no_data));
            return;
        }
        if (areaId <= 0) {
            progressHUD.b(getString(R.string.text_select_area_no_data));
            return;
        }
        if (StringUtils.isEmpty(address)) {
            progressHUD.b(getString(R.string.text_integral_mall_shipping_address_hint));
            return;
        }
        if (StringUtils.isEmpty(zipCode)) {
            progressHUD.b(getString(R.string.text_integral_mall_postal_hint));
            return;
        }
        // Reached only after every check passes. The province, city and area names chosen in the
        // dialogs go with the text fields to addAddress.
        progressHUD.a(getString(R.string.text_message_info_update_data));
        addAddress(token, consigneeName, phone, province, city, area, address, zipCode);
    }

    /**
     * 添加收货地址
     */
    private void addAddress(String token, String name, String phone, String province, String city, String area, String address, String zipCode) {
        // The seven values become one JSON object keyed by the server's field names. Only the
        // display names are sent, not the ids.
        Map<String, Object> params = new HashMap<>(7);
        params.put("contactUser", name);
        params.put("phone", phone);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("address", address);
        params.put("zipCode", zipCode);
        StringEntity entity = new StringEntity(JSON.toJSONString(params), ContentType.APPLICATION_JSON);
        // Sends the token as a Bearer authorization value with the JSON body. Both callbacks
        // update views of this activity, and onDestroy calls HttpClientHelper.cancelAllRequests.
        HttpClientHelper.post(AddAddressActivity.this, ApiConfig.mailSaveUrl, "Bearer " + token, entity, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Logger.t(TAG).d("onFailure---->Code: %s", statusCode);
                Logger.t(TAG).json(response);
                progressHUD.g();
                // A 401 takes its message from JsonUtils.fieldOf, applied to the response's error
                // key with the token string as the third argument. 404, 500 and any other code use
                // fixed strings.
                switch (statusCode) {
                    case 0://网络超时
                        progressHUD.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case HttpURLConnection.HTTP_NOT_FOUND:
                        progressHUD.d(getResources().getString(R.string.text_message_info_update_data_fail));
                        break;
                    case HttpURLConnection.HTTP_INTERNAL_ERROR://服务器内部错误
                        progressHUD.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case HttpURLConnection.HTTP_UNAUTHORIZED://认证失败
                        progressHUD.d(JsonUtils.fieldOf(response, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    default:
                        progressHUD.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // Checked after the switch, so a connect timeout also gets the timeout hint
                // whatever status code came with it.
                if (throwable instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {
                    progressHUD.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Logger.t(TAG).d((Object) ("onSuccess---->Code: " + statusCode));
                Logger.t(TAG).json(response);
                // Only a 200 reply with a non-empty JSON body counts as saved. A 200 with any
                // other body gets the update-failed string.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    if (JsonUtils.isJson(response) && !TextUtils.isEmpty(response)) {
                        progressHUD.b(getString(R.string.text_message_info_update_data_success));
                        RefreshEvent refreshEvent = new RefreshEvent();
                        // Posted sticky with type 31, so a subscriber that registers after this
                        // screen has closed still receives it.
                        refreshEvent.setType(31);
                        refreshEvent.setRefresh(true);
                        EventBus.getDefault().postSticky(refreshEvent);
                        finish();
                        activityAnimator.transitionPullInLeftPushOutRight(AddAddressActivity.this);
                    } else {
                        progressHUD.b(getResources().getString(R.string.text_message_info_update_data_fail));
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the exit animation; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            activityAnimator.transitionPullInLeftPushOutRight(this);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent session tracking starts here and ends in onPause, each time after the
        // superclass call.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown clears the bound views, cancels HttpClientHelper's pending requests and removes
        // this activity from the collector. The null check covers a destroy that happens before
        // initView has set activityStackManager.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        if (activityStackManager != null) activityStackManager.removeActivity(this);
    }
}
