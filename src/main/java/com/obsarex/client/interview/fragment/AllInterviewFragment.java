/*
 * Shows a paged list of interview records, requested with type 0, in a pull-to-refresh list and
 * starts InterviewInvitationDetailActivity for a tapped row. Every load runs through loadPage and
 * requestInterviews, and a successful body goes to an AllInterviewLoadTask that parses it in
 * doInBackground and merges it in handleResult on the main thread. The pull listeners, the event
 * handler, the HTTP callbacks and the task share currentPage, refreshing, firstLoad, dataList and
 * interviewIds. refreshing decides whether a page replaces the rows or is appended.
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
import com.obsarex.event.EventMessages;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示所有状态的面试邀请列表
 */
public class AllInterviewFragment extends Fragment {

    private static final String TAG = AllInterviewFragment.class.getSimpleName();

    /**
     * 面试邀请列表
     */
    @Bind(R.id.ptrl_all_interview_list)
    PullToRefreshListView waitToInterviewListPtl;

    private SVProgressHUD progressHud;
    private ActivityNavigator navigator;
    private ActivityTransitions transition;

    /**
     * Only ever set to ApiConfig.interviewRecordsUrl: on the first load, on a reset through a, and
     * whenever it is empty.
     */
    private String requestUrl;
    /**
     * currentPage is sent with each request and then overwritten by the page the server reports.
     * handleResult compares it with lastPage to decide whether pulling up stays enabled.
     */
    private int currentPage, lastPage, totalCount;
    /**
     * 待面试列表adapter
     */
    private InterviewInvitationAdapter2 listAdapter;
    // 数据集合
    private List<InterviewInfoEntity.DataEntity> dataList;
    /**
     * 是否首次加载数据
     */
    private boolean firstLoad;
    //是否刷新数据
    private boolean refreshing;
    // 面试邀请id列表
    private ArrayList<Integer> interviewIds;
    private AllInterviewLoadTask loadTask;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_interview, container, false);
        // Binding must come first, because setupPullLabels, init and setListeners all dereference
        // waitToInterviewListPtl, and init can start a request whose callbacks use it too.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // 设置label
        setupPullLabels();
        init();
        setListeners();
        return view;
    }

    /**
     * 设置PTRListView的上拉和下拉的提示标签
     */
    private void setupPullLabels() {
        waitToInterviewListPtl.getLoadingLayoutProxy(true, false).setPullLabel(
                getActivity().getString(R.string.p2refresh_pull_to_refresh));
        waitToInterviewListPtl.getLoadingLayoutProxy(false, true).setPullLabel(
                getActivity().getString(R.string.p2refresh_pull_up_refresh));

    }

    /**
     * 初始化
     */
    private void init() {
        navigator = new ActivityNavigator(getActivity());
        progressHud = new SVProgressHUD(getActivity());
        transition = new ActivityTransitions();
        firstLoad = true;// 首次加载数据
        // Starting with refreshing set sends the first page through bindAdapter. The append path
        // only notifies listAdapter, which is still null at this point.
        refreshing = true;//下拉刷新
        dataList = new ArrayList<>();
        interviewIds = new ArrayList<>();
        /*初始化当前页*/
        currentPage = 1;
        // Without a network no request is made and firstLoad stays true, so the next loadPage from
        // a pull or event still takes the first-load branch.
        if (NetworkUtils2.isNetworkAvailable(getActivity()))
            loadPage();
        else
            progressHud.d(getResources().getString(R.string.text_network_info_error));
    }

    // 加载页面
    private void loadPage() {
        // 如果是第一次加载则显示loading
        if (firstLoad) {
            // Only the first load calls progressHud.a; later loads from pulls or events skip it.
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestUrl = ApiConfig.interviewRecordsUrl;
        }
        // 如果requestUrl为null则赋值
        if (TextUtils.isEmpty(requestUrl))
            requestUrl = ApiConfig.interviewRecordsUrl;

        // The empty default makes a missing token and an empty one behave alike: no request is
        // sent, h is called on the list and the method returns.
        String auth = PreferenceUtils.getString(getActivity(), "user_token", "");
        //未登录
        if (auth.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (waitToInterviewListPtl != null)
                waitToInterviewListPtl.h();
            return;
        }
        Logger.t(TAG).d((Object) ("url: " + requestUrl));
        // 网络请求
        requestInterviews(auth);
    }

    /**
     * 显示面试邀请的网络请求
     *
     * @param auth token
     */
    private void requestInterviews(String auth) {
        // type is fixed at 0 for this list. currentPage is sent as it stands, so a pull-up has
        // already advanced it by one.
        RequestParams params = new RequestParams();
        params.put("type", 0);
        params.put("currentPage", currentPage);// 第几页
        HttpClientHelper.get(requestUrl, "Bearer " + auth, params, new TextHttpResponseHandler() {

            @Override public void onSuccess(int statusCode, Header[] headers, String response) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(response);
                // Only status 200 is acted on; any other code reaching onSuccess returns without
                // touching the list or the pull state.
                if (statusCode == 200) {
                    // 验证json且不为空
                    if (JsonUtils.isJson(response) && !TextUtils.isEmpty(response)) {
                        parseResponse(response);
                    } else {/*停止刷新*/
                        if (waitToInterviewListPtl != null)
                            waitToInterviewListPtl.h();
                        progressHud.b(getResources().getString(R.string.text_message_info_no_interview));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + response));
                // Undoes the pull-up increment so the failed page is asked for again. For example,
                // with page 2 shown a pull-up sets 3, the request fails, and currentPage is 2
                // again. A refresh already reset it to 1.
                if (!refreshing)
                    currentPage--;
                /*停止刷新*/
                if (waitToInterviewListPtl != null)
                    waitToInterviewListPtl.h();
                // 422 and 401 pass the body's error field, read through JsonUtils.fieldOf with the
                // server-error text as its last argument, to d. 0 passes the timeout text to b.
                // 500 and all other codes pass the server-error text to d.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 422:
                        String message = JsonUtils.fieldOf(response, "error", getResources().getString(R.string.text_network_info_server_error));
                        progressHud.d(String.valueOf(message));
                        break;
                    case 401:
                        String error = JsonUtils.fieldOf(response, "error", getResources().getString(R.string.text_network_info_server_error));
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
            // A new task is made for each response, since an AsyncTask can be executed only once.
            // The previous reference is dropped, so only the latest task can be cancelled later.
            loadTask = new AllInterviewLoadTask();
            loadTask.execute(responseData);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * 绑定adapter
     */
    private void bindAdapter() {
        // Each bind creates a new adapter over the same dataList instance, which is why later
        // appends to dataList only need notifyDataSetChanged.
        listAdapter = new InterviewInvitationAdapter2(dataList);
        waitToInterviewListPtl.setAdapter(listAdapter);
    }

    /**
     * 设置监听事件
     */
    private void setListeners() {
        // 上拉和下拉刷新
        waitToInterviewListPtl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Pull-down restarts at page 1; interviewIds is rebuilt from the first page once it
            // arrives.
            @Override public void a(PullToRefreshBase<ListView> ptrListView) {
                // Resets to page 1 and reloads. The old rows stay in dataList and on screen until
                // handleResult clears them when the new page arrives.
                refreshing = true;//下拉刷新
                requestUrl = ApiConfig.interviewRecordsUrl;
                currentPage = 1;
                loadPage();
            }

            // Advances currentPage before loading. onFailure steps it back, and a successful page
            // replaces it with the page the server reports.
            @Override public void b(PullToRefreshBase<ListView> ptrListView) {
                refreshing = false;//上拉加载
                currentPage++;
                loadPage();
            }
        });
        // 面试邀请Item点击监听
        waitToInterviewListPtl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                InterviewInfoEntity.DataEntity data = (InterviewInfoEntity.DataEntity) adapterView.getAdapter().getItem(pos);
                int interviewId = data.getDelivery().getId();
                Bundle bundle = new Bundle();
                bundle.putInt("id", interviewId);// post请求的参数面试邀请id
                bundle.putInt("resumeOperationId", data.getResumeOperation().getId());// 简历id
                // The whole interviewIds list goes along with the tapped id, so the next screen
                // receives the delivery ids of every row loaded so far, in row order.
                bundle.putIntegerArrayList("interviewIdList", interviewIds);// 面试邀请id列表
                navigator.startActivity(InterviewInvitationDetailActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(getActivity());
            }
        });

    }

    /**
     * 更新面试邀请列表
     *
     * @param event refreshEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshInterviewListData(EventMessages.RefreshEvent event) {
        // Reloads page 1 as a refresh when the event code is 26 or the event is not intercepted;
        // any other event is ignored.
        if (event.getCode() == 26 || !event.isIntercepted()) {
            refreshing = true;
            currentPage = 1;
            loadPage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls waitToInterviewListPtl, which is why the callbacks and the task check it
        // for null before use.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so handleResult
        // doesn't run for a task stopped here.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * 加载数据异步任务
     */
    private class AllInterviewLoadTask extends AsyncTask<String, Void, List<InterviewInfoEntity.DataEntity>> {
        /**
         * Written in doInBackground and read in handleResult, it carries the page numbers and
         * total from the worker thread to the main thread.
         */
        private InterviewInfoEntity entity;

        @Override
        protected List<InterviewInfoEntity.DataEntity> doInBackground(String... params) {
            return parseInterviews(params);
        }

        @Override
        protected void onPostExecute(List<InterviewInfoEntity.DataEntity> result) {
            handleResult(result);
        }

        protected List<InterviewInfoEntity.DataEntity> parseInterviews(String... params) {
            // Cancellation is checked only once, before parsing starts. After that the whole page
            // is parsed.
            if (isCancelled())
                return null;
            entity = JSON.parseObject(params[0], InterviewInfoEntity.class);
            return entity.getData();
        }

        @SuppressWarnings("ConstantConditions")
        protected void handleResult(List<InterviewInfoEntity.DataEntity> result) {
            // Called from onPostExecute on the main thread, so it may update the views and the
            // fragment's fields.
            super.onPostExecute(result);
            /*dismiss progress dialog*/
            progressHud.g();
            // 数据解析
            lastPage = entity.getLast_page();
            // Overwrites the counter. If the server returns page 3, the next pull-up requests page 4.
            currentPage = entity.getCurrentPage();
            totalCount = entity.getTotal();
            /*刷新数据时先清除数据*/
            if (dataList != null && refreshing) {
                // Clearing now, not when the pull starts, keeps the old rows visible until the new
                // page is ready. Both lists are cleared together so the ids stay aligned with the
                // rows.
                dataList.clear();
                interviewIds.clear();
            }
            if (result == null || result.size() <= 0) {
                if (getActivity() != null) {
                    // getResources needs the fragment attached, so b gets the no-interview text
                    // only while getActivity is non-null. The remaining steps still run for an
                    // empty page.
                    progressHud.b(getResources().getString(R.string.text_message_info_no_interview));
                }
            }
            // 停止刷新，允许刷新
            if (currentPage < lastPage) {
                // With lastPage 5, reaching page 3 allows both pulls. At page 5 only
                // PULL_FROM_START remains, so pulling up stops at the last page.
                if (waitToInterviewListPtl != null)
                    waitToInterviewListPtl.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                if (waitToInterviewListPtl != null) {
                    waitToInterviewListPtl.h();
                    waitToInterviewListPtl.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
            // Ids are appended in the same order as the rows added next, so index i of
            // interviewIds matches row i of dataList.
            for (InterviewInfoEntity.DataEntity item : result) {
                // Ids are appended; a refresh clears them first.
                interviewIds.add(item.getDelivery().getId());
            }
            dataList.addAll(result);
            // 下拉刷新需要重新设置adapter,上拉加载更多只需要调用notifyDataSetChanged()
            if (refreshing) {
                // A refresh binds a new adapter over the refilled dataList, while a pull-up only
                // notifies the existing adapter of the appended rows.
                if (waitToInterviewListPtl != null)
                    bindAdapter();
            } else {
                if (listAdapter != null)
                    listAdapter.notifyDataSetChanged();
            }
            // 设置第一次加载结束
            firstLoad = false;
            // 停止刷新
            if (waitToInterviewListPtl != null)
                waitToInterviewListPtl.h();
        }
    }


}
