/*
 * Shows a paged list of recommended users along with three summary counts, fetched with the saved
 * user token and narrowed by verified, sale and date filters. Each request sends currentPage,
 * pageSize and the filters. A successful body is parsed on an AsyncTask, and the result is merged
 * into dataList, which the adapter displays directly. isRefreshing decides whether a page replaces
 * the list or is appended to it, and whether a failed request moves currentPage back. A filter
 * event resets paging and reloads. onDestroyView cancels requests and parsing, and unbinds the
 * views, which is why the later callbacks check views for null.
 */
package com.obsarex.client.personcenter.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.obsarex.event.EventMessages;
import com.obsarex.adapter.RecommendAdapter;
import com.obsarex.client.R;
import com.obsarex.client.personcenter.RecommendDetailActivity;
import com.obsarex.client.personcenter.RecommendFilterActivity;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.PositionRecommendDetailEntity;
import com.obsarex.entity.PositionRecommendDetailEntity.DataEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonageRecommendDetailFragment extends Fragment {
    private static final String TAG = "PersonageRecommendDetailFragment";
    private SVProgressHUD progressHud;
    private ActivityNavigator navigator;
    private ActivityTransitions transition;
    /**
     * Set to true in initData and cleared after the first parsed result is applied; while it is
     * true, requestData shows the loading HUD and resets the URL.
     */
    private boolean isFirstLoad;
    /**
     * True when a result should replace dataList from page 1, false when it should be appended
     * after a page increment.
     */
    private boolean isRefreshing;
    private RecommendAdapter adapter;
    /**
     * The adapter is built over this same list instance, so it is cleared and filled in place and
     * then the adapter is notified, not replaced.
     */
    private List<DataEntity> dataList;
    /**
     * Kept so onDestroyView can cancel a parse that is still running.
     */
    private RecommendParseTask parseTask;
    @Bind(R.id.ptrl_personage_recommond_detail_list)
    PullToRefreshListView mPersonageRecommondDetailListPTRL;
    @Bind(R.id.fab_personage_recommond_detail_filter)
    FloatingActionButton mfilterFABtn;
    @Bind(R.id.tv_personage_recommend_total)
    TextView recommendTotalTV;
    @Bind(R.id.tv_personage_recommend_verified)
    TextView verifiedTV;
    @Bind(R.id.tv_personage_recommend_consumption)
    TextView consumptionTV;

    /**
     * Counts from 1. It is increased before a load-more request and decreased again if that
     * request fails. After a successful parse, it is overwritten with the page number the server
     * reports.
     */
    private int currentPage;
    /**
     * Taken from the response and compared with currentPage to decide whether more pages can be
     * loaded.
     */
    private int total;
    private int pageSize;
    private int totalVerified;
    /**
     * Shown in recommendTotalTV after each applied result, together with totalSpending and
     * totalVerified in the other two text views.
     */
    private int countNum;
    private int totalSpending;
    private String verifiedFilter;// 是否认证过滤
    private String saleFilter;// 是否消费过滤
    private String startDate;// 开始日期
    private String endDate;// 结束日期
    /**
     * Falls back to ApiConfig.reportPageUrl whenever it is empty at request time.
     */
    private String requestUrl;


    public PersonageRecommendDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The order matters here. Views must be bound before setPullLabels and bindListeners use them.
     * initData may start a request straight away. Because the subscriber is sticky, registering
     * last can deliver a stored filter event at once, and that triggers a second load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_personage_recommond_detail, container, false);
        ButterKnife.bind(this, view);
        setPullLabels();
        initData();
        bindListeners();
        EventBus.getDefault().register(this);
        return view;
    }

    private void bindListeners() {
        // The two callbacks differ only in paging: a starts over at page 1 and replaces the list,
        // while b asks for the next page and appends it.
        mPersonageRecommondDetailListPTRL.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                currentPage = 1;
                requestUrl = ApiConfig.reportPageUrl;
                requestData();
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = false;
                // For example, from page 3 this requests page 4; if that request fails, onFailure
                // moves currentPage back to 3.
                currentPage++;
                requestData();
            }
        });

        mPersonageRecommondDetailListPTRL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the list's own adapter, and its fields are copied into the
                // bundle for RecommendDetailActivity; objectType is always 1 from this screen.
                DataEntity dataEntity = (DataEntity) (parent.getAdapter().getItem(position));
                Bundle bundle = new Bundle();
                bundle.putInt("objectId", dataEntity.getUserId());
                bundle.putInt("objectType", 1);
                bundle.putString("amount", dataEntity.getAmount());
                bundle.putString("rechargeAmount", dataEntity.getRechargeAmount());
                bundle.putInt("verified", dataEntity.getVerified());// 认证状态
                bundle.putString("name", dataEntity.getName());
                bundle.putString("logo", dataEntity.getLogo());
                bundle.putString("createDate", dataEntity.getCreateDate());
                navigator.startActivity(RecommendDetailActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(getActivity());
            }
        });
    }

    /**
     * Resets paging to page 1 with 10 rows, zeroes the counters and sends empty strings for all
     * four filters until a filter event supplies values.
     */
    private void initData() {
        progressHud = new SVProgressHUD(getActivity());
        navigator = new ActivityNavigator(getActivity());
        transition = new ActivityTransitions();
        isFirstLoad = true;
        isRefreshing = true;
        dataList = new ArrayList<>();
        currentPage = 1;// 当前页
        pageSize = 10;// 页面大小
        totalVerified = 0;// 总认证人数
        countNum = 0;
        totalSpending = 0;// 总消费人数
        verifiedFilter = "";// 是否认证过滤
        saleFilter = "";// 是否消费过滤
        startDate = "";// 开始时间
        endDate = "";// 结束时间
        // Without a network, this only shows a message; nothing is loaded until a refresh or a
        // filter event calls requestData.
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            requestData();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * Checks the URL and token, then delegates to fetchRecommendList. With no token saved under
     * "user_token", it shows a message and sends no request, and currentPage is not rolled back.
     */
    private void requestData() {
        if (isFirstLoad) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestUrl = ApiConfig.reportPageUrl;
        }
        if (TextUtils.isEmpty(requestUrl)) {
            requestUrl = ApiConfig.reportPageUrl;
        }
        String token = PreferenceUtils.getString(getActivity(), "user_token", "");
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (mPersonageRecommondDetailListPTRL != null) {
                mPersonageRecommondDetailListPTRL.h();
            }
        } else {
            Logger.t(TAG).d((Object) ("url: " + requestUrl));
            fetchRecommendList(token);
        }
    }

    /**
     * Sends currentPage as "from" and pageSize as "perPage" with a fixed userType of 1, and puts
     * the token in a Bearer authorization value.
     */
    private void fetchRecommendList(String token) {
        RequestParams params = new RequestParams();
        params.put("from", currentPage);
        params.put("perPage", pageSize);
        params.put("userType", 1);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("verified", verifiedFilter);
        params.put("isSale", saleFilter);
        HttpClientHelper.get(requestUrl, "Bearer " + token, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                // Only a load-more has advanced the page, so only that case is undone, which lets
                // the next attempt ask for the same page again.
                if (!isRefreshing) {
                    currentPage--;
                }
                if (mPersonageRecommondDetailListPTRL != null) {
                    mPersonageRecommondDetailListPTRL.h();
                }
                // A status of 0 is treated as a timeout; 500 and every other code show the same
                // server-error message.
                switch (statusCode) {
                    case 0:// 网络超时情况
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // A connect timeout shows the timeout message even when the status code is not 0,
                // and it replaces the server-error message shown just above.
                if (throwable instanceof ConnectTimeoutException) {// 超时处理方式2
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(responseString);
                // Only status 200 is handled; any other success code leaves the list and the page
                // as they were.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        // The clear happens before parsing starts, so a refresh replaces the old
                        // rows instead of adding to them.
                        if (isRefreshing) {
                            dataList.clear();
                        }
                        startParseTask(responseString);
                    } else {
                        if (!isRefreshing) {
                            currentPage--;
                        }
                        if (mPersonageRecommondDetailListPTRL != null) {
                            mPersonageRecommondDetailListPTRL.h();
                        }
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));// 没有数据
                    }
                }
            }
        });
    }

    /**
     * Runs parsing off the main thread; the task is stored so it can be cancelled later.
     */
    private void startParseTask(String responseString) {
        try {
            parseTask = new RecommendParseTask();
            parseTask.execute(responseString);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * doInBackground parses the JSON text, and onPostExecute applies the parsed rows on the main
     * thread. Per AsyncTask, a cancelled task does not reach onPostExecute.
     */
    private class RecommendParseTask extends AsyncTask<String, Void, List<DataEntity>> {

        @Override
        protected List<DataEntity> doInBackground(String... params) {
            return parseJson(params);
        }

        @Override
        protected void onPostExecute(List<DataEntity> result) {
            applyResult(result);
        }

        /**
         * Returns null if already cancelled. Otherwise it copies the page rows into a new list and
         * stores the totals and the server's page number in fragment fields. A missing data array
         * yields an empty list.
         */
        protected List<DataEntity> parseJson(String... params) {
            if (isCancelled()) return null;
            String json = params[0];
            PositionRecommendDetailEntity positionRecommendDetailEntity = JSON.parseObject(
                    json, PositionRecommendDetailEntity.class);
            List<DataEntity> positions = positionRecommendDetailEntity.getData();
            total = positionRecommendDetailEntity.getTotal();
            currentPage = positionRecommendDetailEntity.getCurrentPage();
            countNum = positionRecommendDetailEntity.getCountNum();
            totalSpending = positionRecommendDetailEntity.getTotalSpending();
            totalVerified = positionRecommendDetailEntity.getTotalVerified();
            List<DataEntity> parsed = new ArrayList<>();
            for (int i = 0; positions != null && i < positions.size(); i++) {
                parsed.add(positionRecommendDetailEntity.getData().get(i));
            }
            return parsed;
        }

        /**
         * A non-null result is appended to dataList, and result then points to the whole list, so
         * the size check below counts all loaded rows, not just this page.
         */
        protected void applyResult(List<DataEntity> result) {
            super.onPostExecute(result);
            if (result != null) {
                dataList.addAll(result);
                result = dataList;
            }
            progressHud.g();
            if (!ObjectUtils.isEmptyValue(result)) {
                if (result.size() > 0) {
                    if (mfilterFABtn != null) {
                        mfilterFABtn.setVisibility(View.VISIBLE);// 如果有数据则显示过滤图标
                    }
                } else {
                    progressHud.b(getResources().getString(R.string.text_message_info_no_data));// 没有数据
                }
                // 判断是否还有数据
                if (currentPage < total) {
                    if (mPersonageRecommondDetailListPTRL != null) {
                        mPersonageRecommondDetailListPTRL.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                } else {
                    if (mPersonageRecommondDetailListPTRL != null) {
                        mPersonageRecommondDetailListPTRL.h();
                        mPersonageRecommondDetailListPTRL.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 只允许下拉
                    }
                }
                // 设置Adapter
                if (isRefreshing) {
                    if (mPersonageRecommondDetailListPTRL != null) {
                        setupAdapter();
                    }
                } else {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                if (isFirstLoad) {
                    isFirstLoad = false;
                }
                if (mPersonageRecommondDetailListPTRL != null) {
                    mPersonageRecommondDetailListPTRL.h();
                }
                if (recommendTotalTV != null) {
                    // The counters are formatted into string resources and shown each time a
                    // non-empty result is applied.
                    recommendTotalTV.setText(getString(R.string.text_recommond_detail_recommend_total, countNum));
                }
                if (consumptionTV != null) {
                    consumptionTV.setText(getString(R.string.text_recommond_detail_spending_total, totalSpending));
                }
                if (verifiedTV != null) {
                    verifiedTV.setText(getString(R.string.text_recommond_detail_verited_total, totalVerified));
                }
            }
        }
    }

    /**
     * Passes the current filter values and pageType 1 to RecommendFilterActivity; 1 is the same
     * pageType that personageREcommendFilterEvent accepts.
     */
    @OnClick(R.id.fab_personage_recommond_detail_filter)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab_personage_recommond_detail_filter:
                Bundle bundle = new Bundle();
                bundle.putString("isVeried", verifiedFilter);
                bundle.putString("isExpend", saleFilter);
                bundle.putString("startTime", startDate);// 开始时间
                bundle.putString("endTime", endDate);// 结束时间
                bundle.putInt("pageType", 1);
                navigator.startActivity(RecommendFilterActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(getActivity());
                break;
        }
    }

    /**
     * Creates a new adapter over the shared dataList and attaches it to the list.
     */
    private void setupAdapter() {
        adapter = new RecommendAdapter(dataList);
        mPersonageRecommondDetailListPTRL.setAdapter(adapter);
    }

    /**
     * 配置下拉列表文字
     */
    private void setPullLabels() {
        // 设置下拉列表中顶部文字
        mPersonageRecommondDetailListPTRL.getLoadingLayoutProxy(true, false).setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
        // 设置下拉列表底部文字
        mPersonageRecommondDetailListPTRL.getLoadingLayoutProxy(false, true).setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    //通过EventBus接收数据来刷新列表数据
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void personageREcommendFilterEvent(EventMessages.RecommendFilterEvent event) {
        // Events for other page types are ignored. For type 1, this stores the filters, resets to
        // page 1, clears and notifies the list, scrolls it to the top, and then reloads.
        if (event.getPageType() == 1) {
            verifiedFilter = event.getVerifiedStatus();
            saleFilter = event.getExpendStatus();
            startDate = event.getStartTime();
            endDate = event.getEndTime();
            currentPage = 1;
            requestUrl = ApiConfig.reportPageUrl;
            dataList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            mPersonageRecommondDetailListPTRL.getRefreshableView().setSelection(0);
            mPersonageRecommondDetailListPTRL.getRefreshableView().setSelected(true);
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestData();
        }
    }

    /**
     * Unbinding nulls the view fields, and that is what the null checks in the HTTP and parse
     * callbacks guard against. Cancelling the pending requests and the parse task keeps late
     * results from being applied after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();
        if (parseTask != null && parseTask.getStatus() != AsyncTask.Status.FINISHED) {
            parseTask.cancel(true);
            parseTask = null;
        }
    }
}
