/*
 * Edits an existing shipping address and saves it to a server. initViews fills the form from the
 * "addressInfo" extra, and the region fields can then be re-picked in three chained dialogs.
 * Picking a province clears the city and area, and picking a city clears the area. The load flags
 * and lists cache each level until an earlier level changes. submitAddress validates the form and
 * calls updateAddress, which sends a JSON PUT. On a 200 response with JSON, it posts two sticky
 * refresh events and closes the screen with a slide transition.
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
import com.obsarex.entity.OrderAddressEntity;
import com.obsarex.entity.ProvinceCityAreaEntity;
import com.obsarex.event.EventMessages;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.AreaDataLoader;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.greenrobot.eventbus.EventBus;

public class EditAddressActivity extends BaseActivity {

    private static final String logTag = "AddAddressActivity";
    private ActivityTransitions transitions;
    @Bind(R.id.imgBtn_header_reorder) ImageButton backImgBtn;
    @Bind(R.id.tv_header_title) TextView titleTV;
    @Bind(R.id.imgBtn_header_action) ImageButton actionImgBtn;
    @Bind(R.id.et_edit_address_consignee_name) EditText consigneeNameET;
    @Bind(R.id.et_edit_address_phone) EditText phoneET;
    @Bind(R.id.tv_edit_address_province) TextView provinceTV;
    @Bind(R.id.tv_edit_address_city) TextView cityTV;
    @Bind(R.id.tv_edit_address_area) TextView areaTV;
    @Bind(R.id.et_edit_shipping_address) EditText addressET;
    @Bind(R.id.et_edit_address_postal) EditText postalET;
    @Bind(R.id.btn_edit_address_finish) Button finishBtn;

    /**
     * 用户登录成功的凭证
     */
    private String userToken;

    /**
     * province, city and area change only through the prefill and the picker dialogs, while the
     * other four are re-read from their inputs in submitAddress.
     */
    private String consigneeName, phone, province, city, area, address, postalCode;

    /**
     * 省/市/区被选中后的 ID
     * */
    private int selectedProvinceId, selectedCityId, selectedAreaId;

    /**
     * Cached picker contents; each list is reused while its matching loaded flag stays true.
     */
    private List<ProvinceCityAreaEntity> provinceList, cityList, areaList;

    /**
     * 相关数据是否已加载、用户是否点击和请求相关数据
     * */
    private boolean provincesLoaded, citiesLoaded, areasLoaded;
    private SVProgressHUD progressHud;
    private ActivityNavigator activityHelper;
    /**
     * 被编辑地址的 ID, 由调用页面传入
     * */
    private int addressId;
    private ActivityCollector appManager;

    /**
     * ButterKnife.bind must run after setContentView, since the views it looks up come from that
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * Registers this activity with the shared ActivityCollector; onDestroy removes it again.
     */
    private void initViews() {
        appManager = ActivityCollector.getInstance();
        appManager.addActivity(this);
        activityHelper = new ActivityNavigator(this);
        transitions = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_integral_mall_edit_address_title);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);
        // The token is read once here and later sent as a Bearer credential by updateAddress.
        userToken = PreferenceUtils.getString(this, "user_token");
        final Bundle bundle = getIntent().getExtras();
        // Without extras the form stays empty and addressId keeps its default of 0.
        if (bundle == null) {
            return;
        }
        // 从旧地址列表奖地址信息带入该页面
        OrderAddressEntity.DataEntity dataEntity = bundle.getParcelable("addressInfo");
        // Copies the passed address into the fields first, so submitting without edits sends the
        // same values back.
        consigneeName = dataEntity.getContactUser();
        phone = dataEntity.getPhone();
        postalCode = dataEntity.getZipCode();
        province = dataEntity.getProvince();
        city = dataEntity.getCity();
        area = dataEntity.getArea();
        address = dataEntity.getAddress();
        // addressId is never changed after this; it selects which address updateAddress targets.
        addressId = dataEntity.getId();
        consigneeNameET.setText(consigneeName);
        phoneET.setText(phone);
        provinceTV.setText(province);
        cityTV.setText(city);
        areaTV.setText(area);
        addressET.setText(address);
        postalET.setText(postalCode);
    }

    /**
     * One handler for all clickable views, chosen by view id.
     */
    @OnClick({R.id.imgBtn_header_reorder, R.id.tv_edit_address_province, R.id.tv_edit_address_city, R.id.tv_edit_address_area, R.id.btn_edit_address_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                // The transition is applied right after finish so the closing screen slides out to
                // the right.
                finish();
                transitions.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.tv_edit_address_province:
                // The province list is loaded on the first tap only; later taps reuse provinceList
                // until the activity is recreated.
                if (provincesLoaded) {
                    showProvinceDialog(provinceList);
                } else {
                    loadProvinces();
                }
                break;
            case R.id.tv_edit_address_city:
                if (citiesLoaded) {
                    showCityDialog(cityList);
                } else {
                    // selectedProvinceId is set only by the province dialog, so a prefilled
                    // province alone still leads to the "select province" hint here.
                    if (selectedProvinceId > 0) {
                        loadCities();
                    } else {
                        progressHud.b(getString(R.string.text_select_province_no_data));
                    }
                }
                break;
            case R.id.tv_edit_address_area:
                if (areasLoaded) {
                    showAreaDialog(areaList);
                } else {
                    // Same rule one level down: areas load only after a city was picked in the
                    // city dialog.
                    if (selectedCityId > 0) {
                        loadAreas();
                    } else {
                        progressHud.b(getString(R.string.text_select_city_no_data));
                    }
                }
                break;
            case R.id.btn_edit_address_finish:
                submitAddress();
                break;
        }
    }

    /**
     * The flag is set before loading, so the next tap goes to showProvinceDialog with the cached
     * list.
     */
    private void loadProvinces() {
        provincesLoaded = true;
        provinceList = AreaDataLoader.loadProvinces();
        showProvinceDialog(provinceList);
    }

    /**
     * CityAdapter shows the items, and a choice is looked up by its position which in the same
     * list.
     */
    private void showProvinceDialog(final List<ProvinceCityAreaEntity> items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_select_province_header);
        builder.setAdapter(new CityAdapter(items), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both lower flags are reset so the next city and area taps reload lists for the
                // new province instead of showing the old ones. For example, after switching
                // province, cityList is rebuilt by loadCities.
                areasLoaded = false;
                citiesLoaded = false; // 记得重置, 在用户重新选择省份时
                selectedCityId = 0;
                selectedProvinceId = items.get(which).getId();
                province = items.get(which).getProvince();
                // Clearing city and area makes submitAddress reject the form until both are picked
                // again for the new province.
                city = "";
                area = "";

                provinceTV.setText(items.get(which).getProvince());
                cityTV.setText(R.string.text_select_city_header);
                areaTV.setText(R.string.text_select_area_header);
                dialog.dismiss();
            }
        });
        // Skips showing a dialog window when the activity is already closing.
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Loads the cities of the province chosen in the dialog; loadCities is reached only when
     * selectedProvinceId is above 0.
     */
    private void loadCities() {
        citiesLoaded = true;
        cityList = AreaDataLoader.loadCities(selectedProvinceId);
        showCityDialog(cityList);
    }

    private void showCityDialog(final List<ProvinceCityAreaEntity> items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_select_city_header);
        builder.setAdapter(new CityAdapter(items), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the area level is reset here; the province choice and cached provinceList
                // stay valid.
                areasLoaded = false; // 记得重置, 在用户重新选择城市时
                selectedCityId = items.get(which).getId();
                city = items.get(which).getCity();
                area = "";

                cityTV.setText(items.get(which).getCity());
                areaTV.setText(R.string.text_select_area_header);
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Keyed by selectedCityId, which onViewClicked checked to be above 0.
     */
    private void loadAreas() {
        areasLoaded = true;
        areaList = AreaDataLoader.loadAreas(selectedCityId);
        showAreaDialog(areaList);
    }

    private void showAreaDialog(final List<ProvinceCityAreaEntity> items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_select_area_header);
        builder.setAdapter(new CityAdapter(items), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking an area sets only the area fields and resets nothing.
                selectedAreaId = items.get(which).getId();
                area = items.get(which).getArea();

                areaTV.setText(items.get(which).getArea());
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Text inputs are read fresh, but province, city and area come from their fields, so their
     * displayed placeholder text never counts as a value.
     */
    private void submitAddress() {
        consigneeName = consigneeNameET.getText().toString();
        phone = phoneET.getText().toString();
        address = addressET.getText().toString();
        postalCode = postalET.getText().toString();

        // No network shows the network error and skips all field checks.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        } else {
            // Checks run in order and only the first failure is shown. For example, with an empty
            // name and a badly formed phone, only the consignee hint appears.
            if (ObjectUtils.isEmptyValue(consigneeName)) {
                progressHud.b(getString(R.string.text_integral_mall_consignee_hint));
            } else if (ObjectUtils.isEmptyValue(phone)) {
                progressHud.b(getString(R.string.text_integral_mall_phone_hint));
            } else if (!JsonUtils.isPhoneNumber(phone)) {
                progressHud.b(getString(R.string.text_forget_password_err_format_phone));
            } else if (ObjectUtils.isEmptyValue(province)) {
                progressHud.b(getString(R.string.text_select_province_no_data));
            } else if (ObjectUtils.isEmptyValue(city)) {
                progressHud.b(getString(R.string.text_select_city_no_data));
            } else if (ObjectUtils.isEmptyValue(area)) {
                progressHud.b(getString(R.string.text_select_area_no_data));
            } else if (ObjectUtils.isEmptyValue(address)) {
                progressHud.b(getString(R.string.text_integral_mall_shipping_address_hint));
            } else if (ObjectUtils.isEmptyValue(postalCode)) {
                progressHud.b(getString(R.string.text_integral_mall_postal_hint));
            } else {
                // 验证无误 提交数据
                progressHud.a(getString(R.string.text_message_info_update_data));
                // Only reached when every check passed; the result arrives through the handler in
                // updateAddress.
                updateAddress(userToken, consigneeName, phone, province, city, area, address, postalCode, addressId);
            }
        }
    }

    /**
     * 收货地址信息修改的接口
     * */
    private void updateAddress(String token, String consigneeName, String phone, String province, String city,
                               String area, String address, String postalCode, int addressId) {
        Map<String, String> params = new HashMap<>(7);
        params.put("contactUser", consigneeName);
        params.put("phone", phone);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("address", address);
        params.put("zipCode", postalCode);

        // fastjson turns the map into a JSON object, and the entity marks it as application/json.
        StringEntity convertedEntity = new StringEntity(
                JSON.toJSONString(params),
                ContentType.APPLICATION_JSON
        );
        // The format specifier in ApiConfig.mailUpdateUrl is filled with addressId, so each edit
        // targets one stored address.
        String url = String.format(ApiConfig.mailUpdateUrl, addressId);
        // The token is sent with a "Bearer " prefix. For example, token abc becomes the header
        // value "Bearer abc".
        HttpClientHelper.put(
                this,
                url,
                "Bearer " + token,
                convertedEntity,
                "application/json",
                new TextHttpResponseHandler() {
                    // Logs the status and body, then acts only on status 200.
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                             String responseBody) {
                        Logger.t(logTag)
                                .d((Object) ("onSuccess---->Code: " + statusCode));
                        Logger.t(logTag).json(responseBody);
                        if (statusCode == HttpsURLConnection.HTTP_OK) {
                            // An empty or non-JSON body counts as a failed update; the screen
                            // stays open so the user can retry.
                            if (!JsonUtils.isJson(responseBody) || TextUtils.isEmpty(responseBody)) {
                                // 返回数据为空或无法解析
                                progressHud.b(getResources().getString(R.string.text_message_info_update_data_fail));
                            } else {
                                progressHud.b(getString(R.string.text_message_info_update_data_success));

                                // 发送消息 让收货地址信息跟随更改
                                EventMessages.RefreshEvent event = new EventMessages.RefreshEvent();
                                event.setWhat(31);
                                event.setRefresh(true);

                                EventMessages.RefreshEvent orderEditEvent = new EventMessages.RefreshEvent();
                                orderEditEvent.setWhat(30);
                                orderEditEvent.setRefresh(true);
                                EventBus.getDefault().postSticky(orderEditEvent);
                                EventBus.getDefault().postSticky(event);
                                // The screen closes only after both events are posted, with the
                                // same slide as the back button.
                                finish();
                                transitions.transitionPullInLeftPushOutRight(EditAddressActivity.this);
                            }
                        }
                    }

                    // Logs the failure, runs progressHud.g, then picks the message by status code.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                             String responseBody, Throwable error) {
                        Logger.t(logTag)
                                .d("onFailure---->Code: %s", statusCode);
                        Logger.t(logTag).json(responseBody);
                        progressHud.g();
                        switch (statusCode) {
                            case HttpsURLConnection.HTTP_NOT_FOUND:
                                progressHud.d(getResources().getString(R.string.text_message_info_update_data_fail));
                                break;
                            case HttpsURLConnection.HTTP_INTERNAL_ERROR: //服务端出错返回500
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            case HttpsURLConnection.HTTP_UNAUTHORIZED: //令牌失效
                                // On 401 the message comes from the body's "error" field, falling
                                // back to the server-error text when it is absent.
                                progressHud.d(JsonUtils.fieldOf(responseBody, "error", getResources().getString(R.string.text_network_info_server_error)));
                                break;
                            // Status 0 means no HTTP response arrived, so the timeout text is
                            // shown.
                            case 0:
                                progressHud.b(getResources().getString(
                                        R.string.text_network_info_timeOut));
                                break;
                            default:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }
                        // A connect timeout also shows the timeout text after the switch, whatever
                        // message the switch chose.
                        if (error instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {
                            progressHud.b(getResources().getString(
                                    R.string.text_network_info_timeOut));
                        }
                    }
                });
    }

    /**
     * Back closes the screen with the same slide transition as the header button. Other keys go
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transitions.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so Umeng analytics can count time on this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // After unbind the view fields are null. Requests still pending through HttpClientHelper
        // are cancelled next, and the activity is taken out of ActivityCollector.
        super.onDestroy();
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        // appManager stays null only if initViews never reached its first line.
        if (appManager != null) {
            appManager.removeActivity(this);
        }
    }
}
