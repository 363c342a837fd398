/*
 * Lists interview records requested with type 2 in a pull-to-refresh list, page by page, and
 * starts InterviewInvitationDetailActivity for a tapped row. Loads run from init or a pull
 * listener through loadPage and requestInterviews. On success, old rows are cleared for a refresh
 * and a RejectedInterviewLoadTask parses the body on a worker thread, keeping page numbers and ids
 * on the task until handleResult copies them into the fragment on the main thread. refreshing
 * decides whether a page replaces the rows or is appended. No event subscription exists here, so
 * reloads come only from pulls and view creation.
 */
package com.obsarex.client.interview.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.obsarex.adapter.InterviewInvitationAdapter2;
import com.obsarex.client.R;
import com.obsarex.client.interview.InterviewInvitationDetailActivity;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.InterviewInfoEntity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示面试结果状态的列表
 */
public class RejectedInterviewFragment extends Fragment {

    private static final String TAG = RejectedInterviewFragment.class.getSimpleName();

    /**
     * 面试结果为拒绝的列表
     */
    @Bind(R.id.ptrl_rejected_interview_list)
    PullToRefreshListView rejectedInterviewPtrl;

    private SVProgressHUD progressHud;
    private ActivityNavigator navigator;
    private ActivityTransitions transition;

    /**
     * Only ever set to ApiConfig.interviewRecordsUrl: on the first load, on a reset through a, and
     * whenever it is empty.
     */
    private String requestUrl;
    /**
     * currentPage is sent with each request and then replaced by the page the server reports.
     * handleResult compares it with lastPage to choose the pull mode.
     */
    private int currentPage, lastPage, totalCount;
    /**
     * 面试结果为拒绝的页面
     */
    private InterviewInvitationAdapter2 listAdapter;
    // 数据集合
    private List<InterviewInfoEntity.DataEntity> dataList;
    /**
     * 是否首次加载数据
     */
    private boolean firstLoad;
    /**
     * 是否刷新数据
     */
    private boolean refreshing;
    // 面试邀请id列表
    private ArrayList<Integer> interviewIds;

    private RejectedInterviewLoadTask loadTask;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rejected_interview, container, false);
        // Binding must precede setupPullLabels, init and setListeners, which all dereference
        // rejectedInterviewPtrl.
        ButterKnife.bind(this, view);
        setupPullLabels();
        init();
        setListeners();
        return view;
    }

    /**
     * 设置PTRListView的上拉和下拉的提示标签
     */
    private void setupPullLabels() {
        rejectedInterviewPtrl.getLoadingLayoutProxy(true, false).setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
        rejectedInterviewPtrl.getLoadingLayoutProxy(false, true).setPullLabel(
                getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    /**
     * 初始化
     */
    private void init() {
        navigator = new ActivityNavigator(getActivity());
        progressHud = new SVProgressHUD(getActivity());
        transition = new ActivityTransitions();
        firstLoad = true;// 初次加载
        // Starting with refreshing set sends the first page through bindAdapter, since listAdapter
        // is still null and the append path only notifies it.
        refreshing = true;//下拉刷新
        dataList = new ArrayList<>();
        interviewIds = new ArrayList<>();
        /*初始化当前页*/
        currentPage = 1;
        // Without a network nothing is requested and firstLoad stays true, so the next loadPage
        // still takes the first-load branch.
        if (NetworkUtils2.isNetworkAvailable(getActivity()))
            loadPage();
        else
            progressHud.d(getResources().getString(R.string.text_network_info_error));
    }

    /**
     * 加载页面
     */
    private void loadPage() {
        // 如果是第一次加载则显示loading
        if (firstLoad) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestUrl = ApiConfig.interviewRecordsUrl;
        }
        // 如果requestUrl为null则赋值
        if (TextUtils.isEmpty(requestUrl))
            requestUrl = ApiConfig.interviewRecordsUrl;

        // The empty default makes a missing token behave like an empty one: no request is sent, h
        // is called on the list and the method returns.
        String auth = PreferenceUtils.getString(getActivity(), "user_token", "");
        //未登录
        if (auth.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (rejectedInterviewPtrl != null)
                rejectedInterviewPtrl.h();
            return;
        }
        Logger.t(TAG).d((Object) ("url: " + requestUrl));
        requestInterviews(auth);
    }

    /**
     * 获取面试结果为拒绝的列表
     *
     * @param auth token
     */
    private void requestInterviews(String auth) {
        RequestParams params = new RequestParams();
        //参数type=2，为获取面试结果为拒绝的列表
        params.put("type", 2);
        // Sent as it stands, so a pull-up has already advanced it by one.
        params.put("currentPage", currentPage);// 第几页
        HttpClientHelper.get(requestUrl, "Bearer " + auth, params, new TextHttpResponseHandler() {
            @Override public void onSuccess(int statusCode, Header[] headers, String response) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(response);
                if (statusCode == 200) {
                    // 验证json且不为空
                    if (JsonUtils.isJson(response) && !TextUtils.isEmpty(response)) {
                        // On a refresh the old rows and ids are dropped here on the main thread,
                        // before parsing starts. The adapter is notified at once because dataList
                        // changed under it.
                        if (refreshing) {
                            dataList.clear();
                            interviewIds.clear();
                            if (listAdapter != null)
                                listAdapter.notifyDataSetChanged();
                        }
                        parseResponse(response);
                    } else {/*停止刷新*/
                        if (rejectedInterviewPtrl != null)
                            rejectedInterviewPtrl.h();
                        progressHud.b(getResources().getString(R.string.text_message_info_no_interview));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + response));
                // Undoes the pull-up increment so the failed page is asked for again. For example,
                // with page 2 shown a pull-up sets 3, the request fails, and currentPage is 2
                // again.
                if (!refreshing)
                    currentPage--;
                /*停止刷新*/
                if (rejectedInterviewPtrl != null)
                    rejectedInterviewPtrl.h();
                // 422 and 401 pass the body's error field from errorOf to d. 0 passes the timeout
                // text to b. 500 and other codes pass the server-error text to d.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 422:
                        String message = errorOf(response);
                        progressHud.d(String.valueOf(message));
                        break;
                    case 401:
                        String error = errorOf(response);
                        progressHud.d(String.valueOf(error));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // Checked after the switch, so a connect timeout also passes the timeout text to b
                // after the matching case has run.
                if (throwable instanceof ConnectTimeoutException)
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
            }
        });
    }

    private void parseResponse(String responseData) {
        try {
            // A new task is made for each response, since an AsyncTask executes only once. The old
            // reference is dropped, so only the latest can be cancelled.
            loadTask = new RejectedInterviewLoadTask();
            loadTask.execute(responseData);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    private String errorOf(String response) {
        // Shared by the 422 and 401 branches. Reads the body's error field through
        // JsonUtils.fieldOf, with the server-error text as its last argument.
        return JsonUtils.fieldOf(response, "error", getString(R.string.text_network_info_server_error));
    }

    /**
     * 绑定adapter
     */
    private void bindAdapter() {
        listAdapter = new InterviewInvitationAdapter2(dataList);
        rejectedInterviewPtrl.setAdapter(listAdapter);
    }

    /**
     * 设置监听事件
     */
    private void setListeners() {
        // 上拉和下拉刷新
        rejectedInterviewPtrl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Pull-down: restart at page 1; the collected ids are dropped once page 1 arrives.
            @Override public void a(PullToRefreshBase<ListView> ptrListView) {
                // Resets to page 1 and reloads. The old rows stay until a successful response
                // clears them in onSuccess.
                refreshing = true;
                requestUrl = ApiConfig.interviewRecordsUrl;
                currentPage = 1;
                loadPage();
            }

            // Advances currentPage before loading. onFailure steps it back, and handleResult
            // replaces it with the server's page.
            @Override public void b(PullToRefreshBase<ListView> ptrListView) {
                refreshing = false;
                currentPage++;
                loadPage();
            }
        });
        // 拒绝的面试邀请Item点击监听
        rejectedInterviewPtrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                InterviewInfoEntity.DataEntity data = (InterviewInfoEntity.DataEntity) adapterView.getAdapter().getItem(pos);
                int interviewId = data.getDelivery().getId();
                Bundle bundle = new Bundle();
                bundle.putInt("id", interviewId);// post请求的参数面试邀请id
                bundle.putInt("resumeOperationId", data.getResumeOperation().getId());// 简历id
                // The whole interviewIds list goes along, so the next screen receives the delivery
                // ids of every row loaded so far, in row order.
                bundle.putIntegerArrayList("interviewIdList", interviewIds);// 面试邀请id列表
                navigator.startActivity(InterviewInvitationDetailActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(getActivity());
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so handleResult
        // doesn't run against the unbound view.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * 加载数据异步任务
     */
    private class RejectedInterviewLoadTask extends AsyncTask<String, Void, List<InterviewInfoEntity.DataEntity>> {
        /**
         * Written on the worker thread in parseInterviews and copied into the fragment's fields by
         * handleResult, so fragment state changes only on the main thread.
         */
        private int parsedLastPage, parsedCurrentPage, parsedTotal;
        /**
         * Each response gets a new task, so this starts empty and holds only the ids of one page.
         */
        private final ArrayList<Integer> parsedIds = new ArrayList<>();

        @Override
        protected List<InterviewInfoEntity.DataEntity> doInBackground(String... params) {
            return parseInterviews(params);
        }

        @Override
        protected void onPostExecute(List<InterviewInfoEntity.DataEntity> result) {
            handleResult(result);
        }

        protected List<InterviewInfoEntity.DataEntity> parseInterviews(String... params) {
            InterviewInfoEntity entity = JSON.parseObject(params[0], InterviewInfoEntity.class);
            //解析数据
            parsedLastPage = entity.getLast_page();
            // Kept on the task and applied on the main thread. If the server reports page 3, the
            // next pull-up requests page 4.
            parsedCurrentPage = entity.getCurrentPage();
            parsedTotal = entity.getTotal();
            // Cancellation is checked before each row. A cancelled task returns null part way
            // through, and that result is not delivered to onPostExecute.
            for (int i = 0; i < entity.getData().size(); i++) {
                if (isCancelled())
                    return null;
                // Ids are collected in row order, so after handleResult appends them, index i of
                // interviewIds matches row i of dataList.
                parsedIds.add(entity.getData().get(i).getDelivery().getId());
            }
            return entity.getData();
        }

        @SuppressWarnings("ConstantConditions")
        protected void handleResult(List<InterviewInfoEntity.DataEntity> result) {
            super.onPostExecute(result);
            lastPage = parsedLastPage;
            currentPage = parsedCurrentPage;
            totalCount = parsedTotal;
            // Appended to the ids kept so far; a refresh already emptied interviewIds in
            // onSuccess.
            interviewIds.addAll(parsedIds);
            /*dismiss progress dialog*/
            progressHud.g();
            if (result.size() <= 0) {
                if (getActivity() != null) {
                    // getResources needs the fragment attached, so b gets the no-interview text
                    // only while getActivity is non-null. The remaining steps still run for an
                    // empty page.
                    progressHud.b(getResources().getString(R.string.text_message_info_no_interview));
                }
            }
            // 停止刷新，允许刷新
            if (currentPage < lastPage) {
                // With lastPage 5, page 3 allows both pulls. At page 5 only PULL_FROM_START
                // remains, so pulling up stops at the last page.
                if (rejectedInterviewPtrl != null)
                    rejectedInterviewPtrl.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                if (rejectedInterviewPtrl != null) {
                    rejectedInterviewPtrl.h();
                    rejectedInterviewPtrl.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
            dataList.addAll(result);
            // 下拉刷新需要重新设置adapter,上拉加载更多只需要调用notifyDataSetChanged()
            if (refreshing) {
                // A refresh binds a new adapter over the refilled dataList, while a pull-up only
                // notifies the existing adapter of the appended rows.
                if (rejectedInterviewPtrl != null)
                    bindAdapter();
            } else {
                if (listAdapter != null)
                    listAdapter.notifyDataSetChanged();
            }
            // 第一次加载结束
            firstLoad = false;
            // 停止刷新
            if (rejectedInterviewPtrl != null)
                rejectedInterviewPtrl.h();
        }
    }

}
