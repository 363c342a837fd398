/*
 * Shows the signed-in user's saved favorites as a paged pull-to-refresh list. onCreate binds the
 * views, then init registers the activity, builds helpers and the adapter and calls loadData,
 * which checks network and login before sendRequest fetches one page with a Bearer token. A
 * successful body is parsed on a worker thread by ParseTask, which copies the server's page
 * counters into currentPage and totalPages and then, on the main thread, adds the rows and picks
 * the list's pull mode. The isRefresh flag, shared by the refresh listener, the request callbacks
 * and ParseTask, decides whether a page replaces the list or is appended to it. Removing an item
 * sends a DELETE and then reloads from page 1.
 */
package com.obsarex.client.position;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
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
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.MyCollectionAdapter;
import com.obsarex.listener.P2CheckedOnClickListener;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.StringUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.JsonUtils;
import com.obsarex.entity.MyCollectionListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏列表界面Activity
 *
 */
public class MyCollectionActivity extends BaseActivity implements P2CheckedOnClickListener {
	private static final String TAG = "MyCollectionActivity";

	@Bind(R.id.imgBtn_header_reorder)
	ImageButton backImgBtn;
	@Bind(R.id.tv_header_title)
	TextView titleTv;
	@Bind(R.id.imgBtn_header_action)
	ImageButton actionImgBtn;
	@Bind(R.id.ptlv_mine_collection_list)
	PullToRefreshListView collectionPtlv;

	// Activity跳转
	private ActivityNavigator navigator;
	private com.obsarex.util.navigation.ActivityTransitions navigationHelper;
	// 进度提示框
	private SVProgressHUD progressHud;
	// 客户端网络服务请求地址
	private String requestUrl;
	private ActivityCollector activityManager;
	// 是否首次加载
	private boolean isFirstLoad;
	// 当前页
	private int currentPage;
	// 总页数
	private int totalPages;
	// 判断是否为下拉刷新
	private boolean isRefresh;
	// 我的收藏列表实体集合
	private List<MyCollectionListEntity.DataEntity> collectionList;
	// 我的收藏适配器对象
	private MyCollectionAdapter collectionAdapter;
	// 数据解析异步任务
	private ParseTask parseTask;
	// 用户登录的空间令牌
	private String userToken;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_my_collection);
		ButterKnife.bind(this);

		// Binding must come first because all three calls use the bound views; inside init,
		// initAdapter must set collectionAdapter before loadData, since a refresh response calls
		// collectionAdapter.notifyDataSetChanged.
		initRefreshLabels();
		init();
		initListeners();
	}

	/**
	 * 设置下来和上拉刷新文本描述
	 */
	private void initRefreshLabels() {
		collectionPtlv.a(true, false).setPullLabel(getString(R.string.p2refresh_pull_to_refresh));
		collectionPtlv.a(false, true).setPullLabel(getString(R.string.p2refresh_pull_up_refresh));
	}

	@Override
	public void onCheckedClick(View view, Object obj) {
		// The row's entity arrives as obj; anything other than a DataEntity fails the cast with
		// ClassCastException.
		cancelCollection(view, (MyCollectionListEntity.DataEntity) obj);
	}

	/**
	 * 初始化
	 */
	private void init() {
		activityManager = ActivityCollector.getInstance();
		activityManager.addActivity(this);
		navigator = new ActivityNavigator(this);
		navigationHelper = new com.obsarex.util.navigation.ActivityTransitions();
		progressHud = new SVProgressHUD(this);

		backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
		titleTv.setText(R.string.text_mine_collection_title);
		actionImgBtn.setImageResource(R.drawable.ic_null_normal);
		isFirstLoad = true;
		isRefresh = true;
		currentPage = 1;
		// Defaults to an empty string when nothing is stored, and is read only once here, so a
		// token saved later is not picked up by this activity.
		userToken = PreferenceUtils.getString(this, "user_token", "");
		collectionList = new ArrayList<>();

		initAdapter();
		loadData();
	}

	/**
	 * 向客户端服务器发送数据请求
	 */
	private void loadData() {
		if (!NetworkUtils2.isNetworkAvailable(this)) {
			progressHud.b(getString(R.string.text_network_info_error));
			return;
		}

		if (!com.obsarex.manager.LoginManager.isLoggedIn()) {
			progressHud.b(getString(R.string.text_message_info_token));
			if (collectionPtlv != null) collectionPtlv.h();
			return;
		}
		// requestUrl is assigned only here on the first load and in the reset handler below; every
		// later request reuses the stored value.
		if (isFirstLoad) {
			progressHud.a(getResources().getString(R.string.text_dialog_loading));
			requestUrl = ApiConfig.favoritesUrl;
		}
		sendRequest(userToken);
	}

	/**
	 * 客户端服务器发送数据
	 *
	 * @param spaceToken 用户登录的空间令牌
	 */
	private void sendRequest(String spaceToken) {
		RequestParams params = new RequestParams();
		// currentPage is sent as it stands, so callers set or step it before calling: 1 for a
		// reset, one more to load the next page.
		params.put("currentPage", currentPage);
		HttpClientHelper.get(requestUrl, "Bearer " + spaceToken, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int code, Header[] headers, String result, Throwable e) {
				Logger.t(TAG).d("onFailure--->code：" + code + "\n" + result);
				if (collectionPtlv != null) collectionPtlv.h();
				// A failed load-more undoes the page step taken before the request: with page 2
				// shown, loading more moves it to 3, and the failure returns it to 2 so the next
				// attempt asks for page 3 again.
				if (!isRefresh) currentPage--;
				switch (code) {
					case 0x000: // 请求超时
						progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
						break;
					case 422: // 用户指定数据校验有误
						// A 422 body is parsed as JSON and its "error" field is shown ("null" when
						// missing); a body that is not JSON shows the server error.
						progressHud.d(JsonUtils.fieldOf(result, "error", getResources().getString(R.string.text_network_info_server_error)));
						break;
					case 500:
						progressHud.d(getResources().getString(R.string.text_network_info_server_error));
						break;
					default:
						progressHud.d(getResources().getString(R.string.text_network_info_server_error));
						break;
				}
				// This check runs after the switch, so a connect timeout shows this message after
				// the one chosen by status code.
				if (e instanceof ConnectTimeoutException) {
					progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
				}
			}

			@Override
			public void onSuccess(int code, Header[] headers, String result) {
				Logger.t(TAG).d("onSuccess--->code：" + code);
				Logger.t(TAG).json(result);
				// 0xC8 is 200; any other success code leaves the list and the HUD as they are.
				if (code == 0xC8) {
					if (StringUtils.isValidJson(result) && !TextUtils.isEmpty(result)) {
						// Clearing and notifying before the background parse keeps the list from
						// showing stale rows while it runs.
						if (isRefresh) {
							collectionList.clear(); // 当用户刷新时先清空列表数据
							collectionAdapter.notifyDataSetChanged();
						}
						parseData(result);
					} else {
						if (collectionPtlv != null) collectionPtlv.h();
						progressHud.b(getResources().getString(R.string.text_mine_collection_empty_collection));
					}
				}
			}
		});
	}

	/**
	 * 解析服务器返回的数据, 并更新UI界面
	 *
	 * @param data 需要解析的json字符串
	 */
	private void parseData(String data) {
		try {
			// An AsyncTask can execute only once, so each response gets a new task; the field
			// keeps only the latest one for onDestroy to cancel.
			parseTask = new ParseTask();
			parseTask.execute(data);
		} catch (Exception e) {
			progressHud.d(getResources().getString(R.string.text_message_info_exception));
			e.printStackTrace();
			throw new RuntimeException(TAG, e);
		}
	}

	/**
	 * 初始化我的收藏列表Adapter
	 */
	private void initAdapter() {
		collectionAdapter = new MyCollectionAdapter(collectionList, this);
		// On refresh this runs again and builds a new adapter over the same collectionList
		// instance, so that list object must not be replaced.
		collectionPtlv.setAdapter(collectionAdapter);
	}

	/**
	 * 设置监听事件
	 */
	private void initListeners() {
		collectionPtlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The entity is read through the AdapterView's own adapter, and its position id,
				// not its getId value used for deletion, is passed under the key collectionId.
				MyCollectionListEntity.DataEntity result = (MyCollectionListEntity.DataEntity) adapterView.getAdapter().getItem(position);

				Bundle bundle = new Bundle();
				bundle.putInt("collectionId", result.getPositionId());
				navigator.startActivity(CollectionPositionInfoActivity.class, bundle);
				navigationHelper.transitionPullInRightPushOutLeft(MyCollectionActivity.this);
			}
		});
		collectionPtlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void a(PullToRefreshBase<ListView> refreshView) {
				isRefresh = true;
				requestUrl = ApiConfig.favoritesUrl;
				currentPage = 1;
				sendRequest(userToken);
			}

			@Override
			public void b(PullToRefreshBase<ListView> refreshView) {
				// Loading more appends results and steps the page before sending; onFailure undoes
				// the step if the request fails.
				isRefresh = false;
				currentPage++;
				sendRequest(userToken);
			}
		});
	}

	/**
	 * 取消收藏
	 *
	 * @param view View 需要处理的View
	 * @param data 收藏条目数据
	 */
	public void cancelCollection(View view, MyCollectionListEntity.DataEntity data) {
		if (NetworkUtils2.isNetworkAvailable(this)) {
			Logger.t(TAG).d("CollectionId："+data.getId());
			cancelCollectionItem(data.getId(), userToken);
		} else {
			progressHud.d(getString(R.string.text_network_info_error));
		}
	}

	/**
	 * 取消一条收藏信息
	 *  @param collectionId 收藏信息的id
	 * @param spaceToken 用户登陆的空间令牌
	 */
	private void cancelCollectionItem(int collectionId, String spaceToken) {
		progressHud.a(getString(R.string.text_message_info_update_data));
		// An id of 42 gives ApiConfig.favoritesDeleteUrl + "/42".
		String cancelCollectionItemUrl = ApiConfig.favoritesDeleteUrl + "/" + collectionId;
		Logger.t(TAG).d("cancelCollectionItemUrl："+cancelCollectionItemUrl);
		HttpClientHelper.delete(cancelCollectionItemUrl, "Bearer " + spaceToken, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String result, Throwable e) {
				Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + result);
				switch (statusCode) {
					case 404: // 数据已不存在
						progressHud.b(getResources().getString(R.string.text_message_info_update_data_fail));
						break;
					case 500: // 服务器错误
						progressHud.b(getResources().getString(R.string.text_network_info_server_error));
						break;
					default:
						progressHud.b(getResources().getString(R.string.text_network_info_server_error));
						break;
				}
				if(e instanceof ConnectTimeoutException){
					progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String result) {
				Logger.t(TAG).d("" + statusCode);
				Logger.t(TAG).json(result);
				// Only a 200 triggers the reload: the flags are reset so loadData rebuilds the
				// list from page 1 after checking network and login again; once isFirstLoad is
				// false it neither shows the loading HUD nor resets the URL.
				if (statusCode == 200) {
					progressHud.c(getString(R.string.text_mine_collection_cancel_collectioned));
					isRefresh = true;
					currentPage = 1;
					loadData();
				}
			}
		});
	}

	/**
	 * 解析json任务
	 */
	private class ParseTask extends AsyncTask<String, Integer, List<MyCollectionListEntity.DataEntity>> {

		@Override
		protected List<MyCollectionListEntity.DataEntity> doInBackground(String... data) {
			// A task cancelled before it runs returns null; a cancelled AsyncTask calls
			// onCancelled rather than onPostExecute, so this result is never shown.
			if (isCancelled()) {
				return null;
			}

			// This runs on the worker thread and overwrites currentPage and totalPages, so the
			// server's page number replaces the local counter; the total field is taken as the
			// page count.
			MyCollectionListEntity result = JSON.parseObject(data[0], MyCollectionListEntity.class);
			currentPage = result.getCurrentPage();
			totalPages = result.getTotal();
			return result.getData();
		}

		@Override
		protected void onPostExecute(List<MyCollectionListEntity.DataEntity> result) {
			super.onPostExecute(result);
			progressHud.g();
			// When ObjectUtils.isEmptyValue reports the result empty, nothing below runs, so the
			// list, its mode and isFirstLoad stay as they were.
			if (!ObjectUtils.isEmptyValue(result)) {
				if (result.size() <= 0) {
					progressHud.b(getResources().getString(R.string.text_mine_collection_empty_collection));
				}
				// BOTH keeps loading more possible while pages remain, and the last page leaves
				// only pull from start: page 2 of 5 gives BOTH, page 5 of 5 gives PULL_FROM_START.
				if (currentPage < totalPages) {
					if (collectionPtlv != null)
						collectionPtlv.setMode(PullToRefreshBase.Mode.BOTH);
				} else {
					if (collectionPtlv != null) {
						collectionPtlv.h();
						collectionPtlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}
				collectionList.addAll(result);
				// A refresh binds a new adapter over the list cleared in onSuccess, while an
				// appended page only needs a change notice to the existing adapter.
				if (isRefresh) {
					if (collectionPtlv != null)
						initAdapter();
				} else {
					if (collectionAdapter != null)
						collectionAdapter.notifyDataSetChanged();
				}
				isFirstLoad = false;
				if (collectionPtlv != null) {
					collectionPtlv.h();
				}
			}
		}
	}

	@OnClick(R.id.imgBtn_header_reorder)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imgBtn_header_reorder:
				finish();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Returning true consumes the back key after finishing, so the default handling does
			// not run as well.
			case KeyEvent.KEYCODE_BACK: // 回退按钮
				finish();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding nulls the view fields, which is why the response callbacks and ParseTask check
		// collectionPtlv for null before using it.
		ButterKnife.unbind(this);
		HttpClientHelper.cancelAllRequests();
		// Only the most recent ParseTask is tracked; it is cancelled with interruption allowed if
		// it has not finished.
		if (parseTask != null && parseTask.getStatus() != AsyncTask.Status.FINISHED) {
			parseTask.cancel(true);
			parseTask = null;
		}
		if (activityManager != null) {
			// Undoes the addActivity call made in init.
			activityManager.removeActivity(this);
		}
	}
}
