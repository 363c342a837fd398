/*
 * Collects an enterprise's registration details and submits them. The user types the company
 * fields and picks a province, city and area from chained selection dialogs. The confirm button
 * then validates everything and posts it as JSON, using a bearer token read from preferences. A
 * sticky EventBus license event pre-fills several fields and supplies the license URL sent with
 * the form. The dialogs share the selected names, ids and loaded flags, and picking a higher level
 * resets the levels below it. A successful post stores the phone and the returned user id in
 * preferences, then asks the host activity to show STEP_TWO.
 */
package com.obsarex.client.registerenterprise.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.obsarex.event.EventMessages;
import com.obsarex.adapter.CityAdapter;
import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.client.registerenterprise.RegisterEnterpriseMainStepActivity;
import com.obsarex.entity.PerceptioningLicenseEntity;
import com.obsarex.entity.ProvinceCityAreaEntity;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.AreaDataLoader;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * Must be hosted by RegisterEnterpriseMainStepActivity, because initData casts getActivity() to
 * that type and a successful registration calls back into it.
 */
public class RegisterEnterpriseStepTwoFragment extends Fragment {
    private static final String TAG = "RegisterEnterpriseStepTwoFragment";
    /**
     * These fields are bound by ButterKnife in onCreateView and nulled in onDestroyView, so they
     * are only valid between those two calls.
     */
    @Bind(R.id.et_register_enterprise_name)
    EditText enterpriseNameET;
    @Bind(R.id.et_register_enterprise_phone)
    EditText contactPhoneET;
    @Bind(R.id.et_register_enterprise_new_password)
    EditText newPasswordET;
    @Bind(R.id.et_register_enterprise_again_new_password)
    EditText againNewPasswordET;
    @Bind(R.id.btn_register_enterprise_confirm)
    Button confirmBtn;
    @Bind(R.id.et_register_enterprise_legal_representative)
    EditText legalRepresentativeET;
    @Bind(R.id.et_register_enterprise_business_term_end_date)
    EditText endDateET;
    @Bind(R.id.et_register_enterprise_company_address)
    EditText companyAddressET;
    @Bind(R.id.et_register_enterprise_reg_number)
    EditText regNumberET;
    @Bind(R.id.et_register_enterprise_account)
    EditText accountET;
    @Bind(R.id.et_register_enterprise_email)
    EditText emailET;
    @Bind(R.id.tv_register_enterprise_select_province)
    TextView selectProvinceTV;
    @Bind(R.id.tv_register_enterprise_select_city)
    TextView selectCityTV;
    @Bind(R.id.tv_register_enterprise_select_area)
    TextView selectAreaTV;

    private View rootView;
    /**
     * These are copies of the license event's values. submitForm reads the EditTexts, not these
     * fields.
     */
    private String regNum, enterpriseName, legalPerson, validPeriod, companyAddress;
    /**
     * Option lists for the three dialogs. provinces is loaded once, while cities and areas are
     * reloaded for each new parent selection.
     */
    private List<ProvinceCityAreaEntity> provinces, cities, areas;
    /**
     * Each flag is true once its list has been loaded for the current parent, so a later click
     * reuses the list instead of loading again.
     */
    private boolean provinceLoaded, cityLoaded, areaLoaded;
    /**
     * Zero means nothing is chosen at that level. The city and area clicks refuse to load while
     * the parent id is not positive.
     */
    private int provinceId, cityId, areaId;
    /**
     * These are the names sent with the form. An empty string means the level is not chosen, and
     * submitForm rejects that.
     */
    private String selectedProvince, selectedCity, selectedArea;
    /**
     * Set only by onEnterpriseInfo. It stays null if no license event was delivered.
     */
    private String businessLicenseUrl;
    private String unusedPhone;

    private SVProgressHUD progressHud;
    private ActivityNavigator navigator;
    private RegisterEnterpriseMainStepActivity mainStepActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register_enterprise_step_two, container, false);
        // Views are bound before registering with EventBus. A pending sticky license event is
        // delivered during register and writes straight into the EditTexts, which must already be
        // assigned.
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        initData();
        return rootView;
    }

    private void initData() {
        navigator = new ActivityNavigator(getActivity());
        progressHud = new SVProgressHUD(getActivity());
        provinces = new ArrayList<ProvinceCityAreaEntity>();
        cities = new ArrayList<ProvinceCityAreaEntity>();
        areas = new ArrayList<ProvinceCityAreaEntity>();
        selectedProvince = "";
        selectedCity = "";
        selectedArea = "";
        // The cast assumes the host activity type. Under any other activity it throws
        // ClassCastException while the view is being created.
        mainStepActivity = (RegisterEnterpriseMainStepActivity) getActivity();
    }

    /**
     * 提交表单
     */
    private void submitForm() {
        String name = enterpriseNameET.getText().toString();
        String commonCode = regNumberET.getText().toString();
        String address = companyAddressET.getText().toString();
        String validPeriod = endDateET.getText().toString();
        String person = legalRepresentativeET.getText().toString();
        String phone = contactPhoneET.getText().toString();
        String password = newPasswordET.getText().toString();
        String confirmPassword = againNewPasswordET.getText().toString();
        // A missing token comes back as null, and the token check below rejects it before any
        // request is built.
        String userToken = PreferenceUtils.getString(getActivity(), "user_token", null);
        String accountNumber = accountET.getText().toString();
        String emailStr = emailET.getText().toString();

        // The checks run in a fixed order and only the first failure is reported. For example, an
        // empty account hides an empty name until the account is filled in.
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            progressHud.b(getString(R.string.text_network_info_error));
        } else if (ObjectUtils.isEmptyValue(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));
        } else if (ObjectUtils.isEmptyValue(accountNumber)) {
            progressHud.b(getString(R.string.text_register_enterprise_label_account_hint));
        } else if (ObjectUtils.isEmptyValue(name)) {
            progressHud.b(getString(R.string.text_register_enterprise_label_name_error));
        } else if (ObjectUtils.isEmptyValue(person)) {
            progressHud.b(getString(R.string.text_register_enterprise_legal_representative_error));
        } else if (ObjectUtils.isEmptyValue(commonCode)) {
            progressHud.b(getString(R.string.text_register_enterprise_unified_social_credit_code_error));
        } else if (ObjectUtils.isEmptyValue(validPeriod)) {
            progressHud.b(getString(R.string.text_register_enterprise_business_term_end_date_error));
        } else if (ObjectUtils.isEmptyValue(selectedProvince)) {
            progressHud.b(getString(R.string.text_select_province_no_data));
        } else if (ObjectUtils.isEmptyValue(selectedCity)) {
            progressHud.b(getString(R.string.text_select_city_no_data));
        } else if (ObjectUtils.isEmptyValue(selectedArea)) {
            progressHud.b(getString(R.string.text_select_area_no_data));
        } else if (ObjectUtils.isEmptyValue(address)) {
            progressHud.b(getString(R.string.text_register_enterprise_company_address_error));
        } else if (ObjectUtils.isEmptyValue(phone)) {
            progressHud.b(getString(R.string.text_register_enterprise_label_phone_error));
        } else if (!JsonUtils.isPhoneNumber(phone)) {
            progressHud.b(getString(R.string.text_register_enterprise_label_phone_format_error));
        } else if (ObjectUtils.isEmptyValue(password)) {
            progressHud.b(getString(R.string.text_register_enterprise_hint_input_password));
        } else if (ObjectUtils.isEmptyValue(confirmPassword)) {
            progressHud.b(getString(R.string.text_register_enterprise_hint_input_password_again));
        } else if (!password.equals(confirmPassword)) {
            progressHud.b(getString(R.string.text_register_enterprise_hint_input_password_error));
        } else {
            // The confirmed password is passed because it equals the password once this branch is
            // reached. The empty string fills the verification-code parameter.
            registerEnterprise(userToken, name, phone, confirmPassword, "", person, commonCode,
                    validPeriod, address, businessLicenseUrl, accountNumber, emailStr,
                    selectedProvince, selectedCity, selectedArea);
        }
    }

    /**
     * 注册企业用户
     */
    private void registerEnterprise(String userToken, String name, final
    String telephone, String password, String unUsedVerificationCode, String person, String commonCode, String validPeriod, String address, String businessLicense, String accountNumber, String email, String province, String city, String area) {
        progressHud.a(getString(R.string.text_message_submit_info));
        // The keys are the JSON field names sent to the companies endpoint. fastjson's default
        // serialization leaves out null values, so a null license URL produces no businessLicense
        // key in the body.
        Map<String, Object> registrationInfoMap = new HashMap<String, Object>(4);
        registrationInfoMap.put("name", name);
        registrationInfoMap.put("telephone", telephone);
        registrationInfoMap.put("password", password);
        registrationInfoMap.put("person", person);
        registrationInfoMap.put("commonCode", commonCode);
        registrationInfoMap.put("validPeriod", validPeriod);
        registrationInfoMap.put("address", address);
        registrationInfoMap.put("businessLicense", businessLicense);
        registrationInfoMap.put("account", accountNumber);
        registrationInfoMap.put("email", email);
        registrationInfoMap.put("province", province);
        registrationInfoMap.put("city", city);
        registrationInfoMap.put("area", area);

        StringEntity entity = new StringEntity(JSON.toJSONString(registrationInfoMap), ContentType.APPLICATION_JSON);
        // The token is sent as a Bearer credential. The response handler's callbacks run on the
        // thread that created it, here the main thread, so they can touch views and dialogs.
        HttpClientHelper.post(getActivity(), ApiConfig.companiesUrl, "Bearer " + userToken,
                entity, "application/json", new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                        Logger.t(TAG).d((Object) (statusCode + ""));
                        Logger.t(TAG).json(responseBody);
                        progressHud.h();
                        // onSuccess is called for any 2xx response, so a 201 or 204 still ends up
                        // with the failure message here.
                        if (statusCode != 200) {
                            progressHud.d(getResources().getString(R.string.text_message_submit_register_fail));
                        } else {
                            // A 200 counts as success only if the body is JSON. Its userId field
                            // is then stored for later steps.
                            if (JsonUtils.isJson(responseBody) && !TextUtils.isEmpty(responseBody)) {
                                ToastUtils.showShortToast(getString(R.string.text_register_enterprise_register_success), getActivity());
                                // 保存登录手机号
                                PreferenceUtils.putString(YFHRApplication.getAppContext(), "enterprise_phone", telephone);
                                // 保存userid
                                PreferenceUtils.putString(YFHRApplication.getAppContext(), "enterprise_user_id", JSON.parseObject(responseBody).getString("userId"));
                                // The step switch is posted to run 100 ms later instead of inline,
                                // after the toast and the preference writes.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mainStepActivity.showStep(RegisterEnterpriseMainStepActivity.STEP_TWO);
                                    }
                                }, 100);
                            } else {
                                progressHud.d(getResources().getString(R.string.text_message_submit_register_fail));
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                        Logger.t(TAG).d((Object) (statusCode + ""));
                        Logger.t(TAG).json(responseBody);
                        progressHud.h();
                        // Every failure clears the stored enterprise phone, so a phone saved by an
                        // earlier attempt does not remain.
                        PreferenceUtils.putString(getActivity(), "enterprise_phone", "");

                        // For a 422, the body is parsed for its msg field and that text is used. A
                        // 500 and every other code fall back to fixed string resources.
                        if (statusCode == 422) {
                            String msg = JSONObject.parseObject(responseBody).getString("msg");
                            progressHud.d(msg);
                        } else if (statusCode == 500) {
                            progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        } else {
                            progressHud.d(getResources().getString(R.string.text_message_submit_register_fail));
                        }
                        // The timeout check runs after the status branch, so its message is issued
                        // in addition to the one above. A connect timeout usually arrives with
                        // status 0 and therefore first takes the generic branch.
                        if (error instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }
                });
    }

    @OnClick({R.id.btn_register_enterprise_confirm, R.id.tv_register_enterprise_select_province,
            R.id.tv_register_enterprise_select_city, R.id.tv_register_enterprise_select_area})
    public void onViewClicked(View view) {
        // Each case is reached through the binder's debouncing listeners, which pass in the
        // clicked view.
        switch (view.getId()) {
            case R.id.btn_register_enterprise_confirm:
                submitForm();
                break;

            case R.id.tv_register_enterprise_select_province:
                // The first province click loads the list and shows it; later clicks reuse the
                // loaded list.
                if (provinceLoaded) {
                    showProvinceDialog(provinces);
                } else {
                    loadProvinces();
                }
                break;

            case R.id.tv_register_enterprise_select_city:
                // City loading needs a chosen province. After picking a province with id 5,
                // provinceId is 5 and cityLoaded is false, so this click loads that province's
                // cities. Before any pick, provinceId is 0 and only the hint string is issued.
                if (cityLoaded) {
                    showCityDialog(cities);
                } else if (provinceId > 0) {
                    loadCities();
                } else {
                    progressHud.b(getString(R.string.text_select_province_no_data));
                }
                break;

            case R.id.tv_register_enterprise_select_area:
                if (areaLoaded) {
                    showAreaDialog(areas);
                } else if (cityId > 0) {
                    loadAreas();
                } else {
                    progressHud.b(getString(R.string.text_select_city_no_data));
                }
                break;

            default:
                break;
        }
    }

    private void loadProvinces() {
        // The flag is set before loading, so later clicks go straight to the dialog without
        // loading again.
        provinceLoaded = true;
        provinces = AreaDataLoader.loadProvinces();
        showProvinceDialog(provinces);
    }

    private void showProvinceDialog(final List<ProvinceCityAreaEntity> list) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialogTheme)
                        .setTitle(R.string.text_select_province_header)
                        .setAdapter(new CityAdapter(list),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Picking a province invalidates the lower levels. Both
                                        // loaded flags and cityId are cleared, so the next city
                                        // click reloads for the new province and area clicks are
                                        // refused until a city is picked again. The names and
                                        // labels fall back to their prompts.
                                        areaLoaded = false;
                                        cityLoaded = false;
                                        cityId = 0;
                                        provinceId = list.get(which).getId();
                                        selectedProvince = list.get(which).getProvince();
                                        selectedCity = "";
                                        selectedArea = "";
                                        selectProvinceTV.setText(list.get(which).getProvince());
                                        selectCityTV.setText(R.string.text_select_city_header);
                                        selectAreaTV.setText(R.string.text_select_area_header);
                                        dialog.dismiss();
                                    }
                                });
        // The dialog is shown only while the fragment is not hidden. The selection state changes
        // only through a click in a dialog that was shown.
        if (!isHidden()) {
            builder.show();
        }
    }

    private void loadCities() {
        // Cities are fetched for the current provinceId and reused until a different province is
        // picked.
        cityLoaded = true;
        cities = AreaDataLoader.loadCities(provinceId);
        showCityDialog(cities);
    }

    private void showCityDialog(final List<ProvinceCityAreaEntity> list) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialogTheme)
                        .setTitle(R.string.text_select_city_header)
                        .setAdapter(new CityAdapter(list),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A new city invalidates only the area level and leaves
                                        // the province state untouched.
                                        areaLoaded = false;
                                        cityId = list.get(which).getId();
                                        selectedCity = list.get(which).getCity();
                                        selectedArea = "";
                                        selectCityTV.setText(list.get(which).getCity());
                                        selectAreaTV.setText(R.string.text_select_area_header);
                                        dialog.dismiss();
                                    }
                                });
        if (!isHidden()) {
            builder.show();
        }
    }

    private void loadAreas() {
        areaLoaded = true;
        areas = AreaDataLoader.loadAreas(cityId);
        showAreaDialog(areas);
    }

    private void showAreaDialog(final List<ProvinceCityAreaEntity> list) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialogTheme)
                        .setTitle(R.string.text_select_area_header)
                        .setAdapter(new CityAdapter(list),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The last level resets nothing. areaId is recorded, but
                                        // only the area name goes into the request.
                                        areaId = list.get(which).getId();
                                        selectedArea = list.get(which).getArea();
                                        selectAreaTV.setText(list.get(which).getArea());
                                        dialog.dismiss();
                                    }
                                });
        if (!isHidden()) {
            builder.show();
        }
    }

    /**
     * Sticky delivery on the main thread means a license event posted before this fragment
     * registered is still received, right when onCreateView registers it.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEnterpriseInfo(EventMessages.LicenseInfoEvent event) {
        PerceptioningLicenseEntity info = event.getLicenseEntity();
        // An empty event entity leaves the form as the user typed it.
        if (ObjectUtils.isEmptyValue(info)) return;

        // getData() is used without a check, so the entity's data part must be present whenever
        // the entity itself is.
        regNum = info.getData().getRegNum();
        enterpriseName = info.getData().getName();
        legalPerson = info.getData().getPerson();
        validPeriod = info.getData().getValidPeriod();
        companyAddress = info.getData().getAddress();
        businessLicenseUrl = info.getData().getUrl();

        // The pre-filled fields remain editable, and submitForm reads whatever the EditTexts hold
        // at submit time.
        enterpriseNameET.setText(enterpriseName);
        legalRepresentativeET.setText(legalPerson);
        regNumberET.setText(regNum);
        endDateET.setText(validPeriod);
        companyAddressET.setText(companyAddress);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding first nulls the view fields. Unregistering then stops further license events,
        // and the helper is asked to cancel outstanding requests.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();
    }

    @Override
    public void onDestroy() {
        // Nothing beyond the superclass runs here; all view-related cleanup happens in
        // onDestroyView.
        super.onDestroy();
    }
}
