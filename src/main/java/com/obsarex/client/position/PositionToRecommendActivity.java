/*
 * Shows a paged list of recommended positions loaded from the server with the stored user token,
 * and opens a tapped one in FullTimePositionInfoActivity. Each load goes through loadPositions,
 * then requestPositions for the HTTP call, then ParsePositionsTask to parse the JSON off the main
 * thread, then showPositions to update the list and the pull modes. isRefreshing picks between
 * replacing the list from page 1 (first load, pull-down, refresh event) and appending the next
 * page (pull-up). currentPage, lastPage and isFirstLoad are shared across these steps. onDestroy
 * cancels pending work and unbinds the views.
 */
package com.obsarex.client.position;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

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
import com.obsarex.event.EventMessages;
import com.obsarex.adapter.FullTimeItemAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.FullTimeItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PositionToRecommendActivity extends BaseActivity {//推荐过得全职职位点击查看推荐列表，跳到FullTimePositionInfoActivity

    private static final String TAG = PositionToRecommendActivity.class.getSimpleName();
    @Bind(R.id.ptrl_position_to_recommend_list)
    PullToRefreshListView recommendPtrl;
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    /**
     * Kept so that onDestroy can cancel a parse that is still running.
     */
    private ParsePositionsTask parseTask;
    private SVProgressHUD loadingDialog;

    /**
     * Appended to on the main thread once the parse task finishes, and read by the adapter on the
     * main thread.
     */
    private List<FullTimeItemEntity.DataEntity> positions;
    private FullTimeItemAdapter positionAdapter;

    /**
     * Set on the first load and on pull-down, and used by every request.
     */
    private String requestUrl;
    /**
     * Page number sent as the currentPage request parameter, starting at 1. Pull-up raises it
     * before the request, a failed pull-up lowers it back, and a parsed response replaces it with
     * the server's value.
     */
    private int currentPage;
    private int lastPage;
    private int total;
    private boolean isRefreshing;
    /**
     * True until the first list is shown. It gates the dialog and URL setup in loadPositions and
     * lets the refresh event handler ignore events until then.
     */
    private boolean isFirstLoad;

    private ActivityNavigator starter, navigator;
    private ActivityCollector registry;
    private ActivityTransitions transitions;

    /**
     * Sets a separate pull label for each end of the list, as the inline notes mark: one for
     * pulling down and one for pulling up.
     */
    private void setupRefresh() {
        recommendPtrl
                .a(true, false)  //FROM_START初始下拉
                .setPullLabel(getString(R.string.p2refresh_pull_to_refresh));

        recommendPtrl
                .a(false, true) //FROM END上拉
                .setPullLabel(getString(R.string.p2refresh_pull_up_refresh));
    }

    private void initData() {
        registry = ActivityCollector.getInstance();
        registry.addActivity(this);
        navigator = new ActivityNavigator(this);

        positions = new ArrayList<>();
        loadingDialog = new SVProgressHUD(this);
        transitions = new ActivityTransitions();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_position_to_recommend_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        // Starting state for the first request: page 1, replace mode, and the first-load branch in
        // loadPositions.
        isFirstLoad = true;
        isRefreshing = true;
        currentPage = 1;

        // Without a network no request is made. isFirstLoad then stays true, so refresh events are
        // ignored until a load succeeds.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadPositions();
        } else {
            loadingDialog.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    private void loadPositions() {
        if (isFirstLoad) {
            loadingDialog.a(getResources().getString(R.string.text_dialog_loading));
            requestUrl = ApiConfig.recommendedPositionsUrl;
        }

        // An empty stored token ends the load without sending a request.
        String token = PreferenceUtils.getString(this, "user_token", "");
        if (token.isEmpty()) {
            loadingDialog.d(getResources().getString(R.string.text_message_info_token));
            recommendPtrl.h();
        } else {
            Logger.t(TAG).d("url: " + requestUrl);

            requestPositions(token);
        }
    }

    private void requestPositions(final String token) {
        RequestParams params = new RequestParams();
        // Only the page number goes in the query parameters; the token is passed separately with a
        // "Bearer " prefix.
        params.put("currentPage", currentPage);

        HttpClientHelper.get(requestUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);
                // unbind nulls the views, so callbacks that arrive after onDestroy must check the
                // list for null.
                if (recommendPtrl != null) {
                    recommendPtrl.h();
                }
                // Undoes the pull-up's increment so the next pull-up asks for the same page again.
                // For example, with page 2 shown, pull-up asks for page 3, and on failure
                // currentPage goes back to 2.
                if (!isRefreshing) {
                    currentPage--;
                }

                // Only 0, 401 and 500 get their own message. Other failure codes show the server
                // error.
                switch (statusCode) {
                    case 0:
                        loadingDialog.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        // For 401 the message is the response's "error" field, with the
                        // server-error text as the fallback.
                        loadingDialog.d(JsonUtils.fieldOf(responseString, "error", getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        loadingDialog.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        loadingDialog.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                // A connect timeout also shows the timeout text, after whichever message the
                // switch chose.
                if (throwable instanceof ConnectTimeoutException) {
                    loadingDialog.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode);

                Logger.t(TAG).json(responseString);

                // Success codes other than 200 leave the list and the dialog as they were.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        // On a refresh the old items are cleared before parsing starts, and the
                        // adapter is notified at once, before the new page arrives.
                        if (isRefreshing) {
                            positions.clear();
                            if (positionAdapter != null) {
                                positionAdapter.notifyDataSetChanged();
                            }
                        }

                        parsePositionsAsync(responseString);
                    } else {
                        if (recommendPtrl != null) {
                            recommendPtrl.h();
                        }
                        loadingDialog.b(getResources().getString(R.string.text_message_info_no_position_data));
                    }
                }
            }
        });
    }

    /**
     * Parsing runs on the AsyncTask's worker thread. An exception while starting the task is
     * rethrown as a RuntimeException with TAG as its message.
     */
    private void parsePositionsAsync(String response) {
        try {
            parseTask = new ParsePositionsTask();
            parseTask.execute(response);
        } catch (Exception e) {
            loadingDialog.d(getResources().getString(R.string.text_message_info_exception));

            e.printStackTrace();

            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * Parses one response page off the main thread. The paging numbers are held in the task's
     * fields and copied to the activity only in onPostExecute, on the main thread.
     */
    private class ParsePositionsTask extends AsyncTask<String, Integer, List<FullTimeItemEntity.DataEntity>> {

        private int parsedLastPage;
        private int parsedCurrentPage;
        private int parsedTotal;

        @Override
        protected List<FullTimeItemEntity.DataEntity> doInBackground(String... params) {
            return parsePositions(params);
        }

        @Override
        protected void onPostExecute(List<FullTimeItemEntity.DataEntity> dataEntities) {
            // A null page leaves the paging values and the list unchanged, but showPositions still
            // runs.
            if (dataEntities != null) {
                lastPage = parsedLastPage;
                currentPage = parsedCurrentPage;
                total = parsedTotal;
                positions.addAll(dataEntities);
            }
            showPositions(positions);
        }

        protected List<FullTimeItemEntity.DataEntity> parsePositions(String... params) {
            if (isCancelled()) {
                return null;
            } else {
                // params[0] is the raw response body passed to execute.
                FullTimeItemEntity jsonResponse = JSON.parseObject(params[0], FullTimeItemEntity.class);
                List<FullTimeItemEntity.DataEntity> data = jsonResponse.getData();

                // Runs on the worker thread and keeps the paging values for the main thread.
                // The server's page number replaces the one incremented by pull-up.
                parsedLastPage = jsonResponse.getLast_page();
                parsedCurrentPage = jsonResponse.getCurrentPage();
                parsedTotal = jsonResponse.getTotal();

                // Returns only the new page; onPostExecute appends it to the shared list so the
                // adapter sees every page loaded so far.
                return data;
            }
        }

        /**
         * Receives the whole accumulated list, not just the new page, so the emptiness checks
         * below look at every page loaded so far.
         */
        protected void showPositions(List<FullTimeItemEntity.DataEntity> dataEntities) {
            super.onPostExecute(dataEntities);
            loadingDialog.g();
            if (ObjectUtils.isEmptyValue(dataEntities)) {
                return;
            } else {
                if (dataEntities.size() <= 0) {
                    loadingDialog.b(getResources().getString(R.string.text_message_info_no_position_data));
                }

                // Pull-up stays allowed only while pages remain. With current page 2 of last page
                // 3 the mode is BOTH; at page 3 of 3 only PULL_FROM_START is left.
                if (currentPage < lastPage) {
                    if (recommendPtrl != null) {
                        recommendPtrl.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                } else {
                    if (recommendPtrl != null) {
                        recommendPtrl.h();
                        recommendPtrl.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }

                // A refresh installs a new adapter over positions, while an appended page only
                // needs the existing adapter notified.
                if (isRefreshing) {
                    if (recommendPtrl != null) {
                        updateAdapter();
                    }
                } else {
                    if (positionAdapter != null) {
                        positionAdapter.notifyDataSetChanged();
                    }
                }

                // Set only once a response reaches this point. After that, later loads skip the
                // first-load branch in loadPositions and refresh events are accepted.
                isFirstLoad = false;

                if (recommendPtrl != null) {
                    recommendPtrl.h();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_position_to_recommend);
        ButterKnife.bind(this);

        // Views must be bound before setupRefresh, initData and setupListeners use them.
        setupRefresh();

        initData();

        setupListeners();
        // Registered after views are bound and unregistered in onDestroy.
        EventBus.getDefault().register(this);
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
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();

        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so a parse still
        // running does not append to the list after the views are gone.
        if (parseTask != null && parseTask.getStatus() != AsyncTask.Status.FINISHED) {
            parseTask.cancel(true);
            parseTask = null;
        }

        if (registry != null) {
            registry.removeActivity(this);
        }
    }

    private void updateAdapter() {
        // Each refresh builds a new adapter over the same positions list, so later appends show up
        // through notifyDataSetChanged.
        positionAdapter = new FullTimeItemAdapter(positions);
        recommendPtrl.setAdapter(positionAdapter);
    }

    private void setupListeners() {
        recommendPtrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {//获取查看推荐列表中的单个item
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent's adapter, which numbers positions the same
                // way as the click does.
                FullTimeItemEntity.DataEntity item = (FullTimeItemEntity.DataEntity) parent.getAdapter().getItem(position);
                int positionId = item.getId();

                Bundle extras = new Bundle();
                // FullTimePositionInfoActivity receives the position id under the key "id".
                extras.putInt("id", positionId);

                navigator.startActivity(FullTimePositionInfoActivity.class, extras);
                transitions.transitionPullInRightPushOutLeft(PositionToRecommendActivity.this);
            }
        });

        recommendPtrl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {//下拉，上拉列表
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {//下拉
                // Starts over from page 1 on the recommended-positions URL in replace mode.
                isRefreshing = true;
                requestUrl = ApiConfig.recommendedPositionsUrl;
                currentPage = 1;
                loadPositions();
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                // Asks for the following page in append mode. If the request fails, onFailure
                // restores currentPage.
                isRefreshing = false;
                currentPage++;
                loadPositions();
            }

        });
    }

    @OnClick(R.id.imgBtn_header_reorder)
    public void onClick(View v) {
        switch (v.getId()) {
            // Same exit as the Back branch in onKeyDown.
            case R.id.imgBtn_header_reorder:
                finish();
                transitions.transitionPullInLeftPushOutRight(this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            transitions.transitionPullInLeftPushOutRight(this);
            // Back is reported as consumed, so it is handled only here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshPositionToRecommendListEvent(EventMessages.RefreshEvent event) {
        // Reloads from page 1, as a pull-down does. A sticky event delivered at registration finds
        // the first load still under way and adds no second one.
        if (!isFirstLoad && (event.isRefresh() || event.getType() == 25)) {
            // Uses replace mode, so onSuccess clears the list before the new first page is parsed.
            isRefreshing = true;
            currentPage = 1;
            loadPositions();
        }
    }

}
