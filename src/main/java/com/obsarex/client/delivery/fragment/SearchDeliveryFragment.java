/*
 * Shows a paged list of deliveries, loaded by a GET request that carries the stored token and
 * extended when the user pulls the list. onCreateView binds the view, resets the paging state and,
 * if the network is up, calls loadData, which checks the token before requestDeliveries sends the
 * page number. LoadDeliveryTask parses a JSON response on a worker thread and writes the page
 * counters back into the fragment's fields. On the main thread it then appends the items, sets up
 * or refreshes the adapter and picks the pull mode. The refreshing flag decides whether a result
 * replaces or extends the list.
 */
package com.obsarex.client.delivery.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.obsarex.adapter.DeliverySituationAdapter;
import com.obsarex.client.R;
import com.obsarex.client.delivery.DeliveryOfFeedbackDetailActivity;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.InterviewInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索 - 投递进度
 *
 */
public class SearchDeliveryFragment extends Fragment {

    private static final String TAG = "SearchDeliveryFragment";
    private SVProgressHUD progressHud;// 提示对话框
    private ActivityNavigator navigator;// 页面导航
    private ActivityTransitions transition;// 页面导航，过渡动画
    @Bind(R.id.ptrl_willful_list) PullToRefreshListView willfulPtrl;// 任意投递
    private DeliverySituationAdapter listAdapter;// 任意投递数据
    private String requestUrl;// 请求路径
    /**
     * True from initData until the first result is applied; while it is true, loadData shows the
     * loading text and sets requestUrl to the lifecycles URL.
     */
    private boolean loading;// 是否正在加载数据
    /**
     * True for the first load and for page-1 reloads, so the result replaces the list; false for
     * an appended page, where a failed attempt lowers currentPage again.
     */
    private boolean refreshing;// 是否正在刷新数据
    private int totalCount;// 返回集合总长度
    private int lastPage;// 页码中最后一页
    /**
     * Sent as the request's currentPage parameter; the listeners set it before a request, and
     * parseJson later overwrites it with the page the server reports.
     */
    private int currentPage;// 当前页码
    /**
     * Shared with the adapter; it is emptied only when a refreshing response arrives and grows
     * through addAll in showResult.
     */
    private List<InterviewInfoEntity.DataEntity> deliveries;// 自由投递列表
    /**
     * Kept so onDestroyView can cancel a parse that is still running.
     */
    private LoadDeliveryTask loadTask;// 任意投递异步加载

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_willful_delivery, container, false);
        ButterKnife.bind(this, view);// 初始化注解视图
        // 初始化PullToRefreshListView的HeaderLoadingLayout、FooterLoadingLayout的标签
        initPullLabels();
        // Must run after bind and before any load: loadData uses willfulPtrl and the progressHud,
        // paging fields and list that initData creates.
        initData();// 初始化数据
        setupListeners();
        return view;
    }

    private void initPullLabels() {
        willfulPtrl.a(true, false).setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
        willfulPtrl.a(false , true).setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    /**
     * Starts on page 1 in refreshing mode, so the first response fills the empty list and installs
     * the adapter through setupAdapter. Without a network only the network error string is passed
     * to progressHud, and loading waits for a pull.
     */
    private void initData() {
        navigator = new ActivityNavigator(getActivity());// 页面导航
        progressHud = new SVProgressHUD(getActivity());
        transition = new ActivityTransitions();// 页面导航，过渡动画
        deliveries = new ArrayList<>();// 任意投递JavaBean
        loading = true;// 数据正在下拉加载
        refreshing = true;// 数据正在刷新
        currentPage = 1;// 任意投递当前页码
        // 请求网络
        boolean isNetworkAvailable = NetworkUtils2.isNetworkAvailable(getActivity());
        if (isNetworkAvailable) {
            loadData();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * Every load goes through here: the first load from initData and later loads from both refresh
     * callbacks. An empty stored token stops the load before any request is sent. For an appended
     * page, the page number raised by b is then put back, for example 3 back to 2, so the next
     * pull asks for the same page.
     */
    private void loadData() {
        // Only before the first result is applied; later loads use the requestUrl set by the
        // refresh callback or keep the one already set.
        if (loading) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestUrl = ApiConfig.resumeLifecyclesUrl;
        }
        String token = PreferenceUtils.getString(getActivity(), "user_token", "");
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (willfulPtrl != null) {
                willfulPtrl.h();
            }
            if (!refreshing) {
                currentPage--;
            }
        } else {// 请求网络
            Logger.t(TAG).d("url: " + requestUrl);
            requestDeliveries(token);
        }
    }

    /**
     * Sends a GET to requestUrl with type=1 and the page number, with a Bearer header built from
     * the token. Both callbacks check willfulPtrl for null first, because onDestroyView unbinds it
     * while a response may still be pending.
     */
    private void requestDeliveries(String token) {
        RequestParams params = new RequestParams();
        params.put("type", 1);
        params.put("currentPage", currentPage);
        HttpClientHelper.get(requestUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);
                // Only an appended page is rolled back; a refresh asks for page 1 on every
                // attempt.
                if (!refreshing) {
                    currentPage--;// 上拉失败，恢复页码
                }
                if (willfulPtrl != null) {
                    willfulPtrl.h();// 停止下拉刷新
                }
                // 422 and 502 show no message; an unlisted code shows the server error. Status 0 and a throwable of type
                // ConnectTimeoutException both lead to the timeout message, so both can fire for one failure.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:// Unauthorised 权限不足
                        // A missing "error" key shows the text "null"; a body that is not JSON, the login-expired text.
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 422:// Bad Request 请求异常
                        break;
                    case 500:// internal server error 服务器异常
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 502:// Bad Gateway 请求错误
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
                Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                Logger.t(TAG).json(responseString);
                // Any status other than 200 is ignored here: nothing is parsed and willfulPtrl.h
                // is not called.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        // A refresh empties the list before parsing so the new page replaces the
                        // old rows; notifying at once keeps the adapter in step with the empty
                        // list while the parse runs.
                        if (refreshing) {
                            deliveries.clear();
                            if (listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        parseResponse(responseString);// 请求到信息之后，解析
                    } else {
                        if (willfulPtrl != null) {
                            willfulPtrl.h();// 停止下拉刷新
                        }
                        progressHud.b(getResources().getString(R.string.text_message_info_no_delivery));
                    }
                }
            }
        });
    }

    /**
     * Starts a new LoadDeliveryTask for each response. If starting it throws, the exception text
     * goes to progressHud and the error is rethrown inside a RuntimeException whose message is
     * TAG.
     */
    private void parseResponse(String responseString) {
        try {
            loadTask = new LoadDeliveryTask();
            loadTask.execute(responseString);// 解析请求到的信息
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * Builds a new adapter over the same deliveries list for each refreshing result; appended
     * pages reuse it through notifyDataSetChanged.
     */
    private void setupAdapter() {
        listAdapter = new DeliverySituationAdapter(deliveries);// 任意投递数据
        willfulPtrl.setAdapter(listAdapter);// 任意投递列表
    }

    /**
     * Callback a reloads from page 1 and b asks for currentPage + 1; both go through loadData,
     * which puts b's increment back if no request is sent.
     */
    private void setupListeners() {
        // 下拉列表
        willfulPtrl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;// 下拉刷新
                // Set here because loadData assigns requestUrl only while loading is still true.
                requestUrl = ApiConfig.resumeLifecyclesUrl;
                currentPage = 1;
                loadData();
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                refreshing = false;// 上拉刷新
                // Raised before the request so it is sent as the page to fetch; after page 2 the
                // request asks for 3, and a failure or an empty token sets it back to 2.
                currentPage++;
                loadData();
            }
        });
        willfulPtrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InterviewInfoEntity.DataEntity delivery =
                        (InterviewInfoEntity.DataEntity)parent.getAdapter().getItem(position);
                Bundle bundle = new Bundle();
                // The detail screen gets the id of the delivery inside the tapped entry as
                // position_id, along with the list refresh type.
                bundle.putInt("position_id", delivery.getDelivery().getId());
                bundle.putInt("refreshType", DeliveryOfFeedbackDetailActivity.REFRESH_TYPE_LIST);
                navigator.startActivity(DeliveryOfFeedbackDetailActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(getActivity());
            }
        });
    }

    /**
     * Unbinding sets willfulPtrl to null, which the callbacks check for.
     * HttpClientHelper.cancelAllRequests is then called, and an unfinished parse task is cancelled
     * with cancel(true), so AsyncTask does not run onPostExecute and showResult for this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Parses on a worker thread and applies the result on the main thread. The page fields are
     * written from the worker thread in parseJson before showResult reads them.
     */
    private class LoadDeliveryTask extends AsyncTask<String, Void, List<InterviewInfoEntity.DataEntity>> {

        @Override
        protected List<InterviewInfoEntity.DataEntity> doInBackground(String... params) {
            return parseJson(params);
        }

        @Override
        protected void onPostExecute(List<InterviewInfoEntity.DataEntity> list) {
            showResult(list);
        }

        protected List<InterviewInfoEntity.DataEntity> parseJson(String... params) {
            // JSON.parseObject maps the whole body onto InterviewInfoEntity; this happens off the
            // main thread because doInBackground calls it.
            InterviewInfoEntity entity = JSON.parseObject(params[0], InterviewInfoEntity.class);
            lastPage = entity.getLast_page();// 页码中最后一页
            // Replaces the page number counted here with the one the server returns, which
            // showResult compares with lastPage.
            currentPage = entity.getCurrentPage();// 当前页码
            totalCount = entity.getTotal();// 返回集合总长度
            return entity.getData();// 返回集合数据
        }

        protected void showResult(List<InterviewInfoEntity.DataEntity> list) {
            super.onPostExecute(list);
            progressHud.g();
            // An empty page still runs the steps below, so the mode and adapter are updated. The
            // text is shown only while the fragment is attached, because getResources needs an
            // activity.
            if (list.size() <= 0) {
                if (getActivity() != null) {
                    progressHud.b(getResources().getString(R.string.text_message_info_no_delivery));
                }
            }
            // For example, currentPage 2 and lastPage 5 allow pulls from both ends; currentPage 5
            // and lastPage 5 allow only the pull from the start, so b cannot ask for page 6.
            if (currentPage < lastPage) {
                if (willfulPtrl != null) {
                    willfulPtrl.setMode(PullToRefreshBase.Mode.BOTH);// 上拉下拉加载
                }
            } else {
                if (willfulPtrl != null) {
                    willfulPtrl.h();
                    willfulPtrl.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 不再可以上拉动作
                }
            }
            // On a refresh the list was emptied in onSuccess, so it now holds just this page;
            // otherwise the page is added after the earlier ones.
            deliveries.addAll(list);
            // A refresh installs a new adapter; an appended page only notifies the existing one.
            if (refreshing) {
                if (willfulPtrl != null) {
                    setupAdapter();
                }
            } else {
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();// 更新数据
                }
            }
            // After this, loadData no longer shows the loading text or resets requestUrl.
            loading = false;// 数据加载完成
            if (willfulPtrl != null) {
                willfulPtrl.h();
            }
        }
    }
}
