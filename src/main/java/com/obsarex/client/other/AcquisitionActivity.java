/*
 * Shows counts of resumes, companies, positions, matches and interviews as two bar charts: one for
 * overall totals and one for same-day additions. onCreate binds the views and configures both
 * charts. If the network is up, it also requests the statistics with the stored user token and
 * starts a timer that repeats that request. A 200 JSON response is parsed off the main thread by
 * an AsyncTask, whose result either hides both charts or fills them through renderChart. The entry
 * lists are fields reused on each refresh, and onDestroy cancels requests, the parse task and the
 * timer.
 */
package com.obsarex.client.other;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.d.h;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.k.a_2;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.AcquisitionEntity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AcquisitionActivity extends BaseActivity {
    /**
     * Tags every log line and is also the message of the RuntimeException that startLoadTask
     * rethrows.
     */
    private static final String LOG_TAG = "AcquisitionActivity";
    /** 延迟刷新时间（毫秒） */
    private static final int REFRESH_DELAY_MS = 5 * 60 * 1000;
    /** 刷新时间间隔（毫秒） */
    private static final int REFRESH_PERIOD_MS = 5 * 60 * 1000;

    private ActivityCollector activityCollector;
    private ActivityNavigator navigator;
    private ActivityTransitions transition;
    private SVProgressHUD progressHud;

    /**
     * Created only by startAutoRefresh, which runs only when the network was up in initView;
     * otherwise it stays null.
     */
    private Timer refreshTimer;
    /**
     * Chart-one entries, cleared and refilled by each renderChart call so that a refresh replaces
     * the bars instead of appending to them.
     */
    private ArrayList<BarEntry> resumeEntries;
    private ArrayList<BarEntry> addEntries;
    /**
     * Holds the latest parse task so onDestroy can cancel it; each successful response replaces
     * it.
     */
    private LoadAcquisitionTask loadTask;
    /**
     * Read once in initView, defaulting to empty; every timer refresh reuses this value.
     */
    private String userToken;

    /**
     * Package-visible so the generated binder can assign it during ButterKnife.bind.
     */
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.bchart_acquistion_chart_one)
    BarChart acquistionChartOneBChart;
    @Bind(R.id.bchart_acquistion_chart_two)
    BarChart acquistionChartTwoBChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_acquisition);
        // setContentView must come before bind, since the binder looks the views up in the
        // inflated layout; initView then relies on these fields being set.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        activityCollector = ActivityCollector.getInstance();
        // Paired with removeActivity in onDestroy.
        activityCollector.addActivity(this);
        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_acquisition_label);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);
        userToken = PreferenceUtils.getString(this, "user_token", "");

        resumeEntries = new ArrayList<>();
        addEntries = new ArrayList<>();
        setupCharts();

        // With no network, only the network error text is shown: no request is made and no timer
        // starts, so this screen never refreshes by itself.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
        } else {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestData(userToken);
            startAutoRefresh();
        }
    }

    private void setupCharts() {
        // The four and five labels match, in count and order, the four and five entries that
        // renderChart places at x 0 to 3 and x 0 to 4.
        String[] valuesOne = new String[] { "简历总数", "企业总数", "职位总数", "总匹配数" };
        String[] valuesTwo = new String[] { "当日新增简历数", "当日新认证企业数", "当日发布职位数", "当日匹配简历数", "当日接受面试人数" };
        h formatterOne = new h(valuesOne);
        h formatterTwo = new h(valuesTwo);

        // Both x-axes get the same setup except the last size value: 8 for the four-bar chart and
        // 6 for the five-bar one.
        XAxis xAxis = acquistionChartOneBChart.getXAxis();
        xAxis.a(XAxis.XAxisPosition.BOTTOM);
        xAxis.a(false);
        xAxis.c(1f);
        xAxis.l(8f);
        xAxis.a(formatterOne);

        XAxis xAxisTwo = acquistionChartTwoBChart.getXAxis();
        xAxisTwo.a(XAxis.XAxisPosition.BOTTOM);
        xAxisTwo.a(false);
        xAxisTwo.c(1f);
        xAxisTwo.l(6f);
        xAxisTwo.a(formatterTwo);

        YAxis rightYAxis = acquistionChartOneBChart.getAxisRight();
        rightYAxis.d(false);
        rightYAxis.b(false);
        rightYAxis.l(8f);

        YAxis rightYAxisTwo = acquistionChartTwoBChart.getAxisRight();
        rightYAxisTwo.d(false);
        rightYAxisTwo.b(false);
        rightYAxisTwo.l(8f);

        acquistionChartOneBChart.getLegend().l(8f);
        acquistionChartTwoBChart.getLegend().l(8f);

        acquistionChartOneBChart.c(3000);
        acquistionChartOneBChart.setTouchEnabled(true);
        acquistionChartOneBChart.setPinchZoom(false);
        acquistionChartOneBChart.getDescription().g(false);
        acquistionChartTwoBChart.c(3000);
        acquistionChartTwoBChart.setTouchEnabled(true);
        acquistionChartTwoBChart.setPinchZoom(false);
        acquistionChartTwoBChart.getDescription().g(false);
    }

    private void requestData(String token) {
        // The token goes out as a Bearer header; an empty stored token is still sent, as "Bearer
        // ".
        HttpClientHelper.get(ApiConfig.businessStatisticUrl, "Bearer " + token, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] httpHeaders, String responseBody, Throwable error) {
                Logger.t(LOG_TAG).d("onFailure--->code：" + statusCode + "\n" + responseBody);
                progressHud.g();

                // 422 shows the server's error field, 500 and any unlisted code show the generic
                // server error, and 0 shows the timeout text. Example: a 404 falls to default and
                // shows the server error.
                switch (statusCode) {
                    case 422:
                        // A 422 body is parsed for its "error" field (the text "null" when it is
                        // missing); a body that is not JSON shows the server error.
                        progressHud.d(JsonUtils.fieldOf(responseBody, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500: // 服务器内部错误
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0: // 请求超时
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                }

                // This check runs after the switch, so a connect timeout also shows the timeout
                // text, after whichever status message was chosen.
                if (error instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] httpHeaders, String responseBody) {
                Logger.t(LOG_TAG).d("onSuccess--->code：" + statusCode);
                Logger.t(LOG_TAG).json(responseBody);
                progressHud.g();

                // Only 200 leads to parsing; any other success code leaves the charts as they
                // were.
                if (statusCode == 200) {
                    // An empty or non-JSON 200 body shows the no-data message and keeps the
                    // previous charts.
                    if (JsonUtils.isJson(responseBody) && !TextUtils.isEmpty(responseBody)) {
                        startLoadTask(responseBody);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    private void startLoadTask(String responseBody) {
        try {
            // A new task is made per response because an AsyncTask instance can execute only once.
            loadTask = new LoadAcquisitionTask();
            loadTask.execute(responseBody);
        } catch (Exception e) {
            // The failure is shown, then rethrown as a RuntimeException with LOG_TAG as its
            // message.
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(LOG_TAG, e);
        }
    }

    /**
     * Parses in doInBackground off the main thread and applies the result in onPostExecute on the
     * main thread. As a non-static inner class it reaches the activity's charts directly.
     */
    private class LoadAcquisitionTask extends AsyncTask<String, Integer, AcquisitionEntity> {
        @Override
        protected AcquisitionEntity doInBackground(String... strings) {
            return parseEntity(strings);
        }

        @Override
        protected void onPostExecute(AcquisitionEntity acquisitionEntity) {
            showEntity(acquisitionEntity);
        }

        protected AcquisitionEntity parseEntity(String... strings) {
            // Only the first argument is parsed; startLoadTask passes exactly one.
            return JSON.parseObject(strings[0], AcquisitionEntity.class);
        }

        protected void showEntity(AcquisitionEntity acquisitionEntity) {
            super.onPostExecute(acquisitionEntity);

            // An empty entity hides both charts instead of drawing zero bars. A later non-empty
            // result makes them visible again.
            if (ObjectUtils.isEmptyValue(acquisitionEntity)) {
                acquistionChartOneBChart.setVisibility(View.GONE);
                acquistionChartTwoBChart.setVisibility(View.GONE);
            } else {
                acquistionChartOneBChart.setVisibility(View.VISIBLE);
                acquistionChartTwoBChart.setVisibility(View.VISIBLE);
                renderChart(acquisitionEntity);
            }
        }
    }

    /**
     * Builds four total bars at x 0 to 3 and five same-day bars at x 0 to 4, in the order of the
     * label arrays in setupCharts. Example: the resume total at x 0 pairs with the first label of
     * valuesOne, and the interview count at x 4 pairs with the fifth label of valuesTwo.
     */
    private void renderChart(AcquisitionEntity acquisitionEntity) {
        // The lists are reused fields, so clearing them first keeps a refresh from adding to the
        // previous run's bars.
        resumeEntries.clear();
        addEntries.clear();
        acquistionChartOneBChart.f();

        BarEntry resumeTotal = new BarEntry(0F, acquisitionEntity.getResumeTotal());
        BarEntry companyTotal = new BarEntry(1F, acquisitionEntity.getCompanyTotal());
        BarEntry positionTotal = new BarEntry(2F, acquisitionEntity.getPositionTotal());
        BarEntry resumeMatch = new BarEntry(3F, acquisitionEntity.getResumeMatchTotal());
        BarEntry addedResume = new BarEntry(0F, acquisitionEntity.getResumeAdd());
        BarEntry addedCompany = new BarEntry(1F, acquisitionEntity.getCompanyAdd());
        BarEntry addedPosition = new BarEntry(2F, acquisitionEntity.getPositionAdd());
        BarEntry addedMatch = new BarEntry(3F, acquisitionEntity.getResumeMatch());
        BarEntry interview = new BarEntry(4F, acquisitionEntity.getResumeInterview());

        resumeEntries.add(resumeTotal);
        resumeEntries.add(companyTotal);
        resumeEntries.add(positionTotal);
        resumeEntries.add(resumeMatch);
        addEntries.add(addedResume);
        addEntries.add(addedCompany);
        addEntries.add(addedPosition);
        addEntries.add(addedMatch);
        addEntries.add(interview);

        // Both sets share one legend label and the same styling values, so the two charts differ
        // only in their data.
        BarDataSet barDataSetOne = new BarDataSet(resumeEntries, "单位（个）");
        BarDataSet barDataSetTwo = new BarDataSet(addEntries, "单位（个）");
        barDataSetOne.a(a_2.h);
        barDataSetTwo.a(a_2.h);
        BarData barDataOne = new BarData(barDataSetOne);
        BarData barDataTwo = new BarData(barDataSetTwo);
        barDataOne.b(8f);
        barDataTwo.b(8f);
        barDataOne.a(0.6f);
        barDataTwo.a(0.6f);

        acquistionChartOneBChart.setData(barDataOne);
        acquistionChartTwoBChart.setData(barDataTwo);
        // invalidate redraws each chart with the data just set.
        acquistionChartOneBChart.invalidate();
        acquistionChartTwoBChart.invalidate();
    }

    private void startAutoRefresh() {
        refreshTimer = new Timer();
        // TimerTask runs on a background thread, so only the connectivity check happens here; the
        // request is posted to the main thread. A tick with no network is skipped, not queued.
        // With both values at 300000 ms, requests come at 5, 10, 15 minutes and so on.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!NetworkUtils2.isNetworkAvailable(AcquisitionActivity.this)) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestData(userToken);
                    }
                });
            }
        }, REFRESH_DELAY_MS, REFRESH_PERIOD_MS);
    }

    private void stopAutoRefresh() {
        // Null when the network was down at start. A cancelled Timer cannot be scheduled again, so
        // restarting would need a new Timer, as startAutoRefresh creates.
        if (refreshTimer != null) refreshTimer.cancel();
    }

    @OnClick(R.id.imgBtn_header_reorder)
    public void onViewClicked(View v) {
        // Only the back button is bound to this method.
        switch (v.getId()) {
            case R.id.imgBtn_header_reorder:
                // finish comes before the transition call, the same order onKeyDown uses.
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        // Back finishes with the slide transition, not the default one; other keys go to super.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics tracking is paired: onResume here and onPause below.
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
        // Unbinding nulls the view fields that the callbacks, the parse result and the timer ticks
        // would otherwise touch.
        ButterKnife.unbind(this);
        // Cancels pending requests, the parse and the timer so no callback or tick starts work for
        // this destroyed screen.
        HttpClientHelper.cancelAllRequests();
        // cancel(true) may interrupt the parse, and a cancelled AsyncTask calls onCancelled
        // instead of onPostExecute, so showEntity does not run.
        if (loadTask != null) loadTask.cancel(true);
        stopAutoRefresh();
        // Undoes the addActivity from initView.
        if (activityCollector != null) activityCollector.removeActivity(this);
    }
}
