/*
 * Shows the followed enterprises of the user whose token is stored in preferences as a paged
 * pull-to-refresh list, and lets an entry be unfollowed. onCreate binds views, builds the adapter
 * and sends the first page request; a successful response goes to an AsyncTask that parses the
 * JSON in the background and then fills or extends the adapter on the UI thread. currentPage,
 * lastPage, isFirstLoad and isRefreshing are shared by these steps: one refresh path resets to
 * page 1 and replaces the list, the other advances the page and appends, and a failed append rolls
 * the page back. Unfollowing sends a request by record id and then reloads the list.
 */
package com.obsarex.client.other;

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
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.MyAttentionAdapter;
import com.obsarex.listener.OnItemLongClickListener;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.position.CompanyInfoActivity;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.MyAttentionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class MyAttentionActivity extends BaseActivity implements OnItemLongClickListener
{
	/** TAG */
	private static final String TAG = "MyAttentionActivity";
	/**
	 * 返回按钮
	 */
	@Bind(R.id.imgBtn_header_reorder)
	ImageButton backImgBtn;
	/** 标题 */
	@Bind(R.id.tv_header_title)
	TextView titleTv;
	/**
	 * 显示按钮
	 */
	@Bind(R.id.imgBtn_header_action)
	ImageButton actionImgBtn;

	/** 关注列表：下拉刷新listView */
	@Bind(R.id.ptllv_mine_attention_list)
	PullToRefreshListView attentionPtlv;

	/** 进度条 */
	private SVProgressHUD progressHud;
	/** Activity管理 */
	private ActivityCollector activityCollector;
	/** Activity跳转 */
	private ActivityNavigator pageNavigator;
	/** 关注列表：(适配器) */
	private MyAttentionAdapter attentionAdapter;
	/** 加载列表数据：(异步任务) */
	private LoadAttentionTask loadTask;
	/** 用户token */
	private String userToken;
	/**
	 * 是否第一次加载；是否为下拉刷新
	 */
	private boolean isFirstLoad, isRefreshing;
	/** 当前页、最后一页、总数 */
	private int currentPage, lastPage, total;
	/** Activity 动画切换 */
	private ActivityTransitions transitionHelper;
	/** 请求的url */
	private String requestUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_my_attention);
		// Views must be bound before setupPullLabels and initData, which use attentionPtlv,
		// titleTv and the header buttons without null checks.
		ButterKnife.bind(this);

		setupPullLabels();

		initData();

		setupListeners();
	}

	/**
	 * 设置下拉刷新、上拉加载的文本
	 */
	private void setupPullLabels()
	{
		/**
		 * 设置下拉刷新文本
		 */
		attentionPtlv.a(true, false).setPullLabel(getString(R.string.p2refresh_pull_to_refresh));
		/**
		 * 设置上拉刷新文本
		 */
		attentionPtlv.a(false, true).setPullLabel(getString(R.string.p2refresh_pull_up_refresh));
	}//function end

	/**
	 * 初始化数据
	 */
	private void initData()
	{
		/**
		 * Activity管理：ActivityCollector.getInstance()
		 */
		activityCollector = ActivityCollector.getInstance();
		// The collector entry added here is removed again in onDestroy.
		activityCollector.addActivity(this);

		/**
		 * 跳转：ActivityNavigator
		 */
		pageNavigator = new ActivityNavigator(this);
		/** 切换：ActivityTransitions */
		transitionHelper = new ActivityTransitions();

		/**
		 * 进度条：progressHud
		 */
		progressHud = new SVProgressHUD(this);

		/**
		 * 一：设置标题
		 */
		backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
		titleTv.setText(R.string.text_mine_attention_title);

		/**
		 * 二：设置动作
		 */
		actionImgBtn.setImageResource(R.drawable.ic_null_normal);

		/**
		 * 第一次加载数据显示进度条
		 */
		isFirstLoad = true;
		// Starting with isRefreshing true makes the first response replace the adapter's list
		// rather than append to it; isFirstLoad makes loadAttentionList show the loading dialog
		// and set requestUrl.
		isRefreshing = true;
		/**
		 * 当前页
		 */
		currentPage = 1;
		// When no token is stored, the empty default makes loadAttentionList stop before any
		// request is sent.
		userToken = PreferenceUtils.getString(this, "user_token", "");

		/**
		 * 适配器
		 */
		initAdapter();

		/**
		 * 加载数据
		 */
		loadAttentionList();
	}//function end

	/**
	 * 加载我的关注列表数据
	 */
	private void loadAttentionList()
	{
		/**
		 * 检查网络连接
		 */
		if (!NetworkUtils2.isNetworkAvailable(this))
		{
			/**
			 * 提示：网络连接异常
			 */
			progressHud.b(getResources().getString(R.string.text_network_info_error));
			// Both early exits go through restoreAfterFailedLoad, so a load-more that already
			// advanced currentPage has it decremented again.
			restoreAfterFailedLoad();
			return;
		}//if_end

		/**
		 * userToken
		 */
		if (TextUtils.isEmpty(userToken))
		{
			progressHud.b(getString(R.string.text_message_info_token));
			restoreAfterFailedLoad();
			return;
		}//if_end

		// requestUrl is assigned only here on the first load and in the page-reset listener; the
		// page-advancing path reuses whatever URL was set last.
		if (isFirstLoad)
		{
			/**
			 * 显示进度条：
			 * 提示：正在加载数据
			 */
			progressHud.a(getResources().getString(R.string.text_dialog_loading));
			/**
			 * 请求地址
			 */
			requestUrl = ApiConfig.enterpriseAttentionUrl;
		}//if_end

		/**
		 * 请求数据接口
		 */
		requestAttentionList(userToken);
	}//function end

	/**
	 * 请求关注列表
	 *
	 * @param userToken 用户唯一标志
	 */
	private void requestAttentionList(String userToken)
	{
		// The query asks for the enterprise, its industry and the follow id, plus the page number
		// held in currentPage at the moment of the call.
		RequestParams params = new RequestParams();
		List<String> columns = new ArrayList<String>();
		columns.add("enterprise");
		columns.add("enterprise.industry");
		columns.add("id");

		params.put("columns", columns);
		params.put("currentPage", currentPage);
		// The token is sent as a Bearer authorization value; the anonymous handler below receives
		// the result.
		HttpClientHelper.get(requestUrl, "Bearer " + userToken, params, new TextHttpResponseHandler()
		{
			@Override
			public void onFailure(int code, Header[] headers, String responseBody, Throwable error)
			{
				/**
				 * print
				 */
				Logger.t(TAG).d("onFailure--->code：" + code + "\n" + responseBody);
				/**
				 * 隐藏刷新
				 */
				if (attentionPtlv != null)
				{
					attentionPtlv.h();
				}//if_end
				restoreAfterFailedLoad();
				// Code 0 is treated as a timeout; every other code picks its message from the
				// switch by HTTP status.
				if (code == 0)
				{
					/**
					 * 提示：网络连接超时
					 */
					progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
				}//if_end
				else
				{
					switch (code)
					{
					case 401:
					{
						/**
						 * 未授权访问
						 * 提示：未授权访问
						 */
						JSONObject jsonObject = (!TextUtils.isEmpty(responseBody) && JsonUtils.isJson(responseBody)) ? JSONObject.parseObject(responseBody) : null;
						String message = jsonObject != null ? jsonObject.getString("error") : null;
						progressHud.d(String.valueOf(message));
					}

						break;
					case 500:
					{
						/**
						 * 服务器返回异常码
						 */
						progressHud.d(getResources().getString(R.string.text_network_info_server_error));
					}

						break;
					default:
						progressHud.g();
						break;
					}
				}//else_end

				/**
				 * 错误
				 */
				if (error instanceof ConnectTimeoutException)
				{
					/**
					 * 提示：网络连接超时
					 */
					progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
				}//if_end
			}//function_end

			@Override
			public void onSuccess(int code, Header[] headers, String responseBody)
			{
				Logger.t(TAG).d("onSuccess--->code：" + code);
				Logger.t(TAG).json(responseBody);

				// Only status 200 is handled; any other success code leaves the list and the
				// dialog as they are.
				if (code == 200)
				{
					// An empty or non-JSON body is reported as having no followed entries instead
					// of being parsed.
					if (JsonUtils.isJson(responseBody) && !TextUtils.isEmpty(responseBody))
					{
						parseAndShowList(responseBody);
					}//if_end
					else
					{
						/**
						 * 隐藏刷新
						 */
						if (attentionPtlv != null)
						{
							attentionPtlv.h();
						}//if_end
						/**
						 * 没有关注的数据
						 */
						progressHud.b(getResources().getString(R.string.text_mine_attention_empty_attention));
					}//else_end
				}//if_end
			}//function_end
		});
	}//function end

	/**
	 * 解析关注列表并加载到界面
	 *
	 * @param jsonStr 请求success返回的数据
	 */
	private void parseAndShowList(String jsonStr)
	{
		try
		{
			/**
			 * 加载：LoadAttentionTask()
			 */
			loadTask = new LoadAttentionTask();
			// execute runs parseAttentionJson off the UI thread and then showAttentionList on it;
			// the task is kept in loadTask so onDestroy can cancel it.
			loadTask.execute(jsonStr);
		} //try_end
		catch (Exception e)
		{
			/**
			 * 提示：数据异常
			 */
			progressHud.d(getResources().getString(R.string.text_message_info_exception));

			e.printStackTrace();
			throw new RuntimeException(TAG, e);
		}
	}//function end

	/**
	 * 内部类：(加载关注列表)
	 * 解析JSON和绘制界面
	 */
	private class LoadAttentionTask extends AsyncTask<String, Integer, List<MyAttentionEntity.DataEntity>>
	{

		@Override
		protected List<MyAttentionEntity.DataEntity> doInBackground(String... params)
		{
			return parseAttentionJson(params);
		}

		@Override
		protected void onPostExecute(List<MyAttentionEntity.DataEntity> list)
		{
			showAttentionList(list);
		}

		/**
		 * 解析关注列表数据
		 *
		 * @param params 服务器返回的响应数据
		 * @return 关注列表
		 */
		protected List<MyAttentionEntity.DataEntity> parseAttentionJson(String... params)
		{
			// The paging fields are overwritten from the response, so afterwards currentPage holds
			// the page the server reports, not the one that was requested.
			MyAttentionEntity attentionEntity = JSON.parseObject(params[0], MyAttentionEntity.class);
			lastPage      = attentionEntity.getLast_page();
			currentPage   = attentionEntity.getCurrentPage();
			total         = attentionEntity.getTotal();
			/**
			 * 返回结果
			 */
			return attentionEntity.getData();
		}//function end

		/**
		 * 显示关注列表
		 *
		 * @param list 关注列表数据
		 */
		protected void showAttentionList(List<MyAttentionEntity.DataEntity> list)
		{
			super.onPostExecute(list);

			/**
			 * 关闭进度条
			 */
			progressHud.g();
			/**
			 * 没有关注的数据
			 */
			if (list.size() <= 0)
			{
				progressHud.b(getResources().getString(R.string.text_mine_attention_empty_attention));
			}//if_end

			/**
			 * 还有下一页时允许上拉加载
			 */
			if(currentPage < lastPage)
			{
				if (attentionPtlv != null)
				{
					/**
					 * 设置上拉、下拉刷新
					 */
					attentionPtlv.setMode(PullToRefreshBase.Mode.BOTH);
				}//if_end
			}//if_end
			else
			{
				if (attentionPtlv != null)
				{
					/**
					 * 隐藏刷新
					 */
					attentionPtlv.h();
					/**
					 * 设置上拉、下拉刷新:不设置加载更多
					 */
					attentionPtlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}//if_end
			}//else_end

			/**
			 * 关注列表列表：加载数据
			 */
			if(null != attentionAdapter)
			{
				// When isRefreshing is false the new page is appended by copying the adapter's
				// current items first, e.g. 10 shown plus 10 fetched gives 20 passed to setList;
				// when true the fetched page replaces the list.
				if (!isRefreshing)
				{
					List<MyAttentionEntity.DataEntity> merged = new ArrayList<MyAttentionEntity.DataEntity>();
					for (int i = 0; i < attentionAdapter.getCount(); i++)
					{
						merged.add((MyAttentionEntity.DataEntity) attentionAdapter.getItem(i));
					}
					merged.addAll(list);
					list = merged;
				}//if_end
				attentionAdapter.setList(list);
			}//if_end
			// Resetting isRefreshing to true makes each later load replace the list unless the
			// page-advancing listener sets it to false just before.
			isFirstLoad = false;
			isRefreshing = true;

			if (attentionPtlv != null)
			{
				attentionPtlv.h();
			}//if_end
		}//function end
	}//class end
	/**
	 * 初始化适配器：(适配器)
	 */
	private void initAdapter()
	{
		attentionAdapter = new MyAttentionAdapter(this);
		attentionPtlv.setAdapter(attentionAdapter);
	}//function end

	/**
	 * 加载失败：结束刷新，上拉时恢复页码
	 */
	private void restoreAfterFailedLoad()
	{
		if (attentionPtlv != null)
		{
			attentionPtlv.h();
		}//if_end
		// Only an append load is rolled back: if page 3 was requested after page 2 and fails,
		// currentPage drops back to 2 and the next attempt asks for page 3 again.
		if (!isRefreshing)
		{
			currentPage -= 1;
			isRefreshing = true;
		}//if_end
	}//function end

	/**
	 * 设置事件监听器
	 */
	private void setupListeners()
	{
		/**
		 * 单击条目
		 */
		attentionPtlv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				/**
				 * 获取（获取点击的条目对象）
				 */
				MyAttentionEntity.DataEntity item = (MyAttentionEntity.DataEntity) parent.getAdapter().getItem(position);
				/**
				 * 跳转
				 */
				Bundle bundle = new Bundle();
				// The clicked entry's enterprise_id is the only value passed to
				// CompanyInfoActivity.
				bundle.putInt("enterprise_id" ,item.getEnterprise_id());
				pageNavigator.startActivity(CompanyInfoActivity.class, bundle);
				transitionHelper.transitionPullInRightPushOutLeft(MyAttentionActivity.this);
			}// function_end
		});

		/** 下拉刷新、上拉加载 */
		attentionPtlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			// This path restarts at page 1 with isRefreshing true and reselects the list URL, so
			// the response replaces the whole list.
			@Override
			public void a(PullToRefreshBase<ListView> refreshView)
			{
				/**
				 * 下拉刷新
				 */
				isRefreshing = true;
				requestUrl = ApiConfig.enterpriseAttentionUrl;
				/**
				 * 当前页
				 */
				currentPage = 1;
				/**
				 * 加载数据
				 */
				loadAttentionList();
			}

			// This path advances the page before loading and marks the load as an append; if the
			// load fails, restoreAfterFailedLoad undoes the increment.
			@Override
			public void b(PullToRefreshBase<ListView> refreshView)
			{
				/**
				 * 上拉加载
				 */
				isRefreshing = false;
				currentPage += 1;
				/**
				 * 加载数据
				 */
				loadAttentionList();
			}
		});
	}//function end

	/**
	 * 取消关注
	 *
	 * @param v      被点击的控件
	 * @param entity 要取消关注的条目
	 */
	public void onCancelAttentionClick(View v, MyAttentionEntity.DataEntity entity)
	{
		/**
		 * 判断网络
		 */
		if (!NetworkUtils2.isNetworkAvailable(this))
		{
			/**
			 * 提示：当前网络异常！
			 */
			progressHud.b(getString(R.string.text_network_info_error));
			return;
		}//if_end
		/**
		 * 删除请求
		 */
		int attentionId = entity.getId();
		// The follow record's id, not the enterprise id, selects what is removed.
		cancelAttentionRequest(attentionId, userToken);
	}//function end

	/**
	 * 取消关注请求
	 *
	 * @param attentionId 删除的id
	 * @param userToken 用户唯一标志
	 */
	private void cancelAttentionRequest(int attentionId, String userToken)
	{
		/**
		 * 提示：数据更新中
		 */
		progressHud.a(getString(R.string.text_message_info_update_data));

		// The record is addressed by appending its id to the same base URL that lists the follows.
		String cancelAttentionItemUrl = ApiConfig.enterpriseAttentionUrl + "/" + attentionId;
		Logger.t(TAG).d("cancelAttentionItemUrl：" + cancelAttentionItemUrl);

		HttpClientHelper.get(cancelAttentionItemUrl, "Bearer " + userToken, new TextHttpResponseHandler()
		{
			@Override
			public void onFailure(int code, Header[] headers, String responseBody, Throwable error)
			{
				/**
				 * print
				 */
				Logger.t(TAG).d("onFailure--->code：" + code + "\n" + responseBody);
				/**
				 * 错误
				 */
				switch (code)
				{
				// A 404 gets the update-failed message; 500 and every other code get the
				// server-error message.
				case 404:
				{
					/**
					 * 提示：数据更新失败！
					 */
					progressHud.b(getResources().getString(R.string.text_message_info_update_data_fail));
				}

					break;
				case 500:
				{
					/**
					 * 提示：服务器连接异常！
					 */
					progressHud.b(getResources().getString(R.string.text_network_info_server_error));
				}

					break;
				default:
					/**
					 * 提示：服务器连接异常！
					 */
					progressHud.b(getResources().getString(R.string.text_network_info_server_error));
					break;
				}

				// A connect timeout shows the timeout message after the status-based one.
				if (error instanceof ConnectTimeoutException)
				{
					/**
					 * 提示：网络连接超时
					 */
					progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
				}//if_end
			}//function end

			@Override
			public void onSuccess(int code, Header[] headers, String responseBody)
			{
				Logger.t(TAG).d("" + code);
				Logger.t(TAG).json(responseBody);

				// On 200 the list is requested again with the current page and flags, so the shown
				// page is rebuilt from the server's data.
				if (code == 200)
				{
					/**
					 * 提示：已取消关注
					 */
					progressHud.c(getString(R.string.text_mine_attention_cancel_attentioned));
					/**
					 * 重新加载数据
					 */
					loadAttentionList();
				}//if_end
			}//function end
		});
	}//function end

	/******************************************* 事件监听 ************************************************/

	/**
	 * 单击头部事件
	 * 
	 * @param v 被点击的控件
	 */
	@OnClick({ R.id.imgBtn_header_reorder })
	public void onClick(View v)
	{
		// The header back button closes the screen and then plays the exit transition from
		// transitionHelper.
		if (v.getId() == R.id.imgBtn_header_reorder)
		{
			/**
			 * 退出
			 */
			finish();
			transitionHelper.transitionPullInLeftPushOutRight(this);
		}//if_end
	}// function_end
	/**
	 * 捕获按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch(keyCode)
		{
		// Back repeats the header button's close-and-transition steps; any other key returns the
		// superclass result.
		case KeyEvent.KEYCODE_BACK:
		{
			/**
			 * 退出
			 */
			finish();
			transitionHelper.transitionPullInLeftPushOutRight(this);
		}
		break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		// Only back is consumed here.
		return true;
	}//function end
	/**
	 * 条目子控件点击：取消关注
	 */
	@Override
	public void onItemLongClick(View v, Object object)
	{
		// The adapter's listener hands over its item as Object, so it must be a
		// MyAttentionEntity.DataEntity or this cast fails.
		onCancelAttentionClick(v, (MyAttentionEntity.DataEntity) object);
	}

	/******************************************* 生命周期 ************************************************/

	@Override
	protected void onResume()
	{
		// Resume and pause are reported to MobclickAgent in matching pairs.
		super.onResume();
		/**
		 *友盟启动
		 */
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		/**
		 *友盟暂停
		 */
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Unbinding nulls the view fields, which is why the response callbacks check attentionPtlv
		// for null.
		ButterKnife.unbind(this);
		/** 关注列表：加载关注信息数据（结束） */
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
		{
			// A cancelled AsyncTask skips onPostExecute, so a load still running does not try to
			// fill the list of a destroyed screen.
			loadTask.cancel(true);
			loadTask = null;
		}//if_end
		/** 移除Activity */
		if (activityCollector != null)
		{
			activityCollector.removeActivity(this);
		}//if_end
	}//function end
}
