/*
 * Lets the user edit one saved language ability: it fetches the record by the id passed in the
 * intent, parses it off the main thread, fills the category, mastery, literacy,
 * listening-and-speaking and level fields, and stores those values as a baseline. Each row opens a
 * pick list that writes both a stored key and the shown text, and save checks that the required
 * keys are set and sends them by PUT. A successful save posts a refresh event and closes the
 * screen. Leaving by the back arrow or the back key compares the current values with the baseline
 * and asks for confirmation only when something differs. Network replies, the parse task and
 * dialog callbacks all write the same instance fields, and onDestroy cancels outstanding work.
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
import com.obsarex.adapter.TitleAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.AbilityEntity;
import com.obsarex.entity.BaseDataEntity;
import com.obsarex.event.EventMessages;
import com.obsarex.manager.LoginManager;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.AssetReader;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑语言能力
 */
public class EditLanguageAbilityActivity extends BaseActivity {
    private static final String TAG = "EditLanguageAbilityActivity";

    private static final int CODE_ONE = 1;
    private static final int CODE_TWO = 2;
    private static final int CODE_THREE = 3;

    /**
     * Applied right after every finish() call so each exit uses the same slide animation.
     */
    private ActivityTransitions transition;

    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn; // 返回按钮

    @Bind(R.id.tv_right_button_title)
    TextView titleTv;       // 标题

    @Bind(R.id.btn_right_button_action)
    Button actionBtn;       // 操作按钮

    @Bind(R.id.tv_edit_language_ability_language_category)
    TextView languageCategoryTv;    // 语种名称

    @Bind(R.id.rl_edit_language_ability_language_category)
    RelativeLayout languageCategoryRl;  // 语种类别View

    @Bind(R.id.tv_edit_language_ability_mastery_degree)
    TextView masteryDegreeTv;   // 掌握程度

    @Bind(R.id.rl_edit_language_ability_mastery_degree)
    RelativeLayout masteryDegreeRl;     // 掌握程度

    @Bind(R.id.tv_edit_language_ability_literacy)
    TextView literacyTv;    // 读写能力Tv

    @Bind(R.id.rl_edit_language_ability_literacy)
    RelativeLayout literacyRl;  // 读写能力View

    @Bind(R.id.et_edit_language_ability_language_level)
    TextView languageLevelTv;    // 语种等级

    @Bind(R.id.rl_edit_language_ability_language_level)
    RelativeLayout languageLevelRl;      // 语种等级View

    @Bind(R.id.tv_edit_language_ability_listening_and_speaking_ability)
    TextView listeningAndSpeakingAbilityTv;  // 听说能力

    @Bind(R.id.rl_edit_language_ability_listening_and_speaking_ability)
    RelativeLayout listeningAndSpeakingAbilityRl; // 听说能力

    private ActivityCollector activityRegistry;
    private SVProgressHUD progressHud;
    private List<String> items;

    /**
     * Read from the intent extra of the same name and used as the path id for both the detail GET
     * and the update PUT; if the extras bundle has no such key, Bundle.getInt gives 0.
     */
    private int languageAbilityId;          // 语言ID
    /**
     * Stays 0 until a category is loaded or picked, and save treats any value of 0 or below as no
     * category chosen.
     */
    private int languageCategoryId;    // 语言类别ID
    private String languageLevel;               // 语言等级
    private String languageCategoryName;      // 语言类别名字
    /**
     * This and the next two fields hold level keys from getLevelKey or from the server, such as
     * "good", not the shown text; null means not chosen, which save rejects.
     */
    private String masteryDegreeId;             // 掌握程度ID
    private String literacyId;                  // 读写能力ID
    private String listeningAbilityId;          // 听说能力ID
    private int languageType; //1 英语, 2 日语, 3 韩语

    private String token;

    /**
     * Baseline keyed by the same names as the update request, so confirmExit can compare it
     * against a freshly built map of current values.
     */
    private HashMap<String, String> originalValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_edit_language_ability);
        ButterKnife.bind(this);
        // init must run after ButterKnife.bind because it sets images and text on the bound views.
        init();
    }

    private void init() {
        activityRegistry = ActivityCollector.getInstance();
        // Registered here and removed again in onDestroy.
        activityRegistry.addActivity(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        // 设置默认数据
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_language_ability_list_edit);
        actionBtn.setText(R.string.text_add_language_ability_button_save);
        // 初始化
        items = new ArrayList<>();
        originalValues = new HashMap<>(5);
        // Read once here; both the detail request and the update request send it as a Bearer
        // header.
        token = PreferenceUtils.getString(this, "user_token", "");

        // Without network the intent is not read, so nothing is loaded and languageAbilityId stays
        // 0.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadFromIntent();
        } else {
            progressHud.d(getString(R.string.text_network_info_error));
        }
    }

    private void loadFromIntent() {
        Bundle extras = getIntent().getExtras();
        // Without extras no request is made and the form stays empty.
        if (extras == null) return;
        languageAbilityId = extras.getInt("languageAbilityId");
        loadAbility(languageAbilityId);
    }

    /**
     * @Description: 加载单个语言能力
     */
    private void loadAbility(int abilityId) {
        progressHud.a(getString(R.string.text_dialog_loading));
        // The record id is appended as a path segment, e.g. id 42 gives the detail URL followed by
        // "/42".
        String url = ApiConfig.individualLanguageAbilityDetailUrl + "/" + abilityId;
        HttpClientHelper.get(url, "Bearer " + token, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                // A status of 0 is reported as a timeout; 401 and 422 show the "error" field of
                // the JSON body when it has one, otherwise a local message; 500 and every other
                // code share the server-error message.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 422:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // Checked separately from the status code, so a connect timeout shows the timeout
                // message whatever status came with it.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode + "\nresponseString：" + responseString));
                Logger.t(TAG).json(responseString);
                progressHud.g();
                // Only a 200 reply with a non-empty JSON body is parsed; any other success code
                // ends here without filling the form.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseAbilityJson(responseString);
                    } else {
                        progressHud.b(getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * @Description: 解析语言能力json数据
     */
    private AbilityParseTask parseTask;
    /**
     * Hands the body to an AsyncTask so JSON parsing runs off the main thread; the task is kept in
     * a field so onDestroy can cancel it while it is still running.
     */
    private void parseAbilityJson(String responseString) {
        try {
            parseTask = new AbilityParseTask();
            parseTask.execute(responseString);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    @OnClick({R.id.imgBtn_right_button_reorder, R.id.rl_edit_language_ability_language_category, R.id.rl_edit_language_ability_mastery_degree,
            R.id.rl_edit_language_ability_literacy, R.id.rl_edit_language_ability_listening_and_speaking_ability, R.id.btn_right_button_action})
    public void onClick(View view) {
        // The back arrow does not finish directly but goes through confirmExit, as the back key
        // does; the language level row is not in the @OnClick list and so has no case here.
        switch (view.getId()) {
            case R.id.btn_right_button_action:
                // Without network the form is neither validated nor sent.
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    save();
                } else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;
            case R.id.imgBtn_right_button_reorder:
                confirmExit();
                break;
            case R.id.rl_edit_language_ability_language_category:
                loadLanguageCategories();
                break;
            case R.id.rl_edit_language_ability_mastery_degree:
                showMasteryDegreeDialog();
                break;
            case R.id.rl_edit_language_ability_literacy:
                showLiteracyDialog();
                break;
            case R.id.rl_edit_language_ability_listening_and_speaking_ability:
                showListeningAbilityDialog();
                break;
        }
    }

    /**
     * The level is read back from its text view because no dialog sets it. The checks run in a
     * fixed order (login, category, mastery, literacy, listening), and only the first failing one
     * shows a message.
     */
    private void save() {
        languageLevel = languageLevelTv.getText().toString();
        if (!LoginManager.isLoggedIn()) {
            progressHud.d(getString(R.string.text_message_info_token));
        } else if (languageCategoryId <= 0) {
            progressHud.b(getString(R.string.text_add_language_ability_hint_language_category));
        } else if (TextUtils.isEmpty(masteryDegreeId)) {
            progressHud.b(getString(R.string.text_add_language_ability_hint_mastery_degree));
        } else if (TextUtils.isEmpty(literacyId)) {
            progressHud.b(getString(R.string.text_add_language_ability_hint_literacy));
        } else if (TextUtils.isEmpty(listeningAbilityId)) {
            progressHud.b(getString(R.string.text_add_language_ability_hint_listening_and_speaking_ability));
        } else {
            saveAbility(token, languageAbilityId, languageCategoryId,
                    masteryDegreeId, literacyId, listeningAbilityId, languageLevel, languageCategoryName);
        }
    }

    private void saveAbility(String token, int languageAbilityId, int mLanguageCategoryId,
                             String mMasteryDegreeId, String mLiteracyId, String mListeningAndSpeakingAbilityId,
                             String mLanguageLevel, final String languageCategoryName) {
        Logger.t(TAG).d((Object) ("languageAbilityId：" + languageAbilityId +
                "\nmLanguageCategoryId：" + mLanguageCategoryId + "\nmMasteryDegreeId：" + mMasteryDegreeId +
                "\nmLiteracyId：" + mLiteracyId + "\nmListeningAndSpeakingAbilityId：" + mListeningAndSpeakingAbilityId +
                "\nmLanguageLevel：" + mLanguageLevel + "\nlanguage_mastery_name：" + languageCategoryName));
        progressHud.a(getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        // The category is sent as its numeric id in string form (e.g. 7 becomes "7"), and the
        // three levels are sent as their keys.
        params.put("abilitiesName", mLanguageCategoryId + "");
        params.put("masterDegree", mMasteryDegreeId);
        params.put("literacy", mLiteracyId);
        params.put("hearAboutAbility", mListeningAndSpeakingAbilityId);
        params.put("languageLevel", mLanguageLevel); // 非必填

        // PUT to the update URL with the record id appended, mirroring the detail URL used for
        // loading.
        String url = ApiConfig.individualLanguageAbilityUpdateUrl + "/" + languageAbilityId;
        HttpClientHelper.put(url, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 422:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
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
                // Only 200 counts as saved. The baseline is refreshed, a RefreshEvent with success
                // true and type 4 is posted on EventBus so subscribers can reload, and the screen
                // closes.
                if (statusCode == 200) {
                    progressHud.g();
                    // 更新原始数据
                    saveOriginalValues();
                    // 更新列表
                    EventMessages.RefreshEvent networkSuccessEvent = new EventMessages.RefreshEvent();
                    networkSuccessEvent.setSuccess(true);
                    networkSuccessEvent.setType(4);
                    EventBus.getDefault().post(networkSuccessEvent);
                    // 销毁当前界面
                    finish();
                    // The exit animation is applied after finish(), as on the other exit paths.
                    transition.transitionPullInLeftPushOutRight(EditLanguageAbilityActivity.this);
                }
            }
        });
    }

    // 显示语言类别对话框
    private void loadLanguageCategories() {
        // 在后台线程读取语言类别数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reading and parsing the asset happen on a worker thread. The dialog is then
                // built through runOnUiThread because views and dialogs must be touched on the
                // main thread.
                String jsonString = AssetReader.readAsset("language_category.json");
                final List<BaseDataEntity> categories = JSON.parseArray(jsonString, BaseDataEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLanguageCategoryDialog(categories);
                    }
                });
            }
        }).start();
    }

    /**
     * @Description: 显示对话语言类别框
     */
    private void showLanguageCategoryDialog(final List<BaseDataEntity> categories) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_language_ability_hint_language_category);
        builder.setAdapter(new TitleAdapter(categories), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Position i indexes the same list the adapter shows, so the id, the name and the
                // shown text stay in step.
                languageCategoryId = categories.get(i).getId();
                languageCategoryName = categories.get(i).getName();
                languageCategoryTv.setText(languageCategoryName);
                // The level row is shown only for English, Japanese or Korean and hidden for any
                // other category; either way selectLanguageType has already cleared the level.
                if (selectLanguageType(languageCategoryName)) {
                    languageLevelRl.setVisibility(View.VISIBLE);
                } else {
                    languageLevelRl.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });

        // The dialog is skipped if the activity is finishing, since the background read can
        // complete after the user has left.
        if (!isFinishing()) {
            builder.show();
        }
    }

    // 选择了一门外语
    private boolean selectLanguageType(String languageCategoryName) {
        // Clears the level first, so switching category always drops a level set for the previous
        // one. Matching is against the localized names in the string resources: a name equal to
        // R.string.japanese sets languageType 2 and returns true, and any other name sets -1 and
        // returns false.
        languageLevelTv.setText("");
        languageLevel = "";
        if (getString(R.string.english).equals(languageCategoryName)) {
            languageType = 1;
            return true;
        } else if (getString(R.string.japanese).equals(languageCategoryName)) {
            languageType = 2;
            return true;
        } else if (getString(R.string.korean).equals(languageCategoryName)) {
            languageType = 3;
            return true;
        } else {
            languageType = -1;
            return false;
        }
    }

    /**
     * @Description: 显示语言掌握程度对话框
     */
    private void showMasteryDegreeDialog() {
        final List<String> masteryDegrees = Arrays.asList(getResources().getStringArray(R.array.mastery_degree));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_language_ability_hint_mastery_degree);
        builder.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, masteryDegrees), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // List positions start at 0 while getLevelKey expects 1 to 4, hence i + 1: tapping
                // the third entry (i = 2) gives level 3, stored as "skilled". The shown text comes
                // from the array and the stored key from getLevelKey, so the array order has to
                // follow those four keys.
                masteryDegreeId = getLevelKey(i + 1);
                masteryDegreeTv.setText(masteryDegrees.get(i));
                dialog.dismiss();
            }
        });

        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * @Description: 显示语言读写能力对话框
     */
    private void showLiteracyDialog() {
        final List<String> literacies = Arrays.asList(getResources().getStringArray(R.array.literacy));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_language_ability_hint_literacy);
        builder.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, literacies), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                literacyId = getLevelKey(i + 1);
                literacyTv.setText(literacies.get(i));
                dialog.dismiss();
            }
        });

        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * @Description: 显示语言听说能力对话框
     */
    private void showListeningAbilityDialog() {
        // The listening-and-speaking choices come from the same R.array.literacy list as the
        // literacy dialog and are mapped through getLevelKey the same way.
        final List<String> literacies = Arrays.asList(getResources().getStringArray(R.array.literacy));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_language_ability_hint_listening_and_speaking_ability);
        builder.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, literacies), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                listeningAbilityId = getLevelKey(i + 1);
                listeningAndSpeakingAbilityTv.setText(literacies.get(i));
                dialog.dismiss();
            }
        });

        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Uses the same five keys and the same String.valueOf conversion as confirmExit, so an
     * unchanged form compares equal; a level id that is still null becomes the text "null" in both
     * maps.
     */
    private void saveOriginalValues() {
        if (ObjectUtils.isEmptyValue(originalValues)) return;
        originalValues.put("abilitiesName", String.valueOf(languageCategoryId));
        originalValues.put("masterDegree", String.valueOf(masteryDegreeId));
        originalValues.put("literacy", String.valueOf(literacyId));
        originalValues.put("hearAboutAbility", String.valueOf(listeningAbilityId));
        originalValues.put("languageLevel", languageLevel);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the system does not close the screen before confirmExit
        // has decided.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        // Other keys go to the default handling. Only Back leads to the exit check.
        return super.onKeyDown(keyCode, event);
    }

    private void confirmExit() {
        // Rebuilds the current values exactly as saveOriginalValues stores them. If nothing
        // changed since loading, both maps hold the same category id string, keys and level, and
        // the screen closes at once. After a new mastery entry is picked, the masterDegree value
        // differs and the confirmation dialog appears.
        languageLevel = languageLevelTv.getText().toString();
        HashMap<String, String> values = new HashMap<>(5);
        values.put("abilitiesName", String.valueOf(languageCategoryId));
        values.put("masterDegree", String.valueOf(masteryDegreeId));
        values.put("literacy", String.valueOf(literacyId));
        values.put("hearAboutAbility", String.valueOf(listeningAbilityId));
        values.put("languageLevel", languageLevel);
        if (JsonUtils.isChanged(originalValues, values)) {
            // Confirming finishes with the exit animation, while cancelling only dismisses the
            // dialog and keeps the edits.
            DialogUtils.showDialog(this, getString(R.string.text_message_make_sure_info_title),
                    getString(R.string.text_message_make_sure_info),
                    getString(R.string.text_dialog_sure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            transition.transitionPullInLeftPushOutRight(EditLanguageAbilityActivity.this);
                        }
                    }, getString(R.string.text_dialog_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics session covers only the time the
        // screen is in front.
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
        // After unbind the view fields are null, which is why applyAbility checks each view before
        // writing to it.
        ButterKnife.unbind(this);

        // Asks HttpClientHelper to cancel its pending requests so their callbacks do not act on a
        // destroyed screen.
        HttpClientHelper.cancelAllRequests();
        // 取消JSON数据解析任务
        if (parseTask != null && parseTask.getStatus() != AsyncTask.Status.FINISHED) {
            // Cancelling an unfinished task means AsyncTask calls onCancelled instead of
            // onPostExecute, so applyAbility does not run after destroy.
            parseTask.cancel(true);
            parseTask = null;
        }
        if (activityRegistry != null) {
            activityRegistry.removeActivity(this);
        }
    }

    /**
     * doInBackground runs parse on a worker thread, and onPostExecute hands the result to
     * applyAbility on the main thread.
     */
    private class AbilityParseTask extends AsyncTask<String, Void, AbilityEntity.DataEntity> {
        @Override
        protected AbilityEntity.DataEntity doInBackground(String... params) {
            return parse(params);
        }

        @Override
        protected void onPostExecute(AbilityEntity.DataEntity dataBean) {
            applyAbility(dataBean);
        }

        protected AbilityEntity.DataEntity parse(String... params) {
            return JSON.parseObject(params[0], AbilityEntity.DataEntity.class);
        }

        /**
         * Each of the four parts is applied only when present: the server key is stored as the id
         * and the server value is shown as text. For example, a mastery part with key "good" sets
         * masteryDegreeId to "good" and shows that part's value. Views are null-checked because
         * the screen may already have been unbound.
         */
        protected void applyAbility(AbilityEntity.DataEntity ability) {
            super.onPostExecute(ability);
            if (!ObjectUtils.isEmptyValue(ability.getAbilitiesName())) {
                languageCategoryId = ability.getAbilitiesName().getId();
                languageCategoryName = ability.getAbilitiesName().getName();
                if (languageCategoryTv != null) {
                    languageCategoryTv.setText(ability.getAbilitiesName().getName());
                }
            }
            if (!ObjectUtils.isEmptyValue(ability.getMasterDegree())) {
                masteryDegreeId = ability.getMasterDegree().getKey();
                if (masteryDegreeTv != null) {
                    masteryDegreeTv.setText(ability.getMasterDegree().getValue());
                }
            }
            if (!ObjectUtils.isEmptyValue(ability.getHearAboutAbility())) {
                listeningAbilityId = ability.getHearAboutAbility().getKey();
                if (listeningAndSpeakingAbilityTv != null) {
                    listeningAndSpeakingAbilityTv.setText(ability.getHearAboutAbility().getValue());
                }
            }
            if (!ObjectUtils.isEmptyValue(ability.getLiteracy())) {
                literacyId = ability.getLiteracy().getKey();
                if (literacyTv != null) {
                    literacyTv.setText(ability.getLiteracy().getValue());
                }
            }
            // selectLanguageType clears the level, so the server's level is written only after
            // this call; a null level becomes an empty string.
            if (selectLanguageType(ability.getAbilitiesName().getName())) {
                if (languageLevelRl != null) {
                    languageLevelRl.setVisibility(View.VISIBLE);
                }
                languageLevel = ability.getLanguageLevel() == null ? "" : ability.getLanguageLevel();
                if (languageLevelTv != null) {
                    languageLevelTv.setText(languageLevel);
                }
            } else {
                if (languageLevelRl != null) {
                    languageLevelRl.setVisibility(View.GONE);
                }
            }

            // 保存原始数据
            saveOriginalValues();
        }
    }

    // 获得能力等级对应的key
    private String getLevelKey(int level) {
        // Maps 1 to 4 onto the keys the server uses. Any other number leaves levelKey null, which
        // save then treats as not chosen.
        String levelKey = null;
        switch (level) {
            case 1:
                levelKey = "commonly";
                break;
            case 2:
                levelKey = "good";
                break;
            case 3:
                levelKey = "skilled";
                break;
            case 4:
                levelKey = "master";
                break;
        }
        return levelKey;
    }
}
