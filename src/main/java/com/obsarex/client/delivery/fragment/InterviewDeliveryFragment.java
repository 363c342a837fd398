/*
 * Shows a paged list of entries fetched from ApiConfig.resumeLifecyclesUrl with type 3 in a
 * pull-to-refresh list, and opens DeliveryOfFeedbackDetailActivity for a tapped entry.
 * onCreateView binds the view, prepares state and fires the first request. requestList then checks
 * the stored token, and requestDeliveries sends a GET for currentPage. A 200 JSON body goes to
 * InterviewDeliveryLoadTask, which parses it off the main thread before showResult appends the
 * entries and rebinds or refreshes the adapter. The refreshing flag chooses replace or append,
 * currentPage moves forward before a page request and back on failure, and onDestroyView cancels
 * outstanding work.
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
import com.obsarex.client.delivery.DeliveryOfFeedbackDetailActivity;
import com.obsarex.entity.InterviewInfoEntity;
import com.obsarex.entity.InterviewInfoEntity.DataEntity;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.util.ArrayList;
import java.util.List;

/**
 * 面试机会Fragment
 */
public class InterviewDeliveryFragment extends Fragment {

	private static final String TAG = InterviewDeliveryFragment.class.getSimpleName();

	/**
	 * Set by the ViewBinder on bind and reset to null on unbind, so callbacks that arrive after
	 * onDestroyView find null; hence the null checks around each use.
	 */
	@Bind(R.id.ptrl_interview_delivery_list) PullToRefreshListView interviewDeliveryPtrl;

	/**
	 * Stays true until the first parsed result is shown; while it holds, requestList shows the
	 * loading HUD and sets url. A failed first load leaves it true, so the next attempt does both
	 * again.
	 */
	private boolean firstLoad;
	/**
	 * True when the next result should replace the list (deliveries cleared on a 200 response, new
	 * adapter in showResult); false when it is appended as the next page.
	 */
	private boolean refreshing;

	private List<DataEntity> deliveries;

	private int totalCount;
	/**
	 * Page sent with the next request. The refresh listener's second callback increments it before
	 * requesting, and failure paths take it back, e.g. 2 becomes 3 and returns to 2 if that
	 * request fails; parse then overwrites it with the page the server reports.
	 */
	private int currentPage;
	private int lastPage;
	private String url;

	private InterviewDeliveryLoadTask loadTask;

	private InterviewInvitationAdapter2 adapter;

	private SVProgressHUD progressHud;
	private ActivityNavigator navigator;
	private ActivityTransitions transition;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_interview_delivery, container, false);
		// Must run before setupPullLabels and setupListeners, which dereference
		// interviewDeliveryPtrl.
		ButterKnife.bind(this, rootView);

		setupPullLabels();
		initState();
		setupListeners();

		return rootView;
	}

	private void setupPullLabels() {
		interviewDeliveryPtrl.getLoadingLayoutProxy(true, false).setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
		interviewDeliveryPtrl.getLoadingLayoutProxy(false, true).setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
	}

	private void initState() {
		navigator = new ActivityNavigator(getActivity());
		progressHud = new SVProgressHUD(getActivity());
		deliveries = new ArrayList<>();
		transition = new ActivityTransitions();
		firstLoad = true;
		refreshing = true;
		currentPage = 1;
		if(NetworkUtils2.isNetworkAvailable(getActivity())){
			requestList();
		}else {
			progressHud.d(getResources().getString(R.string.text_network_info_error));
		}

	}

	private void requestList() {
		if(firstLoad){
			progressHud.a(getResources().getString(R.string.text_dialog_loading));
			url = ApiConfig.resumeLifecyclesUrl;
		}

		String token = PreferenceUtils.getString(getActivity(), "user_token", "");
		if(token.isEmpty()){
			if(!refreshing){
				// Undoes the increment made by the refresh listener's second callback, so the same
				// page is asked for next time.
				currentPage--;
			}
			if(interviewDeliveryPtrl != null){
				interviewDeliveryPtrl.h();
			}
			progressHud.d(getResources().getString(R.string.text_message_info_token));
		} else {
			Logger.t(TAG).d((Object) ("url: " + url));
			requestDeliveries(token);
		}
	}

	private void requestDeliveries(String token) {
		RequestParams params = new RequestParams();
		params.put("type",3);
		params.put("currentPage",currentPage);
		HttpClientHelper.get(url, "Bearer " + token, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int code, Header[] headers, String content) {
				Logger.t(TAG).d((Object) ("onSuccess--->code："+code));
				Logger.t(TAG).json(content);
				if (code == 200) {
					// A body that is not JSON or is empty counts as having no entries, and nothing
					// is parsed.
					if (!JsonUtils.isJson(content) || TextUtils.isEmpty(content)) {
						if(interviewDeliveryPtrl != null){
							interviewDeliveryPtrl.h();
						}
						progressHud.b(getResources().getString(R.string.text_message_info_no_delivery));
						return;
					}
					// On a replacing load the old entries are dropped only once a usable body has
					// arrived, so a refresh that fails keeps the list already shown.
					if(refreshing){
						deliveries.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
					startParseTask(content);
				}
			}

			@Override
			public void onFailure(int code, Header[] headers, String content, Throwable error) {
				Logger.t(TAG).d((Object) ("onFailure--->code："+code+"\n"+content));
				// A failed page load returns currentPage to the page already shown, e.g. 3 back to
				// 2.
				if(!refreshing){
					currentPage--;
				}
				// stop refresh.
				if(interviewDeliveryPtrl != null){
					interviewDeliveryPtrl.h();
				}
				if (code == 0) {
					progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
				} else if (code == 401) {
					// Expects a JSON body with an "error" field; if the body or field is absent, the
					// text "null" is shown.
					progressHud.d(JsonUtils.fieldOf(content, "error", "null"));
				} else if (code == 500) {
					progressHud.d(getResources().getString(R.string.text_network_info_server_error));
				}
				// Checked apart from the status code, so a connect timeout shows the time-out text
				// whatever code came with it.
				if(error instanceof ConnectTimeoutException){
					progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
				}
			}
		});
	}

	/**
	 * A new task is built per response because an AsyncTask instance can run only once; an
	 * exception from execute shows the error text and is rethrown unchecked.
	 */
	private void startParseTask(String content) {
		try {
			loadTask = new InterviewDeliveryLoadTask();
			loadTask.execute(content);
		} catch (Exception e) {
			progressHud.d(getResources().getString(R.string.text_message_info_exception));
			e.printStackTrace();
			throw new RuntimeException(TAG, e);
		}
	}

	private void bindAdapter() {
		adapter = new InterviewInvitationAdapter2(deliveries);
		interviewDeliveryPtrl.setAdapter(adapter);
	}

	private void setupListeners() {
		interviewDeliveryPtrl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void a(PullToRefreshBase<ListView> refreshView) {

				refreshing = true;
				url = ApiConfig.resumeLifecyclesUrl;
				currentPage = 1;
				requestList();
			}

			@Override
			public void b(PullToRefreshBase<ListView> refreshView) {

				refreshing = false;
				currentPage++;
				requestList();
			}
		});

		interviewDeliveryPtrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DataEntity deliveryInfoEntity = (DataEntity) parent.getAdapter().getItem(position);
				Bundle mBundle = new Bundle();
				// The delivery's id goes under position_id together with REFRESH_TYPE_OTHER for
				// the opened activity.
				mBundle.putInt("position_id",deliveryInfoEntity.getDelivery().getId());
				mBundle.putInt("refreshType",DeliveryOfFeedbackDetailActivity.REFRESH_TYPE_OTHER);
				navigator.startActivity(DeliveryOfFeedbackDetailActivity.class,mBundle);
				transition.transitionFlipHorizontal(getActivity());
			}
		});
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		HttpClientHelper.cancelAllRequests();
		// A task cancelled before it finishes never reaches onPostExecute, so showResult does not
		// run against the destroyed view.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	/**
	 * Non-static inner task: parse writes the fragment's lastPage, currentPage and totalCount on
	 * the background thread, and showResult changes the list on the main thread.
	 */
	private class InterviewDeliveryLoadTask extends AsyncTask<String, Integer, List<DataEntity>> {

		@Override
		protected List<DataEntity> doInBackground(String... params) {
			return parse(params);
		}

		@Override
		protected void onPostExecute(List<DataEntity> dataEntities) {
			showResult(dataEntities);
		}

		protected List<DataEntity> parse(String... params) {
			InterviewInfoEntity interviewInfoEntity = JSON.parseObject(params[0],InterviewInfoEntity.class);
			lastPage = interviewInfoEntity.getLast_page();
			// The server's page replaces the local counter, so the next increment continues from
			// the page actually returned.
			currentPage = interviewInfoEntity.getCurrentPage();
			totalCount = interviewInfoEntity.getTotal();
			return interviewInfoEntity.getData();
		}

		protected void showResult(List<DataEntity> interviewInfoEntities) {
			super.onPostExecute(interviewInfoEntities);

			progressHud.g();

			// getResources needs an attached activity, so the empty-result message is skipped once
			// the fragment is detached.
			if(interviewInfoEntities.size() <= 0 && getActivity() != null){
				progressHud.b(getResources().getString(R.string.text_message_info_no_delivery));
			}
			// Pull-up stays available while currentPage is below lastPage, e.g. page 2 with a
			// last page of 3 keeps BOTH.
			if (currentPage < lastPage) {
				if(interviewDeliveryPtrl != null){
					interviewDeliveryPtrl.setMode(PullToRefreshBase.Mode.BOTH);
				}
			} else {
				if(interviewDeliveryPtrl != null) {
					interviewDeliveryPtrl.h();
					interviewDeliveryPtrl.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			}

			deliveries.addAll(interviewInfoEntities);

			// A replacing load attaches a new adapter over deliveries; an appended page only
			// notifies the existing one.
			if (refreshing) {
				if(interviewDeliveryPtrl != null) {
					bindAdapter();
				}
			} else {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}

			// From here on requestList no longer shows the loading HUD or assigns url.
			firstLoad = false;
			if(interviewDeliveryPtrl != null){
				interviewDeliveryPtrl.h();
			}
		}
	}
}
