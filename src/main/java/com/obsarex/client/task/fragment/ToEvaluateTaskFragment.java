/*
 * Shows the user's tasks that await evaluation in a paged pull-to-refresh list, and lets the user
 * open a task, view its contract or plan, or urge an evaluation. A load runs from loadData to
 * requestTasks over HTTP, then a LoadTasksTask parses the body off the main thread and merges rows
 * in onTasksLoaded. The fields currentPage, refreshing, requestUrl and token are shared by these
 * steps and by the refresh listeners, so each reload sets refreshing and currentPage before it
 * calls loadData. The list field becomes null once the view is destroyed, which is why the
 * asynchronous callbacks check it first.
 */
package com.obsarex.client.task.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.obsarex.adapter.RunningTaskAdapter;
import com.obsarex.client.R;
import com.obsarex.client.task.LookContractTaskActivity;
import com.obsarex.client.task.LookPlanTaskActivity;
import com.obsarex.client.task.MyTasksDetailActivity;
import com.obsarex.listener.OnActionListener;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.IndexTasksEntity;
import com.obsarex.entity.IndexTasksEntity.DataEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待评价任务（待评价任务列表）
 */
public class ToEvaluateTaskFragment extends Fragment implements OnActionListener{
	private static final String TAG = "ToEvaluateTaskFragment";
	private ActivityNavigator activityNavigator;
	private ActivityTransitions transition;

	private SVProgressHUD progressHud;
	@Bind(R.id.ptlv_to_evaluate_list) PullToRefreshListView toEvaluateListPTRL;    //待评价一览
	private RunningTaskAdapter adapter;
	private List<DataEntity> tasks;
	private LoadTasksTask loadTask;
	/**
	 * A 1-based page number sent with each request; after each parse it is replaced by the page
	 * number the server reports.
	 */
	private int currentPage;    //当前页码
	/**
	 * The server's total, compared with currentPage to decide whether another page can be pulled.
	 */
	private int totalCount;     //最大页数
	private int pageSize;
	private int pageLimit;
	/**
	 * Stays true until the first successful parse; while it is true, loadData makes the loading
	 * HUD call and resets the URL.
	 */
	private boolean firstLoad;  //是否首次加载
	/**
	 * When true, the next parse replaces the rows and a failure keeps the page number; when false,
	 * the parse appends and a failure steps the page back.
	 */
	private boolean refreshing; //是否为刷新
	private String requestUrl;  //请求地址
	private String token;       //token

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_to_evaluate, container, false);
		// Binding has to come first, because setupPullLabels and setupListeners dereference the
		// list field.
		ButterKnife.bind(this, view);
		setupPullLabels();
		initData();
		setupListeners();
		return view;
	}

	private void initData() {
		activityNavigator = new ActivityNavigator(getActivity());
		transition = new ActivityTransitions();
		progressHud = new SVProgressHUD(getActivity());
		tasks = new ArrayList<>();
		// The first load counts as a refresh of page one, so its parse builds the adapter instead
		// of looking for one that does not exist yet.
		firstLoad = true;
		refreshing = true;
		currentPage = 1;
		if (NetworkUtils2.isNetworkAvailable(getActivity())) {       //判断网络是否可用
			loadData();
		} else {
			progressHud.d(getResources().getString(R.string.text_network_info_error));
		}
	}

	//加载数据
	private void loadData() {
		if (firstLoad) {
			progressHud.a(getResources().getString(R.string.text_dialog_loading));
			requestUrl = ApiConfig.myTasksUrl;
		}
		// Keeps the URL non-empty whichever path reached this method.
		if(TextUtils.isEmpty(requestUrl)){requestUrl=ApiConfig.myTasksUrl;}
		// The token is read again on every load and kept in the field, and postUrge reuses it.
		token = PreferenceUtils.getString(getActivity(), "user_token", "");
		// With an empty token, no request is sent and only a message is shown.
		if (token.isEmpty()) {
			progressHud.d(getResources().getString(R.string.text_message_info_token));
			if(toEvaluateListPTRL != null) {
				toEvaluateListPTRL.h();
			}
		} else {
			Logger.t(TAG).d((Object) ("url: " + requestUrl));
			requestTasks(token);
		}
	}

	//请求任务数据
	private void requestTasks(String token) {
		RequestParams params = new RequestParams();
		// A fixed type filter sent with every page request.
		params.put("type", String.valueOf(25));
		params.put("currentPage", currentPage);
		HttpClientHelper.get(requestUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
							   String responseBody, Throwable error) {
				Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseBody));
				if(toEvaluateListPTRL != null) {
					toEvaluateListPTRL.h();
				}
				// A failed page load undoes the listener's increment. For example, pulling from
				// page 2 sets currentPage to 3, and a failure puts it back to 2; refresh failures
				// leave it at 1.
				if (!refreshing) {
					currentPage--;
				}
				switch (statusCode) {
					case 0:
						progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
						break;
					case 422:
						// Reads the error field from the body; if that field is absent,
						// String.valueOf turns the null into the text "null".
						String msg422 = JSONObject.parseObject(responseBody).getString("error");
						progressHud.d(String.valueOf(msg422));
						break;
					case 500:
					default:
						progressHud.d(getResources().getString(R.string.text_network_info_server_error));
						break;
				}
				// This check runs after the switch, so a connect timeout adds a timeout message on
				// top of whatever the switch showed.
				if (error instanceof ConnectTimeoutException) {
					progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
				}
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
						  String responseBody) {
				Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
				Logger.t(TAG).json(responseBody);
				// Only status 200 is handled; any other success status leaves the list unchanged.
				if ((statusCode == 200)) {
					// An empty or non-JSON body ends the load here, without touching tasks or the
					// page counter.
					if (!JsonUtils.isJson(responseBody) || TextUtils.isEmpty(responseBody)) {
						if(toEvaluateListPTRL != null) {
							toEvaluateListPTRL.h();
						}
						progressHud.b(getResources().getString(R.string.text_message_info_no_data));
						return;
					}
					// Clearing happens on the main thread once the parse finishes, so a
					// refresh replaces the rows and a page load appends to them.
					parseResponse(responseBody);
				}
			}
		});
	}

	//解析数据
	private void parseResponse(String response) {
		// Only failures in starting the task reach this catch, because parsing happens later in
		// doInBackground; after the message, the exception is rethrown wrapped.
		try {
			// A new task is made for each response, since an AsyncTask instance runs only once;
			// keeping it in the field lets onDestroyView cancel it.
			loadTask = new LoadTasksTask();
			loadTask.execute(response);
		} catch (Exception e) {
			progressHud.d(getResources().getString(R.string.text_message_info_exception));
			e.printStackTrace();
			throw new RuntimeException("ToEvaluateTaskFragment", e);
		}
	}

	//加载数据结束，设置适配器
	private void setupAdapter() {
		// Makes a new adapter over the same tasks list and registers this fragment for its action
		// callbacks in onAction.
		adapter = new RunningTaskAdapter(tasks, this);
		toEvaluateListPTRL.setAdapter(adapter);
	}

	//点击item事件
	private void setupListeners() {
		toEvaluateListPTRL.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reading the item through the parent's adapter keeps the position matched to its
				// row even if the list wraps the adapter with header rows.
				DataEntity taskItem = (DataEntity) parent.getAdapter().getItem(position);
				int taskId = taskItem.getTask().getId();
				Bundle bundle = new Bundle();
				bundle.putInt("id", taskId);
				// Only the task id is passed to the detail screen, under the key id.
				activityNavigator.startActivity(MyTasksDetailActivity.class, bundle);
			}
		});
		toEvaluateListPTRL.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void a(PullToRefreshBase<ListView> refreshView) {
				// Returns to page one and the base URL, so the next parse clears the rows and
				// rebuilds the adapter.
				refreshing = true;
				requestUrl = ApiConfig.myTasksUrl;  //初始化加载数据页码
				currentPage = 1;
				loadData();
			}
			@Override
			public void b(PullToRefreshBase<ListView> refreshView) {
				// Asks for the next page; with refreshing false, the parse appends its rows and a
				// failure undoes this increment.
				refreshing = false;
				currentPage++;
				loadData();
			}
		});
	}

	private void setupPullLabels() {
		ILoadingLayout pullDownLabels = toEvaluateListPTRL.a(true, false);
		pullDownLabels.setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
		ILoadingLayout pullUpLabels = toEvaluateListPTRL.a(false, true);
		pullUpLabels.setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
	}

	/**
	 * //解析线程
	 */
	private class LoadTasksTask extends AsyncTask<String, Void, List<DataEntity>> {
		/**
		 * Parsing runs in doInBackground, and the merge runs in onPostExecute on the main thread;
		 * AsyncTask skips onPostExecute for a task that was cancelled.
		 */
		@Override
		protected List<DataEntity> doInBackground(String... params) {
			return parseTasks(params);
		}
		@Override
		protected void onPostExecute(List<DataEntity> result) {
			onTasksLoaded(result);
		}
		//解析数据
		protected List<DataEntity> parseTasks(String... args) {
			IndexTasksEntity tasksEntity = JSON.parseObject(args[0], IndexTasksEntity.class);
			// These field writes happen on the background thread before onPostExecute reads them;
			// the server's page number overwrites the local one.
			currentPage = tasksEntity.getCurrentPage();
			totalCount = tasksEntity.getTotal(); //最大页数
			return tasksEntity.getData();
		}
		//任务加载结束（成功）
		protected void onTasksLoaded(List<DataEntity> newTasks) {
			// AsyncTask's own onPostExecute is empty, so this call does not change the result.
			super.onPostExecute(newTasks);
			progressHud.g();
			// The getActivity check keeps getResources from being called once the fragment is
			// detached; an empty page still runs the merge below.
			if (newTasks.size() <= 0&&getActivity()!=null) {
				progressHud.b(getResources().getString(R.string.text_message_info_no_data));
			}
			/*************************** 更新显示 ********************************/
			if (currentPage >= totalCount) {     //判断是否最后一页
				if(toEvaluateListPTRL != null) {
					toEvaluateListPTRL.h();
					toEvaluateListPTRL.setMode(Mode.PULL_FROM_START);
				}
			} else {
				if(toEvaluateListPTRL != null) {
					toEvaluateListPTRL.setMode(Mode.BOTH);
				}
			}
			if (refreshing) {
				tasks.clear();
			}
			tasks.addAll(newTasks);     // 加上新增的新增任务记录
			// 若为刷新置顶，则手动生成适配器，否则调用适配器自动刷新
			if (refreshing) {
				if(toEvaluateListPTRL != null) {
					setupAdapter();
				}
			} else if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// From now on, loadData no longer makes the first-load HUD call or resets the URL on
			// its own.
			firstLoad = false;
			if(toEvaluateListPTRL != null) {
				toEvaluateListPTRL.h();
			}
		}
	}
	//点击操作事件
	@Override
	public void onAction(Context context, Object entity, int action) {
		// Any caller of onAction has to pass a DataEntity, or this cast fails.
		DataEntity runningTask = (DataEntity) entity;
		int taskId = runningTask.getTask().getId();
		int bidsId = runningTask.getBidsId();
		String contractId = runningTask.getContractId();

		switch (action) {
			// The contract screen needs only contractId, while the plan screen below needs both
			// taskId and bidsId.
			case RunningTaskAdapter.ACTION_CHECK_CONTRACT:        //--------查看合同----------------
				Bundle ctrBundle = new Bundle();
				ctrBundle.putString("contractId", contractId);
				activityNavigator.startActivity(LookContractTaskActivity.class,ctrBundle );
				transition.transitionPullInRightPushOutLeft(getActivity());
				break;
			case RunningTaskAdapter.ACTION_CHECK_PLAN:            //--------查看计划-----------------------
				Bundle planBundle = new Bundle();
				planBundle.putInt("taskId", taskId);
				planBundle.putInt("bidsId", bidsId);
				activityNavigator.startActivity(LookPlanTaskActivity.class, planBundle);
				transition.transitionPullInRightPushOutLeft(getActivity());
				break;
			case RunningTaskAdapter.ACTION_URGE:   //--------催促------------------
				// Urging asks for confirmation first, and only taskId ends up in the request body.
				confirmUrge(taskId, bidsId);
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding sets the list field to null, which every asynchronous callback above checks
		// before using it.
		ButterKnife.unbind(this);
		HttpClientHelper.cancelAllRequests();
		// Cancelling a task that has not finished stops onTasksLoaded from running against a view
		// that has been destroyed.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}
	//检查是否确认催评
	private void confirmUrge(final int taskId, final int bidsId) {
		// Shows a dialog with confirm and cancel buttons; only confirm goes on to the network
		// check and the request.
		DialogUtils.showDialog(
				getActivity(),
				getString(R.string.text_tasks_urged_evaluate),
				getString(R.string.text_tasks_urged_evaluate_tip),
				getString(R.string.text_dialog_sure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						checkNetworkAndUrge(taskId, bidsId);
					}
				},
				getString(R.string.text_dialog_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}
		);
	}
	//检查网络并发生请求
	private void checkNetworkAndUrge(int taskId, int bidsId) {
		// When there is no network, a message is shown and nothing is sent.
		if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
			progressHud.b(getString(R.string.text_network_info_error));
			return;
		}
		postUrge(taskId);
	}
	//发生催评请求
	private void postUrge(int taskId) {
		progressHud.a(getString(R.string.text_message_info_update_data));
		// The body holds two entries: a fixed message type value, and the task id under
		// extendInfo.
		Map<String, Object> requestBodyMap = new HashMap<>(2);
		requestBodyMap.put("messageItemType", 20);//消息类型
		requestBodyMap.put("extendInfo", taskId);// 任务Id
		StringEntity entity = new StringEntity(JSON.toJSONString(requestBodyMap), cz.msebera.android.httpclient.entity.ContentType.APPLICATION_JSON);
		// Reuses the token saved by the last loadData call instead of reading preferences again.
		HttpClientHelper.post(getActivity(), ApiConfig.userMessagesUrl, "Bearer " + token, entity,"application/json", new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
							   String responseBody, Throwable error) {
				Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseBody));
				progressHud.g();
				switch (statusCode) {
					case 404:
						progressHud.b(getResources().getString(R.string.text_message_info_update_data_fail));
						break;
					case 500:
					default:
						// A timeout breaks out here so the server-error message is skipped; the
						// check below then shows the timeout message. A 404 timeout gets both
						// messages.
						if (error instanceof ConnectTimeoutException) break;
						progressHud.d(getResources().getString(R.string.text_network_info_server_error));
						break;
				}
				if (error instanceof ConnectTimeoutException) {
					progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
				}
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
						  String responseBody) {
				Logger.t(TAG).d((Object) (statusCode + responseBody));
				Logger.t(TAG).json(responseBody);
				progressHud.g();
				// Any success status other than 200 shows nothing after the HUD call and does not
				// reload.
				if ((statusCode == 200)) {
					progressHud.b(getString(R.string.text_tasks_urged_evaluate_success));
					// This reloads from page one and replaces the rows.
					refreshing = true;
					requestUrl = ApiConfig.myTasksUrl;
					currentPage = 1;
					loadData();
				}
			}
		});
	}
}
