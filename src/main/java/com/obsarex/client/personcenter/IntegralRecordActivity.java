/*
 * Shows the user's points record: a pie chart and six per-type labels summing points by type, a
 * total, and a list of log entries. onCreate binds the views, shows zero placeholders and, when
 * the network is up, requests records with the stored token as a Bearer header. A 200 JSON body is
 * parsed off the main thread by IntegralRecordLoadTask, and its result drives renderIntegralList
 * and the adapter. The startDate and endDate fields are shared state: the range popup sets them
 * and reloads. onDestroy unbinds views and cancels a parse task that is still running.
 */
package com.obsarex.client.personcenter;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.e.d;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.IntegralRecordAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.PopupHelper;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ListUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.IntegralRecordEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *   积分记录界面
 * </p>
 */

public class IntegralRecordActivity extends BaseActivity {

    /**
     * Used as the logger tag and as the message of the RuntimeException thrown from
     * parseIntegralRecords.
     */
    private final static String TAG = "IntegralRecordActivity";

    /**
     * Filled by the generated ViewBinder and set back to null by ButterKnife.unbind in onDestroy,
     * which is why renderIntegralList null-checks the text views.
     */
    @Bind(R.id.imgBtn_header_reorder) ImageButton backImgBtn;
    @Bind(R.id.tv_header_title) TextView titleTV;
    @Bind(R.id.imgBtn_header_action) ImageButton actionImgBtn;
    @Bind(R.id.pchart_integer_record_chart) PieChart integerRecordChart;
    @Bind(R.id.civ_integer_record_base_task) CircleImageView baseTaskCIV;
    @Bind(R.id.tv_integer_record_base_task) TextView baseTaskTV;
    @Bind(R.id.civ_integer_record_job_hunting) CircleImageView jobHuntingCIV;
    @Bind(R.id.tv_integer_record_job_hunting) TextView jobHuntingTV;
    @Bind(R.id.civ_integer_record_work_task) CircleImageView workTaskCIV;
    @Bind(R.id.tv_integer_record_work_task) TextView workTaskTV;
    @Bind(R.id.civ_integer_record_training_manage) CircleImageView trainingManageCIV;
    @Bind(R.id.tv_integer_record_training_manage) TextView trainingManageTV;
    @Bind(R.id.civ_integer_record_consumer_center) CircleImageView consumerCenterCIV;
    @Bind(R.id.tv_integer_record_consumer_center) TextView consumerCenterTV;
    @Bind(R.id.civ_integer_record_share) CircleImageView shareCIV;
    @Bind(R.id.tv_integer_record_share) TextView shareTV;
    @Bind(R.id.tv_integer_record_total) TextView totalTV;
    @Bind(R.id.tv_integer_record_select) TextView selectTV;
    @Bind(R.id.rv_integer_record_list) RecyclerView recordListRV;
    /**
     * Matched against item.getType() in renderIntegralList; each code picks one label and the
     * color at index code minus one, so type 4 uses sliceColors.get(3). Types outside 1 to 6 fall
     * through the switch and add nothing.
     */
    private static final int TYPE_BASE_TASK = 1;
    private static final int TYPE_JOB_HUNTING = 2;
    private static final int TYPE_WORK_TASK = 3;
    private static final int TYPE_TRAINING_MANAGE = 4;
    private static final int TYPE_CONSUMER_CENTER = 5;
    private static final int TYPE_SHARE = 6;
    private IntegralRecordAdapter recordAdapter;
    /**
     * Holds the most recently started parse task so onDestroy can cancel it; every 200 response
     * replaces it with a new task.
     */
    private IntegralRecordLoadTask loadTask;

    /**
     * Created once in initChart and reused: renderIntegralList clears and refills these objects
     * instead of building new ones.
     */
    private ArrayList<PieEntry> pieEntries;
    private PieDataSet pieDataSet;
    private PieData pieData;

    /**
     * Six palette colors in type order; the index is the type code minus one.
     */
    private ArrayList<Integer> sliceColors;
    private SVProgressHUD progressHud;
    private ActivityCollector activityCollector;
    private ActivityNavigator navigator;
    private ActivityTransitions transition;
    /**
     * Empty strings request the whole history; they are sent unchanged as startTime and endTime.
     */
    private String startDate;
    private String endDate;
    /**
     * Set once in initUi to page 1 and size 100 and not changed afterwards, so only the first 100
     * records are requested.
     */
    private int pageNumber;
    private int pageSize;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integer_record);
        // Binding must come before initUi, which writes to the bound views straight away.
        ButterKnife.bind(this);
        initUi();
    }

    private void initUi() {
        // Registered with the shared collector here and removed again in onDestroy.
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_integer_record_title);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);
        // An empty range means the first load asks for all records, matching the popup's "all"
        // choice.
        startDate = "";
        endDate = "";
        pageNumber = 1;
        pageSize = 100;
        initChart();
        initRecordList();
        // Zero placeholders stay on screen if the load is skipped, fails, or returns an empty
        // list.
        baseTaskTV.setText(getString(R.string.text_integer_record_base_task, String.valueOf(0)));
        jobHuntingTV.setText(getString(R.string.text_integer_record_job_hunting, String.valueOf(0)));
        workTaskTV.setText(getString(R.string.text_integer_record_work_task, String.valueOf(0)));
        trainingManageTV.setText(getString(R.string.text_integer_record_training_task, String.valueOf(0)));
        consumerCenterTV.setText(getString(R.string.text_integer_record_consume_center, String.valueOf(0)));
        shareTV.setText(getString(R.string.text_integer_record_share, String.valueOf(0)));
        totalTV.setText(getString(R.string.text_integer_record_total, String.valueOf(0)));
        // With no network no request is made; only the network error string is passed to
        // progressHud.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadIntegralRecords();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    private void initChart() {
        // Slices show their share of the sum, not raw points: base task 30 and share 70 display as
        // 30% and 70%.
        integerRecordChart.setUsePercentValues(true);
        integerRecordChart.getDescription().g(false);
        integerRecordChart.setDragDecelerationFrictionCoef(0.95f);
        integerRecordChart.setCenterText("");
        integerRecordChart.setDrawCenterText(false);
        integerRecordChart.setDrawHoleEnabled(true);
        integerRecordChart.setHoleColor(Color.WHITE);
        integerRecordChart.setTransparentCircleColor(Color.WHITE);
        integerRecordChart.setTransparentCircleAlpha(110);
        // The see-through ring is drawn from 58 to 61 percent of the radius, a thin band around
        // the white hole.
        integerRecordChart.setHoleRadius(58f);
        integerRecordChart.setTransparentCircleRadius(61f);
        integerRecordChart.setRotationAngle(0);
        // Taps do not highlight slices, so the chart is display only.
        integerRecordChart.setHighlightPerTapEnabled(false);
        // 更改旋转动画
        integerRecordChart.b(1400, com.github.mikephil.charting.a.b_2.b_3.EaseInOutQuad);
        // 修改图表图例
        integerRecordChart.getLegend().g(false);
        // renderIntegralList adds entries to this same list after the data set has been built on
        // it, so the list must not be replaced by a new one.
        pieEntries = new ArrayList<>(1);
        pieDataSet = new PieDataSet(pieEntries, "");
        pieDataSet.b(false);
        // 按色数循环切片颜色
        sliceColors = new ArrayList<Integer>(1);
        // Order matters: index i is the color for type code i + 1, starting with the primary color
        // for the base task.
        sliceColors.add(ContextCompat.getColor(this, R.color.colorPrimary));
        sliceColors.add(ContextCompat.getColor(this, R.color.text_integral_mall_00000));
        sliceColors.add(ContextCompat.getColor(this, R.color.text_integral_mall_ff00ddff));
        sliceColors.add(ContextCompat.getColor(this, R.color.text_integral_mall_ff99cc00));
        sliceColors.add(ContextCompat.getColor(this, R.color.text_integral_mall_ffaa66cc));
        sliceColors.add(ContextCompat.getColor(this, R.color.text_integral_mall_aaa));
        // Attaches the empty data set now, so later renders only refill it and call setData again.
        pieData = new PieData(pieDataSet);
        integerRecordChart.setData(pieData);
    }

    private void initRecordList() {
        // Vertical and not reversed, so log entries appear in the order the adapter receives them.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recordAdapter = new IntegralRecordAdapter();
        recordListRV.setLayoutManager(mLayoutManager);
        recordListRV.setAdapter(recordAdapter);
    }

    /**
     * 获取积分明细
     */
    private void loadIntegralRecords() {
        // Runs at start-up and again after each range choice in the popup, each time with the
        // current startDate and endDate.
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        // 获取Token
        String token = PreferenceUtils.getString(this, "user_token", "");
        Logger.t(TAG).d("getIntegralRecordInfo------->token：%s");
        Logger.t(TAG).d("startTime = %s , endTime = %s", startDate, endDate);
        // With an empty token no request is sent; only the token message is passed to progressHud.
        if (token.isEmpty()) {
            // TOKEN过期或者登录超时
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            requestIntegralRecords(token, startDate, endDate, pageNumber, pageSize);
        }
    }

    /**
     * 请求积分数据
     */
    private void requestIntegralRecords(String token, String startTime, String endTime,
                                        int pageNumber, int pageSize) {
        RequestParams params = new RequestParams();
        // The range is sent as two query values; both are empty strings when the user chose "all".
        params.put("startTime", startTime);       //开始时间
        params.put("endTime", endTime);           //结束时间
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        // The stored token is saved without the scheme; the "Bearer " prefix is added only here.
        HttpClientHelper.get(ApiConfig.integralDetailUrl, "Bearer " + token,
                params, new TextHttpResponseHandler() {
            @Override public void onSuccess(int statusCode, Header[] headers, String body) {
                Logger.t(TAG).d("onSuccess---->Code: " + statusCode);
                Logger.t(TAG).json(body);
                // Only 200 is parsed; any other success code only dismisses the loading hint.
                if (statusCode == 200) {
                    // The body is parsed only if it is JSON and non-empty; anything else hands
                    // progressHud the no-data string.
                    if (JsonUtils.isJson(body) && !TextUtils.isEmpty(body)) {
                        parseIntegralRecords(body);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                } else {
                    progressHud.g();
                }
            }

            @Override public void onFailure(int code, Header[] headers, String body, Throwable error) {
                Logger.t(TAG).d("onFailure---->Code: %s", code);
                Logger.t(TAG).json(body);
                // A 401 shows the body's "error" field, with "null" passed as the fallback; 404
                // maps to no data, 500 to a server error, and 0, the code given when no HTTP
                // status arrived, to the timeout string.
                switch (code) {
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(body, "error", "null"));
                        break;
                    case 404:
                        progressHud.d(getResources().getString(R.string.text_message_info_no_data));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        progressHud.g();
                        break;
                }
                // This check is independent of the switch, so code 0 together with a ConnectTimeoutException error runs
                // both timeout branches.
                if (error instanceof ConnectTimeoutException) {
                    // 超时异常
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }
        });
    }

    private void parseIntegralRecords(String jsonString) {
        try {
            // A new task per response, because an AsyncTask can be executed only once.
            loadTask = new IntegralRecordLoadTask();
            loadTask.execute(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * 渲染界面
     */
    private void renderIntegralList(List<IntegralRecordEntity.IntegralListEntity> integralList) {
        // An empty list returns before anything is cleared, so the chart, labels and total keep
        // the previous range's values.
        if (ListUtils.isEmpty(integralList)) return;
        // 清除原有数据
        if (pieEntries == null || pieDataSet == null) return;
        // Emptying the entries first stops a range switch from stacking new slices on top of the
        // old ones.
        pieEntries.clear();
        pieDataSet.R();
        pieDataSet.o();
        pieData.m();
        // The total sums only the six known types, so entries of any other type add nothing to it.
        int total = 0;
        // Entries and colors are appended together in response order, so slice n gets the color
        // added for item n; types [3, 1] give a work slice in color 2 then a base slice in color
        // 0. A repeated type adds another slice and to the total, while its label shows the last
        // value.
        for (IntegralRecordEntity.IntegralListEntity item : integralList) {
            int mValue;
            switch (item.getType()) {
                case TYPE_BASE_TASK:
                    // An empty integral string counts as 0; otherwise it is parsed, so "25" adds
                    // 25 and a non-numeric string throws NumberFormatException.
                    mValue = ObjectUtils.isEmptyValue(item.getIntegral()) ? 0 : Integer.parseInt(item.getIntegral());
                    pieEntries.add(new PieEntry(mValue));
                    // The view is null once unbind has run in onDestroy.
                    if (baseTaskTV != null) {
                        baseTaskTV.setText(getString(R.string.text_integer_record_base_task, String.valueOf(mValue)));
                    }
                    total += mValue;
                    addSliceColor(sliceColors.get(0));
                    break;
                case TYPE_JOB_HUNTING:
                    mValue = ObjectUtils.isEmptyValue(item.getIntegral()) ? 0 : Integer.parseInt(item.getIntegral());
                    pieEntries.add(new PieEntry(mValue));
                    if (jobHuntingTV != null) {
                        jobHuntingTV.setText(getString(R.string.text_integer_record_job_hunting, String.valueOf(mValue)));
                    }
                    total += mValue;
                    addSliceColor(sliceColors.get(1));
                    break;
                case TYPE_WORK_TASK:
                    mValue = ObjectUtils.isEmptyValue(item.getIntegral()) ? 0 : Integer.parseInt(item.getIntegral());
                    pieEntries.add(new PieEntry(mValue));
                    if (workTaskTV != null) {
                        workTaskTV.setText(getString(R.string.text_integer_record_work_task, String.valueOf(mValue)));
                    }
                    total += mValue;
                    addSliceColor(sliceColors.get(2));
                    break;
                case TYPE_TRAINING_MANAGE:
                    mValue = ObjectUtils.isEmptyValue(item.getIntegral()) ? 0 : Integer.parseInt(item.getIntegral());
                    pieEntries.add(new PieEntry(mValue));
                    if (trainingManageTV != null) {
                        trainingManageTV.setText(getString(R.string.text_integer_record_training_task, String.valueOf(mValue)));
                    }
                    total += mValue;
                    addSliceColor(sliceColors.get(3));
                    break;
                case TYPE_CONSUMER_CENTER:
                    mValue = ObjectUtils.isEmptyValue(item.getIntegral()) ? 0 : Integer.parseInt(item.getIntegral());
                    pieEntries.add(new PieEntry(mValue));
                    if (consumerCenterTV != null) {
                        consumerCenterTV.setText(getString(R.string.text_integer_record_consume_center, String.valueOf(mValue)));
                    }
                    total += mValue;
                    addSliceColor(sliceColors.get(4));
                    break;
                case TYPE_SHARE:
                    mValue = ObjectUtils.isEmptyValue(item.getIntegral()) ? 0 : Integer.parseInt(item.getIntegral());
                    pieEntries.add(new PieEntry(mValue));
                    if (shareTV != null) {
                        shareTV.setText(getString(R.string.text_integer_record_share, String.valueOf(mValue)));
                    }
                    total += mValue;
                    addSliceColor(sliceColors.get(5));
                    break;
            }
        }
        // 添加数据
        pieDataSet.c(false);
        pieDataSet.f(5f);
        pieData.a(pieDataSet);
        pieData.a(new com.github.mikephil.charting.d.j());
        pieData.b(11f);
        pieData.c(Color.BLACK);
        // The same PieData object is set again after refilling, and invalidate then redraws the
        // chart with the new slices.
        integerRecordChart.setData(pieData);
        // 撤消，更新图表手势
        integerRecordChart.a((d[]) null);
        integerRecordChart.invalidate();
        // For example base 30, share 70 and an unknown type 9 give a total of 100.
        if (totalTV != null) {
            totalTV.setText(getString(R.string.text_integer_record_total, String.valueOf(total)));
        }
    }

    /**
     * 图表切片的色彩空间
     */
    public void addSliceColor(int color) {
        // Colors passed before initChart has run are dropped; renderIntegralList calls this once
        // per entry, keeping colors in step with the slices.
        if (pieDataSet == null) {
            return;
        }
        pieDataSet.f(color);
    }

    /**
     * Both ids are also wired in the generated ViewBinder, so both views reach this method through
     * debounced listeners.
     */
    @OnClick({R.id.imgBtn_header_reorder, R.id.tv_integer_record_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                // The same finish-and-transition exit as the back key in onKeyDown.
                this.finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.tv_integer_record_select:
                showTimeRangeMenu();
                break;
        }
    }

    /**
     * Five listeners, in order: all, one month, three months, six months and one year, going by
     * the labels they set. Each one dismisses the popup, updates the selector text, sets the range
     * and reloads.
     */
    private void showTimeRangeMenu() {
        PopupHelper.showIntegralRecordPopup(this, selectTV, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupHelper.dismissPopup();
                selectTV.setText(R.string.text_earn_integral_all);
                // Clearing both dates brings back the full history that the first load requested.
                startDate = "";
                endDate = "";
                loadIntegralRecords();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupHelper.dismissPopup();
                selectTV.setText(R.string.text_earn_integral_one_month);
                startDate = DateUtils.formatRecent(1, DateUtils.FORMAT_DATETIME);
                // Each range ends at the current time, formatted the same way as its start.
                endDate = DateUtils.formatCurrentMillis(DateUtils.FORMAT_DATETIME);
                loadIntegralRecords();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupHelper.dismissPopup();
                selectTV.setText(R.string.text_earn_integral_three_month);
                endDate = DateUtils.formatCurrentMillis(DateUtils.FORMAT_DATETIME);
                startDate = DateUtils.formatRecent(2, DateUtils.FORMAT_DATETIME);
                loadIntegralRecords();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupHelper.dismissPopup();
                selectTV.setText(R.string.text_earn_integral_six_month);
                endDate = DateUtils.formatCurrentMillis(DateUtils.FORMAT_DATETIME);
                startDate = DateUtils.formatRecent(3, DateUtils.FORMAT_DATETIME);
                loadIntegralRecords();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupHelper.dismissPopup();
                selectTV.setText(R.string.text_earn_integral_one_year);
                endDate = DateUtils.formatCurrentMillis(DateUtils.FORMAT_DATETIME);
                startDate = DateUtils.formatRecent(4, DateUtils.FORMAT_DATETIME);
                loadIntegralRecords();
            }
        });
    }

    /**
     * Only back is consumed here; other keys reach the default handling.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same exit as the header back button and returns true so the
        // default handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            transition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking; the onResume and onPause calls must be paired.
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the view fields are null, which renderIntegralList and its null checks
        // allow for.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        // A running task is cancelled with interruption; AsyncTask then calls onCancelled instead
        // of onPostExecute, so the render is skipped.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }

    /**
     * Runs the fastjson parse on a background thread and hands the entity to onRecordsLoaded on
     * the main thread.
     */
    private class IntegralRecordLoadTask extends AsyncTask<String, Void, IntegralRecordEntity> {
        @Override protected IntegralRecordEntity doInBackground(String... params) {
            return parseInBackground(params);
        }

        @Override protected void onPostExecute(IntegralRecordEntity integralRecord) {
            onRecordsLoaded(integralRecord);
        }

        protected IntegralRecordEntity parseInBackground(String... params) {
            // Returns null without parsing if the task was cancelled before it started work.
            if (isCancelled()) return null;
            // params[0] is the response body passed in by parseIntegralRecords.
            return JSON.parseObject(params[0], IntegralRecordEntity.class);
        }

        protected void onRecordsLoaded(IntegralRecordEntity integralRecord) {
            super.onPostExecute(integralRecord);
            progressHud.g();
            // The chart and labels are rendered from the integral list; the adapter then receives
            // the data of the integral log list.
            renderIntegralList(integralRecord.getIntegralList());
            if (recordAdapter != null) {
                recordAdapter.setRecordItems(integralRecord.getIntegralLogList().getData());
            }
        }
    }
}
