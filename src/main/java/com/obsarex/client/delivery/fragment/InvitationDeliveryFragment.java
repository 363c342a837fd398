/*
 * Lists entries fetched from ApiConfig.resumeLifecyclesUrl with type 2 in a pull-to-refresh list
 * and opens DeliveryOfFeedbackDetailActivity for a tapped entry. It also reloads page 1 when a
 * RefreshEvent asks for it. After binding, initState fires the first request and the fragment
 * registers on the default EventBus. requestList checks the stored token, requestDeliveries sends
 * the GET, and InvitationDeliveryLoadTask parses a 200 JSON body off the main thread before
 * showResult appends it and rebinds or refreshes the adapter. refreshing chooses replace or
 * append, loadingMore marks a page request so that its failure can step currentPage back, and
 * onDestroyView unregisters and cancels outstanding work.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.obsarex.event.EventMessages;

/**
 * 邀请Fragment
 */
public class InvitationDeliveryFragment extends Fragment {

	private static final String TAG = InvitationDeliveryFragment.class.getSimpleName();

	/**
	 * Filled by the ViewBinder and nulled by unbind; callbacks arriving after onDestroyView see
	 * null, so each use is guarded.
	 */
	@Bind(R.id.ptrl_reject_list) PullToRefreshListView rejectPtrl;


	/**
	 * Stays true until the first result is shown; while it holds, requestList shows the HUD and
	 * sets url, and the event handler ignores events.
	 */
	private boolean firstLoad;
	/**
	 * Chooses replacing (true) or appending (false) for the next result; initState, the event
	 * handler and the refresh listener's first callback set it true.
	 */
	private boolean refreshing;

	private List<DataEntity> deliveries;

	private int totalCount;
	/**
	 * Advanced before a page request, stepped back if that request fails or has no token (3 back
	 * to 2), and overwritten by the server's page in parse.
	 */
	private int currentPage;
	private int lastPage;
	/**
	 * Set by the refresh listener's second callback for the request it triggers. requestDeliveries
	 * copies it for the handler and clears it, so one failure undoes exactly one increment.
	 */
	private boolean loadingMore;
	private String url;

	private InvitationDeliveryLoadTask loadTask;

	private InterviewInvitationAdapter2 adapter;

	private SVProgressHUD progressHud;
	private ActivityNavigator navigator;
	private ActivityTransitions transition;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_reject_delivery, container, false);
		ButterKnife.bind(this, rootView);

		setupPullLabels();
		initState();
		setupListeners();
		EventBus.getDefault().register(this);

		return rootView;
	}

	private void setupPullLabels() {
		rejectPtrl.getLoadingLayoutProxy(true, false).setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
		rejectPtrl.getLoadingLayoutProxy(false, true).setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
	}

	private void initState() {
		navigator = new ActivityNavigator(getActivity());
		progressHud = new SVProgressHUD(getActivity());
		transition = new ActivityTransitions();
		deliveries = new ArrayList<>();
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
			// A page request that cannot be sent returns currentPage to the page already shown and
			// clears the flag.
			if(loadingMore){
				currentPage--;
				loadingMore = false;
			}
			if(rejectPtrl != null){
				rejectPtrl.h();
			}
			progressHud.d(getResources().getString(R.string.text_message_info_token));
		} else {
			Logger.t(TAG).d((Object) ("url: " + url));
			requestDeliveries(token);
		}
	}

	private void requestDeliveries(String token) {
		RequestParams params = new RequestParams();
		params.put("type",2);
		params.put("currentPage",currentPage);
		// Captured per request, so the failure callback steps back only if this request was a page
		// request, even if loadingMore changes meanwhile.
		final boolean more = loadingMore;
		loadingMore = false;
		HttpClientHelper.get(url, "Bearer " + token, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int code, Header[] headers, String content) {
				Logger.t(TAG).d((Object) ("onSuccess--->code："+code));
				Logger.t(TAG).json(content);
				if (code == 200) {
					if (!JsonUtils.isJson(content) || TextUtils.isEmpty(content)) {
						if(rejectPtrl != null){
							rejectPtrl.h();
						}
						progressHud.b(getResources().getString(R.string.text_message_info_no_delivery));
						return;
					}
					// Old entries are dropped only once a usable body arrives, so a failed reload
					// keeps what is shown.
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
				if (more) {
					currentPage--;
				}
				// stop refresh.
				if(rejectPtrl != null){
					rejectPtrl.h();
				}
				if (code == 0) {
					progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
				} else if (code == 401) {
					// A JSON body shows its "error" field (the text "null" if it is absent); any other body
					// shows the login-expired text.
					progressHud.d(JsonUtils.fieldOf(content, "error", getResources().getString(R.string.text_message_info_token)));
				} else if (code == 500) {
					progressHud.d(getResources().getString(R.string.text_network_info_server_error));
				}
				if(error instanceof ConnectTimeoutException){
					progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
				}
			}
		});
	}

	private void startParseTask(String content) {
		try {
			loadTask = new InvitationDeliveryLoadTask();
			loadTask.execute(content);
		} catch (Exception e) {
			progressHud.d(getResources().getString(R.string.text_message_info_exception));
			e.printStackTrace();
			// Each response gets a new task because a task may run only once; an exception from
			// execute shows the error text and is rethrown unchecked.
			throw new RuntimeException(TAG, e);
		}
	}

	private void bindAdapter() {
		adapter = new InterviewInvitationAdapter2(deliveries);
		rejectPtrl.setAdapter(adapter);
	}

	private void setupListeners() {
		rejectPtrl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
				loadingMore = true;
				requestList();
			}
		});

		rejectPtrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DataEntity deliveryInfoEntity = (DataEntity) parent.getAdapter().getItem(position);
				Bundle mBundle = new Bundle();
				mBundle.putInt("position_id",deliveryInfoEntity.getDelivery().getId());
				// REFRESH_TYPE_DETAIL goes with the delivery id to the opened activity.
				mBundle.putInt("refreshType",DeliveryOfFeedbackDetailActivity.REFRESH_TYPE_DETAIL);
				navigator.startActivity(DeliveryOfFeedbackDetailActivity.class,mBundle);
				transition.transitionFlipHorizontal(getActivity());
			}
		});
	}

	/**
	 * sticky = true makes register deliver the most recent sticky RefreshEvent at once;
	 * ThreadMode.MAIN runs the handler on the main thread, where the list is touched.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
	public void refreshDeliverInterviewListData(EventMessages.RefreshEvent event){
		// Returns only for a successful event of another type; a type 29 event or any failed event
		// reloads the list. The sticky event replayed by register() finds the first load under way.
		if (firstLoad || event.getType() != 29 && event.isSuccess()) {
			return;
		}
		// url is not reset here; it was set during the first load, which must have finished for
		// the guard above to pass.
		refreshing = true;
		currentPage = 1;
		requestList();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering before unbind keeps later events from reaching a fragment whose list is
		// gone.
		EventBus.getDefault().unregister(this);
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
	 * Non-static inner task: parse sets the fragment's paging fields on the background thread, and
	 * showResult changes the list on the main thread.
	 */
	private class InvitationDeliveryLoadTask extends AsyncTask<String, Integer, List<DataEntity>> {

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
			currentPage = interviewInfoEntity.getCurrentPage();
			totalCount = interviewInfoEntity.getTotal();
			return interviewInfoEntity.getData();
		}

		protected void showResult(List<DataEntity> interviewInfoEntities) {
			super.onPostExecute(interviewInfoEntities);

			progressHud.g();

			if(interviewInfoEntities.size() <= 0 && getActivity() != null){
				progressHud.b(getResources().getString(R.string.text_message_info_no_delivery));
			}
			// Pull-up stays available while currentPage is below lastPage.
			if (currentPage < lastPage) {
				if(rejectPtrl != null){
					rejectPtrl.setMode(PullToRefreshBase.Mode.BOTH);
				}
			} else {
				if(rejectPtrl != null) {
					rejectPtrl.h();
					rejectPtrl.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			}

			deliveries.addAll(interviewInfoEntities);

			// Replacing loads get a fresh adapter over deliveries; appended pages notify the
			// existing adapter.
			if (refreshing) {
				if(rejectPtrl != null) {
					bindAdapter();
				}
			} else {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}

			// After this, requestList skips the loading HUD and url assignment, and the event
			// handler starts acting on events.
			firstLoad = false;
			if(rejectPtrl != null){
				rejectPtrl.h();
			}
		}
	}
}
