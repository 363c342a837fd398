/*
 * Lets the user edit a progress report on a task plan and send it to the server. onCreate binds
 * the views, registers with EventBus and calls initViews, which reads the report id and a
 * HoldPlanEntity from the intent extras and fills the screen from the plan. Clicks go through
 * onClick: back closes the page, the two download buttons and the upload button open other
 * activities, and submit reads the two edit fields and sends them with updateReport as an HTTP
 * PUT. An uploaded attachment comes back as a PlanEvent that replaces reportAnnexUrl, and a
 * successful update posts a sticky refresh event before the page closes.
 */
package com.obsarex.client.task;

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

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.HoldPlanEntity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.AssetReader;
import com.obsarex.util.DateUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改汇报信息
 */
public class EditProgressReportingActivity extends BaseActivity {

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.tv_add_progress_report_plan)
    TextView reportPlanTV;
    @Bind(R.id.tv_add_progress_report_plan_time)
    TextView reportPlanTimeTV;
    @Bind(R.id.tv_add_progress_report_plan_content)
    TextView reportPlanContentTV;
    @Bind(R.id.tv_add_progress_report_file_name)
    TextView fileNameTV;
    @Bind(R.id.et_add_progress_report_content)
    EditText reportContentET;
    @Bind(R.id.et_add_progress_report_schedule)
    EditText reportScheduleET;
    @Bind(R.id.tv_add_progress_report_submit)
    Button submitBtn;

    @Bind(R.id.tv_add_progress_report_download_enclosure)
    Button downloadEnclosureBtn;
    @Bind(R.id.tv_add_progress_report_download_report_enclosure)
    Button downloadPlanBtn;
    @Bind(R.id.tv_add_progress_report_upload_enclosure)
    Button uploadEnclosureBtn;

    private static final String TAG = "EditProgressReportingActivity";
    private ActivityTransitions pageTransition;
    private SVProgressHUD progressHud;
    private ActivityCollector helper;
    private ActivityNavigator activityNavigator;
    private String userToken;

    /**
     * reportId keys both the update URL and the upload screen. reportAnnexUrl starts as the plan's
     * report annex and is overwritten by onPlanInfo, so submit sends whichever value was set last.
     */
    private int reportId;
    private HoldPlanEntity holdPlan;
    private String reportContent, reportSchedule, reportDate;
    private String planAnnexUrl, planAnnexName, reportAnnexUrl, reportAnnexName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_edit_progress_reporting);
        // ButterKnife.bind must follow setContentView, since the views it looks up exist only once
        // the layout is inflated; initViews below relies on the bound fields.
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so onPlanInfo receives attachment events
        // for the whole life of the page.
        EventBus.getDefault().register(this);

        initViews();
    }

    private void initViews() {
        helper = ActivityCollector.getInstance();
        helper.addActivity(this);
        progressHud = new SVProgressHUD(this);
        pageTransition = new ActivityTransitions();
        activityNavigator = new ActivityNavigator(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(getString(R.string.text_tasks_progress_reporting));
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);
        userToken = PreferenceUtils.getString(this, "user_token", "");
        // reportDate is taken once here and never changed, so a submit sends the date from when
        // the page was opened.
        reportDate = DateUtils.getCurrentDate();

        Bundle mBundle = getIntent().getExtras();
        // Without extras the method stops here: reportId stays 0, the plan fields keep their
        // layout text and both download buttons stay visible.
        if (mBundle == null) {
            return;
        }
        reportId = mBundle.getInt("id");
        holdPlan = mBundle.getParcelable("plan");

        // An empty plan annex hides downloadEnclosureBtn, the button that opens the plan
        // attachment. When an annex is present, its file name is derived from the URL for the
        // download screen.
        if (!ObjectUtils.isEmptyValue(holdPlan.getPlanAnnex())) {
            planAnnexUrl = holdPlan.getPlanAnnex();
            planAnnexName = AssetReader.getFileName(planAnnexUrl);
        } else {
            downloadEnclosureBtn.setVisibility(View.GONE);
        }

        // The report annex works the same way but hides downloadPlanBtn, which on this page opens
        // the report attachment.
        if (!ObjectUtils.isEmptyValue(holdPlan.getReportAnnex())) {
            reportAnnexUrl = holdPlan.getReportAnnex().toString();
            reportAnnexName = AssetReader.getFileName(reportAnnexUrl);
        } else {
            downloadPlanBtn.setVisibility(View.GONE);
        }
        reportPlanTimeTV.setText(DateUtils.formatDate(holdPlan.getPlanDate(), DateUtils.FORMAT_DATE));
        reportPlanContentTV.setText(holdPlan.getPlanContent());
        reportContentET.setText(holdPlan.getReportContent());
        // The progress number is shown as text, and whatever is in this field when submitting is
        // sent under the reportProgress key.
        reportScheduleET.setText(String.valueOf(holdPlan.getReportProgress()));
    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.tv_add_progress_report_download_enclosure,
            R.id.tv_add_progress_report_download_report_enclosure,
            R.id.tv_add_progress_report_submit, R.id.tv_add_progress_report_upload_enclosure})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imgBtn_header_reorder:
                this.finish();
                // The transition is applied right after finish so the page leaves with the
                // left-to-right animation; the same pair is used by the back key and by a
                // successful submit.
                pageTransition.transitionPullInLeftPushOutRight(this);
                break;

            case R.id.tv_add_progress_report_download_enclosure:
                Bundle mPlanBundle = new Bundle();
                // Both download buttons differ only in URL and name, which may be
                // null.
                mPlanBundle.putInt("attachmentType", AttachmentDownloadActivity.TYPE_ATTACHMENT);
                mPlanBundle.putString("accessoryUrl", planAnnexUrl);
                mPlanBundle.putString("accessoryName", planAnnexName);
                activityNavigator.startActivity(AttachmentDownloadActivity.class, mPlanBundle);
                pageTransition.transitionPullInRightPushOutLeft(this);
                break;

            case R.id.tv_add_progress_report_download_report_enclosure:
                Bundle mReportBundle = new Bundle();
                mReportBundle.putInt("attachmentType", AttachmentDownloadActivity.TYPE_ATTACHMENT);
                mReportBundle.putString("accessoryUrl", reportAnnexUrl);
                mReportBundle.putString("accessoryName", reportAnnexName);
                activityNavigator.startActivity(AttachmentDownloadActivity.class, mReportBundle);
                pageTransition.transitionPullInRightPushOutLeft(this);
                break;

            case R.id.tv_add_progress_report_submit:
                submitReport();
                break;

            // The upload screen gets the report id and an attachment type; onPlanInfo is the only
            // path here that changes reportAnnexUrl afterwards.
            case R.id.tv_add_progress_report_upload_enclosure:
                Bundle progressBundle = new Bundle();
                progressBundle.putInt("attachmentType", UploadMissionAttachmentActivity.TYPE_SCHEDULE_ENCLOSURE);
                progressBundle.putInt("id", reportId);
                activityNavigator.startActivity(UploadMissionAttachmentActivity.class, progressBundle);
                pageTransition.transitionPullInRightPushOutLeft(this);
                break;
        }
    }

    private void submitReport() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }

        reportContent = reportContentET.getText().toString();
        reportSchedule = reportScheduleET.getText().toString();
        updateReport(userToken, reportContent, reportSchedule, reportDate, reportAnnexUrl, reportId);

    }


    /**
     * 修改任务计划
     */
    private void updateReport(String token, String reportContent, String reportSchedule, String reportDate,
                              String reportAnnex, int id) {
        progressHud.a(getString(R.string.text_message_info_update_data));
        RequestParams params = new RequestParams();
        // reportSchedule goes out under reportProgress. reportAnnex may be null when the plan had
        // no report annex and nothing was uploaded.
        params.put("reportProgress", reportSchedule);
        params.put("reportDate", reportDate);
        params.put("reportAnnex", reportAnnex);
        params.put("reportContent", reportContent);

        // With id 42 the request goes to taskScheduleDetailUrl + "/42/update", and the token is
        // passed with a "Bearer " prefix.
        HttpClientHelper.put(ApiConfig.taskScheduleDetailUrl + "/" + id + "/update",
                "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                Logger.t("EditProgressReportingActivity").d((Object) ("onSuccess---->Code: " + statusCode + "\nJson: " + body));

                // Only a 200 whose body is non-empty JSON counts as success; any other success
                // status shows nothing and leaves the page open.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(body) && !TextUtils.isEmpty(body)) {
                        progressHud.b(getResources().getString(R.string.text_message_info_update_data_success));

                        // Posted sticky so a subscriber that registers after this page has closed
                        // still receives it.
                        EventMessages.RefreshEvent refreshEvent = new EventMessages.RefreshEvent();
                        refreshEvent.setType(16);
                        refreshEvent.setRefresh(true);
                        EventBus.getDefault().postSticky(refreshEvent);
                        EditProgressReportingActivity.this.finish();
                        pageTransition.transitionPullInLeftPushOutRight(EditProgressReportingActivity.this);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String json, Throwable throwable) {
                Logger.t("EditProgressReportingActivity").d((Object) ("onFailure---->Code: " + statusCode + "\nJson: " + json));
                progressHud.b(getString(R.string.text_message_info_update_data_fail));

                // A status of 0 is treated as a timeout, and 404, 500 and any other code use fixed
                // messages. Only 422 shows text from the server.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 404:
                        progressHud.d(getResources().getString(R.string.text_message_info_no_data));
                        break;
                    case 422:
                        // For 422 the body is parsed as JSON and its "error" field is shown;
                        // String.valueOf turns a missing field into the text "null".
                        JSONObject object = JSONObject.parseObject(json);
                        progressHud.d(String.valueOf(object.getString("error")));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;

                }

                // The timeout check runs after the switch, so a ConnectTimeoutException shows the
                // timeout message whatever status came with it.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }
        });
    }

    /**
     * 接收上传附件后返回的附件信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlanInfo(EventMessages.PlanEvent event) {
        // Runs on the main thread, so it can set fileNameTV directly. The new URL replaces the
        // report annex for both the next submit and the report download button.
        reportAnnexUrl = event.getAnnexUrl();
        fileNameTV.setText(event.getFileName());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here by returning true, so the default back handling does not also run,
        // and the page exits with the same finish-and-animate as the header button.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                pageTransition.transitionPullInLeftPushOutRight(this);
                return true;
        }

        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics SDK can track this page while
        // it is on screen.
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
        // Unbinding nulls every bound view field (see the binder's unbind), so nothing after this
        // may touch the views. Pending requests are cancelled before the EventBus registration
        // from onCreate is dropped.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        EventBus.getDefault().unregister(this);
        // helper is set in initViews; the check covers a destroy that happens before it was
        // assigned.
        if (helper != null) {
            helper.removeActivity(this);
        }
    }
}
