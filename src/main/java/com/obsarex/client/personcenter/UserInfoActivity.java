/*
 * Shows the signed-in user's profile, lets the user edit it and sends the changes back to the
 * server. On creation it binds the views and locks every editable control. If the network is
 * available and the user is logged in, it then fetches the profile with a bearer token and parses
 * the JSON on a background task that fills both the fields and the widgets. The edit/save button
 * unlocks the controls on its first press; on the second it validates and submits the values held
 * in the fields, which the address, birth date, id type and marital status pickers write directly.
 * Avatar changes go from camera or album to cropping and then a multipart upload, and a subscribed
 * event updates the bound phone and email.
 */
package com.obsarex.client.personcenter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.CityAdapter;
import com.obsarex.adapter.TitleAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.client.setting.BindEmailActivity;
import com.obsarex.client.setting.BindPhoneActivity;
import com.obsarex.client.setting.ChangePhoneActivity;
import com.obsarex.entity.BaseDataEntity;
import com.obsarex.entity.ProvinceCityAreaEntity;
import com.obsarex.entity.UserInfoEntity;
import com.obsarex.event.EventMessages;
import com.obsarex.manager.LoginManager;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.AreaDataLoader;
import com.obsarex.util.AssetReader;
import com.obsarex.util.CameraUtils;
import com.obsarex.util.ClickUtils;
import com.obsarex.util.DateUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 个人信息
 **/
public class UserInfoActivity extends BaseActivity {

    private static final String TAG = "UserInfoActivity";
    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;

    @Bind(R.id.tv_right_button_title)
    TextView titleTv;

    @Bind(R.id.btn_right_button_action)
    Button finishBtn;

    @Bind(R.id.civ_user_info_head)
    CircleImageView headCiv;

    @Bind(R.id.et_user_info_account)
    EditText accountEt;

    @Bind(R.id.et_user_info_name)
    EditText nameEt;

    @Bind(R.id.et_user_info_age)
    EditText ageEt;

    @Bind(R.id.et_user_info_phone)
    EditText phoneEt;

    @Bind(R.id.et_user_info_email)
    EditText emailEt;

    @Bind(R.id.tv_user_info_address)
    TextView addressTv;

    @Bind(R.id.rl_user_info_address)
    RelativeLayout addressRl;

    @Bind(R.id.rBtn_user_info_male)
    RadioButton maleRBtn;

    @Bind(R.id.rBtn_user_info_female)
    RadioButton femaleRBtn;

    @Bind(R.id.tv_user_info_date_of_birth)
    TextView birthdayTV;

    @Bind(R.id.rl_user_info_date_of_birth)
    RelativeLayout birthdayRL;

    @Bind(R.id.tv_user_info_id_type)
    TextView idTypeTV;

    @Bind(R.id.rl_user_info_id_type)
    RelativeLayout idTypeRL;

    @Bind(R.id.et_user_info_id_number)
    EditText idNumberET;

    @Bind(R.id.tv_user_info_registered_permanent_residence)
    TextView registeredPermanentResidenceTV;

    @Bind(R.id.rl_user_info_registered_permanent_residence)
    RelativeLayout registeredPermanentResidenceRL;

    @Bind(R.id.tv_user_info_marital_status)
    TextView maritalStatusTV;

    @Bind(R.id.rl_user_info_marital_status)
    RelativeLayout maritalStatusRL;

    @Bind(R.id.et_user_info_high)
    EditText heightEt;

    @Bind(R.id.btn_user_info_phone)
    Button bindPhoneBtn;

    @Bind(R.id.btn_user_info_email)
    Button bindEmailBtn;

    private static final int STATE_DEFAULT = 1;
    /**
     * Request code sent with the camera intent. onActivityResult matches it to start cropping the
     * captured photo.
     */
    private static final int REQUEST_CAMERA = 3;
    /**
     * Kept so that onDestroy can cancel a parse that has not finished.
     */
    private UserInfoLoadTask loadTask;

    private SVProgressHUD progressHud;

    /**
     * Read once in initData from preferences. Every request sends it as "Bearer " + token.
     */
    private String token;

    private UserInfoEntity userInfo;

    private ActivityNavigator navigator;

    /**
     * True between the first and second press of the edit/save button. resetEditState sets it back
     * to false at start-up and after a successful save.
     */
    private boolean editing;

    /**
     * These members hold the values that get submitted. The parsed profile fills them first;
     * pickers and saveUserInfo, which reads the text fields, overwrite them later.
     */
    private String account;
    private String name;
    private String age;
    private String sex;
    private String phone;
    private String email;

    private String province;
    private String city;
    private String area;
    private String birthday;

    /**
     * 证件类型ID:0未选择
     */
    private static final int ID_TYPE_NONE = 0;
    /**
     * Id of the chosen id type. It stays ID_TYPE_NONE until the profile or the id type picker sets
     * it, and saveUserInfo will not submit while it is zero or below.
     */
    private int idTypeId;

    private String idNumber;
    private String origin;

    /**
     * Server key for marital status, taken from getMaritalKey or from the loaded profile. It is
     * not the label shown on screen.
     */
    private String maritalKey;
    private String height;

    /**
     * Ids of the chosen province, city and area, used to fetch the next level's list. The
     * registered-residence ids are kept separately, so the two address pickers never overwrite
     * each other's choices.
     */
    private int provinceId;
    private int cityId;
    private int areaId;
    private int registeredProvinceId;
    private int registeredCityId;
    private int registeredAreaId;

    private String registeredProvince;
    private String registeredCity;
    private String registeredArea;
    /**
     * Decides which screen the phone button opens. It starts as PHONE_STATE_BIND and setBoundPhone
     * switches it to PHONE_STATE_CHANGE once a phone number is known.
     */
    private int phoneState;
    private ActivityTransitions transitionHelper;
    private ActivityCollector activityCollector;
    /**
     * Set only by the date dialog's positive button, so that onDateSet applies a date once per
     * confirmation.
     */
    private boolean birthdayPickPending;


    /**
     * 地址选择的目标：LEVEL_PROVINCE 所在地址，LEVEL_REGISTERED 户口地址
     */
    private int pickerLevel;
    private static final int PHONE_STATE_BIND = 6;
    private static final int PHONE_STATE_CHANGE = 7;
    /**
     * pickerLevel takes one of these two values. The province, city and area dialogs switch on it
     * to decide which set of fields receives the selection.
     */
    private static final int LEVEL_PROVINCE = 4;
    private static final int LEVEL_REGISTERED = 5;


    /**
     * setContentView must come before ButterKnife.bind, and bind before initData, because initData
     * writes to bound views at once. The EventBus registration made here is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_user_info);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Creates the helpers the click handlers use, sets the header and reads the token. It then
     * puts the screen into read-only mode before loading, so nothing can be edited while the
     * profile is still arriving.
     */
    private void initData() {
        //自定义的activity管理器
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        navigator = new ActivityNavigator(this);
        transitionHelper = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        phoneState = PHONE_STATE_BIND;
        //初始化控件
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_person_info_header);
        token = PreferenceUtils.getString(this, "user_token", "");
        idTypeId = ID_TYPE_NONE;

        resetEditState();
        checkAndLoad();
    }

    /**
     * Returns the screen to read-only. The button is relabelled for editing, the picker rows,
     * avatar and radio buttons are disabled, and the name, id number and height fields lose focus.
     * Account, age, phone and email are not touched by this method or by setEditable.
     */
    private void resetEditState() {
        finishBtn.setText(R.string.text_person_info_button_edit);
        editing = false;

        addressRl.setEnabled(false);
        headCiv.setEnabled(false);

        birthdayRL.setEnabled(false);
        idTypeRL.setEnabled(false);
        registeredPermanentResidenceRL.setEnabled(false);
        maritalStatusRL.setEnabled(false);

        maleRBtn.setEnabled(false);
        femaleRBtn.setEnabled(false);

        setEditTextEditable(false, nameEt);
        setEditTextEditable(false, idNumberET);
        setEditTextEditable(false, heightEt);
    }

    /**
     * The profile is fetched only when both checks pass. Either failure shows a message and leaves
     * the widgets empty and read-only; nothing in this class retries.
     */
    private void checkAndLoad() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }
        if (!LoginManager.isLoggedIn()) {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        }
        fetchUserInfo();
    }

    /**
     * 通过网络接口获取用户信息
     */
    private void fetchUserInfo() {
        progressHud.a(getString(R.string.text_dialog_loading));
        // The profile is requested with the stored token as the bearer value. The two callbacks
        // below handle the reply.
        HttpClientHelper.get(ApiConfig.personSelfUrl, "Bearer " + token, null,
                new TextHttpResponseHandler() {
                    /**
                     * 成功返回用户信息结果
                     * @param responseString 结果
                     */
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        Logger.t(TAG).d((Object) ("onSuccess--->" + "code：" + statusCode + "\n" +
                                "responseString：" + responseString));
                        Logger.t(TAG).json(responseString);
                        progressHud.g();
                        // In the success callback, any status other than 200 does nothing beyond
                        // the logging and the HUD call above.
                        if (statusCode == 200) {
                            // A body that is empty or not JSON stops here with the no-data
                            // message.
                            if (TextUtils.isEmpty(responseString) || !JsonUtils.isJson(responseString)) {
                                progressHud.b(getString(R.string.text_message_info_no_data));
                                return;
                            }
                            // Parsing is handed to UserInfoLoadTask instead of running here. The
                            // task's onPostExecute is what fills the screen.
                            startParseTask(responseString);
                        }
                    }

                    /**
                     * 失败返回错误码与错误信息
                     * @param statusCode 	错误码
                     * @param headers 		headers
                     * @param responseString 失败失败信息
                     * @param throwable      错误信息
                     */
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Logger.t(TAG).d((Object) ("onFailure--->" + "code：" + statusCode + "\n" +
                                responseString));
                        // Status 0 shows the timeout text. 401 and 422 show the body's error
                        // field, read through readError. 500 and every other code show the
                        // server-error text.
                        switch (statusCode) {
                            case 0:
                                progressHud.b(getResources()
                                        .getString(R.string.text_network_info_timeOut));
                                break;
                            case 401:
                                String error = readError(responseString);
                                progressHud.d(String.valueOf(error));
                                break;
                            case 422:
                                error = readError(responseString);
                                progressHud.d(String.valueOf(error));
                                break;
                            case 500:
                                progressHud.d(getResources()
                                        .getString(R.string.text_network_info_server_error));
                                break;
                            default:
                                progressHud.d(getResources()
                                        .getString(R.string.text_network_info_server_error));
                                break;

                        }
                        // Checked after the switch, so a connect timeout shows the timeout text on
                        // top of whatever the status case chose.
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources()
                                    .getString(R.string.text_network_info_timeOut));
                        }
                    }
                });
    }

    /**
     * Returns the error field of a JSON body, or the server error text when the body is not JSON.
     */
    private String readError(String responseString) {
        return JsonUtils.fieldOf(responseString, "error", getString(R.string.text_network_info_server_error));
    }

    /**
     * The task is stored in loadTask before execute so that onDestroy can cancel it. If starting
     * it throws, an exception message is shown and the error is rethrown inside a RuntimeException
     * tagged with TAG.
     */
    private void startParseTask(String responseString) {

        try {
            loadTask = new UserInfoLoadTask();
            loadTask.execute(responseString);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking is paired: this onResume call matches the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Teardown runs in order. EventBus unregistration and ButterKnife.unbind drop the
     * subscriptions and view fields, and pending requests are cancelled through HttpClientHelper.
     * An unfinished parse task is cancelled, and Android's AsyncTask then skips onPostExecute. A
     * finished task stays referenced.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        if (loadTask != null) {
            if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadTask.cancel(true);
                loadTask = null;
            }
        }
        if (null != activityCollector) {
            activityCollector.removeActivity(this);
        }
    }

    @OnClick({R.id.btn_right_button_action, R.id.btn_user_info_phone, R.id.btn_user_info_email,
            R.id.civ_user_info_head, R.id.rl_user_info_address, R.id.rl_user_info_date_of_birth,
            R.id.rl_user_info_id_type, R.id.rl_user_info_registered_permanent_residence,
            R.id.rl_user_info_marital_status, R.id.imgBtn_right_button_reorder, R.id.rBtn_user_info_male,
            R.id.rBtn_user_info_female,})
    public void onClick(View v) {
        // One handler serves every clickable view and picks the action by view id. The ids here
        // must match the @OnClick list and the binder's listeners.
        switch (v.getId()) {
            case R.id.imgBtn_right_button_reorder:  //返回
                finish();
                transitionHelper.transitionPullInLeftPushOutRight(UserInfoActivity.this);
                break;
            case R.id.btn_right_button_action:  //编辑/保存
                // The first press unlocks the controls and relabels the button. The next press
                // validates and submits, and only a successful submit calls resetEditState, so a
                // failed save leaves the screen in edit mode.
                if (editing) {
                    saveUserInfo();
                } else {
                    editing = true;
                    finishBtn.setText(getString(R.string.text_person_info_button_finish));
                    setEditable(editing);
                }
                break;

            case R.id.btn_user_info_phone:      //手机绑定
                // With no known phone the button opens the bind screen. Once a phone is known it
                // opens the change screen, passing the current phone text under "phone". Both
                // paths use the same slide transition.
                if (phoneState == PHONE_STATE_BIND) {
                    navigator.startActivity(BindPhoneActivity.class);
                } else if (phoneState == PHONE_STATE_CHANGE) {
                    String phone = phoneEt.getText().toString();
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    navigator.startActivity(ChangePhoneActivity.class, bundle);
                }
                transitionHelper.transitionPullInRightPushOutLeft(UserInfoActivity.this);
                break;

            case R.id.btn_user_info_email:      //邮箱绑定
                navigator.startActivity(BindEmailActivity.class);
                transitionHelper.transitionPullInRightPushOutLeft(UserInfoActivity.this);
                break;

            case R.id.civ_user_info_head:       //头像上传
                showAvatarDialog(this);
                break;

            case R.id.rl_user_info_address:     //地址选择
                // The address row and the residence row share one province, city and area dialog
                // chain. pickerLevel is set first so the chain's listeners know which fields to
                // fill. After the first province selection, the cached province list is reused.
                pickerLevel = LEVEL_PROVINCE;
                if (provinceLoaded) {
                    showProvinceDialog(provinceList);
                } else {
                    loadProvinces();
                }
                break;

            case R.id.rBtn_user_info_male:      //性别男
                // Sex is recorded only from the click. It is submitted as "male" or "female", or
                // as whatever key the profile loaded.
                sex = "male";
                break;

            case R.id.rBtn_user_info_female:    //性别女
                sex = "female";
                break;

            case R.id.rl_user_info_date_of_birth://出生日期
                showBirthdayPicker();
                break;

            case R.id.rl_user_info_id_type: //证件类型
                showIdTypePicker();
                break;

            case R.id.rl_user_info_registered_permanent_residence://户口地址
                pickerLevel = LEVEL_REGISTERED;
                if (provinceLoaded) {
                    showProvinceDialog(provinceList);
                } else {
                    loadProvinces();
                }
                break;

            case R.id.rl_user_info_marital_status://婚姻状况
                showMaritalStatusPicker();
                break;
            default:
                break;
        }
    }

    /**
     * Only called with true, from the edit button. It unlocks the avatar, sex, address, birth
     * date, residence, marital status, name and height. The id type row and the id number follow
     * idTypeEditable instead, which is true only while idNumber is empty, so once a loaded or
     * saved profile has an id number both stay locked.
     */
    private void setEditable(boolean editable) {
        boolean idTypeEditable = TextUtils.isEmpty(idNumber);
        headCiv.setEnabled(editable);

        maleRBtn.setEnabled(editable);
        femaleRBtn.setEnabled(editable);

        addressRl.setEnabled(editable);
        birthdayRL.setEnabled(editable);
        idTypeRL.setEnabled(idTypeEditable);
        registeredPermanentResidenceRL.setEnabled(editable);
        maritalStatusRL.setEnabled(editable);

        setEditTextEditable(editable, nameEt);
        setEditTextEditable(idTypeEditable, idNumberET);
        setEditTextEditable(editable, heightEt);

    }

    /**
     * Locking removes focus and installs a filter; unlocking restores focus and installs a filter
     * that returns null. Under Android's InputFilter contract, null keeps the typed text
     * unchanged.
     */
    private void setEditTextEditable(boolean editable, EditText editText) {
        if (editable) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end,
                                           Spanned dest, int dstart, int dend) {
                    return null;
                }
            }});
        } else {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end,
                                           Spanned dest, int dstart, int dend) {
                    // For a deletion, where source is empty, the filter returns the removed span
                    // dest.subSequence(dstart, dend), which puts it back. Non-empty input passes
                    // through as it is. Example: deleting the last character of "Tom" gives dstart
                    // 2 and dend 3, so "m" is returned and the text stays "Tom".
                    return (source.length() < 1) ? dest.subSequence(dstart, dend) : source;
                }
            }});
        }
    }

    /**
     * 待修改的用户信息
     */
    private void saveUserInfo() {
        // Reads the current text of each field into the members, so the submitted values are what
        // the widgets show. Province, city, area, sex, birthday, maritalKey and idTypeId come from
        // the pickers or the loaded profile instead.
        account = accountEt.getText().toString();
        name = nameEt.getText().toString();
        age = ageEt.getText().toString();
        phone = phoneEt.getText().toString();
        email = emailEt.getText().toString();
        idNumber = idNumberET.getText().toString();
        height = heightEt.getText().toString();
        origin = registeredPermanentResidenceTV.getText().toString();

        // The checks run in order: email, phone, id type, then id number. The first failure shows
        // its message and stops the save. An empty email, phone or id number skips its format
        // check.
        if (!TextUtils.isEmpty(email) && !JsonUtils.isEmail(email)) {           //非空且非邮箱格式
            progressHud.b(getString(R.string.text_person_info_error_email));
            return;
        }

        if (!TextUtils.isEmpty(phone) && !JsonUtils.isPhoneNumber(phone)) {           //非空且非手机格式
            progressHud.b(getString(R.string.text_person_info_error_phone));
            return;
        }

        // Unlike the other checks, this one does not accept an empty value: a profile with no id
        // type cannot be saved until one is picked.
        if (idTypeId <= 0) { //未选择证件类型
            progressHud.b(getString(R.string.text_modify_person_info_hint_select_id_type));
            return;
        }

        //检测身份证
        if (!TextUtils.isEmpty(idNumber) && !(JsonUtils.isIdCard(idNumber.trim()))) {
            progressHud.b(getString(R.string.text_personal_center_idcard_format_fail));
            return;
        }

        // The members are passed as arguments. The parameters of submitUserInfo share their names,
        // so inside that method the arguments are what get used.
        submitUserInfo(token, account, name, age, phone, email, province, city, area, sex, birthday,
                maritalKey, height, idTypeId, idNumber, origin);
    }

    /**
     * 通过网络接口提交修改信息
     */
    private void submitUserInfo(String token, String account, String name, String age, String phone,
                                String email, String province, String city, String area, String sex,
                                String birthday, String maritalKey, String height, int idTypeId,
                                String idNumber, String origin) {
        progressHud.a(getString(R.string.text_message_info_update_data));
        // Values go into the form under the server's field names: phone as "mobile", height as
        // "stature", maritalKey as "maritaled", and the residence text as "origin".
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("age", age);
        params.put("sex", sex);
        params.put("mobile", phone);
        params.put("email", email);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("birthday", birthday);
        params.put("maritaled", maritalKey);
        params.put("stature", height);
        params.put("voucherType", idTypeId);   //证件类型ID
        params.put("voucherNumber", idNumber);//证件号码
        params.put("origin", origin);//户口地址
        HttpClientHelper.put(ApiConfig.personSelfUpdateUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess--->" + "code：" + statusCode + "\n" +
                        "responseString：" + responseString));
                Logger.t(TAG).json(responseString);

                progressHud.g();
                // On 200 the screen returns to read-only. A RefreshEvent marked as refreshing,
                // with type 11, is posted on EventBus for its subscribers. The local fields are
                // kept as they are and not reloaded.
                if (statusCode == 200) {
                    resetEditState();
                    EventMessages.RefreshEvent event = new EventMessages.RefreshEvent();
                    event.setRefreshing(true);
                    event.setType(11);
                    EventBus.getDefault().post(event);
                    progressHud.c(getString(R.string.text_message_info_update_data_success));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->" + "code：" + statusCode + "\n" +
                        responseString));
                // Status 0 shows the timeout text, 500 the server-error text, and any other code
                // the update-failed text. A ConnectTimeoutException adds the timeout text
                // afterwards.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources()
                                .getString(R.string.text_network_info_timeOut));
                        break;

                    case 500://服务器异常
                        progressHud.d(getResources()
                                .getString(R.string.text_network_info_server_error));
                        break;

                    default:
                        progressHud.b(getResources()
                                .getString(R.string.text_message_info_update_data_fail));
                        break;
                }
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources()
                            .getString(R.string.text_network_info_timeOut));
                }
            }
        });
    }

    /**
     * 头像上传选项
     */
    public void showAvatarDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.text_resume_details_modify_user_head_img);
        // The order of the items matters: which 0 opens the camera and which 1 opens the album in
        // the switch below.
        String[] items = new String[]{"相机", "相册"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // ClickUtils.isFastDoubleClick guards each choice, so a rapid second tap
                        // does not launch a second camera or album screen.
                        if (ClickUtils.isFastDoubleClick()) {
                            return;
                        }
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 根据文件地址创建文件
                        File file = CameraUtils.getPhotoFile();
                        // 把文件地址转换成Uri格式
                        Uri uri = Uri.fromFile(file);
                        // 设置系统相机拍摄照片完成后图片文件的存放地址
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        // REQUEST_CAMERA routes the result to onActivityResult. That method looks
                        // the photo up through CameraUtils.getPhotoFile again, so both calls must
                        // point to the same file.
                        startActivityForResult(openCameraIntent, REQUEST_CAMERA);
                        break;
                    case 1:
                        if (ClickUtils.isFastDoubleClick()) {
                            return;
                        }
                        CameraUtils.openAlbum(UserInfoActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });
        AlertDialog avatarDialog = builder.create();
        avatarDialog.show();
    }

    /**
     * 拍照、裁剪与相册选择结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three results form a chain. The camera and album cases both open the crop screen,
        // and only the crop result shows the image and uploads it, so one upload happens per
        // cropped picture.
        switch (requestCode) {
            case REQUEST_CAMERA:// 相机
                // If the camera result is not RESULT_OK, the avatar and the stored photo are left
                // alone.
                if (resultCode == Activity.RESULT_OK) {
                    CameraUtils.startCrop(CameraUtils.toUri(CameraUtils.toFile(
                            CameraUtils.getPhotoFile().getAbsolutePath())), this);
                }
                break;
            case 6709:// 裁剪图片
                // A null bitmap ends handling before the preview is set or anything is sent. This
                // return also skips the super.onActivityResult call at the end.
                Bitmap bitmap = CameraUtils.getCropResult(resultCode, data, this);
                if (bitmap == null) {
                    return;
                }
                // The cropped image is shown before uploading. If the network or login check
                // fails, the preview stays and only an error message follows.
                headCiv.setImageBitmap(bitmap);
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    if (LoginManager.isLoggedIn()) {
                        try {
                            // The bitmap is saved to a file and uploaded. A FileNotFoundException
                            // is only printed and no message is shown.
                            uploadAvatar(token, CameraUtils.saveBitmapToFile(bitmap));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        progressHud.d(getString(R.string.text_message_info_token));
                    }
                } else {
                    progressHud.d(
                            getResources().getString(R.string.text_resume_details_err_modify_user_head_img));
                }
                break;
            case 9162:// 相册
                if (resultCode == Activity.RESULT_OK && null != data) {
                    CameraUtils.startCrop(data.getData(), this);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadAvatar(String token, File file) throws FileNotFoundException {
        progressHud.a(getString(R.string.text_message_info_update_data));
        RequestParams params = new RequestParams();
        // Forces the form to be sent as multipart data, with the file under "faviconImg".
        params.setForceMultipartEntityContentType(true);
        params.put("faviconImg", file);
        HttpClientHelper.post(ApiConfig.personAvatarUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) (statusCode + ""));
                Logger.t(TAG).json(responseString);
                // On 200 with a JSON body, the avatar is reloaded from the response's "fileUrl"
                // field and the same refresh event as a profile save is posted. A body that is not
                // JSON shows the failure text. Other success codes do nothing.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        progressHud.c(getString(R.string.text_message_info_update_data_success));
                        //加载上传后的头像
                        Glide.with(UserInfoActivity.this).load(JSONObject.parseObject(responseString)
                                .getString("fileUrl")).placeholder(R.drawable.ic_resumes_head)
                                .dontAnimate().into(headCiv);
                        // 更新UerInfo的图片
                        EventMessages.RefreshEvent event = new EventMessages.RefreshEvent();
                        event.setRefreshing(true);
                        event.setType(11);
                        EventBus.getDefault().post(event);
                    } else {
                        progressHud.c(getString(R.string.text_message_info_update_data_fail));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->" + "code：" + statusCode + "\n" +
                        responseString));
                // 500 shows the server-error text. 404 and every other code show the update-failed
                // text, followed by the timeout text for a ConnectTimeoutException.
                switch (statusCode) {
                    case 500://服务器异常
                        progressHud.d(getResources()
                                .getString(R.string.text_network_info_server_error));
                        break;
                    case 404://404资源未找到
                        progressHud.b(getResources()
                                .getString(R.string.text_message_info_update_data_fail));
                        break;
                    default:
                        progressHud.b(getResources()
                                .getString(R.string.text_message_info_update_data_fail));
                        break;
                }
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources()
                            .getString(R.string.text_network_info_timeOut));
                }
            }
        });
    }

    /**
     * Set by the first province selection. Until then, each tap on either address row reads the
     * provinces again through AreaDataLoader.
     */
    private boolean provinceLoaded;
    private List<ProvinceCityAreaEntity> provinceList;

    /**
     * Stores the list in provinceList so the later cached path can reuse it.
     */
    private void loadProvinces() {
        provinceList = AreaDataLoader.loadProvinces();
        showProvinceDialog(provinceList);
    }

    /**
     * A selection writes the province into the fields chosen by pickerLevel, marks the list as
     * cached and moves straight on to the cities of that province. Closing the dialog without a
     * choice leaves the earlier values.
     */
    private void showProvinceDialog(final List<ProvinceCityAreaEntity> provinces) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_select_province_header).setAdapter(new CityAdapter(provinces),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (pickerLevel) {
                            case LEVEL_PROVINCE:
                                provinceId = provinces.get(which).getId();
                                province = provinces.get(which).getProvince();
                                break;
                            case LEVEL_REGISTERED:
                                registeredProvinceId = provinces.get(which).getId();
                                registeredProvince = provinces.get(which).getProvince();
                                break;
                        }
                        provinceLoaded = true;
                        loadCities();
                    }
                });
        builder.show();
    }

    private void loadCities() {
        // The local shadows the field of the same name. If pickerLevel matches neither level, it
        // stays 0 and that id is passed to AreaDataLoader.
        int provinceId = 0;
        switch (pickerLevel) {
            case LEVEL_PROVINCE:
                provinceId = this.provinceId;
                break;
            case LEVEL_REGISTERED:
                provinceId = registeredProvinceId;
                break;
        }
        List<ProvinceCityAreaEntity> cities = AreaDataLoader.loadCities(provinceId);
        showCityDialog(cities);
    }

    private void showCityDialog(final List<ProvinceCityAreaEntity> cities) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_select_city_header).setAdapter(new CityAdapter(cities),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // For the current address, picking a city leads on to the area list. For
                        // the residence the chain ends here, and the label shows province and city
                        // joined by "-", for example "P-C" for province P and city C.
                        switch (pickerLevel) {
                            case LEVEL_PROVINCE:
                                cityId = cities.get(which).getId();
                                city = cities.get(which).getCity();
                                loadAreas();
                                break;
                            case LEVEL_REGISTERED:
                                registeredCityId = cities.get(which).getId();
                                registeredCity = cities.get(which).getCity();
                                registeredPermanentResidenceTV.setText(registeredProvince + "-" + registeredCity);
                                break;
                        }
                    }
                });
        builder.show();
    }

    private void loadAreas() {
        // Like loadCities, this picks the city id from the field set that matches pickerLevel.
        int cityId = 0;
        switch (pickerLevel) {
            case LEVEL_PROVINCE:
                cityId = this.cityId;
                break;
            case LEVEL_REGISTERED:
                cityId = registeredCityId;
                break;
        }
        List<ProvinceCityAreaEntity> areas = AreaDataLoader.loadAreas(cityId);
        showAreaDialog(areas);
    }

    private void showAreaDialog(final List<ProvinceCityAreaEntity> areas) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);

        builder.setTitle(R.string.text_select_area_header).setAdapter(new CityAdapter(areas),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (pickerLevel) {
                            case LEVEL_PROVINCE:
                                areaId = areas.get(which).getId();
                                area = areas.get(which).getArea();
                                // The address label is rebuilt only here, once all three levels
                                // are chosen. For example, province A, city B and area C show
                                // "A-B-C".
                                addressTv.setText(province + "-" + city + "-" + area);
                                break;
                            case LEVEL_REGISTERED:
                                registeredAreaId = areas.get(which).getId();
                                registeredArea = areas.get(which).getArea();
                                registeredPermanentResidenceTV.setText(registeredProvince + "-" + registeredCity);
                                break;
                        }
                    }
                });
        builder.show();
    }


    /**
     * 异步解析个人信息
     */
    private class UserInfoLoadTask extends AsyncTask<String, Integer, UserInfoEntity> {
        /**
         * Runs off the main thread and only parses. It returns null if cancelled before starting;
         * otherwise fastjson maps the first string onto UserInfoEntity.
         */
        @Override
        protected UserInfoEntity doInBackground(String... responseData) {
            if (isCancelled()) {
                return null;
            }
            return JSON.parseObject(responseData[0], UserInfoEntity.class);
        }

        @Override
        protected void onPostExecute(UserInfoEntity result) {
            super.onPostExecute(result);
            // userInfo keeps the result even when it is null. The ObjectUtils.isEmptyValue check
            // gates everything else, so an empty result leaves both the fields and the widgets
            // untouched.
            userInfo = result;
            if (!ObjectUtils.isEmptyValue(result)) {
                account = result.getAccount();
                name = result.getName();
                // Nested values such as sex, voucher type and marital status are read through
                // their key or id only when present. Otherwise empty text or ID_TYPE_NONE is
                // stored instead.
                sex = ObjectUtils.isEmptyValue(result.getSex()) ? "" : result.getSex().getKey();
                phone = result.getPhone();
                email = result.getEmail();
                province = ObjectUtils.isEmptyValue(result.getProvince()) ? "" : result.getProvince();
                city = ObjectUtils.isEmptyValue(result.getCity()) ? "" : result.getCity();
                area = ObjectUtils.isEmptyValue(result.getArea()) ? "" : result.getArea();
                origin = ObjectUtils.isEmptyValue(result.getOrigin()) ? "" : result.getOrigin();
                idTypeId = ObjectUtils.isEmptyValue(result.getVoucherType()) ? ID_TYPE_NONE : result.getVoucherType().getId();
                maritalKey = ObjectUtils.isEmptyValue(result.getMaritaled()) ? "" : result.getMaritaled().getKey();
                idNumber = result.getVoucherNumber();
                height = result.getStature();
                birthday = result.getBirthday();
                // Each widget write is guarded against null, because ButterKnife.unbind sets these
                // fields to null in onDestroy.
                if (null != accountEt) {
                    accountEt.setText(account);
                }
                if (null != nameEt) {
                    nameEt.setText(name);
                }
                if (null != ageEt) {
                    // Age is not read from the response but derived from the birthday through
                    // DateUtils.getAge, the same way the date picker recomputes it.
                    age = DateUtils.getAge(DateUtils.parseDate(result.getBirthday(), DateUtils.FORMAT_DATE));
                    ageEt.setText(age);
                }

                // A known phone switches the phone button to change mode and fills the field.
                // Without one, the button stays in bind mode and the field is not written.
                if (!ObjectUtils.isEmptyValue(result.getPhone())) {
                    setBoundPhone(result.getPhone());
                }

                if (null != emailEt) {
                    emailEt.setText(email);
                }
                // The address label is set only when province, city and area are all non-empty.
                // Otherwise it keeps its layout text.
                if (null != addressTv && !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
                    addressTv.setText(province + "-" + city + "-" + area);
                }
                if (null != birthdayTV) {
                    // The birthday is parsed and formatted back with the same FORMAT_DATE pattern
                    // for display.
                    birthdayTV.setText(DateUtils.formatDate(DateUtils.parseDate(birthday, DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
                }
                if (null != registeredPermanentResidenceTV) {
                    registeredPermanentResidenceTV.setText(origin);
                }
                if (null != idTypeTV) {
                    // A non-empty id number gives the id type and number the content colour. This
                    // matches setEditable, which keeps both locked once a number exists.
                    if (!TextUtils.isEmpty(idNumber)) {
                        idTypeTV.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.text_modify_person_info_content_color));
                    }
                    idTypeTV.setText(ObjectUtils.isEmptyValue(result.getVoucherType()) ? "" : result.getVoucherType().getName());
                }
                if (null != idNumberET) {
                    if (!TextUtils.isEmpty(idNumber)) {
                        idNumberET.setTextColor(ContextCompat.getColor(UserInfoActivity.this, R.color.text_modify_person_info_content_color));
                    }
                    idNumberET.setText(idNumber);
                }
                if (null != maritalStatusTV) {
                    maritalStatusTV.setText(ObjectUtils.isEmptyValue(result.getMaritaled()) ? "" : result.getMaritaled().getValue());
                }
                if (null != heightEt) {
                    heightEt.setText(height == null ? "" : height);
                }
                // Any non-empty sex key other than "male" checks the female button. An empty key
                // checks neither.
                if (!ObjectUtils.isEmptyValue(sex)) {
                    if ("male".equals(sex)) {
                        if (null != maleRBtn) {
                            maleRBtn.setChecked(true);
                        }
                    } else {
                        if (null != femaleRBtn) {
                            femaleRBtn.setChecked(true);
                        }
                    }
                }
                if (null != headCiv) {
                    // Glide is given the application context, so the image load is not tied to
                    // this activity's lifecycle.
                    Glide.with(YFHRApplication.getAppContext())
                            .load(result.getFaviconImg())
                            .placeholder(R.drawable.ic_resumes_head)
                            .centerCrop()
                            .dontAnimate()
                            .into(headCiv);
                }
            }
        }

    }

    /**
     * The picker opens on the stored birthday when there is one, and otherwise on the current date
     * from Calendar.getInstance.
     */
    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(birthday)) {
            calendar.setTime(DateUtils.parseDate(birthday, DateUtils.FORMAT_DATE));
        }

        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Returns early unless the positive button has just set the flag. A date-set call
                // from any other source changes nothing.
                if (!birthdayPickPending) {
                    return;
                }
                // The picker's month is zero-based, hence the +1. Picking 2 March 1990 gives
                // monthOfYear 2, stores "1990-3-2 00:00:00" and shows "1990-3-2". The age is then
                // recomputed from the new date.
                birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 00:00:00";
                birthdayTV.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                age = DateUtils.getAge(DateUtils.parseDate(birthday, DateUtils.FORMAT_DATE));
                ageEt.setText(age);
                birthdayPickPending = false;
            }
        };
        final DatePickerDialog datePickerDialog = new DatePickerDialog(
                UserInfoActivity.this,
                dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle(R.string.text_modify_person_info_hint_select_date_of_birth);
        // The negative button cancels the dialog and clears the flag, so no date is applied.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_dialog_cancel), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.cancel();
                            birthdayPickPending = false;
                        }
                    }
                });
        // Replaces the dialog's positive button. It sets the flag, reads the picker's current
        // values, calls the listener directly (which clears the flag again) and then dismisses the
        // dialog.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_dialog_sure), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            birthdayPickPending = true;
                            DatePicker datePicker = datePickerDialog.getDatePicker();
                            dateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                            dialog.dismiss();
                        }
                    }
                });
        if (!isFinishing()) {
            datePickerDialog.show();
        }
    }

    /**
     * 选择证件类型
     */
    private void showIdTypePicker() {
        // Each tap reads and parses the id_type.json asset on a new thread. The dialog itself is
        // opened back on the UI thread through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = AssetReader.readAsset("id_type.json");
                final List<BaseDataEntity> items = JSON.parseArray(json, BaseDataEntity.class);
                UserInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showIdTypeDialog(items);
                    }
                });
            }
        }).start();
    }

    /**
     * @param items 证件类型
     */
    private void showIdTypeDialog(final List<BaseDataEntity> items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_modify_person_info_hint_select_id_type);
        builder.setAdapter(new TitleAdapter(items),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the id and its label change here. The id number field keeps
                        // whatever text it had.
                        idTypeId = items.get(which).getId();
                        idTypeTV.setText(items.get(which).getName());
                        dialog.dismiss();
                    }
                });
        if (!isFinishing()) {
            builder.show();
        }
    }

    private void showMaritalStatusPicker() {
        final List<String> maritalStatus = Arrays.asList(getResources().getStringArray(R.array.marital_status));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_modify_person_info_hint_select_marital_status);
        builder.setAdapter(new ArrayAdapter<>(
                UserInfoActivity.this,
                android.R.layout.simple_list_item_1,
                maritalStatus), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tapped position plus one is passed to getMaritalKey, so the order of the
                // marital_status array must match the cases there.
                maritalKey = getMaritalKey(which + 1);
                maritalStatusTV.setText(maritalStatus.get(which));
                dialog.dismiss();
            }
        });

        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Ids 1 to 3 map to server keys, and any other id gives null. Example: tapping the second item
     * gives which 1, so id 2, which maps to "unmarried".
     */
    private String getMaritalKey(int id) {
        String maritalKey = null;
        switch (id) {
            case 1://已婚
                maritalKey = "isMarried";
                break;
            case 2://未婚
                maritalKey = "unmarried";
                break;
            case 3://保密
                maritalKey = "secrecy";
                break;
        }
        return maritalKey;
    }

    /**
     * Used by both the profile load and the event handler. Switching phoneState here makes the
     * next tap on the phone button open the change screen.
     */
    private void setBoundPhone(String phone) {
        phoneState = PHONE_STATE_CHANGE;
        if (null != bindPhoneBtn) {
            bindPhoneBtn.setText(getResources().getString(R.string.text_setting_change));
        }
        if (null != phoneEt) {
            phoneEt.setText(phone);
        }
    }


    /**
     * Once an email is bound, the button gets the content colour as its background, stops taking
     * clicks and is relabelled. The field shows the new address.
     */
    private void setBoundEmail(String email) {
        if (null != bindEmailBtn) {
            bindEmailBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.text_setting_content_color));
            bindEmailBtn.setClickable(false);
            bindEmailBtn.setText(getResources().getString(R.string.text_setting_bind));
        }
        if (null != emailEt) {
            emailEt.setText(email);
        }
    }


    /**
     * Delivered on the main thread. A non-empty phone or email in the event updates the matching
     * controls, and an empty one is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoEvent(EventMessages.EmailChangedEvent event) {
        String phone = event.getPhone();
        String email = event.getEmail();
        if (!ObjectUtils.isEmptyValue(phone)) {
            setBoundPhone(phone);
        }
        if (!ObjectUtils.isEmptyValue(email)) {
            setBoundEmail(email);
        }
    }


    /**
     * Back finishes the activity with the same slide as the on-screen back button. It returns true
     * so the default back handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transitionHelper
                    .transitionPullInLeftPushOutRight(UserInfoActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
