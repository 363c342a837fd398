/*
 * Shows a paged list of entry notifications requested with type 2 from entryPositionTalentsUrl, in
 * a support-library fragment. onCreateView binds the list and initFields starts the first request
 * through requestData and fetchPage. A 200 JSON response is parsed by ParseTask, which records the
 * page number and last page, collects delivery ids and appends rows, rebinding the adapter on a
 * refresh or notifying it otherwise. Any failed or unusable follow-on page steps currentPage back,
 * and onDestroyView cancels pending requests and an unfinished ParseTask.
 */
package com.obsarex.client.entry.fragment;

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
import com.obsarex.adapter.InterviewInvitationAdapter;
import com.obsarex.client.R;
import com.obsarex.client.entry.EntryNotifyDetailActivity;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.EntryNotifyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow matches the overdue list, but here refreshing marks page 1 and items are keyed by delivery
 * id.
 */
public class RejectEntryNotifyFragment extends Fragment {

	private static final String logTag = RejectEntryNotifyFragment.class.getSimpleName();

	@Bind(R.id.ptrl_reject_entry_notify_list)
	PullToRefreshListView rejectEntryNotifyListPtrl;
	private SVProgressHUD progressHud;
	private boolean showLoading;
	private List<EntryNotifyEntity.DataEntity> entries;
	private ActivityNavigator navigator;
	private ArrayList<Integer> entryIds;
	private ActivityTransitions transition;
	private int currentPage;
	/**
	 * Last page reported by the server; pull-up stays available while currentPage is below it.
	 */
	private int lastPage;
	/**
	 * True for a page 1 load; selects clear versus append and decides whether failures roll the
	 * page back.
	 */
	private boolean refreshing;
	private InterviewInvitationAdapter adapter;
	private ParseTask parseTask;
	private String requestUrl;
	private int unusedCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_reject_entry_notify, container, false);
		ButterKnife.bind(this, view);
		setPullLabels();
		initFields();
		setListeners();
		return view;
	}

	private void setPullLabels() {
		rejectEntryNotifyListPtrl.a(true, false).setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
		rejectEntryNotifyListPtrl.a(false, true).setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
	}

	/**
	 * Must run after binding; when no network is available it only passes the network error text
	 * to progressHud.
	 */
	private void initFields() {
		navigator = new ActivityNavigator(getActivity());
		progressHud = new SVProgressHUD(getActivity());
		entries = new ArrayList<>();
		entryIds = new ArrayList<>();
		transition = new ActivityTransitions();
		showLoading = true;
		refreshing = true;
		currentPage = 1;
		if (NetworkUtils2.isNetworkAvailable(getActivity())) {
			requestData();
		} else {
			progressHud.d(getResources().getString(R.string.text_network_info_error));
		}
	}

	private void requestData() {
		if (showLoading) {
			progressHud.a(getResources().getString(R.string.text_dialog_loading));
			requestUrl = ApiConfig.entryPositionTalentsUrl;
		}
		String token = PreferenceUtils.getString(getActivity(), "user_token", "");
		// An empty token sends nothing and undoes a follow-on increment, e.g. page 4 back to 3.
		if (token.isEmpty()) {
			progressHud.d(getResources().getString(R.string.text_message_info_token));
			if (rejectEntryNotifyListPtrl != null) {
				rejectEntryNotifyListPtrl.h();
			}
			if (!refreshing) {
				currentPage--;
			}
		} else {
			Logger.t(logTag).d((Object) ("url: " + requestUrl));
			fetchPage(token);
		}
	}

	private void fetchPage(String token) {
		RequestParams params = new RequestParams();
		// The list is selected by type 2 and the page number; no column list is sent.
		params.put("type", 2);
		params.put("currentPage", currentPage);
		HttpClientHelper.get(requestUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Logger.t(logTag).d((Object) ("onFailure--->" + "code：" + statusCode + "\n" + responseString));
				if (!refreshing) {
					currentPage--;
				}
				if (rejectEntryNotifyListPtrl != null) {
					rejectEntryNotifyListPtrl.h();
				}
				switch (statusCode) {
					case 401:
						// The error field is read through JsonUtils.fieldOf with null as the
						// fallback; String.valueOf turns that null into "null".
						progressHud.d(String.valueOf(JsonUtils.fieldOf(responseString, "error", null)));
						break;
					case 500:
						progressHud.d(getResources().getString(R.string.text_network_info_server_error));
						break;
					case 0:
						progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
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
				Logger.t(logTag).d((Object) ("onSuccess--->" + "code：" + statusCode));
				Logger.t(logTag).json(responseString);
				if (statusCode == 200) {
					// A 200 reply that is not JSON or is empty counts as a failure: the page is
					// rolled back and the no-data text is passed to progressHud.
					if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
						if (!refreshing) {
							currentPage--;
						}
						if (rejectEntryNotifyListPtrl != null) {
							rejectEntryNotifyListPtrl.h();
						}
						progressHud.b(getResources().getString(R.string.text_entry_notify_detail_msg_no_data));
					} else {
						// On refresh both entries and entryIds are cleared here, before parsing,
						// so showEntries only appends.
						if (refreshing) {
							entries.clear();
							entryIds.clear();
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						}
						parseResponse(responseString);
					}
				}
			}
		});
	}

	/**
	 * A new ParseTask per response; an exception from execute is rethrown wrapped after the
	 * exception text is shown.
	 */
	private void parseResponse(String responseString) {
		try {
			parseTask = new ParseTask();
			parseTask.execute(responseString);
		} catch (Exception e) {
			progressHud.d(getResources().getString(R.string.text_message_info_exception));
			e.printStackTrace();
			throw new RuntimeException(logTag, e);
		}
	}

	private void bindAdapter() {
		adapter = new InterviewInvitationAdapter(entries);
		rejectEntryNotifyListPtrl.setAdapter(adapter);
	}

	private void setListeners() {
		rejectEntryNotifyListPtrl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void a(PullToRefreshBase<ListView> pullToRefreshBase) {
				refreshing = true;
				requestUrl = ApiConfig.entryPositionTalentsUrl;
				currentPage = 1;
				requestData();
			}

			@Override
			public void b(PullToRefreshBase<ListView> pullToRefreshBase) {
				refreshing = false;
				currentPage++;
				requestData();
			}
		});
		rejectEntryNotifyListPtrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EntryNotifyEntity.DataEntity item = (EntryNotifyEntity.DataEntity) parent.getAdapter().getItem(position);
				Bundle bundle = new Bundle();
				// Unlike the overdue list, the detail screen receives the delivery id and resume
				// operation id, along with all loaded delivery ids.
				bundle.putInt("id", item.getDeliveryId());
				bundle.putInt("resumeOperationId", item.getResumeOperationId());
				bundle.putIntegerArrayList("entryNotifyIdList", entryIds);
				navigator.startActivity(EntryNotifyDetailActivity.class, bundle);
				transition.transitionPullInRightPushOutLeft(getActivity());
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		HttpClientHelper.cancelAllRequests();
		// Cancels only a task that has not finished; its loop stops at the next isCancelled check.
		if (parseTask != null && parseTask.getStatus() != AsyncTask.Status.FINISHED) {
			parseTask.cancel(true);
			parseTask = null;
		}
	}

	private class ParseTask extends AsyncTask<String, Integer, List<EntryNotifyEntity.DataEntity>> {
		private int parsedPage;
		private int parsedLastPage;
		private final ArrayList<Integer> parsedIds = new ArrayList<>();

		@Override
		protected List<EntryNotifyEntity.DataEntity> doInBackground(String... params) {
			return parseEntries(params);
		}

		@Override
		protected void onPostExecute(List<EntryNotifyEntity.DataEntity> dataEntities) {
			showEntries(dataEntities);
		}

		protected List<EntryNotifyEntity.DataEntity> parseEntries(String... params) {
			EntryNotifyEntity entity = JSON.parseObject(params[0], EntryNotifyEntity.class);
			parsedPage = entity.getCurrentPage();
			parsedLastPage = entity.getLast_page();
			// Missing or empty data skips the id loop; the null then returned is handled in
			// showEntries.
			if (!ObjectUtils.isEmptyValue(entity.getData())) {
				for (int i = 0; i < entity.getData().size(); i++) {
					if (isCancelled()) {
						return null;
					}
					// Delivery ids, matching the id sent on item click.
					parsedIds.add(entity.getData().get(i).getDeliveryId());
				}
			}
			return entity.getData();
		}

		protected void showEntries(List<EntryNotifyEntity.DataEntity> data) {
			super.onPostExecute(data);
			currentPage = parsedPage;
			lastPage = parsedLastPage;
			// No clearing here; entryIds was already emptied in onSuccess for a refresh.
			entryIds.addAll(parsedIds);
			progressHud.g();
			// Null or empty data passes the no-data text to progressHud, and only while an
			// activity is attached.
			if (data == null || data.size() <= 0) {
				if (getActivity() != null) {
					progressHud.b(getResources().getString(R.string.text_entry_notify_detail_msg_no_data));
				}
			}
			// Pull-up is offered only while currentPage < lastPage. Otherwise the mode drops to
			// pull-down only.
			if (currentPage < lastPage) {
				if (rejectEntryNotifyListPtrl != null) {
					rejectEntryNotifyListPtrl.setMode(PullToRefreshBase.Mode.BOTH);
				}
			} else {
				if (rejectEntryNotifyListPtrl != null) {
					rejectEntryNotifyListPtrl.h();
					rejectEntryNotifyListPtrl.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			}
			// Null data adds nothing, yet a refresh still rebinds the adapter over the now empty
			// list.
			if (data != null) {
				entries.addAll(data);
			}
			if (refreshing) {
				if (rejectEntryNotifyListPtrl != null) {
					bindAdapter();
				}
			} else {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			// Later requests keep their URL and skip the loading text.
			showLoading = false;
			if (rejectEntryNotifyListPtrl != null) {
				rejectEntryNotifyListPtrl.h();
			}
		}
	}
}
