/*
 * Lists the user's shipping addresses and lets them pick one as the default, add one, edit one or
 * delete one. onCreate binds the views and calls initView, which sets up the header and the
 * adapter-backed list and, if a network and a stored token exist, fetches page 1 of size 100. The
 * JSON reply is parsed on an AsyncTask and handed to the adapter, and the entry marked default is
 * preselected. Confirming sends a PUT for the selected id, posts a sticky refresh event of type 30
 * and closes. Deleting sends a DELETE, posts the same event and reloads, and a sticky type-31
 * event also reloads.
 */
package com.obsarex.client.integralmall;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.adapter.SelectShippingAddressAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.OrderAddressEntity;
import com.obsarex.listener.OnItemClickListener;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Implements OnItemClickListener so the adapter, given this activity through setListener, can
 * report onItemClick2 and onItemLongClick, while plain row taps go through the ListView's own
 * listener.
 */
public class SelectShippingAddressActivity extends BaseActivity implements OnItemClickListener {

	private static final String TAG = "SelectShippingAddressActivity";

	@Bind(R.id.imgBtn_header_reorder)
	ImageButton backImgBtn;

	@Bind(R.id.tv_header_title)
	TextView titleTV;

	@Bind(R.id.imgBtn_header_action)
	ImageButton actionImgBtn;

	@Bind(R.id.tv_select_shipping_address)
	TextView addAddressTV;

	@Bind(R.id.lv_select_shipping_list)
	ListView shippingListView;

	@Bind(R.id.btn_select_shipping_sure)
	Button sureBtn;

	private SelectShippingAddressAdapter adapter;

	/**
	 * Both values are sent as query parameters and are assigned only in initView, to 1 and 100, so
	 * every list request asks for page 1 with size 100.
	 */
	private int pageNumber;
	private int pageSize;

	private int defaultPageNumber;

	/**
	 * Holds the id to submit on confirm, and stays null until a row is tapped or a loaded list
	 * contains an entry whose isDefault is 1; confirmSelection stops early while it is empty.
	 */
	private Integer selectedAddressId;

	private ActivityCollector activityCollector;

	private ActivityNavigator navigator;
	private ActivityTransitions activityAnimator;

	private SVProgressHUD progressHud;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_shipping_address);

		ButterKnife.bind(this);

		initView();
		// The subscriber is sticky, so registering delivers an already posted RefreshEvent
		// straight away, and a pending type-31 event can start a second load right after the one
		// from initView.
		EventBus.getDefault().register(this);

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
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
		// Pending requests and the parse task are cancelled here so their callbacks do not reach
		// the unbound views after the activity is gone.
		HttpClientHelper.cancelAllRequests();
		// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so showAddresses
		// does not fill the adapter after destroy.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
			loadTask = null;
		}
		if (activityCollector != null) {
			activityCollector.removeActivity(this);
		}
	}

	private void initView() {

		activityCollector = ActivityCollector.getInstance();
		// Added here and removed in onDestroy, so the collector holds this activity only while it
		// exists.
		activityCollector.addActivity(this);

		navigator = new ActivityNavigator(this);
		activityAnimator = new ActivityTransitions();

		progressHud = new SVProgressHUD(this);

		backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);

		titleTV.setText(R.string.text_integral_mall_select_address);

		actionImgBtn.setImageResource(R.drawable.ic_null_normal);

		pageNumber = 1;
		pageSize = 100;

		defaultPageNumber = 1;

		setupListView();

		// Without a network no request is made and the list stays empty until a refresh event
		// triggers loadAddresses.
		if (NetworkUtils2.isNetworkAvailable(this)) {
			loadAddresses();
		} else {
			progressHud.d(getResources().getString(R.string.text_network_info_error));
		}

	}

	private void setupListView() {
		adapter = new SelectShippingAddressAdapter();
		shippingListView.setAdapter(adapter);
		// A tap marks the position in the adapter and records the entry's id, but nothing is sent
		// until the confirm button is pressed.
		shippingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				OrderAddressEntity.DataEntity selectedAddressEntity = (OrderAddressEntity.DataEntity) parent.getItemAtPosition(position);
				adapter.selectPosition(position);
				selectedAddressId = selectedAddressEntity.getId();
			}
		});
		adapter.setListener(this);
	}

	/**
	 * Called from initView, from the delete success path and from the refresh subscriber. An empty
	 * user_token means no request is sent and the token message goes to the HUD instead. The log
	 * line shows only whether the token is empty, never its value.
	 */
	private void loadAddresses() {
		progressHud.a(getResources().getString(R.string.text_dialog_loading));
		String token = PreferenceUtils.getString(SelectShippingAddressActivity.this, "user_token", "");
		Logger.t(TAG).d("getShippingAddressListInfo------->token：" + (token.isEmpty() ? "empty" : "***"));
		if (token.isEmpty()) {
			progressHud.d(getResources().getString(R.string.text_message_info_token));
		} else {
			requestAddressList(token);
		}
	}

	private void requestAddressList(String token) {

		final RequestParams params = new RequestParams();
		params.put("pageNumber", pageNumber);
		params.put("pageSize", pageSize);

		// The token goes in as a Bearer authorization value, and the paging values ride as GET
		// parameters to the list URL.
		HttpClientHelper.get(ApiConfig.mailPageUrl,
				"Bearer " + token, params, new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						Logger.t(TAG).d("onFailure---->Code: %s", statusCode);
						Logger.t(TAG).json(responseString);
						progressHud.g();
						// The client reports status 0 when no HTTP response arrived, and codes
						// other than these four reach only the timeout check below.
						switch (statusCode) {
							case 0:
								progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
								break;
							case 401:
								String error = readJsonField(responseString, "error");
								progressHud.d(String.valueOf(error));
								break;
							case 500:
								progressHud.d(getResources().getString(R.string.text_network_info_server_error));
								break;
							case 404:
								progressHud.d(getResources().getString(R.string.text_message_info_no_data));
								break;
						}
						// Checked after the switch whatever the status code, so a connect timeout
						// is reported even when the status matched none of the cases.
						if (throwable instanceof ConnectTimeoutException) {
							progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
						}

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {

						Logger.t(TAG).d("onSuccess---->Code: " + statusCode);
						Logger.t(TAG).json(responseString);
						// Only a 200 whose body is non-empty JSON is parsed; any other success
						// code leaves the list unchanged.
						if (statusCode == 200) {
							if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
								parseAddressList(responseString);
							} else {
								progressHud.b(getResources().getString(R.string.text_message_info_no_data));
							}
						}

					}

				});
	}

	/**
	 * Returns the named field of a JSON object body, or the login-expired text when the body holds
	 * no such object.
	 */
	private String readJsonField(String body, String key) {
		return JsonUtils.fieldOf(body, key, getString(R.string.text_message_info_token));
	}

	private LoadAddressTask loadTask;

	/**
	 * Each call starts a new task and overwrites loadTask, so onDestroy cancels only the most
	 * recent parse. If the task cannot be started, the exception text is shown and the error is
	 * rethrown wrapped with the tag.
	 */
	private void parseAddressList(String responseString) {
		try {
			loadTask = new LoadAddressTask();
			loadTask.execute(responseString);
		} catch (Exception e) {
			e.printStackTrace();
			progressHud.d(getResources().getString(R.string.text_message_info_exception));
			throw new RuntimeException(TAG, e);
		}
	}

	@Override
	public void onItemClick2(View view, Object object) {
		editAddress(view, (OrderAddressEntity.DataEntity) object);
	}

	@Override
	public void onItemLongClick(View view, Object object) {
		// A long press goes straight to the delete request for that entry's id, with no
		// confirmation step in this class.
		deleteAddress(view, (OrderAddressEntity.DataEntity) object);
	}

	public void deleteAddress(View view, OrderAddressEntity.DataEntity data) {
		deleteAddressById(data.getId());
	}

	public void editAddress(View view, OrderAddressEntity.DataEntity data) {
		Bundle bundle = new Bundle();
		// The entry travels to the edit screen as a Parcelable under the key addressInfo.
		bundle.putParcelable("addressInfo", data);
		navigator.startActivity(EditAddressActivity.class, bundle);
		activityAnimator.transitionPullInRightPushOutLeft(this);
	}

	@OnClick({R.id.imgBtn_header_reorder, R.id.tv_select_shipping_address, R.id.btn_select_shipping_sure})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.imgBtn_header_reorder:
				finish();
				activityAnimator.transitionPullInLeftPushOutRight(this);
				break;
			case R.id.tv_select_shipping_address:
				navigator.startActivity(AddAddressActivity.class);
				activityAnimator.transitionPullInRightPushOutLeft(this);
				break;
			case R.id.btn_select_shipping_sure:
				confirmSelection();
				break;
		}
	}

	/**
	 * Guards run in order: a selection, then a network, then a token, and submitSelectedAddress is
	 * called only when all three hold.
	 */
	private void confirmSelection() {
		if (ObjectUtils.isEmptyValue(selectedAddressId)) {
			progressHud.b(getString(R.string.text_integral_mall_select_address));
			return;
		}
		if (NetworkUtils2.isNetworkAvailable(SelectShippingAddressActivity.this)) {
			progressHud.a(getResources().getString(R.string.text_dialog_loading));
			String token = PreferenceUtils.getString(SelectShippingAddressActivity.this, "user_token", "");
			Logger.t(TAG).d("makeSureAddress------->token：" + (token.isEmpty() ? "empty" : "***"));
			if (token.isEmpty()) {
				progressHud.d(getResources().getString(R.string.text_message_info_token));
			} else {
				submitSelectedAddress(token, selectedAddressId);
			}
		} else {
			progressHud.d(getResources().getString(R.string.text_network_info_error));
		}

	}

	private void submitSelectedAddress(String token, Integer selectedAddressId) {

		// The selected id is substituted into the format placeholder of mailDefaultUrl, and the
		// PUT carries no parameters.
		HttpClientHelper.put(String.format(ApiConfig.mailDefaultUrl, selectedAddressId),
				"Bearer " + token, null, new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						Logger.t(TAG).d("onFailure---->Code: %s", statusCode);
						Logger.t(TAG).json(responseString);
						progressHud.g();
						switch (statusCode) {
							case 0:
								progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
								break;
							case 401:
								String error = readJsonField(responseString, "error");
								progressHud.d(String.valueOf(error));
								break;
							case 500:
								progressHud.d(getResources().getString(R.string.text_network_info_server_error));
								break;
							case 404:
								progressHud.d(getResources().getString(R.string.text_message_info_no_data));
								break;
						}
						if (throwable instanceof ConnectTimeoutException) {
							progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
						}

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {

						Logger.t(TAG).d("onSuccess---->Code: " + statusCode);
						Logger.t(TAG).json(responseString);
						if (statusCode == 200) {

							// Posted sticky so a screen that registers later still receives it,
							// while this activity's own subscriber ignores it because it reacts
							// only to type 31.
							EventMessages.RefreshEvent event = new EventMessages.RefreshEvent();
							event.setType(30);
							event.setRefresh(true);
							EventBus.getDefault().postSticky(event);

							// The screen closes only after a 200, so on any failure it stays open
							// and the user can confirm again.
							finish();
							activityAnimator.transitionPullInLeftPushOutRight(SelectShippingAddressActivity.this);
						}

					}

				});
	}

	/**
	 * Uses the same network and token guards as confirmSelection but skips the selection check,
	 * because the id comes from the long-pressed entry.
	 */
	private void deleteAddressById(Integer id) {
		if (NetworkUtils2.isNetworkAvailable(SelectShippingAddressActivity.this)) {
			progressHud.a(getResources().getString(R.string.text_dialog_loading));
			String token = PreferenceUtils.getString(SelectShippingAddressActivity.this, "user_token", "");
			Logger.t(TAG).d("deleteAddress------->token：" + (token.isEmpty() ? "empty" : "***"));
			if (token.isEmpty()) {
				progressHud.d(getResources().getString(R.string.text_message_info_token));
			} else {
				sendDeleteRequest(token, id);
			}
		} else {
			progressHud.d(getResources().getString(R.string.text_network_info_error));
		}
	}

	private void sendDeleteRequest(String token, Integer id) {
		// The entry id is substituted into mailDeleteUrl, and the request is sent as a DELETE with
		// no parameters.
		HttpClientHelper.delete(String.format(ApiConfig.mailDeleteUrl, id),
				"Bearer " + token, null, new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						Logger.t(TAG).d("onFailure---->Code: %s", statusCode);
						Logger.t(TAG).json(responseString);
						progressHud.g();
						switch (statusCode) {
							case 0:
								progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
								break;
							case 401:
								// Unlike the list and confirm requests, a 401 here reads the
								// body's msg field rather than error.
								String msg = readJsonField(responseString, "msg");
								progressHud.d(String.valueOf(msg));
								break;
							case 500:
								progressHud.d(getResources().getString(R.string.text_network_info_server_error));
								break;
							case 404:
								progressHud.d(getResources().getString(R.string.text_message_info_no_data));
								break;
						}
						if (throwable instanceof ConnectTimeoutException) {
							progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
						}

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {

						Logger.t(TAG).d("onSuccess---->Code: " + statusCode);
						Logger.t(TAG).json(responseString);
						if (statusCode == 200) {

							EventMessages.RefreshEvent event = new EventMessages.RefreshEvent();
							event.setType(30);
							event.setRefresh(true);
							EventBus.getDefault().postSticky(event);

							// After the server confirms the delete, the list is fetched again so
							// the removed entry disappears from the adapter.
							loadAddresses();
						}

					}

				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is consumed here; other keys go on to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			activityAnimator.transitionPullInLeftPushOutRight(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Delivered on the main thread, including sticky events present at registration. Only type 31
	 * with refresh set reloads the list, and every other type, including the type 30 this class
	 * posts, returns at once.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void refreshShippingAddressData(EventMessages.RefreshEvent event) {
		if (31 != event.getType()) {
			return;
		}
		if (event.isRefresh()) {
			loadAddresses();
		}
	}
	/**
	 * Parses the response text into an OrderAddressEntity off the main thread, then applies the
	 * result on the main thread through onPostExecute.
	 */
	private class LoadAddressTask extends AsyncTask<String, Integer, OrderAddressEntity> {
		@Override
		protected OrderAddressEntity doInBackground(String... params) {
			return parseInBackground(params);
		}

		@Override
		protected void onPostExecute(OrderAddressEntity result) {
			showAddresses(result);
		}

		protected OrderAddressEntity parseInBackground(String... params) {
			// A task cancelled before it parses returns null at once, and AsyncTask then calls
			// onCancelled rather than onPostExecute for it.
			if (isCancelled()) {
				return null;
			} else {
				return JSON.parseObject(params[0], OrderAddressEntity.class);
			}
		}

		protected void showAddresses(OrderAddressEntity addressEntity) {
			super.onPostExecute(addressEntity);
			// progressHud.g runs before the empty check, so it is called for every completed
			// parse, including a null result.
			progressHud.g();
			if (ObjectUtils.isEmptyValue(addressEntity)) {
				return;
			}
			// The adapter gets the whole data list before any default is looked for.
			if (adapter != null) {
				adapter.setAddresses(addressEntity.getData());
			}
			// Preselect the address marked as default
			List<OrderAddressEntity.DataEntity> addresses = addressEntity.getData();
			// The first entry with isDefault equal to 1 wins; for entries with isDefault 0, 1, 1
			// the second entry's id becomes the selection. A reload therefore replaces a tapped
			// selection whenever some entry is marked default.
			for (OrderAddressEntity.DataEntity address : addresses) {
				if (1 == address.getIsDefault().intValue()) {
					selectedAddressId = address.getId();
					break;
				}
			}
		}

	}
}
