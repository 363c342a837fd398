/*
 * Loads a paged list of tasks from the server into a pull-to-refresh list, and opens detail,
 * contract or plan screens from its rows. onCreateView binds the view, sets the pull labels,
 * initialises state and starts the first load when the network is up. One refresh callback reloads
 * page 1, the other asks for the next page. A successful JSON body is parsed by LoadTaskListTask,
 * whose result replaces the list on refresh or is appended on paging. The fields isRefresh,
 * currentPage and totalPages are shared by the listeners, the HTTP callbacks and the parse task,
 * and decide both the list update and the pull mode.
 */
package com.obsarex.client.task.fragment;

import android.content.Context;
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
import com.obsarex.adapter.RunningTaskAdapter;
import com.obsarex.client.R;
import com.obsarex.client.task.LookContractTaskActivity;
import com.obsarex.client.task.LookPlanTaskActivity;
import com.obsarex.client.task.MyTasksDetailActivity;
import com.obsarex.listener.OnActionListener;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.IndexTasksEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：劳务费支付 -- 申请劳务费
 */

public class AgreePayMentTaskListFragment extends Fragment implements OnActionListener{
	private static final String TAG = AgreePayMentTaskListFragment.class.getSimpleName();

	@Bind(R.id.ptlv_agree_pay_ment_list)
	PullToRefreshListView agreePayMentListPTRLV;

	private ActivityNavigator activityNavigator;
	private ActivityTransitions transition;
	private ActivityCollector activityCollector;
	private LoadTaskListTask loadTask;
	private SVProgressHUD loadingHud;
	/**
	 * While true, loadData shows the loading dialog and resets the URL; it turns false once the
	 * first result is shown.
	 */
	private boolean isFirstLoad; //是否第一次加载
	/**
	 * True for the first load and page-1 reload, which replace the list; false when a further page
	 * is requested, which appends and, on failure, steps the page back.
	 */
	private boolean isRefresh;  //是否在刷新
	/**
	 * Sent with each request; raised before a next-page load, overwritten with the server's value
	 * after parsing, lowered again after a failed next-page load.
	 */
	private int currentPage; //当前页
	/**
	 * Compared with currentPage to decide whether loading further pages stays enabled.
	 */
	private int totalPages; //总页
	/**
	 * The adapter gets this same list instance, so appending and notifying is enough to show a new
	 * page.
	 */
	private List<IndexTasksEntity.DataEntity> taskList; //查询到的任务（的列表）
	private RunningTaskAdapter taskAdapter;
	/**
	 * Reset to myTasksUrl on first load, on page-1 reload and whenever it is empty.
	 */
	private String requestUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_agree_pay_ment_task_list, container, false);
		// Binding must come before initPullLabels and setListeners, which both use the list view.
		ButterKnife.bind(this, view);
		// 设置刷新时文字状态
		initPullLabels();
		// 初始化数据
		initState();
		// 设置监听器
		setListeners();
		return view;
	}

	private void initState() {
		activityNavigator = new ActivityNavigator(getActivity());
		loadingHud = new SVProgressHUD(getActivity());
		transition = new ActivityTransitions();
		isFirstLoad = true;
		isRefresh = true;
		currentPage = 1;
		taskList = new ArrayList<>();
		// 判断网络情况，加载数据
		if (NetworkUtils2.isNetworkAvailable(getActivity())) {
			loadData();
		} else {
			loadingHud.d(getResources().getString(R.string.text_network_info_error));
		}
	}

	/**
	 * 加载网络数据
	 */
	private void loadData() {
		if (isFirstLoad) {
			loadingHud.a(getResources().getString(R.string.text_dialog_loading));
			requestUrl = ApiConfig.myTasksUrl;
		}
		if (TextUtils.isEmpty(requestUrl)) {
			requestUrl = ApiConfig.myTasksUrl;
		}
		// The empty default means a missing token takes the branch below: no request is sent and a
		// message is shown instead.
		String user_token = PreferenceUtils.getString(AgreePayMentTaskListFragment.this.getActivity(), "user_token", "");
		if(user_token.isEmpty()) {
			loadingHud.d(getResources().getString(R.string.text_message_info_token));
			if (agreePayMentListPTRLV != null) {
				agreePayMentListPTRLV.h();
			}
		} else{
			Logger.t(TAG).d((Object) ("url: " + requestUrl));
			requestTasks(user_token);
		}
	}

	/**
	 * 请求任务列表
	 * @param user_token
	 */
	private void requestTasks(String user_token) {
		RequestParams params = new RequestParams();
		// The type filter is a fixed value; only the page number changes between requests.
		params.put("type", String.valueOf(243));
		params.put("currentPage", currentPage);
		HttpClientHelper.get(requestUrl, "Bearer " + user_token, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
				Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + response));
				loadingHud.g();
				// The view may already be unbound when a response arrives, so each use of it is
				// null-checked.
				if (agreePayMentListPTRLV != null) {
					agreePayMentListPTRLV.h();
				}
				// Undoes the increment made before a next-page request, so the same page is asked
				// for again. Example: page 2 shown, request for 3 fails, currentPage returns to 2,
				// the next attempt asks for 3 again.
				if (!isRefresh) {
					currentPage--;
				}
				// 判断状态码
				switch (statusCode) {
					case 500:
						loadingHud.d(getResources().getString(R.string.text_network_info_server_error));
						break;
					case 0: // 连接超时
						loadingHud.b(getResources().getString(R.string.text_network_info_timeOut));
						break;
					case 401:
						loadingHud.d(JsonUtils.fieldOf(response, "error", getResources().getString(R.string.text_message_info_token)));
						break;
					default:
						loadingHud.d(getResources().getString(R.string.text_network_info_server_error));
						break;
				}

				// Runs after the switch, so for a connect timeout the timeout message is the last
				// one shown.
				if (throwable instanceof ConnectTimeoutException) {
					loadingHud.b(getResources().getString(R.string.text_network_info_timeOut));
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
				Logger.t(TAG).json(response);
				if (statusCode == 200 ) {
					// A body that is not JSON or is empty counts as no data, and no parsing is
					// started.
					if (JsonUtils.isJson(response) && !TextUtils.isEmpty(response)) {
						// 解析数据
						parseTasks(response);
					} else {
						if (agreePayMentListPTRLV != null ) {
							agreePayMentListPTRLV.h();
						}
						loadingHud.b(getResources().getString(R.string.text_message_info_no_data));
					}
				}
			}
		});
	}

	/**
	 * 解析任务列表的json数据
	 */
	private void parseTasks(String response) {
		//利用AsyncTask解析数据
		try {
			// A new task is made per response because an AsyncTask instance can execute only once;
			// the field lets onDestroyView cancel it.
			loadTask = new LoadTaskListTask();
			loadTask.execute(response);
		}catch (Exception e){
			loadingHud.d(getResources().getString(R.string.text_message_info_exception));
			e.printStackTrace();
			// The message is shown first, then the failure is rethrown.
			throw new RuntimeException(TAG,e);
		}
	}

	/**
	 * 配置任务列表的适配器
	 */
	private void setupAdapter() {
		// The fragment is passed as the OnActionListener, so row actions come back through
		// onAction.
		taskAdapter = new RunningTaskAdapter(taskList, this);
		agreePayMentListPTRLV.setAdapter(taskAdapter);
	}

	/**
	 * 设置监听
	 */
	private void setListeners() {
		agreePayMentListPTRLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				//获取点击的item
				IndexTasksEntity.DataEntity taskEntity = (IndexTasksEntity.DataEntity) adapterView.getAdapter().getItem(position);
				int taskId =taskEntity.getTask().getId();
				Bundle data = new Bundle();
				data.putInt("id", taskId);
				activityNavigator.startActivity(MyTasksDetailActivity.class, data);
			}
		});
		// 上下拉刷新监听
		agreePayMentListPTRLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void a(PullToRefreshBase<ListView> refreshView) {
				// Reloads from page 1 with the default URL and marks the result to replace the
				// list.
				isRefresh = true;
				currentPage = 1;
				requestUrl = ApiConfig.myTasksUrl;
				loadData();
			}

			@Override
			public void b(PullToRefreshBase<ListView> refreshView) {
				isRefresh = false;
				// The page is raised before the request; onFailure lowers it again because
				// isRefresh is false.
				currentPage += 1;
				loadData();
			}
		});
	}

	@Override
	public void onAction(Context context, Object entity, int actionType) {
		// The entity must carry a task, since its id is read before the switch; action types other
		// than the two cases do nothing.
		IndexTasksEntity.DataEntity taskEntity = (IndexTasksEntity.DataEntity) entity;
		int taskId = taskEntity.getTask().getId();
		int bidsId = taskEntity.getBidsId();
		String contractId = taskEntity.getContractId();
		Bundle data = new Bundle();
		switch (actionType) {
			case 1: // 查看合同
				data.putString("contractId", contractId);
				activityNavigator.startActivity(LookContractTaskActivity.class, data);
				transition.transitionPullInRightPushOutLeft(getActivity());
				break;
			case 12: // 查看方案
				data.putInt("taskId", taskId);
				data.putInt("bidsId", bidsId);
				activityNavigator.startActivity(LookPlanTaskActivity.class, data);
				transition.transitionPullInRightPushOutLeft(getActivity());
				break;
		}
	}

	/**
	 * 初始化上下拉刷新的提示文字
	 */
	private void initPullLabels(){
		//设置下拉刷新的文本
		agreePayMentListPTRLV.a(true, false).setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
		// 设置上拉加载的文本提示
		agreePayMentListPTRLV.a(false, true).setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		HttpClientHelper.cancelAllRequests();
		// A cancelled AsyncTask does not call onPostExecute, so a parse still running cannot
		// update the unbound list.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	/**
	 * Parses the response in doInBackground on a worker thread, then applies the result in
	 * onPostExecute on the main thread.
	 */
	private class LoadTaskListTask extends AsyncTask<String, String, List<IndexTasksEntity.DataEntity>>{

		@Override
		protected List<IndexTasksEntity.DataEntity> doInBackground(String... params) {
			return parseResponse(params);
		}


		@Override
		protected void onPostExecute(List<IndexTasksEntity.DataEntity> result) {
			// The list is changed here, on the main thread: a refresh replaces it and a page load
			// appends to it.
			if (isRefresh) {
				// Clearing and refilling keeps the same list instance the adapter holds.
				taskList.clear();
			}
			taskList.addAll(result);
			updateList(taskList);
		}

		/**
		 * Returns the parsed page. The page counters take the server's values.
		 */
		protected List<IndexTasksEntity.DataEntity> parseResponse(String... params) {
			// Example: a body with currentPage 2 and total 5 sets currentPage to 2 and totalPages
			// to 5, so further pages stay enabled.
			IndexTasksEntity taskBody = JSON.parseObject(params[0], IndexTasksEntity.class);
			List<IndexTasksEntity.DataEntity> dataList = taskBody.getData();
			currentPage = taskBody.getCurrentPage();
			totalPages = taskBody.getTotal();
			return dataList;
		}

		protected void updateList(List<IndexTasksEntity.DataEntity> result) {
			super.onPostExecute(result);
			// 服务器数据加载完毕，同时数据解析完成，关闭 loadingHud
			loadingHud.g();
			// 判断数据是否为空
			if (result.size() <= 0 && getActivity() != null) {
				loadingHud.b(getResources().getString(R.string.text_message_info_no_data));
			}

			// 判断当前页面是否大于请求的总页数，并更新刷新状态
			if (currentPage < totalPages) {
				if (agreePayMentListPTRLV != null) {
					agreePayMentListPTRLV.setMode(PullToRefreshBase.Mode.BOTH);
				}
			} else {
				if (agreePayMentListPTRLV != null) {
					agreePayMentListPTRLV.h(); // 不刷新
					agreePayMentListPTRLV.setMode(PullToRefreshBase.Mode.PULL_FROM_START); // 只保留下拉刷新
				}
			}
			// 判断是下拉刷新还是上拉加载刷新
			if (isRefresh) {
				// 设置任务列表的适配器
				if (agreePayMentListPTRLV != null) {
					setupAdapter();
				}
			} else {
				if (taskAdapter != null) {
					taskAdapter.notifyDataSetChanged();
				}
			}
			isFirstLoad = false;
			if (agreePayMentListPTRLV != null) {
				agreePayMentListPTRLV.h(); // 不刷新
			}
		}
	}
}
