/*
 * A screen where the user picks a language, a mastery degree, and reading/writing and
 * listening/speaking levels, may type a specific level, and posts the result as a new language
 * ability on a resume. The choice dialogs fill the fields: the chosen category id, and English
 * level names from degreeName. submit checks that every required choice has been made before
 * submitAbility posts the form. A successful post sends a RefreshEvent and closes the screen. A
 * snapshot kept in originalValues lets confirmExit, reached from both the back button and the back
 * key, ask before leaving when values have changed.
 */
package com.obsarex.client.resume;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.obsarex.event.EventMessages.RefreshEvent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.manager.LoginManager;
import com.obsarex.adapter.TitleAdapter;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.AssetReader;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.BaseDataEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description:添加语言能力
 */
public class AddLanguageAbilityActivity extends BaseActivity {

    private static final String TAG = AddLanguageAbilityActivity.class.getSimpleName();
    private ActivityCollector activityCollector;
    /**
     * Set by checkLanguage to one of the three constants below, or to -1 for any other language.
     */
    private int languageType;//语言类型
    private static final int LANGUAGE_ENGLISH = 1;
    private static final int LANGUAGE_JAPANESE = 2;
    private static final int LANGUAGE_KOREAN = 3;
    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    @Bind(R.id.btn_right_button_action)
    Button actionBtn;
    @Bind(R.id.tv_add_language_ability_language_category)
    TextView languageCategoryTv;
    @Bind(R.id.rl_add_language_ability_language_category)
    RelativeLayout languageCategoryRl;
    @Bind(R.id.tv_add_language_ability_mastery_degree)
    TextView masteryDegreeTv;
    @Bind(R.id.rl_add_language_ability_mastery_degree)
    RelativeLayout masteryDegreeRl;
    @Bind(R.id.tv_add_language_ability_literacy)
    TextView literacyTv;
    @Bind(R.id.rl_add_language_ability_literacy)
    RelativeLayout literacyRl;
    @Bind(R.id.et_add_language_ability_language_level)
    EditText languageLevelET;
    @Bind(R.id.rl_add_language_ability_language_level)
    RelativeLayout languageLevelRl;//语言具体等级
    @Bind(R.id.tv_add_language_ability_listening_and_speaking_ability)
    TextView listeningAndSpeakingAbilityTv;
    @Bind(R.id.rl_add_language_ability_listening_and_speaking_ability)
    RelativeLayout listeningAndSpeakingAbilityRl;//听说
    /**
     * The next three strings hold English level names from degreeName, and stay null until their
     * dialog has been used.
     */
    private String languageLevel;//具体等级
    private String listeningAndSpeaking;//听说
    private String literacy;//读写
    private String masteryDegree;//掌握程度
    private String userToken;//用户token
    private SVProgressHUD hud;
    private int resumeId;//简历id
    /**
     * Id of the chosen BaseDataEntity. It stays 0 until a category is picked, which submit rejects
     * with its <= 0 check.
     */
    private int categoryId;//语言类型
    private List<String> names;
    /**
     * Snapshot keyed by the same names as the request parameters, so confirmExit can compare it
     * with a map built the same way.
     */
    private HashMap<String, String> originalValues;
    private ActivityTransitions transition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before ButterKnife.bind, since binding looks the views up in
        // this layout.
        super.setContentView(R.layout.activity_add_language_ability);
        ButterKnife.bind(this);
        // initData runs after binding because it writes to the bound views.
        initData();
    }


    /**
     * getExtras is dereferenced directly, so the activity has to be started with extras. If
     * "person_resume_id" is absent, getInt returns 0.
     */
    private void initData() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        transition = new ActivityTransitions();
        hud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_language_ability_list_add);
        actionBtn.setText(R.string.text_add_language_ability_button_save);
        names = new ArrayList<>();
        originalValues = new HashMap<>(5);
        // An empty string is stored when no token is saved. submit checks login through
        // LoginManager rather than through this value.
        userToken = PreferenceUtils.getString(this, "user_token", "");//用户Token信息
        Bundle bundle = getIntent().getExtras();
        resumeId = bundle.getInt("person_resume_id");
        // Runs after originalValues is created, because saveOriginalValues reads that map.
        saveOriginalValues();
    }

    @OnClick({R.id.btn_right_button_action, R.id.imgBtn_right_button_reorder,
            R.id.rl_add_language_ability_language_category, R.id.rl_add_language_ability_mastery_degree,
            R.id.rl_add_language_ability_literacy, R.id.rl_add_language_ability_listening_and_speaking_ability})
    public void onClick(View view) {
        // One handler serves all six annotated ids, choosing the action by view id.
        switch (view.getId()) {
            case R.id.btn_right_button_action:
                // Connectivity is checked before submit, so no validation or request happens while
                // offline.
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    submit();
                } else {
                    hud.d(getString(R.string.text_network_info_error));
                }
                break;
            case R.id.imgBtn_right_button_reorder:
                confirmExit();
                break;
            case R.id.rl_add_language_ability_language_category:
                loadCategories();
                break;
            case R.id.rl_add_language_ability_mastery_degree:
                showMasteryDialog();
                break;
            case R.id.rl_add_language_ability_literacy:
                showLiteracyDialog();
                break;
            case R.id.rl_add_language_ability_listening_and_speaking_ability:
                showListeningDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // The typed level is read first, so the field holds the current text even when a check
        // below returns early.
        languageLevel = languageLevelET.getText().toString();
        // The checks run in order and the first one that fails shows its hint and returns, so only
        // one message appears at a time. The typed language level is never checked, so it may be
        // sent empty.
        if (!LoginManager.isLoggedIn()) {
            hud.d(getString(R.string.text_message_info_token));
            return;
        }
        if (categoryId <= 0) {
            hud.b(getString(R.string.text_add_language_ability_hint_language_category));
            return;
        }
        if (ObjectUtils.isEmptyValue(masteryDegree)) {
            hud.b(getString(R.string.text_add_language_ability_hint_mastery_degree));
            return;
        }
        if (ObjectUtils.isEmptyValue(literacy)) {
            hud.b(getString(R.string.text_add_language_ability_hint_literacy));
            return;
        }
        if (ObjectUtils.isEmptyValue(listeningAndSpeaking)) {
            hud.b(getString(R.string.text_add_language_ability_hint_listening_and_speaking_ability));
            return;
        }
        submitAbility(userToken, resumeId, categoryId, masteryDegree, literacy, listeningAndSpeaking, languageLevel);

    }

    /**
     * 添加用户语言能力
     *
     * @param resumeId            简历id
     * @param categoryId          语言种类
     * @param masteryDegree       掌握程度
     * @param literacy            读写
     * @param listeningAndSpeaking 听说
     */
    private void submitAbility(final String token, int resumeId, int categoryId, String masteryDegree,
                               String literacy, String listeningAndSpeaking, String languageLevel) {
        hud.a(getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        params.put("rId", resumeId);
        // The category id goes out as a string under "abilitiesName". For example, id 5 is sent as
        // "5".
        params.put("abilitiesName", categoryId + "");
        params.put("masterDegree", masteryDegree);
        params.put("literacy", literacy);
        params.put("hearAboutAbility", listeningAndSpeaking);
        params.put("languageLevel", languageLevel);
        // The stored token is sent as a Bearer credential. If none is stored, only "Bearer "
        // remains.
        HttpClientHelper.post(ApiConfig.individualLanguageAbilityAddUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int stateCode, Header[] headers, String responseBody) {
                Logger.t(TAG).d("onSuccess--->code：" + stateCode + "\nresponseString：" + responseBody);
                Logger.t(TAG).json(responseBody);
                // Only status 200 is acted on. Any other code that reaches onSuccess leaves the
                // screen open.
                if (stateCode == 200) {
                    hud.g();
                    // The snapshot is refreshed before closing, so it matches what was just sent.
                    saveOriginalValues();
                    RefreshEvent message = new RefreshEvent();
                    message.setRefresh(true);
                    message.setType(4);
                    // The event goes to the default EventBus, carrying refresh true and type 4 for
                    // its subscribers.
                    EventBus.getDefault().post(message);
                    AddLanguageAbilityActivity.this.finish();
                    // The transition runs after finish so the closing screen uses this exit
                    // animation.
                    transition.transitionPullInLeftPushOutRight(AddLanguageAbilityActivity.this);
                }
            }

            @Override
            public void onFailure(int state, Header[] headers, String
                    responseBody, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + state + "\n" + responseBody);
                // Status 0, which has no HTTP response code, is reported as a timeout.
                switch (state) {
                    case 0:
                        hud.b(getResources()
                                .getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        // For 401 and 422, JsonUtils.fieldOf supplies the "error" field from the
                        // body, with the string resource passed as the fallback text.
                        hud.d(JsonUtils.fieldOf(responseBody, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 500:
                        hud.d(getResources()
                                .getString(R.string.text_network_info_server_error));
                        break;
                    case 422:
                        hud.d(JsonUtils.fieldOf(responseBody, "error",
                                getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    default:
                        hud.d(getResources()
                                .getString(R.string.text_network_info_server_error));
                        break;
                }
                // This check runs after the switch, so a ConnectTimeoutException also shows the
                // timeout message whatever the status was.
                if (throwable instanceof ConnectTimeoutException) {
                    hud.b(getResources()
                            .getString(R.string.text_network_info_timeOut));
                }
            }
        });
    }

    /**
     * 加载语言种类列表
     */
    private void loadCategories() {
        // The asset is read and parsed on a new thread, then the dialog is built back on the UI
        // thread through runOnUiThread. Every click reads and parses the file again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = AssetReader.readAsset("language_category.json");
                final List<BaseDataEntity> categories = JSON.parseArray(content, BaseDataEntity.class);
                AddLanguageAbilityActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCategoryDialog(categories);
                    }
                });
            }
        }).start();
    }

    /**
     * 显示语言种类列表
     */
    private void showCategoryDialog(final List<BaseDataEntity> categories) {
        // Lists the parsed categories through TitleAdapter and records the one the user taps.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_language_ability_hint_language_category);
        builder.setAdapter(new TitleAdapter(categories), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                // which indexes the same list the adapter was built from, so the id and the name
                // come from one entry.
                categoryId = categories.get(which).getId();
                String category = categories.get(which).getName();
                languageCategoryTv.setText(category);
                // checkLanguage also clears any typed level, so switching languages never carries
                // over a level meant for another language.
                if (checkLanguage(category)) {
                    languageLevelRl.setVisibility(View.VISIBLE);
                } else {
                    languageLevelRl.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });
        // Skips showing the dialog once the activity is finishing, for example when the background
        // parse ends after the user has left.
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Matches the displayed name against the localized english, japanese and korean strings, so
     * names in the asset must equal those resources exactly. For example, picking the English
     * entry sets languageType to 1 and returns true, which shows the level row. Any other name
     * sets -1 and returns false, which hides it.
     */
    private boolean checkLanguage(String category) {
        // The typed level is cleared on every pick, even when the same language is chosen again.
        languageLevelET.setText("");
        languageLevel = "";
        if (getString(R.string.english).equals(category)) {
            languageType = LANGUAGE_ENGLISH;
            return true;
        }
        if (getString(R.string.japanese).equals(category)) {
            languageType = LANGUAGE_JAPANESE;
            return true;
        }
        if (getString(R.string.korean).equals(category)) {
            languageType = LANGUAGE_KOREAN;
            return true;
        }
        languageType = -1;
        return false;
    }

    /**
     * 显示掌握程度对话框
     */
    private void showMasteryDialog() {
        // Row labels come from the mastery_degree array, but the stored value comes from
        // degreeName(which + 1).
        String[] mastery = getResources().getStringArray(R.array.mastery_degree);
        final List<String> masteryDegrees = Arrays.asList(mastery);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_language_ability_hint_mastery_degree);
        builder.setAdapter(new ArrayAdapter<String>(this,
                        android.R.layout.simple_list_item_1, masteryDegrees),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For example, the first row (which 0) stores degreeName(1), "commonly",
                        // while the label shows the array text. A fifth entry or later would store
                        // null.
                        masteryDegree = degreeName(which + 1);
                        masteryDegreeTv.setText(masteryDegrees.get(which));
                        dialog.dismiss();
                    }
                });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * 显示读写水平对话框
     */
    private void showLiteracyDialog() {
        // Uses the same index-to-name mapping as the mastery dialog, so row order in
        // R.array.literacy sets the stored level.
        String[] literaciesStrs = getResources().getStringArray(R.array.literacy);
        final List<String> literacies = Arrays.asList(literaciesStrs);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_language_ability_hint_literacy);
        builder.setAdapter(new ArrayAdapter<String>(this,
                        android.R.layout.simple_list_item_1, literacies),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        literacy = degreeName(which + 1);
                        literacyTv.setText(literacies.get(which));
                        dialog.dismiss();
                    }
                });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * 显示听/说水平对话框
     */
    private void showListeningDialog() {
        // Listening and speaking reuses the literacy labels, so both fields offer the same choices
        // and store the same names.
        String[] literaciesStrs = getResources().getStringArray(R.array.literacy);
        final List<String> literacies = Arrays.asList(literaciesStrs);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_language_ability_hint_listening_and_speaking_ability);
        builder.setAdapter(new ArrayAdapter<String>(this,
                        android.R.layout.simple_list_item_1, literacies),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listeningAndSpeaking = degreeName(which + 1);
                        listeningAndSpeakingAbilityTv.setText(literacies.get(which));
                        dialog.dismiss();
                    }
                });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * String.valueOf turns an unset choice into the text "null". confirmExit converts the same
     * way, so fields left unset on both sides compare equal.
     */
    private void saveOriginalValues() {
        if (ObjectUtils.isEmptyValue(originalValues)) {
            return;
        }
        originalValues.put("abilitiesName", String.valueOf(categoryId));
        originalValues.put("masterDegree", String.valueOf(masteryDegree));
        originalValues.put("literacy", String.valueOf(literacy));
        originalValues.put("hearAboutAbility", String.valueOf(listeningAndSpeaking));
        originalValues.put("languageLevel", languageLevelET.getText().toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through confirmExit. Returning true consumes the key, so the default
        // finish does not bypass the prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void confirmExit() {
        // Builds the current values with the same keys and conversions as saveOriginalValues. When
        // JsonUtils.isChanged finds no difference, the screen closes at once. Otherwise a dialog
        // asks first, and its cancel button only dismisses the dialog, leaving the screen open.
        languageLevel = languageLevelET.getText().toString();
        HashMap<String, String> currentValues = new HashMap<>(5);
        currentValues.put("abilitiesName", String.valueOf(categoryId));
        currentValues.put("masterDegree", String.valueOf(masteryDegree));
        currentValues.put("literacy", String.valueOf(literacy));
        currentValues.put("hearAboutAbility", String.valueOf(listeningAndSpeaking));
        currentValues.put("languageLevel", languageLevel);
        if (!JsonUtils.isChanged(originalValues, currentValues)) {
            AddLanguageAbilityActivity.this.finish();
            transition.transitionPullInLeftPushOutRight(this);
        } else {
            DialogUtils.showDialog(this, getString(R.string.text_message_make_sure_info_title),
                    getString(R.string.text_message_make_sure_info),
                    getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AddLanguageAbilityActivity.this.finish();
                            transition.transitionPullInLeftPushOutRight(AddLanguageAbilityActivity.this);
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
        // Paired with MobclickAgent.onPause below, so Umeng analytics records the time this screen
        // is in the foreground.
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
        // The view fields are unbound and HttpClientHelper is asked to cancel all its requests,
        // then the activity leaves the collector it joined in initData.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }

    /**
     * 等级名称转换
     */
    private String degreeName(int level) {
        String levelName = null;
        switch (level) {
            case 1:
                levelName = "commonly";
                break;
            case 2:
                levelName = "good";
                break;
            case 3:
                levelName = "skilled";
                break;
            case 4:
                levelName = "master";
                break;
            default:
                levelName = null;
                break;
        }
        return levelName;
    }
}
