/*
 * Lets a logged-in user edit one practical-experience record: it fetches the record by the id in
 * the intent extras, fills the form, and posts the edited fields back. Loading is an authenticated
 * GET whose JSON body LoadExperienceTask parses off the main thread and binds to the views on it.
 * Dates come from DatePickerDialogs, the description arrives from PracticalExperienceDescActivity
 * as an EventBus PracticalDescEvent, and the visibility flag comes from the switch; all land in
 * fields that validateAndSave reads. A successful save posts a RefreshEvent and closes the screen,
 * and onDestroy unregisters from EventBus, cancels HTTP requests and the load task, and removes
 * the activity from ActivityCollector.
 */
package com.obsarex.client.resume;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.me.switchlibrary.SwitchButton;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.PracticalExperienceEntity;
import com.obsarex.manager.LoginManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditPracticalExperienceActivity extends BaseActivity {

	private final static String LOG_TAG = "EditPracticalExperienceActivity";

	/**
	 * Record id taken from the extras. It stays 0 when no extras arrive, and both the load URL and
	 * the save URL append it.
	 */
	private int experienceId;
	/**
	 * startTime and endTime hold the strings sent as start_at and end_at: the server's values
	 * after a load, or "Y-M 00:00:00" after a pick.
	 */
	private String startTime;
	private String endTime;
	private String practicalName;
	private String description;
	private String token;
	/**
	 * Written by onCheckedChanged and bindEntity, and read only when saving.
	 */
	private int showStatus;

	private LoadExperienceTask loadTask;
	private ActivityTransitions activityTransition;
	private SVProgressHUD progressHud;
	private ActivityNavigator pageNavigator;
	private ActivityCollector registrationHelper;

	/**
	 * Passed to showDatePicker to choose whether the picked date updates startTime or endTime.
	 */
	private final static int TYPE_START_TIME = 1;
	private final static int TYPE_END_TIME = 2;

	/**
	 * Set true only by the dialog's positive button, just before that button calls onDateSet
	 * itself. Any onDateSet call made while it is false changes nothing, and every call resets it
	 * to false.
	 */
	private boolean pickingDate;

	@Bind(R.id.imgBtn_right_button_reorder)
	ImageButton backImgBtn;
	@Bind(R.id.tv_right_button_title)
	TextView titleTv;
	@Bind(R.id.btn_right_button_action)
	Button saveBtn;
	@Bind(R.id.rl_edit_practical_experience_start_time)
	RelativeLayout startTimeRl;
	@Bind(R.id.tv_edit_practical_experience_start_time)
	TextView startTimeTv;
	@Bind(R.id.rl_edit_practical_experience_end_time)
	RelativeLayout endTimeRl;
	@Bind(R.id.tv_edit_practical_experience_end_time)
	TextView endTimeTv;
	@Bind(R.id.et_edit_practical_experience_name)
	EditText nameEt;
	@Bind(R.id.rl_edit_practical_experience_des)
	RelativeLayout desRl;
	@Bind(R.id.tv_edit_practical_experience_des)
	TextView desTv;
	@Bind(R.id.sBtn_edit_practical_experience_label_show_experience)
	SwitchButton showExperienceSBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_edit_practical_experience);
		// Binding must follow setContentView and come before initViews, which dereferences the
		// bound views.
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {
		registrationHelper = ActivityCollector.getInstance();
		registrationHelper.addActivity(this);
		pageNavigator = new ActivityNavigator(this);

		activityTransition = new ActivityTransitions();
		progressHud = new SVProgressHUD(this);

		backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
		titleTv.setText(R.string.text_edit_practical_experience_header);
		saveBtn.setText(R.string.text_add_practical_experience_button_save);

		// The token read here is used for both the load and the save; it is not read again later.
		token = PreferenceUtils.getString(this, "user_token", "");
		showStatus = 2;// 是否展示（1：展示，2：不展示）
		SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyy-MM");
		// Defaults the end month to the current one in yyyy-MM form, so the end-time check in
		// validateAndSave passes even if no end date is loaded or picked. A successful load
		// overwrites it.
		endTime = sdfMonth.format(new Date());

		// Registered here and unregistered in onDestroy; onPracticalDescEvent receives description
		// results only while registered.
		EventBus.getDefault().register(this);

		// With no network the record is never fetched and the fields keep their defaults. The
		// check is not repeated later.
		if (NetworkUtils2.isNetworkAvailable(this)) {
			readIntentExtras();
		} else {
			progressHud.d(getString(R.string.text_network_info_error));
		}
	}

	private void readIntentExtras() {
		Bundle bundle = this.getIntent().getExtras();
		// Without extras nothing is loaded and experienceId stays 0.
		if (bundle == null) {
			return;
		}

		experienceId = bundle.getInt("practicalExperienceId");
		loadExperience(experienceId);
	}

	private void loadExperience(int experienceId) {
		progressHud.a(getString(R.string.text_dialog_loading));

		// columns limits the GET to the five fields that bindEntity reads.
		List<String> columns = new ArrayList<String>();
		RequestParams params = new RequestParams();
		columns.add("start_at");
		columns.add("end_at");
		columns.add("practical_name");
		columns.add("practical_describe");
		columns.add("is_show");

		String url = ApiConfig.practicalExperienceUrl + "/" + experienceId;

		params.put("columns", columns);

		// The auth header value is "Bearer " followed by the stored token.
		HttpClientHelper.get(url, "Bearer "
				+ token, params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
                          String responseBody, Throwable e) {
				Logger.t(LOG_TAG).d((Object) (
						"onFailure--->code：" + statusCode + "\n"
								+ responseBody));
				// statusCode picks the message. For 401 and 422 the body, the key "error" and a
				// fallback string go to JsonUtils.fieldOf. 500 and any unlisted code get the
				// generic server-error text, and 0 gets the timeout text.
				switch (statusCode) {
					case 0:
						progressHud.b(getResources().getString(
								R.string.text_network_info_timeOut));
						break;
					case 401:
						progressHud.d(JsonUtils.fieldOf(responseBody, "error", getResources().getString(R.string.text_message_info_token)));
						break;
					case 422:
						progressHud.d(JsonUtils.fieldOf(responseBody, "error",
								getResources().getString(R.string.text_network_info_server_error)));
						break;
					case 500:
					default:
						progressHud.d(getResources().getString(
								R.string.text_network_info_server_error));
						break;
				}
				// Checked after the switch, so a connect timeout also shows the timeout text after
				// whatever the status branch showed.
				if (e instanceof ConnectTimeoutException) {
					progressHud.b(getResources().getString(
							R.string.text_network_info_timeOut));
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseBody) {
				Logger.t(LOG_TAG).d((Object) (
						"onSuccess--->code：" + statusCode + "\nresponseString："
								+ responseBody));
				Logger.t(LOG_TAG).json(responseBody);

				// Only a 200 is handled; any other success code is logged and nothing else
				// happens.
				if (statusCode == 200) {
					progressHud.g();
					// An empty body skips parsing, so the form keeps its defaults.
					if (!TextUtils.isEmpty(responseBody)) {
						parseExperience(responseBody);
					} else {
						progressHud.b(getString(R.string.text_message_info_no_data));
					}
				}
			}

		});
	}

	private void parseExperience(String responseBody) {
		try {
            // The task is kept in a field so onDestroy can cancel it. Any exception from starting
            // it shows the exception text and is rethrown as a RuntimeException carrying LOG_TAG.
            loadTask = new LoadExperienceTask();
            loadTask.execute(new String[]{responseBody});

		} catch (Exception e) {
			progressHud.d(getResources().getString(
					R.string.text_message_info_exception));
			e.printStackTrace();
			throw new RuntimeException(LOG_TAG, e);
		}
	}

	@OnClick({ R.id.btn_right_button_action,
			R.id.imgBtn_right_button_reorder,
			R.id.rl_edit_practical_experience_des,
			R.id.rl_edit_practical_experience_start_time,
			R.id.rl_edit_practical_experience_end_time })
	public void onClick(View v) {
		// One handler serves all five bound clicks and tells them apart by view id.
		switch (v.getId()) {
		case R.id.btn_right_button_action:
			// Network is checked before validation, so an offline user sees the network message
			// even when fields are missing.
			if (NetworkUtils2.isNetworkAvailable(this)) {
				validateAndSave();
			} else {
				progressHud.d(getString(R.string.text_network_info_error));
			}
			break;
		case R.id.imgBtn_right_button_reorder:
			this.finish();
			// finish is called first, and the transition then runs on the finishing activity.
			activityTransition.transitionPullInLeftPushOutRight(this);
			break;
		case R.id.rl_edit_practical_experience_start_time:
			showDatePicker(TYPE_START_TIME,
					R.string.text_add_practical_experience_hint_start_time);
			break;
		case R.id.rl_edit_practical_experience_end_time:
			showDatePicker(TYPE_END_TIME,
					R.string.text_add_practical_experience_hint_end_time);
			break;
		case R.id.rl_edit_practical_experience_des:
			Bundle bundle = new Bundle();
			// The current description, which may be null before a load, goes to the editor under
			// "practicalDesc". The edited text comes back through onPracticalDescEvent, not as an
			// activity result.
			bundle.putString("practicalDesc", description);
			pageNavigator.startActivity(PracticalExperienceDescActivity.class,
					bundle);
			activityTransition.transitionPullInRightPushOutLeft(this);
			break;
		}
	}

	private void validateAndSave() {
		// The name is read from the EditText at save time, so typing needs no listener; the dates
		// and description come from fields set elsewhere.
		practicalName = nameEt.getText().toString();
		// Checks run in the order login, start, end, name. The first failure shows its hint and
		// stops the save, and the description may be empty.
		if (!LoginManager.isLoggedIn()) {
			progressHud.d(getString(R.string.text_message_info_token));
			return;
		}
		if (TextUtils.isEmpty(startTime)) {
			progressHud.d(getString(R.string.text_add_practical_experience_hint_start_time));
			return;
		}
		if (TextUtils.isEmpty(endTime)) {
			progressHud.d(getString(R.string.text_add_practical_experience_hint_end_time));
			return;
		}
		if (TextUtils.isEmpty(practicalName)) {
			progressHud.d(getString(R.string.text_add_practical_experience_hint_name));
			return;
		}
		updateExperience(token,experienceId, startTime, endTime, practicalName,
				description, showStatus);
	}

	private void updateExperience(String token,int experienceId, String startTime,
			String endTime, String practicalName, String description,
			int showStatus) {
		progressHud.a(getString(R.string.text_dialog_loading));

		// All five fields go as form params, with is_show as the int 1 or 2.
		RequestParams params = new RequestParams();
		params.put("start_at", startTime);
		params.put("end_at", endTime);
		params.put("practical_name", practicalName);
		params.put("practical_describe", description);
		params.put("is_show", showStatus);

		String url = ApiConfig.practicalExperienceUrl + "/" + experienceId;

		// The update is a POST to the same per-id URL the load used.
		HttpClientHelper.post(url, "Bearer "
				+ token, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseBody, Throwable e) {
				Logger.t(LOG_TAG).d((Object) (
						"onFailure--->code：" + statusCode + "\n"
								+ responseBody));
				// Same status-to-message mapping as the load's failure handler.
				switch (statusCode) {
				case 0:
					progressHud.b(getResources().getString(
							R.string.text_network_info_timeOut));
					break;
				case 401:
					progressHud.d(JsonUtils.fieldOf(responseBody, "error", getResources().getString(R.string.text_message_info_token)));
					break;
				case 422:
					progressHud.d(JsonUtils.fieldOf(responseBody, "error",
							getResources().getString(R.string.text_network_info_server_error)));
					break;
				case 500:
				default:
					progressHud.d(getResources().getString(
							R.string.text_network_info_server_error));
					break;
				}
				if (e instanceof ConnectTimeoutException) {
					progressHud.b(getResources().getString(
							R.string.text_network_info_timeOut));
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseBody) {
				Logger.t(LOG_TAG).d((Object) (
						"onSuccess--->code：" + statusCode + "\nresponseString："
								+ responseBody));
				Logger.t(LOG_TAG).json(responseBody);

				if (statusCode == 200) {
					progressHud.g();

					// The RefreshEvent, with refresh true and type 9, is posted to any registered
					// subscriber before this activity finishes.
					EventMessages.RefreshEvent event = new EventMessages.RefreshEvent();
					event.setRefresh(true);
					event.setType(9);
					EventBus.getDefault().post(event);
					EditPracticalExperienceActivity.this.finish();
					activityTransition
							.transitionPullInLeftPushOutRight(EditPracticalExperienceActivity.this);
				}
			}
		});
	}

	@OnCheckedChanged(R.id.sBtn_edit_practical_experience_label_show_experience)
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// On maps to 1 and off maps to 2.
		if (isChecked) {
			showStatus = 1;
		} else {
			showStatus = 2;
		}
	}

	private void showDatePicker(final int type, int hint) {
		// The dialog opens on today's date, not on the record's current value.
		Calendar ca = Calendar.getInstance();
		final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				if (pickingDate) {
					switch (type) {
					case TYPE_START_TIME:
						// monthOfYear is zero-based, hence the +1, and there is no zero padding or
						// day: monthOfYear 0 in year Y gives "Y-1 00:00:00" and the label "Y-1".
						startTime = year + "-" + (monthOfYear + 1) + " 00:00:00";
						startTimeTv.setText(year + "-" + (monthOfYear + 1));
						break;
					case TYPE_END_TIME:
						endTime = year + "-" + (monthOfYear + 1) + " 00:00:00";
						endTimeTv.setText(year + "-" + (monthOfYear + 1));
						break;
					}
				}
				pickingDate = false;
			}
		};

		final DatePickerDialog dialog = new DatePickerDialog(this,
				dateSetListener, ca.get(Calendar.YEAR),
				ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH));
		dialog.setTitle(hint);
		// The negative button cancels the dialog and clears the flag, so nothing is stored.
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				getString(R.string.text_dialog_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						if (which == DialogInterface.BUTTON_NEGATIVE) {
							dialogInterface.cancel();
							pickingDate = false;
						}
					}
				});

		dialog.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(R.string.text_dialog_sure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							// Setting the flag and then calling onDateSet directly with the
							// picker's current values makes this button the only path that stores
							// a date.
							pickingDate = true;
							DatePicker datePicker = dialog.getDatePicker();
							dateSetListener.onDateSet(datePicker,
									datePicker.getYear(),
									datePicker.getMonth(),
									datePicker.getDayOfMonth());

							dialogInterface.dismiss();
						}
					}
				});

		// Showing is skipped once the activity is finishing.
		if (!isFinishing()) {
			dialog.show();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPracticalDescEvent(EventMessages.PracticalDescEvent event) {
		// Only type 7 events are applied. The label shows event.getCount() through the count
		// format string, not the length of the description.
		if (event.getType() == 7) {
			description = event.getDescription();
			desTv.setText(String.format(
					getString(R.string.text_add_practical_experience_des_count),
					event.getCount()));
		}
	}

	/**
	 * Back finishes and plays the closing transition; other keys reach the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			activityTransition.transitionPullInLeftPushOutRight(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics page tracking; each onResume call here is paired with the onPause call
		// below.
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
		// Unbinding nulls the view fields, which is why bindEntity checks each view for null.
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
		HttpClientHelper.cancelAllRequests();
		// A task that is still pending or running is cancelled with interruption. A cancelled
		// AsyncTask calls onCancelled instead of onPostExecute, so bindEntity does not run.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
			loadTask = null;
		}
		if (registrationHelper != null) {
			registrationHelper.removeActivity(this);
		}
	}

	/**
	 * Raw AsyncTask: execute passes the String[] through as the varargs array itself, so params is
	 * that array and the cast to String[] holds.
	 */
	private class LoadExperienceTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			return parseEntity((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			bindEntity((PracticalExperienceEntity) result);
		}

		/**
		 * Uses fastjson to parse the first element into a PracticalExperienceEntity; runs on the
		 * background thread.
		 */
		protected PracticalExperienceEntity parseEntity(String... params) {
			return JSON.parseObject(params[0],
					PracticalExperienceEntity.class);
		}

		/**
		 * Runs on the main thread from onPostExecute. Each value is stored in its field even when
		 * its view is null, so a save still sends the loaded values.
		 */
		protected void bindEntity(PracticalExperienceEntity result) {
			super.onPostExecute(result);
			startTime = result.getStart_at();
			if (startTimeTv != null) {
				// The label shows the raw server string, which can differ in form from the "Y-M"
				// labels that a pick produces.
				startTimeTv.setText(startTime);
			}

			endTime = result.getEnd_at();
			if (endTimeTv != null) {
				endTimeTv.setText(endTime);
			}

			practicalName = result.getPractical_name();
			if (nameEt != null) {
				nameEt.setText(practicalName);
			}

			description = result.getPractical_describe();
			// An empty description leaves the label unchanged; otherwise the label shows the
			// character count of the loaded text.
			if (!TextUtils.isEmpty(description) && desTv != null) {
				desTv.setText(String.format(
						getString(R.string.text_add_practical_experience_des_count),
						description.length()));
			}

			showStatus = result.getIs_show();
			if (showExperienceSBtn != null) {
				// CompoundButton.setChecked fires the check listener when the state changes, and
				// the listener writes the same showStatus back.
				showExperienceSBtn.setChecked(showStatus == 1 ? true : false);
			}
		}
	}
}
