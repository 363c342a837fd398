/*
 * Edits one resume skill entry: its category and its mastery degree. At start it reads skillsId
 * from the intent extras, GETs that skill's detail, parses it on an AsyncTask and fills both
 * fields. It then records their values in originalValues. Choosing a category takes two steps: a
 * request with pid 0 lists the top-level categories, which are kept for later taps, and picking
 * one requests its subcategories. The subcategory picked last becomes skillCategoryId. Save PUTs
 * masteryDegreeKey and skillCategoryId, posts a RefreshEvent and closes. Back compares the current
 * values against originalValues to decide whether to ask before closing.
 */
package com.obsarex.client.resume;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.TitleListAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.event.EventMessages.RefreshEvent;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.AbilityEntity;
import com.obsarex.entity.SkillsEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 编辑技能类
 */
public class EditSkillActivity extends BaseActivity {
    /**
     * Serves as the Logger tag and as the message of the RuntimeException thrown when starting a
     * parse task fails.
     */
    private static final String TAG = "EditSkillActivity";
    /**
     * Query parameter name for the parent id in baseDataUrl requests. 0 asks for the top level.
     */
    private static final String PID_KEY = "pid"; // 父类ID键名

    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn; // 返回按钮
    @Bind(R.id.tv_right_button_title)
    TextView titleTV; // 功能说明文字
    @Bind(R.id.btn_right_button_action)
    Button saveBtn; // 保存按钮
    @Bind(R.id.tv_edit_skills_category)
    TextView skillsCategoryTV; // 技能类别
    @Bind(R.id.rl_edit_skills_skill_category)
    RelativeLayout skillCategoryRL; // 请选择技能类别
    @Bind(R.id.tv_edit_skills_mastery_degree)
    TextView skillsMasteryDegreeTV; // 掌握程度
    @Bind(R.id.rl_edit_skills_mastery_degree)
    RelativeLayout skillsMasteryDegreeRL; // 请选择掌握程度

    /**
     * One instance shared by every request callback and every parse task. It is created in
     * initViews before any request starts.
     */
    private SVProgressHUD progressHud; // 显示提示消息
    /**
     * Kept so that onDestroy can cancel it if it has not FINISHED. The category tasks are not
     * stored anywhere, so they are never cancelled.
     */
    private AbilityLoadTask loadTask; // 获取简历技能异步加载
    /**
     * Set to true only by CategoryLoadTask.onCategoriesLoaded and never reset. After the first
     * successful load, taps on the category row show skillCategories again without a request.
     */
    private boolean categoriesLoaded; // 是否已加载技能分类
    private List<SkillsEntity> skillCategories; // 技能分类
    private ActivityCollector activityCollector; // 活动管理器
    private ActivityTransitions transitionHelper; // 活动跳转效果

    private String userToken; // 用户令牌
    /**
     * Null until the loaded skill or the mastery dialog sets it, and save refuses to run while it
     * is empty. The dialog stores "commonly", "good", "skilled" or "master"; a loaded skill stores
     * the server's key.
     */
    private String masteryDegreeKey; // 掌握程度键名
    /**
     * Holds the values keyed "masteryDegree" and "skillCategory". confirmExit compares it with the
     * current form to decide whether closing needs confirmation.
     */
    private HashMap<String, String> originalValues; // 保存初始表单值
    /**
     * 0 until the loaded skill or the subcategory dialog sets it, and save requires a value above
     * 0.
     */
    private int skillCategoryId; // 技能分类ID
    /**
     * Used as the last path segment of both the detail GET and the update PUT.
     */
    private int skillsId; // 技能id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the required-view lookups search
        // this content.
        super.setContentView(R.layout.activity_edit_skill);

        ButterKnife.bind(EditSkillActivity.this);

        // Runs after bind because it calls setters on the bound views.
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        activityCollector = ActivityCollector.getInstance();
        // onDestroy removes this activity from the collector again.
        activityCollector.addActivity(this);

        transitionHelper = new ActivityTransitions();

        progressHud = new SVProgressHUD(this);

        // 初始化头部视图
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_skills_list_edit);
        saveBtn.setText(R.string.text_add_language_ability_button_save);

        // 获取存储在本地的数据
        userToken = PreferenceUtils.getString(this, "user_token", "");

        // Sized for its two keys, "masteryDegree" and "skillCategory".
        originalValues = new HashMap<>(2);
        // 判断网络连接
        if (NetworkUtils2.isNetworkAvailable(this)) {
            // 获取到传递的Intent获取需要技能信息
            loadSkillFromIntent();
        } else {
            // Without a network no detail is loaded. Both form fields then stay at null and 0
            // until the user picks values.
            progressHud.d(getString(R.string.text_network_info_error));
        }
    }

    /**
     * 从Intent中获取到技能信息
     */
    private void loadSkillFromIntent() {
        Bundle bundle = getIntent().getExtras();
        // With no extras nothing is loaded and skillsId stays 0.
        if (bundle == null) {
            return;
        }

        // Bundle.getInt returns 0 when the key is absent, so a missing id requests ".../0".
        skillsId = bundle.getInt("skillsId");
        loadSkill(skillsId);
    }

    /**
     * 根据技能ID获取技能信息
     */
    private void loadSkill(int skillsId) {
        // The success path calls progressHud.g() only later, in AbilityLoadTask.onAbilityLoaded,
        // after parsing has finished.
        progressHud.a(getString(R.string.text_dialog_loading));

        // For example, skillsId 7 gives individualAbilityDetailUrl + "/7". The token travels with
        // a "Bearer " prefix, and the request has no query parameters.
        HttpClientHelper.get(ApiConfig.individualAbilityDetailUrl + "/" + skillsId, "Bearer " + userToken,
                null, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));

                        progressHud.g();
                        switch (statusCode) {
                            case 401: // 未经授权的令牌
                                progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
                            case 422: // 无效的请求数据
                                progressHud.d(JsonUtils.fieldOf(responseString, "error",
                                        getResources().getString(R.string.text_network_info_server_error)));
                                break;
                            case 500: // 服务器内部错误
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            case 0: // 连接超时
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            default:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }

                        // A throwable of type ConnectTimeoutException adds the timeout message even after the status
                        // switch has shown one.
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode + "\nresponseString：" + responseString));

                        Logger.t(TAG).json(responseString);
                        // A success callback with any other code, such as 204, ends here with no
                        // parse and no message.
                        if (statusCode == 200) { //请求成功
                            // Both checks must pass before parsing; otherwise the no-data message
                            // is shown.
                            if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                                // 解析技能信息
                                parseAbilityData(responseString);
                            } else {
                                progressHud.b(getString(R.string.text_message_info_no_data));
                            }
                        }
                    }
                });
    }

    /**
     * 解析技能信息
     */
    private void parseAbilityData(String abilityData) {
        try {
            // Parsing runs off the main thread, and the fields are filled in onPostExecute on the
            // main thread. The catch covers only creating and starting the task; a parse error
            // inside doInBackground happens on another thread and never reaches it.
            loadTask = new AbilityLoadTask();
            loadTask.execute(abilityData);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            // The exception is rethrown after the message is shown, so a failure to start the task
            // still ends the activity with a crash.
            throw new RuntimeException(TAG, e);
        }
    }

    @OnClick({R.id.btn_right_button_action, R.id.imgBtn_right_button_reorder,
            R.id.rl_edit_skills_mastery_degree, R.id.rl_edit_skills_skill_category})
    public void onClick(View v) {
        // These four ids match the views to which the view binder attaches listeners.
        switch (v.getId()) {
            case R.id.btn_right_button_action:
                // 判断网络连接
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    save();
                } else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;
            case R.id.imgBtn_right_button_reorder:
                confirmExit();
                break;
            case R.id.rl_edit_skills_mastery_degree:
                showMasteryDialog();
                break;
            case R.id.rl_edit_skills_skill_category:
                // 判断网络连接
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    // Once the top-level list is cached, the dialog opens with no request. The
                    // network check still runs first.
                    if (categoriesLoaded) {
                        // 展示技能分类
                        showSubCategoryDialog(skillCategories);
                    } else {
                        // 加载技能分类
                        loadCategories();
                    }
                } else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;
        }
    }

    /**
     * 加载分类
     */
    private void loadCategories() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));

        RequestParams requestParams = new RequestParams();

        // 顶级分类的父类ID
        requestParams.put(PID_KEY, 0);
        // The same type value 19 goes with both the top-level and the subcategory requests; only
        // pid differs.
        requestParams.put("type", 19);

        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + userToken, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));

                // This switch has no 422 case, so a 422 reply falls through to default and shows
                // the server-error text.
                switch (statusCode) {
                    case 401: // 未经授权的令牌
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 500: // 服务器内部错误
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0: // 连接超时
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));

                Logger.t(TAG).json(responseString);
                if (statusCode == 200) { //请求成功
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseCategories(responseString);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * 解析分类
     */
    private void parseCategories(String response) {
        try {
            // A new task is created for each response because an AsyncTask can be executed only
            // once.
            CategoryLoadTask task = new CategoryLoadTask();
            task.execute(response);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * 展示技能分类父类
     */
    private void showSubCategoryDialog(final List<SkillsEntity> skills) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);

        builder.setTitle(R.string.text_add_skills_hint_skill_category); // 请选择技能类别
        builder.setAdapter(new TitleListAdapter(skills), new DialogInterface.OnClickListener() { // 技能适配器

            @Override
            public void onClick(DialogInterface dialog, int position) {
                // The dialog is dismissed before the subcategory request starts.
                dialog.dismiss();

                // The chosen item's getGrade value, not its getId, becomes the parent id. For
                // example, a grade of 3 sends pid=3 with type=19.
                int pid = skills.get(position).getGrade(); // 获取父类ID

                // 加载技能分类子类
                loadSubCategories(pid);
            }
        });

        // Skips showing a dialog when the activity is already finishing, for example after the
        // response arrives once the user has left.
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * 加载技能分类子类
     */
    private void loadSubCategories(int pid) {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));

        RequestParams requestParams = new RequestParams();

        // The pid comes from the top-level item picked in showSubCategoryDialog.
        requestParams.put(PID_KEY, pid);
        requestParams.put("type", 19);

        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + userToken, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));

                switch (statusCode) {
                    case 401: // 未经授权的令牌
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 500: // 服务器内部错误
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0: // 连接超时
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));

                Logger.t(TAG).json(responseString);
                if (statusCode == 200) { //请求成功
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseSubCategories(responseString);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * 解析分类子类
     */
    private void parseSubCategories(String responseString) {
        // Follows the same pattern as parseCategories: a fresh task each time, and a failure to
        // start it is rethrown.
        try {
            SubCategoryLoadTask task = new SubCategoryLoadTask();
            task.execute(responseString);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * 展示技能分类子类
     */
    private void showCategoryDialog(final List<SkillsEntity> skills) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);

        builder.setTitle(R.string.text_add_skills_hint_skill_category); // 请选择技能类别
        builder.setAdapter(new TitleListAdapter(skills), new DialogInterface.OnClickListener() { //技能适配器

            @Override
            public void onClick(DialogInterface dialog, int position) {
                // 获取技能ID
                skillCategoryId = skills.get(position).getId();

                skillsCategoryTV.setText(skills.get(position).getName());

                dialog.dismiss();
            }
        });

        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * 保存
     */
    private void save() {
        // Mastery is checked first, so when both values are missing only the mastery hint appears.
        if (TextUtils.isEmpty(masteryDegreeKey)) {
            progressHud.b(getString(R.string.text_add_skills_hint_mastery_degree));

            return;
        }

        // This check also catches the 0 left when no skill was loaded and no subcategory was
        // picked.
        if (skillCategoryId <= 0) {
            progressHud.b(getString(R.string.text_add_skills_hint_skill_category));

            return;
        }

        // 更新技能
        updateAbility(userToken, skillsId, masteryDegreeKey, skillCategoryId);
    }

    /**
     * 根据技能ID更新技能信息
     */
    private void updateAbility(String userToken, int skillsId, String masteryDegreeKey, int skillCategoryId) {
        progressHud.a(getString(R.string.text_dialog_loading));

        RequestParams requestParams = new RequestParams();

        // skillCategoryId goes out as text under "abilitiesName", for example 42 becomes "42".
        requestParams.put("abilitiesName", "" + skillCategoryId);
        // The value is the key string, such as "skilled", not the label shown in the dialog.
        requestParams.put("masterDegree", masteryDegreeKey);

        // The path ends with the same skillsId that the detail GET used.
        HttpClientHelper.put(ApiConfig.individualAbilityUpdateUrl + "/" + skillsId, "Bearer " + userToken,
                requestParams, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));

                        switch (statusCode) {
                            case 401: // 未经授权的令牌
                                progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
                            case 422: // 无效的请求数据
                                progressHud.d(JsonUtils.fieldOf(responseString, "error",
                                        getResources().getString(R.string.text_network_info_server_error)));
                                break;
                            case 500: // 服务器内部错误
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            case 0: // 连接超时
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            default:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }

                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode + "\nresponseString：" + responseString));

                        Logger.t(TAG).json(responseString);
                        // Only a 200 reply refreshes the stored values, notifies listeners and
                        // closes the screen. Other success codes leave the form open.
                        if (statusCode == 200) { //请求成功
                            progressHud.g();
                            putFormState();

                            RefreshEvent refreshEvent = new RefreshEvent();
                            refreshEvent.setRefresh(true);
                            // 简历技能模块
                            refreshEvent.setType(15);

                            // Posted before finish, so subscribers receive type 15 with refresh
                            // set to true while this activity is closing.
                            EventBus.getDefault().post(refreshEvent);
                            finish();
                            // Called right after finish so the closing uses this transition.
                            transitionHelper.transitionPullInLeftPushOutRight(EditSkillActivity.this);
                        }
                    }
                });
    }

    /**
     * 展示掌握程度
     */
    private void showMasteryDialog() {
        // Array order defines the level. Position 0 becomes level 1 and key "commonly"; a fifth
        // entry would map to a null key, which save rejects as empty.
        final List<String> degrees = Arrays.asList(getResources().getStringArray(R.array.mastery_degree));

        AlertDialog.Builder builder = new AlertDialog.Builder(EditSkillActivity.this, R.style.CustomAlertDialogTheme);

        builder.setTitle(R.string.text_add_skills_hint_mastery_degree); // 请选择掌握程度
        builder.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, degrees),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is zero-based and masteryKeyForLevel expects 1 to 4. For example,
                        // tapping the third entry (which 2) stores "skilled".
                        masteryDegreeKey = masteryKeyForLevel(which + 1);

                        skillsMasteryDegreeTV.setText(degrees.get(which));

                        dialog.dismiss();
                    }
                });

        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * 表单数据
     */
    private void putFormState() {
        if (ObjectUtils.isEmptyValue(originalValues)) {
            return;
        }

        // String.valueOf produces exactly the strings that confirmExit builds. A null key becomes
        // "null" and an id of 0 becomes "0", so unchanged values compare equal.
        originalValues.put("masteryDegree", String.valueOf(masteryDegreeKey));
        originalValues.put("skillCategory", String.valueOf(skillCategoryId));
    }

    /**
     * 根据掌握等级获取掌握等级键名
     */
    private String masteryKeyForLevel(int masteryLevel) {
        // Any level outside 1 to 4, such as 0 or 5, returns null.
        String masteryKey = null;

        switch (masteryLevel) {
            case 1:
                masteryKey = "commonly";
                break;
            case 2:
                masteryKey = "good";
                break;
            case 3:
                masteryKey = "skilled";
                break;
            case 4:
                masteryKey = "master";
                break;
        }

        return masteryKey;
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Returning true consumes the back key, so only confirmExit decides whether the activity
        // closes.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }

        // Other keys reach the default handling. Back goes through confirmExit instead of
        // closing at once.
        return super.onKeyDown(keycode, event);
    }

    /**
     * 确认是否退出
     */
    private void confirmExit() {
        // Built the same way as putFormState, so an untouched form that was never loaded yields
        // "null" and "0".
        HashMap<String, String> map = new HashMap<>(2);

        map.put("masteryDegree", String.valueOf(masteryDegreeKey));
        map.put("skillCategory", String.valueOf(skillCategoryId));

        // When JsonUtils.isChanged reports no change, the activity closes at once. Otherwise a
        // dialog asks first: confirm closes with the same transition, and cancel only dismisses
        // the dialog.
        if (!JsonUtils.isChanged(originalValues, map)) {
            finish();
            transitionHelper.transitionPullInLeftPushOutRight(EditSkillActivity.this);
        } else {
            DialogUtils.showDialog(EditSkillActivity.this, getString(R.string.text_message_make_sure_info_title),
                    getString(R.string.text_message_make_sure_info), getString(R.string.text_dialog_sure),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            transitionHelper.transitionPullInLeftPushOutRight(EditSkillActivity.this);
                        }
                    }, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below, once per visible period of this activity.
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

        // The view fields become null here, which is why onAbilityLoaded checks them for null
        // before using them.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        // Only the skill-detail task is tracked. Cancelling with true may interrupt the parse, and
        // a cancelled task never reaches onPostExecute.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }

    /**
     * 分类子类异步操作
     */
    private class SubCategoryLoadTask extends AsyncTask<String, Void, List<SkillsEntity>> {

        @Override
        protected List<SkillsEntity> doInBackground(String... params) {
            return parseSubCategoryList(params);
        }

        @Override
        protected void onPostExecute(List<SkillsEntity> skillCategories) {
            onSubCategoriesLoaded(skillCategories);
        }

        /**
         * 解析分类子类
         */
        protected List<SkillsEntity> parseSubCategoryList(String... params) {
            // params[0] is the whole response body, parsed as a JSON array of SkillsEntity.
            return JSON.parseArray(params[0], SkillsEntity.class);
        }

        /**
         * 展示分类子类
         */
        protected void onSubCategoriesLoaded(List<SkillsEntity> skillCategories) {
            // This runs on the main thread, since it is called from onPostExecute.
            super.onPostExecute(skillCategories);
            progressHud.g();

            // 展示分类子类
            showCategoryDialog(skillCategories);
        }
    }

    /**
     * 技能分类异步操作
     */
    private class CategoryLoadTask extends AsyncTask<String, Void, List<SkillsEntity>> {

        @Override
        protected List<SkillsEntity> doInBackground(String... params) {
            return parseCategoryList(params);
        }

        @Override
        protected void onPostExecute(List<SkillsEntity> categories) {
            onCategoriesLoaded(categories);
        }

        /**
         * 解析分类
         */
        protected List<SkillsEntity> parseCategoryList(String... params) {
            // Uses the same parsing as the subcategory task: the whole response as a JSON array of
            // SkillsEntity.
            return JSON.parseArray(params[0], SkillsEntity.class);
        }

        /**
         * 展示分类
         */
        protected void onCategoriesLoaded(List<SkillsEntity> categories) {
            super.onPostExecute(categories);
            progressHud.g();

            // The list is cached and the flag set before the dialog opens, so later taps skip the
            // request.
            skillCategories = categories;
            categoriesLoaded = true;

            // 展示技能分类父类
            showSubCategoryDialog(categories);
        }
    }


    /**
     * 简历技能信息异步加载
     */
    private class AbilityLoadTask extends AsyncTask<String, Void, AbilityEntity.DataEntity> {

        @Override
        protected AbilityEntity.DataEntity doInBackground(String... params) {
            return parseAbility(params);
        }

        @Override
        protected void onPostExecute(AbilityEntity.DataEntity dataEntity) {
            onAbilityLoaded(dataEntity);
        }

        protected AbilityEntity.DataEntity parseAbility(String... params) {
            // The whole response body is parsed as one DataEntity object.
            return JSON.parseObject(params[0], AbilityEntity.DataEntity.class);
        }

        protected void onAbilityLoaded(AbilityEntity.DataEntity dataEntity) {
            super.onPostExecute(dataEntity);

            progressHud.g();

            // A null result shows the no-data message, and putFormState still runs afterwards.
            if (dataEntity != null) {
                if (!ObjectUtils.isEmptyValue(dataEntity.getAbilitiesName())) {
                    // The category's getId fills skillCategoryId, while its getName is only
                    // displayed.
                    skillCategoryId  = dataEntity.getAbilitiesName().getId();
                    // The view can already be null if the activity was destroyed and unbound
                    // before this callback ran.
                    if(skillsCategoryTV != null){
                        skillsCategoryTV.setText(dataEntity.getAbilitiesName().getName());
                    }
                }

                if (!ObjectUtils.isEmptyValue(dataEntity.getMasterDegree())) {
                    // The key is stored for saving, and getValue is only displayed.
                    masteryDegreeKey = dataEntity.getMasterDegree().getKey();
                    if(skillsMasteryDegreeTV != null){
                        skillsMasteryDegreeTV.setText(dataEntity.getMasterDegree().getValue());
                    }
                }
            } else {
                progressHud.b(getResources().getString(R.string.text_skills_list_no_data));
            }

            // Runs after the fields are filled, so confirmExit compares later edits against the
            // values loaded from the server.
            putFormState();
        }
    }
}
