/*
 * Shows a company's paged recommendation list with running totals and filters, loaded from
 * ApiConfig.reportPageUrl. onCreateView binds the views, sets the pull labels, and resets paging
 * and filter state in initData, which starts the first request if the network is up; it then
 * attaches the refresh and item listeners and registers for filter events. loadData checks the
 * stored token and calls requestData. A JSON response is parsed by a background ParseTask, whose
 * onPostExecute appends the page to dataList and then updates the list mode, the adapter and the
 * summary texts. Pull-down, pull-up and filter events change currentPage, isRefresh or the filters
 * and then call loadData again; onDestroyView unbinds, unregisters and cancels pending work.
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
import com.obsarex.client.YFHRApplication;
import com.obsarex.client.personcenter.RecommendDetailActivity;
import com.obsarex.client.personcenter.RecommendFilterActivity;
import com.obsarex.entity.PositionRecommendDetailEntity;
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

public class CompanyRecommendDetailFragment extends Fragment {

	@Bind(R.id.ptrl_company_recommond_detail_list)
	PullToRefreshListView mCompanyRecommondDetailListPtlr;
	@Bind(R.id.fab_company_recommond_detail_filter)
	FloatingActionButton mFilterFABtn;
	@Bind(R.id.tv_personage_recommend_total)
	TextView recommendTotalTV;
	@Bind(R.id.tv_personage_recommend_verified)
	TextView verifiedTV;
	@Bind(R.id.tv_personage_recommend_consumption)
	TextView consumptionTV;
	/**
	 * Rows shown by the list. setupAdapter hands this same list to RecommendAdapter, so clearing
	 * or appending here, followed by notifyDataSetChanged, changes what the list shows.
	 */
	private List<PositionRecommendDetailEntity.DataEntity> dataList;
	private SVProgressHUD progressHud;
	private ActivityTransitions transition;
	private ActivityNavigator navigator;
	private ParseTask loadTask;
	private RecommendAdapter adapter;
	private String url;
	private boolean isFirstLoad;// 是否是第一次加载网络数据
	private boolean isRefresh;// 是否刷新
	/**
	 * Sent as the from parameter, and overwritten by the current page the response reports once it
	 * is parsed.
	 */
	private int currentPage;// 当前页数
	private int perPage;// 每页显示的条数
	private int totalCount;// 列表总条数
	private int countNum;// 推荐总数
	private int totalVerified;// 确认入职总数
	private int totalSpending;// 累计消费
	/**
	 * The four filter strings start empty and are sent unchanged in every request; only a filter
	 * event changes them.
	 */
	private String verifiedFilter; // 是否已验证（默认为空）
	private String expendFilter; // 是否已购买（默认为空）
	private String startDate; // 开始时间
	private String endDate; // 结束时间
	private static final String TAG = "CompanyRecommendDetailFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_company_recommond_detail,
				container, false);
		// Views must be bound before setupPullLabels and setupListeners use the list view, and
		// before initData starts a request whose callbacks touch the views.
		ButterKnife.bind(this, view);
		setupPullLabels();
		initData();
		setupListeners();
		// Registration comes after initData. A sticky RecommendFilterEvent that was already posted
		// is delivered at registration and, if its page type is 2, starts a second load with its
		// filters.
		EventBus.getDefault().register(this);
		return view;
	}

	private void setupPullLabels() {
		mCompanyRecommondDetailListPtlr
				.a(true, false)
				.setPullLabel(
						getActivity().getString(
								R.string.p2refresh_pull_to_refresh));
		mCompanyRecommondDetailListPtlr.a(
				false, true).setPullLabel(
				getActivity().getString(R.string.p2refresh_pull_up_refresh));
	}

	// 初始化数据
	private void initData() {
		progressHud = new SVProgressHUD(getActivity());
		navigator = new ActivityNavigator(getActivity());
		transition = new ActivityTransitions();
		// Both flags start true, so the first successful response clears dataList and builds the
		// adapter through setupAdapter.
		isFirstLoad = true;
		isRefresh = true;
		dataList = new ArrayList<>();
		// Pages are numbered from 1 and hold ten rows each; these values become the from and
		// perPage request parameters.
		currentPage = 1;
		perPage = 10;

		totalVerified = 0;
		countNum = 0;
		totalSpending = 0;

		verifiedFilter = "";
		expendFilter = "";
		startDate = "";
		endDate = "";

		// Without a network no request is sent, and the list stays empty until the user pulls to
		// refresh.
		if (NetworkUtils2.isNetworkAvailable(getActivity())) {
			loadData();
		} else {
			progressHud.d(YFHRApplication.getAppContext().getString(R.string.text_network_info_error));
		}

	}

	// 获取网络数据
	private void loadData() {
		// On the first load the url is always reset. Later calls keep the current url, and an
		// empty url falls back to the same endpoint.
		if (isFirstLoad) {
            progressHud.a(YFHRApplication.getAppContext().getString(R.string.text_dialog_loading));
			url = ApiConfig.reportPageUrl;
		}
		if (TextUtils.isEmpty(url)) {
			url = ApiConfig.reportPageUrl;
		}
		String token = PreferenceUtils.getString(getActivity(),
				"user_token", "");
		// With no stored token, no request is made.
		if (token.isEmpty()) {
            progressHud.d(YFHRApplication.getAppContext().getString(R.string.text_message_info_token));
			if (mCompanyRecommondDetailListPtlr != null)
				mCompanyRecommondDetailListPtlr.h();
		}else {
			Logger.t(TAG).d((Object)("url: " + url));
			requestData(token);
		}
	}

	// 请求网络数据
	private void requestData(String token) {
		// Every request sends the full state: page, page size, user type 2, the date range and
		// both filter values, even when these are empty strings.
		RequestParams params = new RequestParams();
		params.put("from", currentPage);
		params.put("perPage", perPage);
		// 公司
		params.put("userType", 2);

		// 日期
		params.put("startDate", startDate);
		params.put("endDate", endDate);
		// 筛选的状态
		params.put("verified", verifiedFilter);
		params.put("isSale", expendFilter);
		// The token is sent as a Bearer value along with the params.
		HttpClientHelper.get(url,
				"Bearer " + token, params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
                        Logger.t(TAG).d((Object)("onFailure--->code：" + statusCode + "\n" + responseString));
						// A failed load-more asks for the same page again next time.
						if (!isRefresh)
							currentPage--;
						if (mCompanyRecommondDetailListPtlr != null)
                            mCompanyRecommondDetailListPtlr.h();
						// 判断是否为超时异常
						if(statusCode == 0){
							progressHud.b(YFHRApplication.getAppContext().getString(R.string.text_network_info_timeOut));
						}else {
							switch (statusCode) {
								case 500:
									progressHud.d(YFHRApplication.getAppContext().getString(R.string.text_network_info_server_error));
									break;
								default:
									progressHud.d(YFHRApplication.getAppContext().getString(R.string.text_network_info_server_error));
							}
						}
						if(throwable instanceof ConnectTimeoutException){
							progressHud.b(YFHRApplication.getAppContext().getString(R.string.text_network_info_timeOut));
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
                        Logger.t(TAG).d((Object)("onSuccess--->code：" + statusCode));
                        Logger.t(TAG).json(responseString);
						// Only status 200 is handled. Within it, only a non-empty JSON body goes
						// on to parsing.
						if (statusCode == 200) {
							if( JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
								// The list is cleared before parsing only on a refresh, so a
								// load-more appends the next page to the rows already shown.
								if (isRefresh) {
									dataList.clear();
								}
								parseData(responseString);
							}else {
								// A non-JSON or empty body is handled like a failed request: a
								// load-more steps the page counter back, so the next pull asks for
								// the same page.
								if (!isRefresh)
									currentPage--;
								if (mCompanyRecommondDetailListPtlr != null)
                                    mCompanyRecommondDetailListPtlr.h();
                                progressHud.b(YFHRApplication.getAppContext().getString(R.string.text_message_info_no_data));
							}


						}
					}
		});
	}

	// 解析网络返回的数据
	private void parseData(String result) {
		try {
			// Each response gets a new ParseTask. The field keeps only the latest task, and
			// onDestroyView cancels that one.
			loadTask = new ParseTask();
			loadTask.execute(result);
		} catch (Exception e) {
            progressHud.d(YFHRApplication.getAppContext().getString(R.string.text_message_info_exception));
			e.printStackTrace();
			throw new RuntimeException(TAG, e);
		}

	}

	// 后台解析JSON并追加到列表
	private class ParseTask extends AsyncTask<String, Object, List<PositionRecommendDetailEntity.DataEntity>> {
		@Override
		protected List<PositionRecommendDetailEntity.DataEntity> doInBackground(
				String... params) {

			// A task cancelled before parsing returns null. AsyncTask then calls onCancelled
			// instead of onPostExecute, so the null never reaches dataList.addAll.
			if (isCancelled()) {
				return null;
			}

			PositionRecommendDetailEntity detailEntity = JSON.parseObject(params[0], PositionRecommendDetailEntity.class);
			List<PositionRecommendDetailEntity.DataEntity> data = detailEntity.getData();
			// The totals and page number are copied into the fragment's fields here, before
			// onPostExecute reads them for the list mode and the summary texts.
			totalCount = detailEntity.getTotal();
			currentPage = detailEntity.getCurrentPage();
			countNum = detailEntity.getCountNum();
			totalSpending = detailEntity.getTotalSpending();
			totalVerified = detailEntity.getTotalVerified();
			List<PositionRecommendDetailEntity.DataEntity> page = new ArrayList<>();
             // A null data array gives an empty page instead of an exception.
             for (int i = 0; data != null && i < data.size(); i++) {
				page.add(detailEntity.getData().get(i));
			}

			// Returns only this page. onPostExecute appends it to dataList on the main thread, so
			// list.size() in onDataLoaded counts every row loaded so far.
			return page;
		}

		@Override
		protected void onPostExecute(List<PositionRecommendDetailEntity.DataEntity> list) {
			dataList.addAll(list);
			// onDataLoaded receives the whole accumulated list, not just this page.
			onDataLoaded(dataList);
		}

		protected void onDataLoaded(List<PositionRecommendDetailEntity.DataEntity> list) {
			super.onPostExecute(list);
			progressHud.g();
			if (!ObjectUtils.isEmptyValue( list)) {
				if (list.size() <= 0) {
					progressHud.b(YFHRApplication.getAppContext().getString(R.string.text_message_info_no_data));
				} else {
					if (mFilterFABtn != null)
						mFilterFABtn.setVisibility(View.VISIBLE);
				}
				// While currentPage is below totalCount, both pull directions stay enabled.
				// Otherwise only pull-down refresh remains, so pull-up stops asking for more
				// pages.
				if (currentPage < totalCount) {
					if (mCompanyRecommondDetailListPtlr != null)
                        mCompanyRecommondDetailListPtlr.setMode(PullToRefreshBase.Mode.BOTH);
				} else {
					if (mCompanyRecommondDetailListPtlr != null) {
                        mCompanyRecommondDetailListPtlr.h();
                        mCompanyRecommondDetailListPtlr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}

				// A refresh builds a new adapter over dataList. A load-more only notifies the
				// existing adapter, because the appended rows are already in the list it wraps.
				if( isRefresh ){
					if ( mCompanyRecommondDetailListPtlr != null)
                        setupAdapter();
				}else {
					if (adapter != null)
						// 更新数据
						adapter.notifyDataSetChanged();
				}

				// From here on, loadData keeps the current url instead of resetting it.
				isFirstLoad = false;
				if (mCompanyRecommondDetailListPtlr != null)
                    mCompanyRecommondDetailListPtlr.h();
				// Each summary string takes its count as a format argument. The null checks skip
				// views that unbind has cleared if the view was destroyed in the meantime.
				if (recommendTotalTV != null)
					recommendTotalTV.setText(getString(R.string.text_recommond_detail_recommend_total, countNum));
				if (consumptionTV != null)
					consumptionTV.setText(getString(R.string.text_recommond_detail_spending_total, totalSpending));
				if (verifiedTV != null)
					verifiedTV.setText(getString(R.string.text_recommond_detail_verited_total, totalVerified));
			}
		}
	}

    // 点击事件
	@OnClick(R.id.fab_company_recommond_detail_filter)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab_company_recommond_detail_filter:
                // The current filters are passed, so the filter screen opens with them already
                // set. companyRecommendFilterEvent accepts only events whose page type is 2, the
                // value sent here.
                Bundle bundle = new Bundle();
                bundle.putString("isVeried", verifiedFilter);
                bundle.putString("isExpend", expendFilter);
                bundle.putString("startTime", startDate);
                bundle.putString("endTime", endDate);
                bundle.putInt("pageType",2);
                navigator.startActivity(RecommendFilterActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(getActivity());
            break;
        }
    }

	// Adapter设置
	private void setupAdapter() {
		// The adapter wraps dataList itself, so later clear and addAll calls change what it shows
		// once it is notified.
		adapter = new RecommendAdapter(dataList);
		// 设置adapter
		mCompanyRecommondDetailListPtlr.setAdapter(adapter);
	}

	// 监听设置
	private void setupListeners() {
		// PullToRefreshListView监听，包括下拉刷新和加载更多
		mCompanyRecommondDetailListPtlr
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void a(PullToRefreshBase<ListView> refreshView) {
						// Pull-down marks the next response as a replacement and restarts from
						// page 1.
						isRefresh = true;
						// 下拉刷新
						currentPage = 1;
						// 重置URL
						url = ApiConfig.reportPageUrl;
						loadData();
					}

					@Override
					public void b(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-up asks for the next page. If that load fails, onFailure and the
						// empty-body branch step currentPage back.
						isRefresh = false;
						// 加载更多
						currentPage++;
						loadData();
					}
				});

		// ListView的itemclick监听
		mCompanyRecommondDetailListPtlr
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Reads the row from the view's adapter by position and passes its fields
						// to RecommendDetailActivity in a Bundle.
						PositionRecommendDetailEntity.DataEntity userListEntity = (PositionRecommendDetailEntity.DataEntity) parent
								.getAdapter().getItem(position);
						Bundle bundle = new Bundle();
						bundle.putInt("objectId", userListEntity.getCompanyId());
						bundle.putInt("objectType", 2);
						bundle.putString("amount", userListEntity.getAmount());
						bundle.putString("rechargeAmount", userListEntity.getRechargeAmount());
						bundle.putInt("verified", userListEntity.getVerified());
						bundle.putString("name", userListEntity.getName());
						bundle.putString("createDate", userListEntity.getCreateDate());
						bundle.putString("logo", userListEntity.getLogo());
                        navigator.startActivity(RecommendDetailActivity.class,
							bundle);
						transition.transitionPullInRightPushOutLeft(getActivity());

					}
				});

	}

	// 获取过滤的一些条件
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void companyRecommendFilterEvent(EventMessages.RecommendFilterEvent event) {
		// Events for other page types are ignored, so filters set for another list do not reach
		// this one.
		if( event.getPageType() == 2 ){
			verifiedFilter = event.getVerified();
			expendFilter = event.getExpend();
			startDate = event.getStartTime();
			endDate = event.getEndTime();
			// 筛选后从第一页重新加载
			currentPage = 1;
			// 重置URL
			url = ApiConfig.reportPageUrl;
			// The list is emptied and the adapter notified before the request, so old rows do not
			// stay visible while the filtered page loads.
			dataList.clear();
			if (adapter != null)
				adapter.notifyDataSetChanged();
			// Scrolls back to the top for the new result set.
			mCompanyRecommondDetailListPtlr.getRefreshableView().setSelection(0);
			mCompanyRecommondDetailListPtlr.getRefreshableView().setSelected(true);
			progressHud.a(YFHRApplication.getAppContext().getString(R.string.text_dialog_loading));
			loadData();
		}
	}

	// 当Fragment视图被销毁时，释放对被unBinder对象的引用。
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding nulls the views, which is why the request and task callbacks check them for
		// null before use. The event subscription and pending requests are dropped in the same
		// step.
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
		HttpClientHelper.cancelAllRequests();
		// A running parse is cancelled, so its onPostExecute does not run after the view has been
		// destroyed.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}
}
