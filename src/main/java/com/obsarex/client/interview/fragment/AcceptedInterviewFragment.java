/*
 * Shows the user's accepted interview invitations in a paged pull-to-refresh list. onCreateView
 * binds the list, then initData resets paging state and requests page 1 when the network is up.
 * requestPage checks the stored token and fetchInterviews sends a GET with type 1 and the page
 * number. A successful response goes to InterviewLoadTask, which parses it off the main thread,
 * then appends rows and delivery ids and sets the list mode. The refreshing flag, shared by the
 * refresh listener, the response handler and the task, decides whether a response replaces the
 * list or extends it. Tapping a row opens the detail activity with the collected ids.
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

import java.util.ArrayList;
import java.util.List;

public class AcceptedInterviewFragment extends Fragment
{
    /**
     * Bound in onCreateView and nulled in onDestroyView; the null checks in the callbacks cover
     * responses that arrive after the view is gone.
     */
    @Bind(R.id.ptrl_accepted_interview_list)
    PullToRefreshListView acceptedInterviewPtrl;

    private static final String tag = AcceptedInterviewFragment.class.getSimpleName();
    /**
     * Rows from every page loaded so far, in order; bindAdapter hands this list to a new adapter,
     * and later changes are signalled with notifyDataSetChanged.
     */
    private List<InterviewInfoEntity.DataEntity> dataList;
    private InterviewInvitationAdapter2 adapter;

    private ActivityNavigator navigator;
    private SVProgressHUD progressHud;
    private InterviewLoadTask loadTask;

    /**
     * refreshing is true for the first load and for the reset-to-page-1 listener, false for the
     * next-page listener; firstLoad stays true until the first successful parse.
     */
    private boolean refreshing;
    private boolean firstLoad;
    /**
     * currentPage is the page to request; after a load it is replaced by the page the server
     * reports, and lastPage decides whether more pages remain.
     */
    private int currentPage;
    private int lastPage;
    private int totalCount;
    /**
     * Delivery ids of the loaded rows, in row order; it is cleared and refilled in step with
     * dataList.
     */
    private ArrayList<Integer> interviewIds;
    private String requestUrl;
    private ActivityTransitions transition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_accepted_interview, container, false);
        ButterKnife.bind(this, view);

        setPullLabels();
        initData();
        setListeners();

        return view;
    }

    /**
     * 设置刷新标签
     */
    private void setPullLabels()
    {
        acceptedInterviewPtrl.a(true, false)
                .setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
        acceptedInterviewPtrl.a(false, true)
                .setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    private void initData()
    {
        navigator = new ActivityNavigator(getActivity());
        progressHud = new SVProgressHUD(getActivity());
        transition = new ActivityTransitions();
        
        // Both flags start true, so the first response clears, binds a new adapter and uses the
        // loading text.
        firstLoad = true;
        refreshing = true;
        dataList = new ArrayList<InterviewInfoEntity.DataEntity>();
        interviewIds = new ArrayList<>();
        // Pages are numbered from 1.
        currentPage = 1;

        //检查网络状态
        boolean isConnected = NetworkUtils2.isNetworkAvailable(getActivity());

        // When offline no request is sent and the list stays empty until the user pulls.
        if (isConnected)
        {
            //有网络请求数据
            requestPage();
        }
        else
        {
            //没有联网
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    private void requestPage()
    {
        // Only the first request passes the loading text to the HUD and always resets the URL to
        // the default.
        if (firstLoad)
        {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestUrl = ApiConfig.interviewRecordsUrl;
        }

        // Any other request falls back to the default URL when it has been cleared.
        if (TextUtils.isEmpty(requestUrl))
        {
            requestUrl = ApiConfig.interviewRecordsUrl;
        }

        // The token comes from preferences under "user_token", defaulting to an empty string,
        // which stops the request below.
        String userToken = PreferenceUtils.getString(getActivity(), "user_token", "");

        if (userToken.isEmpty())
        {
            //header token参数不能为空
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (acceptedInterviewPtrl != null)
            {
                acceptedInterviewPtrl.h();
            }
        }
        else
        {
            Logger.t(tag).d((Object) ("url: " + requestUrl + "\ntoken: " + userToken));
            fetchInterviews(userToken);
        }
    }

    /**
     * @param userToken token
     */
    private void fetchInterviews(String userToken)
    {
        // type is always 1 and currentPage is the counter as it stands, so a request made after
        // the next-page listener incremented it asks for the following page.
        RequestParams params = new RequestParams();
        params.put("type", 1);
        params.put("currentPage", currentPage);

        // The token goes to HttpClientHelper.get with a "Bearer " prefix.
        HttpClientHelper.get(requestUrl, "Bearer " + userToken, params,
                new TextHttpResponseHandler()
                {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String content, Throwable error)
                    {
                        Logger.t(tag).d((Object) ("onFailure--->code：" + statusCode + "\n" + content));

                        if (acceptedInterviewPtrl != null)
                        {
                            acceptedInterviewPtrl.h();
                        }

                        // A failed pull-up returns to the page that was last loaded.
                        if (!refreshing)
                        {
                            currentPage--;
                        }

                        // Status 0 means no HTTP response arrived.
                        switch (statusCode)
                        {
                        case 0:
                            //请求超时
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                            break;

                        case 401:
                            //401：token 验证失败
                            String message401 = JsonUtils.fieldOf(content, "error", getResources().getString(R.string.text_network_info_server_error));
                            progressHud.d(message401);
                            break;

                        case 500:
                            //500：服务器错误
                            progressHud.d(
                                    getResources().getString(R.string.text_network_info_server_error));
                            break;

                        case 422:
                            //422：显示服务器返回错误信息
                            String message = JsonUtils.fieldOf(content, "error", getResources().getString(R.string.text_network_info_server_error));
                            progressHud.d(message);
                            break;

                        default:
                            //其他服务器错误
                            progressHud.d(
                                    getResources().getString(R.string.text_network_info_server_error));
                            break;
                        }

                        // Checked apart from the status switch, so a connect timeout also shows
                        // the timeout text.
                        if (error instanceof ConnectTimeoutException)
                        {
                            //请求超时异常
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String content)
                    {
                        Logger.t(tag).d((Object) ("onSuccess--->code：" + statusCode));
                        Logger.t(tag).json(content);

                        // Only 200 is handled; any other success status leaves the list unchanged.
                        if (statusCode == 200)
                        {
                            if (JsonUtils.isJson(content) && !TextUtils.isEmpty(content))
                            {
                                //查看 refreshing 是否为 true，如果是则清空 adapter 中 dataList 的数据
                                if (refreshing)
                                {
                                    // Old rows are cleared only once a valid response arrives, so
                                    // a failed refresh keeps the previous list. The adapter is
                                    // told right away because the parsed rows come back later,
                                    // from the task.
                                    dataList.clear();
                                    interviewIds.clear();
                                    if (null != adapter)
                                    {
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                // Parsing is asynchronous; rows reach dataList only in
                                // onPostExecute, on the main thread.
                                startParsing(content);
                            }
                            else
                            {
                                //返回数据无效
                                if (acceptedInterviewPtrl != null)
                                {
                                    acceptedInterviewPtrl.h();
                                }
                                //数据为空提示
                                progressHud
                                        .b(getResources().getString(R.string.text_message_info_no_interview));
                            }
                        }
                    }
                });
    }

    private void startParsing(String content)
    {
        try
        {
            //开始解析数据
            loadTask = new InterviewLoadTask();
            loadTask.execute(content);
        }
        catch (Exception e)
        {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(tag, e);
        }
    }

    /**
     * 绑定 Adapter
     */
    private void bindAdapter()
    {
        // Each refresh builds a fresh adapter over dataList instead of reusing the old one.
        adapter = new InterviewInvitationAdapter2(dataList);
        acceptedInterviewPtrl.setAdapter(adapter);
    }

    private void setListeners()
    {
        //下拉刷新，上拉加载更多
        acceptedInterviewPtrl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView)
            {
                refreshing = true;
                // Pull-down resets to page 1; the ids and the row data are cleared later, when the
                // response succeeds.
                requestUrl = ApiConfig.interviewRecordsUrl;
                currentPage = 1;
                requestPage();
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView)
            {
                // The page advances before the request: for example page 2 becomes 3. onFailure
                // steps it back to 2, and a success overwrites it with the page the server
                // reports.
                refreshing = false;
                currentPage++;
                requestPage();
            }
        });

        acceptedInterviewPtrl.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The item comes from the parent's adapter rather than the field, so the position,
                // which counts any list header rows, is resolved by the adapter the list actually
                // uses.
                InterviewInfoEntity.DataEntity data = (InterviewInfoEntity.DataEntity) parent.getAdapter()
                        .getItem(position);

                int deliveryId = data.getDelivery().getId();
                Bundle bundle = new Bundle();
                // The delivery id goes in as "id", together with the resume operation id and the
                // list of all loaded delivery ids.
                bundle.putInt("id", deliveryId);
                bundle.putInt("resumeOperationId", data.getResumeOperation().getId());
                bundle.putIntegerArrayList("interviewIdList", interviewIds);
                navigator.startActivity(InterviewInvitationDetailActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(getActivity());
            }
        });
    }

    /**
     * Parsed values go into the task's own fields on the worker thread and are copied into the
     * fragment only in onPostExecute, so the fragment's state changes only on the main thread.
     */
    private class InterviewLoadTask extends AsyncTask<String, Integer, List<InterviewInfoEntity.DataEntity>>
    {
        private final ArrayList<Integer> parsedIds = new ArrayList<>();
        private int parsedLastPage;
        private int parsedCurrentPage;
        private int parsedTotal;

        @Override
        protected List<InterviewInfoEntity.DataEntity> doInBackground(String... params)
        {
            return parseInterviews(params);
        }

        @Override
        protected void onPostExecute(List<InterviewInfoEntity.DataEntity> dataEntities)
        {
            onInterviewsLoaded(dataEntities);
        }

        /**
         * 解析数据
         */
        protected List<InterviewInfoEntity.DataEntity> parseInterviews(String... params)
        {
            InterviewInfoEntity interviewInfoEntity = JSON.parseObject(params[0],
                    InterviewInfoEntity.class);
            //总页数
            parsedLastPage = interviewInfoEntity.getLast_page();
            //当前页数
            parsedCurrentPage = interviewInfoEntity.getCurrentPage();
            //总数量
            parsedTotal = interviewInfoEntity.getTotal();

            for (int i = 0; i < interviewInfoEntity.getData().size(); i++)
            {
                // A cancelled task returns null; AsyncTask then calls onCancelled instead of
                // onPostExecute, so onInterviewsLoaded never sees that null.
                if (isCancelled())
                {
                    return null;
                }
                // Ids are collected in the same order as the rows, so each row's index matches its
                // id.
                parsedIds.add(interviewInfoEntity.getData().get(i).getDelivery().getId());
            }
            return interviewInfoEntity.getData();
        }

        /**
         * 绑定数据
         */
        protected void onInterviewsLoaded(List<InterviewInfoEntity.DataEntity> interviewInfoEntities)
        {
            super.onPostExecute(interviewInfoEntities);
            lastPage = parsedLastPage;
            // The counter follows the server's reported page, not the value that was requested.
            currentPage = parsedCurrentPage;
            totalCount = parsedTotal;
            interviewIds.addAll(parsedIds);
            //请求完成，关闭 Dialog
            progressHud.g();

            // The message needs getResources, so it is shown only while the fragment is still
            // attached.
            if (interviewInfoEntities.size() <= 0 && getActivity() != null)
            {
                //空数据提示
                progressHud
                        .b(getResources().getString(R.string.text_message_info_no_interview));
            }

            //当前页数小于总页数则显示上拉加载更多，否则取消标签
            if (currentPage < lastPage)
            {
                if (acceptedInterviewPtrl != null)
                {
                    acceptedInterviewPtrl.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
            else
            {
                if (acceptedInterviewPtrl != null)
                {
                    acceptedInterviewPtrl.h();
                    acceptedInterviewPtrl.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            // On a refresh the list was already cleared in onSuccess, so this leaves just the new
            // page; on a next-page load it appends.
            dataList.addAll(interviewInfoEntities);

            // A refresh rebinds a new adapter, while a next-page load only notifies the existing
            // one.
            if (refreshing)
            {
                if (acceptedInterviewPtrl != null)
                {
                    //刷新时重新绑定 Adapter
                    bindAdapter();
                }
            }
            else
            {
                //上拉加载更多
                if (null != adapter)
                {
                    adapter.notifyDataSetChanged();
                }
            }

            // Later requests neither pass the loading text nor force the URL reset.
            firstLoad = false;
            if (acceptedInterviewPtrl != null)
            {
                acceptedInterviewPtrl.h();
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Outstanding requests are cancelled through HttpClientHelper and an unfinished parse task
        // is cancelled, so neither delivers results to the destroyed view.
        HttpClientHelper.cancelAllRequests();
        if (null != loadTask && loadTask.getStatus() != AsyncTask.Status.FINISHED)
        {
            loadTask.cancel(true);
            loadTask = null;
        }
    }
}
