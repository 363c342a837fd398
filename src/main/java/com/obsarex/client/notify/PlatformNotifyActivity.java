/*
 * Shows the user's platform notifications as a paged pull-to-refresh list and opens a detail
 * screen for a tapped item. onCreate binds the views and sets the pull labels, then initData
 * resets the paging state and starts the first load. Each page comes from requestNotifyList;
 * NotifyListParseTask parses its response off the main thread and applyEntity applies it. The pull
 * listeners, the HTTP callbacks and the parse task share refreshing, currentPage, lastPage and
 * firstLoad, and refreshing decides whether a page replaces notifyList or is appended to it. A
 * sticky refresh event of type 14, posted by the detail screen, reloads the list from page 1.
 */
package com.obsarex.client.notify;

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

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.adapter.NotifyAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.manager.LoginManager;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.PlatformNotifyEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlatformNotifyActivity extends BaseActivity {
    private static final String TAG = "PlatformNotifyActivity";

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.ptrl_platform_notify_list)
    PullToRefreshListView platformNotifyPtrl;

    // 平台通知实体
    private List<PlatformNotifyEntity.DataEntity> notifyList;
    /**
     * A new adapter is built over notifyList whenever a page replaces the list; the existing one
     * is only notified when a page is appended.
     */
    private NotifyAdapter adapter;
    /**
     * Holds the latest parse task so onDestroy can cancel it while it is still unfinished.
     */
    private NotifyListParseTask loadTask;

    // 返回请求数据实体属性
    private String requestUrl;
    /**
     * The page to request. It is set to 1 on pull-down and on refresh events, incremented before a
     * pull-up and decremented again if that request fails. On success the server's currentPage
     * overwrites it.
     */
    private int currentPage; // 当前页吗
    private int total; // 总数据
    /**
     * applyEntity compares this with currentPage to decide whether pull-up stays enabled.
     */
    private int lastPage; // 最大页码

    // 是否第一次加载
    private boolean firstLoad;
    // 是否下拉刷新
    private boolean refreshing;

    private SVProgressHUD progressHud;
    /**
     * Read once in initData; every later request, including pull and event reloads, reuses this
     * copy.
     */
    private String token;

    private ActivityNavigator navigator;
    private ActivityTransitions transition;
    /**
     * Shared collector: this activity is added in initData and removed in onDestroy.
     */
    private ActivityCollector registry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_platform_notify);
        // Views must be bound before initPullLabels and initData touch them.
        ButterKnife.bind(this);
        initPullLabels();
        initData();
        initListeners();
        // Registered last. Because the subscription is sticky, a type-14 event posted before this
        // point is delivered on registration and starts another page-1 load.
        EventBus.getDefault().register(this);
    }

    /**
     * Creates the helpers and sets the header, then prepares a first-load refresh of page 1 and
     * starts it. Because refreshing is true, the first response replaces the list instead of
     * appending to it.
     */
    private void initData() {
        registry = ActivityCollector.getInstance();
        registry.addActivity(this);
        navigator = new ActivityNavigator(PlatformNotifyActivity.this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(PlatformNotifyActivity.this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_platform_notify_title);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);
        firstLoad = true;
        refreshing = true;
        currentPage = 1;
        token = PreferenceUtils.getString(this, "user_token", "");

        // The list must exist before initAdapter wraps it, and the adapter must exist before
        // loadNotifyList can deliver data into the list.
        notifyList = new ArrayList<>();
        initAdapter();
        loadNotifyList();
    }

    /**
     * getLoadingLayoutProxy(true, false) addresses the start (pull-down) loading layout and
     * (false, true) the end one, so each direction gets its own label.
     */
    private void initPullLabels() {
        platformNotifyPtrl.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.p2refresh_pull_to_refresh));
        platformNotifyPtrl.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.p2refresh_pull_up_refresh));
    }

    /**
     * Attaches a fresh adapter over the shared notifyList; applyEntity calls this again after a
     * replacing load.
     */
    private void initAdapter() {
        adapter = new NotifyAdapter(notifyList);
        platformNotifyPtrl.setAdapter(adapter);
    }

    /**
     * Returns without sending a request when there is no network or no login, showing a message in
     * both cases. Only the first load sets requestUrl; later calls reuse the URL already stored.
     */
    private void loadNotifyList() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }
        if (!LoginManager.isLoggedIn()) {
            progressHud.b(getString(R.string.text_message_info_token));
            if (platformNotifyPtrl != null) {
                platformNotifyPtrl.h();
            }
            return;
        }
        if (firstLoad) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestUrl = ApiConfig.userMessagesListUrl;
        }
        requestNotifyList(token);
    }

    /**
     * 请求平台通知列表
     */
    private void requestNotifyList(String token) {
        RequestParams params = new RequestParams();
        // Every list request sends messageItemType 19, the page and the saved token as a Bearer
        // header.
        params.put("messageItemType", 19);
        params.put("currentPage", currentPage);
        // The callbacks below read refreshing and currentPage when the response arrives, not the
        // values they had when the request was sent.
        HttpClientHelper.get(requestUrl, "Bearer " + token, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                        Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + response);
                        progressHud.g();
                        if (platformNotifyPtrl != null) {
                            platformNotifyPtrl.h();
                        }
                        // A failed pull-up undoes its page increment. For example, 3 goes back to
                        // 2, so the next pull-up asks for page 3 again.
                        if (!refreshing) {
                            currentPage--;
                        }
                        // Status 0 is handled as a timeout. Codes other than 0, 401 and 500 show
                        // no message from this switch.
                        switch (statusCode) {
                            case 0: // 超时
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            case 401:
                                String errorStr = JsonUtils.fieldOf(response, "error", getString(R.string.text_message_info_token));
                                progressHud.d(String.valueOf(errorStr));
                                break;
                            case 500: // 服务器错误
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }
                        // A connect timeout shows the timeout message here as well, which can
                        // follow the case-0 message above.
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                        Logger.t(TAG).json(response);
                        // Only status 200 is handled; any other success code leaves the list
                        // unchanged.
                        if (statusCode == 200) {
                            // JSON text goes to the parse task; anything else is handled as no
                            // data.
                            if (JsonUtils.isJson(response) && !TextUtils.isEmpty(response)) {
                                parseNotifyJson(response);
                            } else {
                                if (platformNotifyPtrl != null) {
                                    platformNotifyPtrl.h();
                                }
                                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                            }
                        }
                    }
                });
    }

    /**
     * 解析平台通知数据
     */
    private void parseNotifyJson(String response) {
        // Each response starts its own parse task, stored in loadTask. If starting it throws, a
        // message is shown and the exception is rethrown wrapped in a RuntimeException, which ends
        // the callback.
        try {
            loadTask = new NotifyListParseTask();
            loadTask.execute(response);
        } catch (Exception ex) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            ex.printStackTrace();
            throw new RuntimeException(TAG, ex);
        }
    }

    /**
     * 解析平台通知数据异步类
     */
    private class NotifyListParseTask extends AsyncTask<String, Void, PlatformNotifyEntity> {
        @Override
        protected PlatformNotifyEntity doInBackground(String... params) {
            return parseEntity(params);
        }

        /**
         * AsyncTask calls this on the main thread only if the task was not cancelled, so
         * applyEntity never runs after onDestroy cancels the task.
         */
        @Override
        protected void onPostExecute(PlatformNotifyEntity entity) {
            applyEntity(entity);
        }

        /**
         * Runs on the worker thread and returns null once cancelled. applyEntity copies lastPage,
         * currentPage and total from the response into the activity's fields.
         */
        protected PlatformNotifyEntity parseEntity(String... params) {
            if (isCancelled()) return null;
            // fastjson maps the whole response text, passed to execute as params[0], onto
            // PlatformNotifyEntity.
            return JSON.parseObject(params[0], PlatformNotifyEntity.class);
        }

        /**
         * Runs on the main thread. When the data list is empty only the adapter is notified and the
         * indicator stopped, and firstLoad keeps its value.
         */
        protected void applyEntity(PlatformNotifyEntity entity) {
            super.onPostExecute(entity);
            progressHud.g();
            lastPage = entity.getLast_page();
            currentPage = entity.getCurrentPage();
            total = entity.getTotal();
            // On a first load or pull-down, old items are dropped here, together with the new
            // page, so page 1 replaces them. On a pull-up they are kept so the new page is appended.
            if (refreshing) {
                notifyList.clear();
            }
            if (!ObjectUtils.isEmptyValue(entity.getData())) {
                if (entity.getData().size() <= 0) {
                    progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                }
                // Example: on page 1 with lastPage 3, the mode becomes BOTH so pull-up can fetch
                // page 2. On page 3, 3 < 3 is false and only pull-down remains.
                if (currentPage < lastPage) {
                    if (platformNotifyPtrl != null) {
                        platformNotifyPtrl.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                } else {
                    if (platformNotifyPtrl != null) {
                        platformNotifyPtrl.h();
                        platformNotifyPtrl.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
                // The new page goes after the existing items, or into the list emptied above when
                // refreshing.
                notifyList.addAll(entity.getData());
                // A replacing load attaches a fresh adapter; an appending load only notifies the
                // existing one.
                if (refreshing) {
                    if (platformNotifyPtrl != null) {
                        initAdapter();
                    }
                } else {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // firstLoad is cleared only here, so later loadNotifyList calls skip the loading
                // message and keep the stored requestUrl.
                firstLoad = false;
                if (platformNotifyPtrl != null) {
                    platformNotifyPtrl.h();
                }
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (platformNotifyPtrl != null) {
                    platformNotifyPtrl.h();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void initListeners() {
        // The tapped item is read through the clicked list's own adapter. It is passed under the
        // key notifyDetail, which the detail screen reads from its intent.
        platformNotifyPtrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PlatformNotifyEntity.DataEntity item = (PlatformNotifyEntity.DataEntity) parent.getAdapter().getItem(position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("notifyDetail", item);
                navigator.startActivity(PlatformNotifyDetailActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(PlatformNotifyActivity.this);
            }
        });

        // OnRefreshListener2 separates pull-down, which restarts at page 1 and replaces the list,
        // from pull-up, which fetches the next page and appends it.
        platformNotifyPtrl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;
                requestUrl = ApiConfig.userMessagesListUrl;
                currentPage = 1;
                requestNotifyList(token);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = false;
                // Incremented before the request is sent. onFailure decrements it on failure; on
                // success the server's page overwrites it.
                currentPage++;
                requestNotifyList(token);
            }
        });
    }

    /**
     * Reloads page 1 when the detail screen reports a notification marked read, that is, success
     * with type 14. It runs on the main thread and, being sticky, also receives the last such
     * event posted before registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPlatformNotifyRefresh(EventMessages.RefreshEvent refreshEvent) {
        if (refreshEvent.isSuccess() && refreshEvent.getType() == 14) {
            refreshing = true;
            currentPage = 1;
            // Goes through loadNotifyList, so the network and login checks apply. Once firstLoad
            // is false, no loading message is shown and the stored requestUrl is reused.
            loadNotifyList();
        }
    }

    /**
     * Finishes and then plays the left-to-right transition, the same steps onKeyDown uses for the
     * back key.
     */
    @OnClick(R.id.imgBtn_header_reorder)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                PlatformNotifyActivity.this.finish();
                transition.transitionPullInLeftPushOutRight(PlatformNotifyActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * 重写系统返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the back key; other keys go to the default handling. The back key
        // mirrors the header back button.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                PlatformNotifyActivity.this.finish();
                transition.transitionPullInLeftPushOutRight(PlatformNotifyActivity.this);
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics pairs this call with the one in onPause to track this screen's session.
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
        // An unfinished parse task is cancelled with interrupt. parseEntity then returns null and
        // AsyncTask skips onPostExecute, so applyEntity never touches the unbound views.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // registry is set in initData; the null check covers a destroy that happens before
        // initData ran.
        if (registry != null) {
            registry.removeActivity(this);
        }
    }
}
