/*
 * Runs the second step of filling in a resume: the user picks an education level, a work-year
 * range and a province, city and area, and the choices are sent to the server before moving to the
 * third step. Clicks from all five bound views arrive in onClick, which starts the matching picker
 * or submit. Each picker writes its chosen id and name into fields that submit checks later.
 * Education comes from a bundled asset read on a background thread. Work years come from a GET
 * request parsed in WorkYearParseTask and are kept for reuse, and places come from AreaDataLoader
 * through three chained dialogs.
 */
package com.obsarex.client.resume;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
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
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.CityAdapter;
import com.obsarex.adapter.TitleAdapter;
import com.obsarex.adapter.WorkYearAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.AreaDataLoader;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.AssetReader;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.BaseDataEntity;
import com.obsarex.entity.ProvinceCityAreaEntity;
import com.obsarex.entity.WorkYearEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善个人简历第二步骤
 *
 */
public class ImproveResumeStepSecondActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Tag for log lines and the message of the RuntimeException thrown from parseWorkYears.
	 */
	private static final String TAG = ImproveResumeStepSecondActivity.class.getSimpleName();
	private ActivityNavigator navigator;
	private ActivityTransitions transition;

	@Bind(R.id.imgBtn_header_reorder) ImageButton backImgBtn;
	@Bind(R.id.tv_header_title) TextView titleTv;
	@Bind(R.id.imgBtn_header_action) ImageButton nextImgBtn;
	@Bind(R.id.tv_step_second_education) TextView educationTv;
	@Bind(R.id.tv_step_second_work_year) TextView workYearTv;
	@Bind(R.id.tv_step_second_location) TextView locationTv;
	@Bind(R.id.rg_register_step) RadioGroup registerStepRg;

	private SVProgressHUD progressHud;
	private ActivityCollector activityCollector;

	/**
	 * Read once in initViews with an empty default; submit stops when it is empty, and both
	 * requests send it as a Bearer credential.
	 */
	private String userToken;

	/**
	 * Zero until an education is picked; submit treats any value of zero or less as no choice.
	 */
	private int educationId;
	private String educationName;

	/**
	 * Starts as an empty list and is replaced by the parsed server list; showWorkYearDialog reads
	 * it, and it is only opened once workYearsLoaded is true or right after parsing.
	 */
	private List<WorkYearEntity> workYears;
	private WorkYearParseTask workYearTask;
	private boolean workYearsLoaded;
	private int workYearId;
	private String workYearName;

	/**
	 * True once provinces holds the loaded province list.
	 */
	private boolean provincesLoaded;
	private List<ProvinceCityAreaEntity> provinces;

	private int provinceId;
	private String provinceName;

	private int cityId;
	private String cityName;

	private int areaId;
	private String areaName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_register_step_second);
		// Binding must come after setContentView so the ids can be found, and before initViews,
		// which uses the bound views.
		ButterKnife.bind(this);
		initViews();
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
		titleTv.setText(R.string.text_register_fill_for_information_header);
		nextImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_right_while);

		activityCollector = ActivityCollector.getInstance();
		// Registers this screen in both collector lists; onDestroy removes it from both.
		activityCollector.addActivity(this);
		activityCollector.addActivityToFinish(this);

		navigator = new ActivityNavigator(this);
		transition = new ActivityTransitions();

		progressHud = new SVProgressHUD(this);

		workYears = new ArrayList<>();

		//user token
		userToken = PreferenceUtils.getString(this,
				"user_token", "");

		// Checks the second-step radio button in the step indicator group.
		registerStepRg.check(R.id.rBtn_register_step_2);
	}

	@Override
	@OnClick({R.id.tv_step_second_education, R.id.tv_step_second_work_year, R.id.tv_step_second_location,
			R.id.imgBtn_header_reorder, R.id.imgBtn_header_action})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_step_second_education:
				/**
				 * 学历的选择
				 */
				loadEducation();
				break;
			case R.id.tv_step_second_work_year:
				/**
				 * 工作年限的选择，已加载过则直接显示
				 */
				if (workYearsLoaded) {
					showWorkYearDialog();
				} else {
					// On the first tap the list is fetched from the server, and the dialog then
					// opens from WorkYearParseTask once parsing finishes; later taps skip the
					// request.
					loadWorkYears();
				}
				break;
			case R.id.tv_step_second_location:
				/**
				 * 有区域设置的选择
				 */
				if (provincesLoaded) {
					showProvinceDialog(provinces);
				} else {
					startLocationSelect();
				}

				break;
			case R.id.imgBtn_header_reorder:
				/**
				 * 返回
				 */
				this.finish();
				// The screen is finished first and the transition is applied afterwards; the
				// system back key in onKeyDown follows the same order.
				transition.transitionPullInLeftPushOutRight(this);
				break;
			case R.id.imgBtn_header_action:

				submit();

				break;
			default:
				break;
		}
	}

	//提交
	private void submit() {
		// Checks run in the order token, education, work year, location. The first one that fails
		// shows its message and returns without sending anything. For example, with a token and an
		// education chosen but workYearId still 0, only the work-year message appears.
		if (userToken.isEmpty()) {
			progressHud.b(getString(R.string.text_message_info_token));
			return;
		}
		if (educationId <= 0) {
			progressHud.b(getString(R.string.text_register_step_second_select_high_of_education));
			return;
		}
		if (workYearId <= 0) {
			progressHud.b(getString(R.string.text_register_step_second_select_work_year));
			return;
		}
		// Only the area is checked because it is set last in the province, city and area chain. A
		// non-empty area means all three dialogs were completed since the last province pick.
		if (ObjectUtils.isEmptyValue(areaName)) {
			progressHud.b(getString(R.string.text_register_step_second_select_current_city));
			return;
		}

		// Education and places are sent by name, while the work year goes by id; the ids picked
		// for province, city and area are not sent.
		postUserInfo(userToken, educationName, workYearId, provinceName, cityName, areaName);
	}

	/**
	 * 更改个人信息
	 *
	 * @param token token
	 */
	private void postUserInfo(String token, String education, int workYearId, String province, String city,
							  String area) {
		progressHud.a(getString(R.string.text_message_info_update_data));

		RequestParams params = new RequestParams();
		// These are the field names the server expects; workingLife is the work-year id as text,
		// so id 4 becomes "4".
		params.put("educationBackground", education);
		params.put("workingLife", String.valueOf(workYearId));
		params.put("province", province);
		params.put("city", city);
		params.put("area", area);

		// The token gets the Bearer prefix, so token abc is sent as "Bearer abc", and the request
		// goes through HttpClientHelper.put.
		HttpClientHelper.put(ApiConfig.personResumeUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));

				//处理错误码
				switch (statusCode) {
					// A ConnectTimeoutException with a status code other than 404 or 500 leaves
					// the default branch without a message, so only the timeout text below is
					// shown.
					case 404:
						progressHud.b(getResources().getString(R.string.text_message_info_update_data_fail));
						break;
					case 500:
						progressHud.d(getResources().getString(R.string.text_network_info_server_error));
						break;
					default:
						if (throwable instanceof ConnectTimeoutException) break;
						progressHud.d(getResources().getString(R.string.text_network_info_server_error));
						break;
				}

				// This runs after the status-code switch, so for a ConnectTimeoutException failure the timeout text is
				// shown after the code-based message.
				if (throwable instanceof ConnectTimeoutException)
					progressHud.b(getResources().getString(R.string.text_network_info_timeOut));

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Logger.t(TAG).d((Object) String.valueOf(statusCode));
				Logger.t(TAG).json(responseString);
				//处理正确数据
				switch (statusCode) {
					// Only status 200 moves on to the third step; any other success code is only
					// logged and leaves the user on this screen.
					case 200:
						progressHud.g();
						navigator.startActivity(ImproveResumeStepThreeActivity.class);
						transition.transitionPullInRightPushOutLeft(ImproveResumeStepSecondActivity.this);
						break;
					default:
						break;
				}
			}
		});

	}

	/**
	 * 加载学历数据
	 */
	private void loadEducation() {
		// Reads and parses the asset off the main thread, then returns via runOnUiThread because
		// the dialog must be built on the UI thread. The list is not cached, so each tap reads the
		// asset again.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = AssetReader.readAsset("education.json");
				final List<BaseDataEntity> educations = JSON.parseArray(json, BaseDataEntity.class);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showEducationDialog(educations);
					}
				});
			}
		}).start();

	}

	/**
	 * 显示学历选择
	 */
	private void showEducationDialog(final List<BaseDataEntity> educations) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				R.style.CustomAlertDialogTheme);
		builder.setTitle(R.string.text_register_step_second_select_high_of_education);
		builder.setAdapter(new TitleAdapter(educations),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped position and indexes the same list the adapter was
						// built from; the id is what submit checks, and the name is what gets
						// sent.
						educationId = educations.get(which).getId();
						educationName = educations.get(which).getName();
						educationTv.setText(educationName);
						dialog.dismiss();
					}
				});
		// Skips showing when the activity is finishing, since the background load may complete
		// after the user has left.
		if (!this.isFinishing()) {
			builder.show();
		}
	}

	/**
	 * 加载工作年限数据
	 */
	private void loadWorkYears() {
		progressHud.a(getResources().getString(R.string.text_dialog_loading));

		RequestParams params = new RequestParams();
		// Fixed query values for this base-data request, sent with the same Bearer token as the
		// submit.
		params.put("type", 3);
		params.put("pid", 0);

		HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + userToken, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));

						//处理错误码
						switch (statusCode) {
							// JsonUtils.fieldOf is given the response, the key error and the token
							// text as fallback, and its result is the message for 401.
							case 401:
								progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
								break;
							case 500:
								progressHud.d(getResources().getString(R.string.text_network_info_server_error));
								break;
							// Status 0 is reported when no HTTP response arrived; a
							// ConnectTimeoutException at status 0 gets the timeout text from this
							// case and again from the check below.
							case 0:
								progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
								break;
							default:
								progressHud.d(getResources().getString(R.string.text_network_info_server_error));
								break;
						}

						if (throwable instanceof ConnectTimeoutException)
							progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
						Logger.t(TAG).json(responseString);

						switch (statusCode) {
							// Parsing needs a body that is both JSON and non-empty. Anything else
							// shows the no-data text and leaves workYearsLoaded false, so the next
							// tap asks the server again.
							case 200:
								//解析数据
								if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
									parseWorkYears(responseString);
								} else {
									progressHud.b(getResources().getString(R.string.text_message_info_no_data));
								}
								break;
							default:
								break;
						}

					}
				});

	}

	//解析工作年限数据
	private void parseWorkYears(String json) {
		try {
			// A new task is created each time because an AsyncTask instance can run only once; the
			// field keeps the latest task so onDestroy can cancel it.
			workYearTask = new WorkYearParseTask();
			workYearTask.execute(json);
		} catch (Exception e) {
			progressHud.d(getResources().getString(R.string.text_message_info_exception));
			e.printStackTrace();
			throw new RuntimeException(TAG, e);
		}
	}

	/**
	 * 初始化工作经验
	 */
	private void showWorkYearDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				R.style.CustomAlertDialogTheme);
		builder.setTitle(R.string.text_modify_person_info_hint_select_work_year);
		builder.setAdapter(new WorkYearAdapter(workYears),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The id is what submit checks and sends; the tapped name is shown in
						// workYearTv.
						workYearId = workYears.get(which).getId();
						workYearName = workYears.get(which).getName();
						workYearTv.setText(workYears.get(which).getName());
						dialog.dismiss();
					}
				});
		if (!this.isFinishing()) {
			builder.show();
		}
	}

	/**
	 * 加载区域数据
	 */
	private void startLocationSelect() {
		// The flag is set before loading, so a later tap goes straight to showProvinceDialog with
		// the cached list.
		provincesLoaded = true;

		provinces = AreaDataLoader.loadProvinces();
		showProvinceDialog(provinces);
	}

	/**
	 * 初始化全部省份
	 */
	private void showProvinceDialog(final List<ProvinceCityAreaEntity> provinces) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				R.style.CustomAlertDialogTheme);
		builder.setTitle(R.string.text_select_province_header);
		builder.setAdapter(new CityAdapter(provinces),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						/**
						 * 更改定位州信息，注意，name属性需要和server交互
						 */
						provinceId = provinces.get(which).getId();
						// Picking a province clears areaName, so a chain left unfinished after a
						// new province cannot pass submit with an area from an earlier pick.
						provinceName = provinces.get(which).getProvince();
						areaName = null;


						// Chains into the city dialog for the picked provinceId, and the city
						// dialog in turn opens the area dialog, so one location tap walks all
						// three levels.
						loadCities();
						dialog.dismiss();
					}
				});
		if (!this.isFinishing()) {
			builder.show();
		}
	}

	/**
	 * 加载城市数据
	 */
	private void loadCities() {

		// Looked up from provinceId, which the province dialog sets just before calling here.
		List<ProvinceCityAreaEntity> cities = AreaDataLoader.loadCities(provinceId);
		showCityDialog(cities);
	}

	/**
	 * 初始化全部城市
	 */
	private void showCityDialog(final List<ProvinceCityAreaEntity> cities) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				R.style.CustomAlertDialogTheme);
		builder.setTitle(R.string.text_select_city_header);
		builder.setAdapter(new CityAdapter(cities),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						/**
						 * 更改定位州信息，注意，name属性需要和server交互
						 */
						cityId = cities.get(which).getId();
						// Stores the city name for submit and its id for loadAreas.
						cityName = cities.get(which).getCity();

						loadAreas();
						dialog.dismiss();
					}
				});
		if (!this.isFinishing()) {
			builder.show();
		}
	}

	/**
	 * 加载区域数据
	 */
	private void loadAreas() {

		// Looked up from cityId, which the city dialog sets just before calling here.
		List<ProvinceCityAreaEntity> areas = AreaDataLoader.loadAreas(cityId);
		showAreaDialog(areas);
	}

	/**
	 * 初始化全部区域
	 */
	private void showAreaDialog(final List<ProvinceCityAreaEntity> areas) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				R.style.CustomAlertDialogTheme);
		builder.setTitle(R.string.text_select_area_header);
		builder.setAdapter(new CityAdapter(areas),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						/**
						 * 更改定位州信息，注意，name属性需要和server交互
						 */
						areaId = areas.get(which).getId();
						// Setting areaName ends the chain: it is the value submit checks for the
						// location, and only the area name is shown in locationTv.
						areaName = areas.get(which).getArea();
						locationTv.setText(areaName);
						dialog.dismiss();
					}
				});
		builder.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with the same transition as the header back button and returns
		// true, so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			transition.transitionPullInLeftPushOutRight(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause below so the analytics SDK sees this screen's resume and pause.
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
		// Unbinding nulls the view fields, so pending requests and the parse task are cancelled
		// right after to keep their callbacks from using this screen; a cancelled AsyncTask skips
		// onPostExecute.
		ButterKnife.unbind(this);
		HttpClientHelper.cancelAllRequests();
		if (workYearTask != null && workYearTask.getStatus() != AsyncTask.Status.FINISHED) {
			workYearTask.cancel(true);
		}
		// activityCollector is only set in initViews, hence the null check before undoing both
		// registrations.
		if (activityCollector != null) {
			activityCollector.removeActivity(this);
			activityCollector.removeActivityToFinish(this);
		}
	}


	/**
	 * Parses the work-year JSON off the main thread. Back on the main thread, onPostExecute stores
	 * the list, marks it loaded and opens the dialog.
	 */
	public class WorkYearParseTask
			extends
			AsyncTask<String, Void, List<WorkYearEntity>> {
		@Override
		protected List<WorkYearEntity> doInBackground(
				String... params) {
			return parseJson(params);
		}

		@Override
		protected void onPostExecute(
				List<WorkYearEntity> result) {

			applyWorkYears(result);
		}

		protected List<WorkYearEntity> parseJson(String... params) {
			return JSON.parseArray(params[0], WorkYearEntity.class);
		}

		protected void applyWorkYears(
				List<WorkYearEntity> result) {
			super.onPostExecute(result);

			// A null parse result leaves workYearsLoaded false and opens no dialog, so the next
			// tap sends the request again.
			if (result != null) {
				progressHud.g();
				workYearsLoaded = true;
				workYears = result;
				showWorkYearDialog();
			}
		}
	}
}
