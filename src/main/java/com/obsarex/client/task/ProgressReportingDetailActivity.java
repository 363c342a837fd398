/*
 * Shows the details of one progress report. It reads the task id from the extras, checks the
 * network and the stored token, and sends a GET with "mytasksid" to the schedule endpoint. The 200
 * body is parsed on a background thread in DetailLoadTask, whose UI-thread result fills the report
 * time, the description, the pending question and the first attachment's url and name. The
 * download button passes that url and name on to AttachmentDownloadActivity, and back navigation
 * finishes with a slide. onDestroy cancels pending requests and any unfinished parse task.
 */
package com.obsarex.client.task;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSONException;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.ProgressReportingEntity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DateUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

/**
 * 进度汇报 - 详情
 */

public class ProgressReportingDetailActivity extends BaseActivity {

    private static final String TAG = "ProgressReportingDetailActivity";
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.tv_progress_reporting_detail_report_time)
    TextView reportTimeTV;
    @Bind(R.id.tv_progress_reporting_detail_desc)
    TextView descTV;
    @Bind(R.id.btn_progress_reporting_detail_download)
    Button downloadBtn;

    private SVProgressHUD progressHud;
    private ActivityNavigator navigator;
    private ActivityTransitions activityTransition;
    @Bind(R.id.tv_progress_reporting_detail_to_confirm_problem)
    TextView toConfirmProblemTV;

    /**
     * Kept in a field so onDestroy can cancel a parse that is still running.
     */
    private DetailLoadTask detailLoadTask;

    /**
     * Stays -1 when the "id" extra is absent, and is still sent as the request parameter in that
     * case.
     */
    private int taskId;
    private String accessToken;

    private ActivityCollector collector;
    /**
     * attachmentUrl and attachmentName are filled only when the parsed detail has at least one
     * attachment.
     */
    private String attachmentUrl;
    private String attachmentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind so the annotated views can be
        // found.
        super.setContentView(R.layout.activity_progress_reporting_detail);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        collector = ActivityCollector.getInstance();
        collector.addActivity(this);
        progressHud = new SVProgressHUD(this);
        activityTransition = new ActivityTransitions();
        navigator = new ActivityNavigator(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);

        titleTV.setText(getString(R.string.text_my_tasks_progress_reporting_detail));

        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        // The "" default turns a missing token into an empty string, which the isEmpty check in
        // loadDetail catches.
        accessToken = PreferenceUtils.getString(ProgressReportingDetailActivity.this, "user_token", "");
        Bundle bundle = getIntent().getExtras();
        if (ObjectUtils.isEmptyValue(bundle)) {
            return;
        }
        //接收到的任务ID
        taskId = bundle.getInt("id", -1);

        if (NetworkUtils2.isNetworkAvailable(ProgressReportingDetailActivity.this)) {
            loadDetail();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * 加载详情
     */
    private void loadDetail() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        if (TextUtils.isEmpty(accessToken)) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            Logger.t(TAG).d((Object) "token: ******");

            fetchDetail(accessToken);
        }
    }

    private void fetchDetail(String token) {
        RequestParams requestParams = new RequestParams();
        // The task id is the only parameter; for example, id 7 is sent as mytasksid=7 with the
        // GET.
        requestParams.put("mytasksid", taskId);

        HttpClientHelper.get(ApiConfig.myTasksScheduleUrl, "Bearer " + token, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));

                // Codes other than 0, 500 and 401 show no message here and only dismiss the HUD.
                switch (statusCode) {
                    // Status 0 means no HTTP response was received, so it is reported as a
                    // timeout.
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 401://验证token
                        // The message comes from the response's "error" field, falling back to the
                        // token string.
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    default:
                        progressHud.g();
                        break;
                }
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode + "\njson: " + responseString));

                Logger.t(TAG).json(responseString);

                // Only 200 reaches parsing; other success codes change nothing on screen.
                if (statusCode == 200) {
                    // The JSON check runs before parsing so a non-JSON body never reaches the
                    // background parser.
                    if (!JsonUtils.isJson(responseString)
                            || TextUtils.isEmpty(responseString)) {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        return;
                    }
                    parseDetailJson(responseString);
                }
            }
        });


    }

    /**
     * 解析服务端返回的详情数据
     *
     * @param json json format data
     */
    private void parseDetailJson(String json) {
        try {
            // Each AsyncTask instance can execute only once, so every response gets a new task;
            // execute must be called on the UI thread, where this callback runs.
            detailLoadTask = new DetailLoadTask();
            detailLoadTask.execute(json);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            // After the message, the exception is rethrown with TAG as its message.
            throw new RuntimeException(TAG, e);
        }

    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.btn_progress_reporting_detail_download})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                activityTransition.transitionPullInLeftPushOutRight(ProgressReportingDetailActivity.this);
                break;
            case R.id.btn_progress_reporting_detail_download:
                // Sends the first attachment's url and name. Both are still null if
                // the button is pressed before the detail has loaded.
                Bundle bundle = new Bundle();
                // The type flag, url and name are read by AttachmentDownloadActivity under these
                // keys.
                bundle.putInt("attachmentType", AttachmentDownloadActivity.TYPE_ATTACHMENT);
                bundle.putString("accessoryUrl", attachmentUrl);
                bundle.putString("accessoryName", attachmentName);
                navigator.startActivity(AttachmentDownloadActivity.class, bundle);
                activityTransition.transitionPullInRightPushOutLeft(ProgressReportingDetailActivity.this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            activityTransition.transitionPullInLeftPushOutRight(ProgressReportingDetailActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(ProgressReportingDetailActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(ProgressReportingDetailActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();

        // cancel(true) interrupts the worker; once cancelled, AsyncTask skips onPostExecute, so
        // showDetail never runs for a destroyed screen.
        if (detailLoadTask != null && detailLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            detailLoadTask.cancel(true);
            detailLoadTask = null;
        }

        if (collector != null) {
            collector.removeActivity(ProgressReportingDetailActivity.this);
        }
    }

    /**
     * 进度汇报详情数据加载
     */
    private class DetailLoadTask extends AsyncTask<String, Integer, ProgressReportingEntity.DataEntity> {

        @Override
        protected ProgressReportingEntity.DataEntity doInBackground(String... params) {
            // Runs on a worker thread, so parseDetail must not touch views.
            return parseDetail(params);
        }

        @Override
        protected void onPostExecute(ProgressReportingEntity.DataEntity dataEntity) {
            // onPostExecute runs on the UI thread, which is why all view updates go through
            // showDetail.
            showDetail(dataEntity);
        }

        protected ProgressReportingEntity.DataEntity parseDetail(String... params) throws JSONException {
            // A task cancelled before parsing returns null, and showDetail then stops early.
            if (isCancelled()) return null;
            // The whole response body is mapped straight onto DataEntity.
            ProgressReportingEntity.DataEntity entity = com.alibaba.fastjson.JSON.parseObject(params[0], ProgressReportingEntity.DataEntity.class);
            return entity;
        }

        protected void showDetail(ProgressReportingEntity.DataEntity dataEntity) {
            super.onPostExecute(dataEntity);
            progressHud.g();
            // A null entity leaves every text as it was.
            if (dataEntity == null) return;
            // These null checks cover views that unbind may already have cleared.
            if (reportTimeTV != null) {
                // The date is parsed and re-formatted with the same FORMAT_DATE pattern; a missing
                // value becomes "" inside the label.
                String createTime = ObjectUtils.isEmptyValue(dataEntity.getCreateDate()) ? ""
                        : DateUtils.formatDate(DateUtils.parseDate(dataEntity.getCreateDate(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE);
                reportTimeTV.setText(getString(R.string.text_my_tasks_report_on_time, createTime));
            }

            if (descTV != null)
                descTV.setText(getString(R.string.text_my_tasks_label_progress_reporting_desc, ObjectUtils.isEmptyValue(dataEntity.getDescription())
                        ? "" : dataEntity.getDescription()));

            //待确认问题
            if (toConfirmProblemTV != null) {
                toConfirmProblemTV.setText(getString(R.string.text_my_tasks_to_confirm_problem, ObjectUtils.isEmptyValue(dataEntity.getQuestion()) ? "" : dataEntity.getQuestion()));
            }
            // Only the first attachment is kept; with three attachments, the download button can
            // reach only index 0.
            if ((dataEntity.getAttachmentList() != null) && (dataEntity.getAttachmentList().size() > 0)) {
                attachmentUrl = dataEntity.getAttachmentList().get(0).getUrl();
                attachmentName = dataEntity.getAttachmentList().get(0).getName();

            } else {
                // The button is hidden when the attachment list is null or empty, so the url and
                // name stay null.
                downloadBtn.setVisibility(View.GONE);//隐藏下载
            }
        }

    }

}
