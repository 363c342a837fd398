/*
 * Shows a paged list of training log entries fetched from cultivateUrl with the stored token, and
 * lets the user add, edit and delete them. loadData picks the URL and checks the token, and
 * requestList sends the page request. A JSON answer goes to ParseTask, which parses it off the
 * main thread, then merges rows into dataList and updates paging. currentPage, lastPage, isRefresh
 * and dataList are shared by the pull listeners, the delete flow, the sticky refresh event and the
 * parse task; isRefresh decides whether a result replaces the list or is appended.
 */
package com.obsarex.client.training;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.TrainingLogAdapter;
import com.obsarex.event.EventMessages;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.resume.AddTrainingLogActivity;
import com.obsarex.client.resume.EditTrainingLogActivity;
import com.obsarex.entity.TrainLogEntity;
import com.obsarex.entity.TrainLogEntity.DataEntity;
import com.obsarex.listener.OnItemLongClickListener;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainLogActivity extends BaseActivity {

    private static final String TAG = "TrainLogActivity";

    /**
     * UI
     */
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton addLogImgBtn;
    @Bind(R.id.ptlv_training_list)
    PullToRefreshListView trainingPtlv;


    /**
     * 数据源
     */
    private String url;
    /**
     * Read once in initView with an empty default; an empty value makes loadData skip every
     * request.
     */
    private String token;
    /**
     * Page to request next: set to 1 on refresh, incremented by a pull-up, rolled back when that
     * request fails, and overwritten by the server's value after parsing.
     */
    private int currentPage;
    /**
     * Last page reported by the server; showResult compares it with currentPage to allow or stop
     * loading more.
     */
    private int lastPage;
    /**
     * True for the first load, a pull-down, or a reload after a delete or event, when the result
     * replaces the rows; false for a pull-up, when the result is appended.
     */
    private boolean isRefresh;
    private boolean showLoading;
    /**
     * The same list instance is handed to every adapter built in initAdapter, and ParseTask
     * appends parsed rows to it.
     */
    private List<DataEntity> dataList;
    private TrainingLogAdapter adapter;


    /**
     * 成员变量
     */
    private SVProgressHUD progressHud;
    private ActivityCollector activityCollector;
    private ActivityNavigator navigator;
    private ActivityTransitions transition;
    /**
     * Kept so onDestroy can cancel a parse that is still running.
     */
    private ParseTask parseTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_train_log);

        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; the subscriber is sticky, so a matching event
        // posted before this call is delivered during it.
        EventBus.getDefault().register(this);
        initPullToRefresh();
        initView();
        initListeners();
    }

    /**
     * 设置上下拉状态文字提示
     */
    private void initPullToRefresh() {
        trainingPtlv.a(true, false).setPullLabel(getString(R.string.p2refresh_pull_to_refresh));
        trainingPtlv.a(false, true).setPullLabel(getString(R.string.p2refresh_pull_up_refresh));
    }

    private void initView() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);

        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_training_log_title);
        addLogImgBtn.setImageResource(R.drawable.ic_add_circle_outline);

        // Starting state for the first load: page 1, replace mode, with the loading indicator.
        showLoading = true;
        isRefresh = true;
        currentPage = 1;
        token = PreferenceUtils.getString(this, "user_token", "");
        dataList = new ArrayList<>();

        initAdapter();

        // With no network the first load is skipped, and the list stays empty until a pull or a
        // refresh event calls loadData again.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
        } else {
            loadData();
        }
    }

    /**
     * 加载数据源
     */
    private void loadData() {
        // url is reset to the list endpoint whenever showLoading is set; the empty check below
        // covers a call where it is not set and no URL has been chosen yet.
        if (showLoading) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            url = ApiConfig.cultivateUrl;
        }
        if (TextUtils.isEmpty(url)) {
            url = ApiConfig.cultivateUrl;
        }
        if (TextUtils.isEmpty(token)) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (null != trainingPtlv) {
                trainingPtlv.h();
            }
        } else {
            Logger.t(TAG).d((Object) ("url: " + url + "\ntoken: " + token));
            requestList(token);
        }
    }

    /**
     * 获取列表数据
     * @param token token
     */
    private void requestList(String token) {
        RequestParams params = new RequestParams();
        // Names the fields requested for each entry, inserted at explicit indexes, and sent along
        // with the page number.
        List<String> columns = new ArrayList<>();
        columns.add(0, "id");
        columns.add(1, "name");
        columns.add(2, "address");
        columns.add(3, "type");
        columns.add(4, "start_at");
        columns.add(5, "end_at");
        columns.add(6, "number");
        columns.add(7, "cultivate_classify");
        params.put("columns", columns);
        params.put("currentPage", currentPage);

        HttpClientHelper.get(url, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                if (null != trainingPtlv) {
                    trainingPtlv.h();
                }
                // A failed pull-up undoes its increment: pulling from page 2 set currentPage to 3,
                // the failure sets it back to 2, and the next pull-up asks for 3 again. Refresh
                // failures stay on page 1.
                if (!isRefresh) {
                    currentPage--;
                }
                switch (statusCode) {
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;

                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;

                    // Status 0 is handled as a timeout. A ConnectTimeoutException below can show the
                    // same message again.
                    case 0:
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
                // Other success codes are ignored; only 200 leads to parsing.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseResponse(responseString);

                    } else {
                        if (null != trainingPtlv) {
                            trainingPtlv.h();
                        }
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    private void parseResponse(String response) {
        try {
            // Each call makes a new task, and only the latest is kept in parseTask for
            // cancellation.
            parseTask = new ParseTask();
            parseTask.execute(response);

        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    private void initAdapter() {
        // Gives the adapter the long-press delete listener. showResult calls this again after each
        // refresh, which puts a new adapter on the list view.
        adapter = new TrainingLogAdapter(dataList, new DeleteListener());
        trainingPtlv.setAdapter(adapter);
    }


    private void initListeners() {
        // ListView条目点击事件
        trainingPtlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entity's id goes to the edit screen under "trainLogId"; the list itself is
                // not changed here.
                DataEntity entity = (DataEntity) parent.getAdapter().getItem(position);
                Logger.t(TAG).d((Object) ("id：" + entity.getId()));
                Bundle bundle = new Bundle();
                bundle.putInt("trainLogId", entity.getId());
                navigator.startActivity(EditTrainingLogActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(TrainLogActivity.this);
            }
        });

        // 下拉刷新和上拉加载
        trainingPtlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                isRefresh = true;
                // Pull-down restores the list URL and restarts at page 1, so the result replaces
                // the current rows.
                url = ApiConfig.cultivateUrl;
                currentPage = 1;
                loadData();
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载
                isRefresh = false;
                // Pull-up keeps the current URL and asks for the next page; onFailure in
                // requestList undoes this step on error.
                currentPage += 1;
                loadData();
            }
        });
    }

    private class DeleteListener implements OnItemLongClickListener {
        @Override
        public void onItemLongClick(View view, Object object) {
            DataEntity entity = (DataEntity) object;
            onDelete(view, entity);
        }

        /**
         * Checks connectivity before deleting; the token sent is the one read in initView.
         */
        public void onDelete(View view, final DataEntity item) {
            if (!NetworkUtils2.isNetworkAvailable(TrainLogActivity.this)) {
                progressHud.b(getString(R.string.text_network_info_error));
                return;
            }
            deleteItem(item.getId(), token);
        }
    }

    private void deleteItem(int itemID, String token) {
        progressHud.a(getString(R.string.text_education_experience_hint_delete));
        // Example: the entry with id 42 is deleted at cultivateUrl followed by "/42".
        String deleteTrainLogItemUrl = ApiConfig.cultivateUrl + "/" + itemID;
        Logger.t(TAG).d((Object) ("deleteTrainLogItemUrl：" + deleteTrainLogItemUrl + "\nid：" + itemID));

        HttpClientHelper.delete(deleteTrainLogItemUrl, "Bearer " + token, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                switch (statusCode) {
                    case 404:
                        progressHud.b(getResources().getString(R.string.text_education_experience_hint_delete_fail));
                        break;

                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;

                    default:
                        // A timeout skips the server-error message here, so only the timeout
                        // message below is shown.
                        if (throwable instanceof ConnectTimeoutException) break;
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("" + statusCode));
                Logger.t(TAG).json(responseString);
                if (statusCode == 200) {
                    progressHud.c(getString(R.string.text_education_experience_hint_delete_success));
                    // 更新
                    isRefresh = true;
                    currentPage = 1;
                    loadData();
                }
            }
        });
    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.imgBtn_header_action})
    public void onClick(View view) {
        // Both header buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;

            case R.id.imgBtn_header_action:
                navigator.startActivity(AddTrainingLogActivity.class);
                transition.transitionPullInRightPushOutLeft(this);
                break;

            default:
                break;
        }
    }


    /**
     * 刷新事件
     * @param event refresh
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefreshTrainLogEvent(EventMessages.RefreshEvent event) {
        // Only events of type 10 with the refresh flag set cause a reload, which restarts at page
        // 1 in replace mode; other events are ignored.
        if (event.getType() == 10 && event.isRefresh()) {
            isRefresh = true;
            currentPage = 1;
            loadData();
        }
    }


    /**
     * Back always closes this screen and is consumed; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 界面可视时调用
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 暂停时调用
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();

        // A finished task needs no cancel; a running one is cancelled with interruption and
        // dropped.
        if (null != parseTask && parseTask.getStatus() != AsyncTask.Status.FINISHED) {
            parseTask.cancel(true);
            parseTask = null;
        }
        if (null != activityCollector) {
            activityCollector.removeActivity(this);
        }
    }


    /**
     * Parses in doInBackground and applies the result on the main thread in onPostExecute, the
     * only place a parse changes the activity's paging fields and rows.
     */
    private class ParseTask extends AsyncTask<String, String, List<DataEntity>> {

        // The page counters of the parsed answer, copied to the activity in onPostExecute.
        private int parsedLastPage;
        private int parsedCurrentPage;

        @Override
        protected List<DataEntity> doInBackground(String... params) {
            return parse(params);
        }

        @Override
        protected void onPostExecute(List<DataEntity> listResult) {
            // A null result leaves paging and rows untouched, and showResult then returns early.
            if (null != listResult) {
                lastPage = parsedLastPage;
                currentPage = parsedCurrentPage;
                // In replace mode the adapter's items are cleared before the new rows are appended
                // to dataList; otherwise the new rows follow the existing ones.
                if (isRefresh) {
                    adapter.clearItems();
                }
                dataList.addAll(listResult);
            }
            showResult(null == listResult ? null : dataList);
        }

        protected List<DataEntity> parse(String[] params) {
            // A cancelled task returns no rows before any parsing starts.
            if (isCancelled()) {
                return null;
            }

            TrainLogEntity entity = JSON.parseObject(params[0], TrainLogEntity.class);
            // Page counters come from the server response and replace the local values in
            // onPostExecute.
            parsedLastPage = entity.getLast_page();
            parsedCurrentPage = entity.getCurrentPage();
            // Returns the parsed rows in a new list; onPostExecute appends them to the shared
            // dataList, which the adapter also holds.
            List<DataEntity> parsed = new ArrayList<>();
            for (int i = 0; i < entity.getData().size(); i++) {
                parsed.add(entity.getData().get(i));
            }

            return parsed;
        }

        protected void showResult(List<DataEntity> listResult) {
            super.onPostExecute(listResult);
            progressHud.g();

            if (ObjectUtils.isEmptyValue(listResult)) {
                return;
            }

            if (listResult.size() <= 0) {
                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
            }

            // Example: the server reports current 3 and last 3, so only pull-down stays enabled;
            // current 1 and last 4 enables both directions, so another page can be loaded.
            if (currentPage >= lastPage) {
                if (null != trainingPtlv) {
                    trainingPtlv.h();
                    trainingPtlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else {
                if (null != trainingPtlv) {
                    trainingPtlv.h();
                    trainingPtlv.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            // Replace mode rebuilds the adapter over dataList through initAdapter; append mode
            // only notifies the existing adapter that rows were added.
            if (isRefresh) {
                // 下拉刷新
                if (null != trainingPtlv) {
                    initAdapter();
                }
            } else {
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

}
