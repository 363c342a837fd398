/*
 * Renames a résumé on the server. The résumé id and current name arrive as intent extras, and
 * saving checks the network, a non-blank name and a stored token before sending an HTTP PUT. Its
 * success callback posts a ResumeNameChangedEvent carrying the name on EventBus and closes the
 * screen, while failures are reported in the shared SVProgressHUD by status code. The back button
 * and back key both run confirmExit, which closes directly unless JsonUtils.isValueChanged reports
 * the trimmed text differs from the originalValues entry under RESUME_TITLE_KEY, in which case it
 * asks first. Views are bound in onCreate and unbound in onDestroy, where requests are also
 * cancelled.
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

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.event.EventMessages;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * @Descriptions:修改简历名称界面
 */
public class ModifyResumeNameActivity extends BaseActivity {

    private static final String TAG = ModifyResumeNameActivity.class.getSimpleName();
    /**
     * Key under which saveOriginalTitle stores the trimmed name for confirmExit to compare
     * against.
     */
    private static final String RESUME_TITLE_KEY = "resumeTitle";
    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn; // 返回

    @Bind(R.id.tv_right_button_title)
    TextView titleTv; // 头部中间标题文字

    @Bind(R.id.btn_right_button_action)
    Button saveBtn; // 保存

    @Bind(R.id.et_modify_resume_name_title)
    EditText nameEt; // 简历名称

    private ActivityTransitions transition;
    private ActivityCollector activityManager;

    private SVProgressHUD progressHud;

    private int resumeId; // 简历id
    /**
     * saveResumeName and confirmExit both overwrite this from the field, and the success callback
     * and saveOriginalTitle read it.
     */
    private String resumeName; // 简历名称

    private HashMap<String, String> originalValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_modify_resume_name);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        activityManager = ActivityCollector.getInstance();
        activityManager.addActivity(this);
        transition = new ActivityTransitions();

        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_modify_resume_name_header);
        saveBtn.setText(R.string.text_modify_resume_name_save);

        // Sized for the single RESUME_TITLE_KEY entry.
        originalValues = new HashMap<String, String>(1);

        // The launching intent must carry extras, since getExtras() is null when none were put. A
        // missing person_resume_id reads as 0 and a missing resume_name as null.
        resumeId = getIntent().getExtras().getInt("person_resume_id");
        resumeName = getIntent().getExtras().getString("resume_name");
        nameEt.setText(resumeName);

        saveOriginalTitle();
    }

    @OnClick({
            R.id.btn_right_button_action, R.id.imgBtn_right_button_reorder
    })
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_right_button_action) {
            // When offline, the save is refused with an error before the field is even read.
            if (NetworkUtils2.isNetworkAvailable(this)) {
                saveResumeName();
            } else {
                progressHud.showErrorWithStatus(getString(R.string.text_network_info_error));
            }
        } else if (viewId == R.id.imgBtn_right_button_reorder) {
            confirmExit();
        }
    }

    /**
     * 保存简历名称
     */
    private void saveResumeName() {
        // The field text replaces resumeName before validation, so resumeName changes even when
        // the save is then refused.
        resumeName = nameEt.getText().toString();
        String token = PreferenceUtils.getString(this, "user_token");
        // Whitespace-only names such as "   " are refused, but a valid name is sent untrimmed,
        // e.g. " CV " goes out with its spaces.
        if (!TextUtils.isEmpty(resumeName.trim())) {
            // TextUtils.isEmpty is true for both null and empty, so either token value blocks the
            // request.
            if (!TextUtils.isEmpty(token)) {
                updateResumeName(resumeId, resumeName, token);
            } else {
                progressHud.showErrorWithStatus(getResources().getString(R.string.text_message_info_token));
            }
        } else {
            progressHud.showInfoWithStatus(
                    getResources().getString(R.string.text_modify_resume_err_no_empty_resume_name));
        }
    }

    /**
     * 更新简历名称请求
     */
    private void updateResumeName(int id, String title, String token) {
        // The progress HUD stays up until one of the callbacks replaces it with a result message.
        progressHud.showWithStatus(getResources().getString(R.string.text_message_info_update_data));

        RequestParams params = new RequestParams();
        params.put("title", title);
        // The resume id is appended as a path segment and the token is prefixed with "Bearer ",
        // e.g. id 12 and token abc give resumeTitleSaveUrl + "/12" and "Bearer abc". Only the
        // title field is sent.
        HttpClientHelper.put(ApiConfig.resumeTitleSaveUrl + "/" + id,
                "Bearer " + token, params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                                Throwable throwable) {
                        Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n"
                                + responseString);
                        // 422, 401 and 500 get their own message. Any other status gets a general
                        // failure message, unless the timeout check below applies.
                        switch (statusCode) {
                            // 422 and any unlisted status show the same modify-failed text, 422 as
                            // info and the others as error.
                            case 422:
                                progressHud.showInfoWithStatus(
                                        getResources().getString(R.string.text_message_info_err_modify_data_fail));
                                break;
                            case 401:
                                // For 401 the message comes from JsonUtils.fieldOf, called on the
                                // response body with the key "error" and the token text as its
                                // third argument.
                                progressHud.showErrorWithStatus(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
                            case 500:
                                progressHud.showErrorWithStatus(
                                        getResources().getString(R.string.text_network_info_server_error));
                                break;
                            default:
                                progressHud.showErrorWithStatus(
                                        getResources().getString(R.string.text_message_info_err_modify_data_fail));
                                break;
                        }

                        // This check runs after the switch has already shown a message, so a
                        // connection timeout shows the timeout text after the status message.
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.showInfoWithStatus(
                                    getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    /**
                     * 请求成功返回
                     */
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                        Logger.t(TAG).json(responseString);
                        // 更新成功，保存标题至内存
                        saveOriginalTitle();
                        progressHud.showSuccessWithStatus(getResources().getString(R.string.text_message_info_update_data_success));
                        // 抛出事件
                        EventMessages.ResumeNameChangedEvent event = new EventMessages.ResumeNameChangedEvent();
                        // resumeName holds whatever saveResumeName or a later confirmExit last
                        // read from the field, so the event carries that text untrimmed.
                        event.setName(resumeName);
                        EventBus.getDefault().post(event);
                        // Closing here bypasses confirmExit, so no confirmation dialog appears
                        // after a successful save.
                        finish();
                        transition.transitionPullInLeftPushOutRight(ModifyResumeNameActivity.this);
                    }
                });
    }

    /**
     * 保存原始简历名称
     */
    private void saveOriginalTitle() {
        if (ObjectUtils.isEmptyValue(originalValues)) {
            return;
        }
        // Stores the trimmed name, e.g. " CV " as "CV", so the comparison in confirmExit ignores
        // leading and trailing spaces.
        originalValues.put(RESUME_TITLE_KEY, resumeName.trim());
    }

    /**
     * 捕获按下返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        // Back exits only through confirmExit; other keys reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 确认退出
     */
    private void confirmExit() {
        // Leading or trailing spaces alone do not count as a change, since only the trimmed text
        // is compared.
        resumeName = nameEt.getText().toString();
        if (!JsonUtils.isValueChanged(originalValues, RESUME_TITLE_KEY, resumeName.trim())) {
            // 直接退出
            finish();
            transition.transitionPullInLeftPushOutRight(ModifyResumeNameActivity.this);
        } else {
            // 提示确认退出
            DialogUtils.showDialog(this,
                    getString(R.string.text_message_make_sure_info_title),
                    getString(R.string.text_message_make_sure_info),
                    getString(R.string.text_dialog_sure),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Confirming discards the unsaved name and closes with the same
                            // transition as a successful save.
                            finish();
                            transition.transitionPullInLeftPushOutRight(ModifyResumeNameActivity.this);
                        }
                    }, getString(R.string.text_dialog_cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Cancelling only dismisses the dialog; the edited text stays in the
                            // field.
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);           //统计时长
    }

    /**
     * 页面暂停时，停止统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics timing started in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Pending requests end with the screen, since their callbacks use this activity's HUD,
        // resources and finish().
        HttpClientHelper.cancelAllRequests();
        // Skips removal when initViews never assigned activityManager.
        if (null != activityManager) {
            activityManager.removeActivity(this);
        }
    }

}
