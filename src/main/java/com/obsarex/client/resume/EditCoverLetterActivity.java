/*
 * Edits a resume's cover letter as two fields, a theme and a description, which travel as one
 * string joined by '#'. init splits the letter from the intent into the fields and records them as
 * a baseline. Save validates both, rejoins them and sends a PUT for the resume; on HTTP 200 it
 * refreshes the baseline, posts two EventBus events and finishes. Back, by button or key, goes
 * through confirmExit, which finishes at once when JsonUtils.isChanged sees no difference from the
 * baseline and otherwise asks first.
 */
package com.obsarex.client.resume;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.event.EventMessages.PracticalDescEvent;
import com.obsarex.event.EventMessages.RefreshEvent;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.ArrayUtils;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class EditCoverLetterActivity extends BaseActivity {

    private static final String TAG = "EditCoverLetterActivity";

    /**
     * The same keys are used for the baseline in originalValues and for the edited snapshot in
     * confirmExit, which is what lets the two maps be compared.
     */
    private static final String THEME_KEY = "theme";
    private static final String DESC_KEY = "desc";

    @Bind(R.id.et_edit_cover_letter_theme) EditText coverLetterThemeET;
    @Bind(R.id.et_edit_language_ability_mastery_degree)
    EditText coverLetterThemeDescET;
    @Bind(R.id.imgBtn_right_button_reorder) ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title) TextView titleTV;
    @Bind(R.id.btn_right_button_action) Button saveBtn;

    // Components
    private SVProgressHUD progressHUD;
    private ActivityTransitions transition;
    private ActivityCollector lifecycleHelper;

    /**
     * Read once in init from preferences and passed to HttpClientHelper.put as "Bearer " +
     * userToken.
     */
    private String userToken;
    /**
     * Server id of the resume, appended to ApiConfig.resumeSaveUrl as the last path segment, e.g.
     * 42 gives resumeSaveUrl + "/42".
     */
    private int resumeId;

    /**
     * Joined form theme + "#" + description, e.g. "Hi" and "Body" give "Hi#Body"; themeText and
     * descText hold the parts last read from the fields or the intent.
     */
    private String coverLetter;
    private String themeText;
    private String descText;

    // Original values
    private HashMap<String, String> originalValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_edit_cover_letter);
        // Views must be bound before init, which sets the header button image and texts and fills
        // the edit fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        lifecycleHelper = ActivityCollector.getInstance();
        lifecycleHelper.addActivity(this);

        transition = new ActivityTransitions();
        progressHUD = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_resume_details_cover_letter);
        saveBtn.setText(R.string.text_add_language_ability_button_save);

        userToken = PreferenceUtils.getString(this, "user_token", "");
        // The starting intent must carry extras with person_resume_id and coverLetter; getExtras()
        // returns null when there are none, and this line would then throw NullPointerException. A
        // missing int key yields 0.
        resumeId = getIntent().getExtras().getInt("person_resume_id");

        coverLetter = getIntent().getExtras().getString("coverLetter");
        loadCoverLetter(coverLetter);
    }

    @OnClick({R.id.imgBtn_right_button_reorder, R.id.btn_right_button_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_right_button_reorder:
                confirmExit();
                break;
            case R.id.btn_right_button_action:
                // Save is refused up front when NetworkUtils2 reports no network, so neither
                // validation nor a request happens offline.
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    submitCoverLetter();
                } else {
                    progressHUD.d(getString(R.string.text_network_info_error));
                }
                break;
        }
    }

    // Submit Cover Letter
    private void submitCoverLetter() {
        themeText = coverLetterThemeET.getText().toString();
        descText = coverLetterThemeDescET.getText().toString();
        // trim() makes a field of only spaces count as empty, yet the untrimmed text is what gets
        // joined and sent.
        if (TextUtils.isEmpty(themeText.trim())) {
            progressHUD.b(getString(R.string.text_edit_cover_letter_input_theme));
            return;
        }
        if (TextUtils.isEmpty(descText.trim())) {
            progressHUD.b(getString(R.string.text_edit_cover_letter_input_theme_desc));
            return;
        }
        coverLetter = themeText + "#" + descText;
        updateCoverLetter(coverLetter, resumeId);
    }

    private void updateCoverLetter(final String content, final int resumeId) {
        progressHUD.a(getString(R.string.text_message_info_update_data));

        RequestParams params = new RequestParams();
        params.put("coverLetter", content);
        HttpClientHelper.put(ApiConfig.resumeSaveUrl + "/" + resumeId,
                "Bearer " + userToken, params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int code, Header[] headers, String body,
                                  Throwable error) {
                        Logger.t(TAG).d("onFailure--->code：" + code + "\n" + body);
                        progressHUD.g();
                        // Only 500, 0 and 401 get a message here; any other failure code is only
                        // logged. For 401 the text comes from JsonUtils.fieldOf over the body with
                        // key "error", with the token string given as the fallback argument.
                        switch (code) {
                            case 500:
                                progressHUD.d(getResources()
                                        .getString(R.string.text_network_info_server_error));
                                break;
                            case 0:
                                progressHUD.b(getResources()
                                        .getString(R.string.text_network_info_timeOut));
                                break;
                            case 401:
                                progressHUD.d(JsonUtils.fieldOf(body, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
                        }
                        // Checked apart from the switch, so a connect timeout shows the timeout
                        // string whatever code came with it.
                        if (error instanceof ConnectTimeoutException) {
                            progressHUD.b(getResources()
                                    .getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int code, Header[] headers, String body) {
                        Logger.t(TAG).d("onSuccess--->code：" + code);
                        Logger.t(TAG).json(body);
                        progressHUD.g();
                        // Only status 200 counts as saved; another success code leaves the
                        // activity open with the baseline unchanged.
                        if (code == 200) {
                            // Updating the baseline first makes the saved text count as unchanged,
                            // so nothing prompts on the way out.
                            saveOriginalValues();
                            // 发送更新的实践描述, 更新简历的列表
                            PracticalDescEvent descEvent = new PracticalDescEvent();
                            descEvent.setType(16);
                            descEvent.setDesc(content);

                            // 发送当前简历容器刷新的消息, 更新容器的状态
                            RefreshEvent refreshEvent = new RefreshEvent();
                            refreshEvent.setRefresh(true);
                            refreshEvent.setAction(17);

                            EventBus.getDefault().post(descEvent);
                            EventBus.getDefault().post(refreshEvent);

                            // finish当前Activity
                            EditCoverLetterActivity.this.finish();
                            transition.transitionPullInLeftPushOutRight(EditCoverLetterActivity.this);
                        }
                    }
                });
    }

    /**
     * Copies themeText and descText into originalValues, the baseline confirmExit compares
     * against. It writes nothing when ObjectUtils.isEmptyValue(originalValues) is true, and
     * originalValues stays null unless loadCoverLetter got a non-empty letter.
     */
    private void saveOriginalValues() {
        if (ObjectUtils.isEmptyValue(originalValues)) {
            return;
        }

        originalValues.put(THEME_KEY, themeText);
        originalValues.put(DESC_KEY, descText);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 监控/拦截/屏蔽返回键

        // Returning true consumes the back key so the activity does not close on its own;
        // confirmExit decides whether to finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //响应返回键
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载已有的求职信
     */
    public void loadCoverLetter(String coverLetter) {
        // With a null or empty letter the fields stay blank and originalValues is never created.
        if (TextUtils.isEmpty(coverLetter)) {
            return;
        }
        // Limit 2 splits at the first '#' only: "Intro#Hello#World" gives theme "Intro" and
        // description "Hello#World"; "Intro" alone gives one element, so the description becomes
        // "".
        String[] coverLetterArr = coverLetter.split("#", 2);
        if (ArrayUtils.isEmpty(coverLetterArr)) {
            return;
        }
        themeText = coverLetterArr[0];
        descText = coverLetterArr.length > 1 ? coverLetterArr[1] : "";

        coverLetterThemeET.setText(themeText);
        coverLetterThemeDescET.setText(descText);

        originalValues = new HashMap<>(1);

        /**
         * 保存原始数据
         */
        saveOriginalValues();
    }

    private void confirmExit() {
        // Re-reads both fields into the shared themeText and descText, so they reflect the screen
        // rather than the last load or save.
        themeText = coverLetterThemeET.getText().toString();
        descText = coverLetterThemeDescET.getText().toString();


        HashMap<String, String> editedValues = new HashMap<>(1);
        editedValues.put(THEME_KEY, themeText);
        editedValues.put(DESC_KEY, descText);

        // With no detected change it closes straight away; otherwise a dialog offers to leave,
        // discarding the edits, or to cancel and stay.
        if (!JsonUtils.isChanged(originalValues, editedValues)) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
        } else {
            DialogUtils.showDialog(this,
                    getString(R.string.text_message_make_sure_info_title),
                    getString(R.string.text_message_make_sure_info),
                    getString(R.string.text_dialog_sure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            transition.transitionPullInLeftPushOutRight(EditCoverLetterActivity.this);
                        }
                    }, getString(R.string.text_dialog_cancel),
                    new DialogInterface.OnClickListener() {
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
        ButterKnife.unbind(this);
        // Runs after super.onDestroy and the unbind: HttpClientHelper.cancelAllRequests is called,
        // then the activity leaves the ActivityCollector it joined in init; the null check covers
        // init never having run.
        HttpClientHelper.cancelAllRequests();
        if (lifecycleHelper != null) {
            lifecycleHelper.removeActivity(this);
        }
    }
}
