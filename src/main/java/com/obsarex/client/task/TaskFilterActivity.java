package com.obsarex.client.task;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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
import com.obsarex.adapter.FunctionTitleAdapter;
import com.obsarex.adapter.IndustryAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.FunctionEntity;
import com.obsarex.entity.IndustryEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * Registers itself with ActivityCollector in initView and removes itself in onDestroy. The action
 * button, the toolbar back button and the hardware back key each finish the activity with the same
 * slide transition.
 */
public class TaskFilterActivity extends BaseActivity {
	/**
	 * Used both as the Logger tag and as the message of the RuntimeException rethrown by the parse
	 * methods.
	 */
	private static final String TAG = TaskFilterActivity.class
			.getSimpleName();

    /**
     * Despite its id, initView gives this button the left-arrow icon and onClick treats it as
     * back.
     */
    @Bind(R.id.imgBtn_right_button_reorder)
	ImageButton backImgBtn;
	@Bind(R.id.tv_right_button_title)
	TextView titleTv;
	@Bind(R.id.btn_right_button_action)
	Button submitBtn;

	@Bind(R.id.tv_mission_filter_commission)
	TextView commissionTv;
	@Bind(R.id.rl_mission_filter_commission)
	RelativeLayout commissionRl;

	@Bind(R.id.tv_mission_filter_industry_category)
	TextView industryCategoryTv;
	@Bind(R.id.rl_mission_filter_industry_category)
	RelativeLayout industryCategoryRl;

	@Bind(R.id.tv_mission_filter_related_job)
	TextView relatedJobTv;
	@Bind(R.id.rl_mission_filter_related_job)
	RelativeLayout relatedJobRl;

	@Bind(R.id.tv_mission_filter_release_time)
	TextView releaseTimeTv;
	@Bind(R.id.rl_mission_filter_release_time)
	RelativeLayout releaseTimeRl;

	@Bind(R.id.et_mission_filter_content)
	EditText searchContentEt;

	/**
	 * Read once in initView, with an empty string as the default. Each request sends it as "Bearer
	 * " + userToken, so with no stored token the header still goes out with nothing after the
	 * prefix.
	 */
	private String userToken;
	private SVProgressHUD progressHud;
	private ActivityTransitions transition;

	/**
	 * Query key for the parent level. Root loads send 0; deeper loads send the grade of the entry
	 * picked one level up.
	 */
	private static final String PID_KEY = "pid";
	/**
	 * Grade of the picked root industry. A nonzero value becomes the pid for loadIndustryMid; 0
	 * ends the industry choice in the root dialog.
	 */
	private int selectedIndustryGrade;
	private int selectedFunctionMidGrade;
	private int selectedIndustryLeafGrade;

	/**
	 * Cached root industry list, including the "不限" row inserted at index 0. It is only meaningful
	 * once industryLoaded is true.
	 */
	private List<IndustryEntity> industryList;
	/**
	 * Set only after a root industry response has been parsed. A failed, empty or non-JSON load
	 * leaves it false, so the next tap sends the request again.
	 */
	private boolean industryLoaded;
	/**
	 * Grade of the picked root function. 0 ends the choice with functionId 0; any other value
	 * becomes the pid for loadFunctionMid.
	 */
	private int selectedFunctionGrade;
	/**
	 * Same role as industryLoaded, for functionList.
	 */
	private boolean functionLoaded;
	private List<FunctionEntity> functionList;

	private ActivityCollector registry;
	/**
	 * Position of the picked row in R.array.commission_screening. It stays 0 until the user picks,
	 * and is sent unchanged in the event.
	 */
	private int commissionIndex;
	/**
	 * Sent in the event. It is 0 by default and after a grade-0 root pick; otherwise it holds the
	 * id of the entry picked in the industry mid or leaf dialog.
	 */
	private int industryId;
	/**
	 * Sent in the event. It is 0 by default and after a grade-0 root pick; otherwise it holds the
	 * id of the entry picked in the function leaf dialog.
	 */
	private int functionId;
	/**
	 * Set by setReleaseTimeId from the picked label text; 0 until a matching label is picked.
	 */
	private int releaseTimeId;
	/**
	 * The four label fields are overwritten from the text views in submitFilter just before the
	 * event is built, so nothing earlier depends on them.
	 */
	private String functionType;
	private String industryType;
	private String releaseTime;
	private String commissionType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, and binding must happen before initView,
		// because initView writes to the bound views.
		super.setContentView(R.layout.activity_mission_filter);
        ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		// Paired with removeActivity in onDestroy.
		registry = ActivityCollector.getInstance();
		registry.addActivity(this);
		transition = new ActivityTransitions();
		progressHud = new SVProgressHUD(this);
		backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
		titleTv.setText(R.string.text_mission_filter_header);
		submitBtn.setText(R.string.text_mission_filter_button_submit);
		// Read here only once, so a token saved while this screen stays open is not seen by its
		// requests.
		userToken = PreferenceUtils.getString(this, "user_token", "");
	}

	@OnClick({ R.id.btn_right_button_action, R.id.rl_mission_filter_commission,
			R.id.rl_mission_filter_industry_category,
			R.id.rl_mission_filter_related_job,
			R.id.rl_mission_filter_release_time,
			R.id.imgBtn_right_button_reorder })
	public void onClick(View view) {
		switch (view.getId()) {
		// submitFilter reads the text views and posts the event before finish. The sticky post
		// lets a subscriber that registers after this screen closes still receive it.
		case R.id.btn_right_button_action:
			submitFilter();
			finish();
			transition.transitionPullInLeftPushOutRight(this);
			break;
		case R.id.imgBtn_right_button_reorder:
			finish();
			transition.transitionPullInLeftPushOutRight(this);
			break;
		case R.id.rl_mission_filter_commission:
			showCommissionDialog();
			break;
		case R.id.rl_mission_filter_industry_category:
			// With no network, the error text goes to progressHud.d and neither a request nor a
			// dialog follows.
			if (NetworkUtils2.isNetworkAvailable(this)) {
                // The cached root list is reused only after a successful load. Otherwise a request
                // starts, and its task opens the dialog when parsing ends.
                if (industryLoaded) {
                    showIndustryRootDialog(industryList);
                } else {
                    loadIndustryRoot();
                }
			} else {
				progressHud.d(getString(R.string.text_network_info_error));
			}
			break;
		case R.id.rl_mission_filter_related_job:
			if (NetworkUtils2.isNetworkAvailable(this)) {
                if (functionLoaded) {
                    showFunctionRootDialog(functionList);
                } else {
                    loadFunctionRoot();
                }
			} else {
				progressHud.d(getString(R.string.text_network_info_error));
			}
			break;
		case R.id.rl_mission_filter_release_time:
			showReleaseTimeDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Requests the root function level with pid 0. A 200 JSON body goes to parseFunctionRoot,
	 * whose task adds the "不限" row, caches the list and opens the root dialog.
	 */
	private void loadFunctionRoot() {
		progressHud.a(getResources().getString(R.string.text_dialog_loading));
		RequestParams params = new RequestParams();
		params.put(PID_KEY, 0);
		// type 30: job function categories
		params.put("type", 30);
		// The request is asynchronous, so this method returns before any callback runs. The
		// progressHud.a call above comes first, and the later callbacks call other progressHud
		// methods.
		HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + userToken,
				params, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int httpCode, Header[] httpHeaders,
                                      String responseStr, Throwable e) {
                        Logger.t(TAG).d(("onFailure--->code：" + httpCode + "\n" + responseStr));

                        // Trace: a 403 falls to default and gets the server error text. Code 0
                        // with a ConnectTimeoutException passes the timeout text to progressHud.b
                        // twice, once in the switch and once in the check below.
                        switch (httpCode) {
                            case 500:
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                            case 401:
                                // JsonUtils.fieldOf receives the raw body, the key "error" and the
                                // token message text, and whatever it returns is passed to
                                // progressHud.d.
                                String errorMsg = JsonUtils.fieldOf(responseStr, "error", getResources().getString(R.string.text_message_info_token));
                                progressHud.d(errorMsg);
                                break;
                            // 0: no response from the server
                            case 0:
                                progressHud.b(getResources().getString(
                                        R.string.text_network_info_timeOut));
                                break;
                            default:
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                        }

                        // Checked after the switch. When e is a ConnectTimeoutException, the timeout text replaces
                        // whatever the switch showed, whatever the status code was.
                        if (e instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(
                                    R.string.text_network_info_timeOut));
                        }
                    }

					@Override
					public void onSuccess(int httpCode, Header[] httpHeaders,
								   String responseStr) {
                        Logger.t(TAG).d(("onSuccess--->code：" + httpCode));
                        Logger.t(TAG).json(responseStr);

                        // Only 200 is acted on; any other success status leaves everything as it
                        // was.
                        switch (httpCode) {
						case 200:
                            // A non-JSON or empty body gets the no-data text and starts no task,
                            // so functionLoaded stays false and the next tap retries.
                            if (!JsonUtils.isJson(responseStr) || TextUtils.isEmpty(responseStr)) {
                                progressHud.b(getResources().getString(
                                        R.string.text_message_info_no_data));
                            } else {
                                parseFunctionRoot(responseStr);
                            }
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * execute only starts the task, so a parse error thrown later in doInBackground on the worker
	 * thread never reaches this catch. Anything thrown while starting is shown as the exception
	 * text and then rethrown, wrapped in a RuntimeException with TAG as its message.
	 */
	private void parseFunctionRoot(String responseStr) {
		try {
			new FunctionRootTask().execute(responseStr);
		} catch (Exception e) {
			progressHud.d(getResources().getString(
					R.string.text_message_info_exception));
			e.printStackTrace();
			throw new RuntimeException(TAG, e);
		}
	}

	/**
	 * Called with a freshly parsed list or with the cached functionList. The same list backs the
	 * adapter and the click lookup, so which indexes it directly.
	 */
	private void showFunctionRootDialog(final List<FunctionEntity> functions) {
		AlertDialog.Builder rootDialog = new AlertDialog.Builder(this,
				R.style.CustomAlertDialogTheme);
		rootDialog.setTitle(R.string.text_fullTime_job_filter_hint_position_category);
		rootDialog.setAdapter(new FunctionTitleAdapter(functions),
				new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedFunctionGrade = functions.get(which).getGrade();
                        // A grade-0 row ends the function choice at once: functionId is reset to 0
                        // and the row's name becomes the label.
                        if (selectedFunctionGrade == 0) {
                            functionId = 0;
                            relatedJobTv.setText(functions.get(which).getName());
                            dialog.dismiss();
                        } else {
                            // For a nonzero grade, the label and functionId keep their earlier
                            // values until a leaf is picked. Cancelling a later level therefore
                            // leaves the previous choice in place.
                            dialog.dismiss();
                            loadFunctionMid(selectedFunctionGrade);
                        }

                    }
                });

		// This dialog is reached after a network response, which can arrive once the activity has
		// started finishing. In that case the dialog is skipped.
		if (!isFinishing()) {
			rootDialog.show();
		}
	}

	/**
	 * Same request shape and failure handling as loadFunctionRoot, with the picked root grade as
	 * pid. The result is not cached, so each root pick fetches this level again.
	 */
	private void loadFunctionMid(int id) {
		progressHud.a(getResources().getString(R.string.text_dialog_loading));
		RequestParams params = new RequestParams();
		params.put(PID_KEY, id);
        params.put("type", 30);
		HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + userToken,
                params, new TextHttpResponseHandler() {

					@Override
					public void onFailure(int httpCode, Header[] httpHeaders,
								   String responseStr, Throwable e) {
						Logger.t(TAG).d(("onFailure--->code：" + httpCode + "\n" + responseStr));

                        switch (httpCode) {
                            case 500:
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                            case 401:
                                String errorMsg = JsonUtils.fieldOf(responseStr, "error", getResources().getString(R.string.text_message_info_token));
                                progressHud.d(errorMsg);
                                break;
                            case 0:
                                progressHud.b(getResources().getString(
                                        R.string.text_network_info_timeOut));
                                break;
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
					public void onSuccess(int httpCode, Header[] httpHeaders,
								   String responseStr) {
                        Logger.t(TAG).d(("onSuccess--->code：" + httpCode));
                        Logger.t(TAG).json(responseStr);

                        switch (httpCode) {
						case 200:
                            if (!JsonUtils.isJson(responseStr) || TextUtils.isEmpty(responseStr)) {
                                progressHud.b(getResources().getString(
                                        R.string.text_message_info_no_data));
                            } else {
                                // The body goes to FunctionMidTask, which opens
                                // showFunctionMidDialog.
                                parseFunctionMid(responseStr);
                            }
							break;
						default:
							break;
						}

					}
				});
	}

	/**
	 * Same start-and-rethrow pattern as parseFunctionRoot, for FunctionMidTask.
	 */
	private void parseFunctionMid(String responseStr) {
		try {
			new FunctionMidTask().execute(responseStr);
		} catch (Exception e) {
			progressHud.d(getResources().getString(
					R.string.text_message_info_exception));
			e.printStackTrace();
			throw new RuntimeException(TAG, e);
		}
	}

	/**
	 * Second function level. Picking an entry always loads a third level, using the entry's grade
	 * as pid. Its result is stored in selectedFunctionMidGrade.
	 */
	private void showFunctionMidDialog(final List<FunctionEntity> functions) {
		AlertDialog.Builder midDialog = new AlertDialog.Builder(this,
				R.style.CustomAlertDialogTheme);
		midDialog.setTitle(R.string.text_fullTime_job_filter_hint_position_category);
		midDialog.setAdapter(new FunctionTitleAdapter(functions),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
                        selectedFunctionMidGrade = functions.get(which).getGrade();
						dialog.dismiss();
						loadFunctionLeaf(selectedFunctionMidGrade);
					}
				});
		if (!isFinishing()) {
			midDialog.show();
		}
	}

	/**
	 * Third function level, with the mid-level grade as pid. A 200 JSON body leads through
	 * FunctionLeafTask to showFunctionLeafDialog.
	 */
	private void loadFunctionLeaf(int categoryId) {
		progressHud.a(getResources().getString(R.string.text_dialog_loading));
		RequestParams params = new RequestParams();
        params.put(PID_KEY, categoryId);
        params.put("type", 30);
		HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + userToken,
                params, new TextHttpResponseHandler() {

					@Override
					public void onFailure(int httpCode, Header[] httpHeaders,
								   String responseStr, Throwable e) {
                        Logger.t(TAG).d(("onFailure--->code：" + httpCode + "\n" + responseStr));

                        switch (httpCode) {
                            case 500:
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                            case 401:
                                String errorMsg = JsonUtils.fieldOf(responseStr, "error", getResources().getString(R.string.text_message_info_token));
                                progressHud.d(errorMsg);
                                break;
                            case 0:
                                progressHud.b(getResources().getString(
                                        R.string.text_network_info_timeOut));
                                break;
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
					public void onSuccess(int httpCode, Header[] httpHeaders,
								   String responseStr) {
                        Logger.t(TAG).d(("onSuccess--->code：" + httpCode));
                        Logger.t(TAG).json(responseStr);

                        switch (httpCode) {
						case 200:
                            if (!JsonUtils.isJson(responseStr) || TextUtils.isEmpty(responseStr)) {
                                progressHud.b(getResources().getString(
                                        R.string.text_message_info_no_data));
                            } else {
                            parseFunctionLeaf(responseStr);
                            }
							break;
						default:
							break;
						}

					}
				});
	}

	/**
	 * Same start-and-rethrow pattern as parseFunctionRoot, for FunctionLeafTask.
	 */
	private void parseFunctionLeaf(String responseStr) {
		try {
			new FunctionLeafTask().execute(responseStr);
		} catch (Exception e) {
			progressHud.d(getResources().getString(
					R.string.text_message_info_exception));
			e.printStackTrace();
			throw new RuntimeException(TAG, e);
		}
	}

	/**
	 * Last function level. A pick stores the entry's id (not its grade) in functionId and shows
	 * its name; no further request follows.
	 */
	private void showFunctionLeafDialog(final List<FunctionEntity> functions) {
		AlertDialog.Builder leafDialog = new AlertDialog.Builder(this,
				R.style.CustomAlertDialogTheme);
		leafDialog.setTitle(R.string.text_fullTime_job_filter_hint_position_category);
		leafDialog.setAdapter(new FunctionTitleAdapter(functions),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
                        functionId = functions.get(which).getId();
						relatedJobTv.setText(functions.get(which).getName());
						dialog.dismiss();
					}

				});
		if (!isFinishing()) {
			leafDialog.show();
		}
	}

	/**
	 * Industry counterpart of loadFunctionRoot, with type 31 and pid 0. On success,
	 * IndustryRootTask adds the "不限" row, fills industryList, sets industryLoaded and opens the
	 * root dialog.
	 */
	private void loadIndustryRoot() {
		progressHud.a(getResources().getString(R.string.text_dialog_loading));
		RequestParams params = new RequestParams();
        params.put(PID_KEY, 0);
        // type 31: industry categories
        params.put("type", 31);
		HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + userToken,
                params, new TextHttpResponseHandler() {

					@Override
					public void onFailure(int httpCode, Header[] httpHeaders,
								   String responseStr, Throwable e) {
                        Logger.t(TAG).d(("onFailure--->code：" + httpCode + "\n" + responseStr));

                        switch (httpCode) {
                            case 500:
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                            case 401:
                                String errorMsg = JsonUtils.fieldOf(responseStr, "error", getResources().getString(R.string.text_message_info_token));
                                progressHud.d(errorMsg);
                                break;
                            case 0:
                                progressHud.b(getResources().getString(
                                        R.string.text_network_info_timeOut));
                                break;
                            // Like the function requests, unexpected industry failure codes show
                            // the server error text. The ConnectTimeoutException check below can still replace it.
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
					public void onSuccess(int httpCode, Header[] httpHeaders,
								   String responseStr) {
                        Logger.t(TAG).d(("onSuccess--->code：" + httpCode));
                        Logger.t(TAG).json(responseStr);

                        switch (httpCode) {
						case 200:
                            if (!JsonUtils.isJson(responseStr) || TextUtils.isEmpty(responseStr)) {
                                progressHud.b(getResources().getString(
                                        R.string.text_message_info_no_data));
                            } else {
                                // The body goes to IndustryRootTask through parseIndustryRoot.
                                parseIndustryRoot(responseStr);
                            }
							break;
						default:
							break;
						}

					}
				});
	}

	/**
	 * Same start-and-rethrow pattern as parseFunctionRoot, for IndustryRootTask.
	 */
	private void parseIndustryRoot(String responseStr) {
		try {
			new IndustryRootTask().execute(responseStr);
		} catch (Exception e) {
			progressHud.d(getResources().getString(
					R.string.text_message_info_exception));
			e.printStackTrace();
			throw new RuntimeException(TAG, e);
		}
	}

	/**
	 * Root industry picker, shown either for a fresh list or for the cached industryList.
	 */
	private void showIndustryRootDialog(final List<IndustryEntity> industries) {
		AlertDialog.Builder rootDialog = new AlertDialog.Builder(this,
				R.style.CustomAlertDialogTheme);
		rootDialog.setTitle(R.string.text_fullTime_job_filter_hint_industry_category);
		rootDialog.setAdapter(new IndustryAdapter(industries),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
                        selectedIndustryGrade = industries.get(which).getGrade();
						// A grade-0 row ends the industry choice with industryId 0 and the row's
						// name as the label. Any other grade is passed to loadIndustryMid as its
						// pid.
						if (selectedIndustryGrade == 0) {
                            industryId = 0;
							industryCategoryTv.setText(industries.get(which)
									.getName());
							dialog.dismiss();
						} else {
							loadIndustryMid(selectedIndustryGrade);
							dialog.dismiss();
						}
					}

				});
		if (!isFinishing()) {
			rootDialog.show();
		}
	}

	/**
	 * Second industry level, with the root grade as pid. Its IndustryMidTask opens
	 * showIndustryMidDialog, and nothing is cached.
	 */
	private void loadIndustryMid(int categoryId) {
		progressHud.a(getResources().getString(R.string.text_dialog_loading));
		RequestParams params = new RequestParams();
        params.put(PID_KEY, categoryId);
        params.put("type", 31);
		HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + userToken,
				params, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int httpCode, Header[] httpHeaders,
                                      String responseStr, Throwable e) {
                        Logger.t(TAG).d(("onFailure--->code：" + httpCode + "\n" + responseStr));

                        switch (httpCode) {
                            case 500:
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                            case 401:
                                String errorMsg = JsonUtils.fieldOf(responseStr, "error", getResources().getString(R.string.text_message_info_token));
                                progressHud.d(errorMsg);
                                break;
                            case 0:
                                progressHud.b(getResources().getString(
                                        R.string.text_network_info_timeOut));
                                break;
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
                    public void onSuccess(int httpCode, Header[] httpHeaders,
                                      String responseStr) {
                        Logger.t(TAG).d(("onSuccess--->code：" + httpCode));
                        Logger.t(TAG).json(responseStr);

                        switch (httpCode) {
                            case 200:
                                if (!JsonUtils.isJson(responseStr) || TextUtils.isEmpty(responseStr)) {
                                    progressHud.b(getResources().getString(
                                            R.string.text_message_info_no_data));
                                } else {
                                    parseIndustryMid(responseStr);
                                }
                                break;
                            default:
                                break;
                        }
					}

				});
	}

	/**
	 * Same start-and-rethrow pattern as parseFunctionRoot, for IndustryMidTask.
	 */
	private void parseIndustryMid(String responseStr) {
		try {
			new IndustryMidTask().execute(responseStr);
		} catch (Exception e) {
			progressHud.d(getResources().getString(
					R.string.text_message_info_exception));
			e.printStackTrace();
			throw new RuntimeException(TAG, e);
		}
	}

	/**
	 * A pick here ends the industry choice: industryId gets the row's id and the label gets its
	 * name. The row's grade is also stored in selectedIndustryLeafGrade.
	 */
	private void showIndustryMidDialog(final List<IndustryEntity> industries) {
		AlertDialog.Builder midDialog = new AlertDialog.Builder(this,
				R.style.CustomAlertDialogTheme);
		midDialog.setTitle(R.string.text_fullTime_job_filter_hint_industry_category);
		midDialog.setAdapter(new IndustryAdapter(industries),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
                        selectedIndustryLeafGrade = industries.get(which)
								.getGrade();
						industryId = industries.get(which).getId();
						industryCategoryTv.setText(industries.get(which)
								.getName());
						dialog.dismiss();
					}
				});
		if (!isFinishing()) {
			midDialog.show();
		}
	}

	/**
	 * Third industry level request with categoryId as pid and type 31. It uses the same failure
	 * handling, and a 200 JSON body goes to parseIndustryLeaf.
	 */
	private void loadIndustryLeaf(int categoryId) {
		progressHud.a(getResources().getString(R.string.text_dialog_loading));
		RequestParams params = new RequestParams();
        params.put(PID_KEY, categoryId);
        params.put("type", 31);
		HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + userToken,
                params, new TextHttpResponseHandler() {

					@Override
					public void onFailure(int httpCode, Header[] httpHeaders,
								   String responseStr, Throwable e) {
                        Logger.t(TAG).d(("onFailure--->code：" + httpCode + "\n" + responseStr));

                        switch (httpCode) {
                            case 500:
                                progressHud.d(getResources().getString(
                                        R.string.text_network_info_server_error));
                                break;
                            case 401:
                                String errorMsg = JsonUtils.fieldOf(responseStr, "error", getResources().getString(R.string.text_message_info_token));
                                progressHud.d(errorMsg);
                                break;
                            case 0:
                                progressHud.b(getResources().getString(
                                        R.string.text_network_info_timeOut));
                                break;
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
					public void onSuccess(int httpCode, Header[] httpHeaders,
								   String responseStr) {
                        Logger.t(TAG).d(("onSuccess--->code：" + httpCode));
                        Logger.t(TAG).json(responseStr);

                        switch (httpCode) {
						case 200:
                            if (!JsonUtils.isJson(responseStr) || TextUtils.isEmpty(responseStr)) {
                                progressHud.b(getResources().getString(
                                                R.string.text_message_info_no_data));
                            } else {
                                parseIndustryLeaf(responseStr);
                            }
							break;
						default:
							break;
						}

					}
				});
	}

	/**
	 * Same start-and-rethrow pattern as parseFunctionRoot, for IndustryLeafTask.
	 */
	private void parseIndustryLeaf(String responseStr) {
		try {
			new IndustryLeafTask().execute(responseStr);
		} catch (Exception e) {
			progressHud.d(getResources().getString(
					R.string.text_message_info_exception));
			e.printStackTrace();
			throw new RuntimeException(TAG, e);
		}
	}

	/**
	 * A pick sets industryId to the row's id, shows its name and closes the dialog.
	 */
	private void showIndustryLeafDialog(final List<IndustryEntity> industries) {
		AlertDialog.Builder leafDialog = new AlertDialog.Builder(this,
				R.style.CustomAlertDialogTheme);
		leafDialog.setTitle(R.string.text_fullTime_job_filter_hint_industry_category);
		leafDialog.setAdapter(new IndustryAdapter(industries),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						industryId = industries.get(which).getId();
						industryCategoryTv.setText(industries.get(which)
								.getName());
						dialog.dismiss();
					}
				});

        if (!isFinishing()) {
            leafDialog.show();
        }
	}

	/**
	 * Rows come from R.array.release_time. A pick sets both the label and releaseTimeId, the
	 * latter by matching the label text in setReleaseTimeId.
	 */
	private void showReleaseTimeDialog() {
		final List<String> releaseTimes = Arrays.asList(getResources()
				.getStringArray(R.array.release_time));
		AlertDialog.Builder releaseTimeDialog = new AlertDialog.Builder(this,
				R.style.CustomAlertDialogTheme);
		releaseTimeDialog
				.setTitle(R.string.text_fullTime_job_filter_hint_release_time);
		releaseTimeDialog.setAdapter(new ArrayAdapter<>(this,
				android.R.layout.simple_list_item_1, releaseTimes),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						releaseTimeTv.setText(releaseTimes.get(which));
						setReleaseTimeId(releaseTimes.get(which));
						dialog.dismiss();
					}
				});
		// Unlike the tree dialogs, this one opens straight from the click with no isFinishing
		// check.
		releaseTimeDialog.show();
	}

	/**
	 * Commission has no id mapping; the row position itself is stored. The event's commissionIndex
	 * therefore depends on the order of R.array.commission_screening.
	 */
	private void showCommissionDialog() {
		final List<String> commissions = Arrays.asList(getResources()
				.getStringArray(R.array.commission_screening));
		AlertDialog.Builder commissionDialog = new AlertDialog.Builder(this,
				R.style.CustomAlertDialogTheme);
		commissionDialog
				.setTitle(R.string.text_mission_filter_hint_select_the_task_of_commission);
		commissionDialog.setAdapter(new ArrayAdapter<>(this,
				android.R.layout.simple_list_item_1, commissions),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						commissionTv.setText(commissions.get(which));
						commissionIndex = which;
						dialog.dismiss();
					}
				});
		commissionDialog.show();
	}

	/**
	 * Maps the five known labels to 0 through 4 by exact text match; for example, "最近3天" sets 2. A
	 * label that matches none of them leaves releaseTimeId at its previous value, so the strings
	 * in R.array.release_time must stay in step with these literals.
	 */
	private void setReleaseTimeId(String releaseTime) {
        if ("全部".equals(releaseTime)) {
            releaseTimeId = 0;
        }
        if ("今天".equals(releaseTime)) {
            releaseTimeId = 1;
        }
        if ("最近3天".equals(releaseTime)) {
            releaseTimeId = 2;
        }
        if ("最近一周".equals(releaseTime)) {
            releaseTimeId = 3;
        }
        if ("最近一个月".equals(releaseTime)) {
            releaseTimeId = 4;
        }
	}

	/**
	 * Labels are read from the text views, so a field the user never touched sends whatever text
	 * the layout gave it, while its id (or commissionIndex) is still 0.
	 */
	private void submitFilter() {
		// Sent exactly as typed; it is not trimmed or checked for emptiness.
		String searchContent = searchContentEt.getText().toString();
		commissionType = commissionTv.getText().toString();
		industryType = industryCategoryTv.getText().toString();
		functionType = relatedJobTv.getText().toString();
		releaseTime = releaseTimeTv.getText().toString();

        EventMessages.MissionFilterEvent event = new EventMessages.MissionFilterEvent();
        event.setSearchContent(searchContent);
        event.setCommissionType(commissionType);
        event.setCommissionIndex(commissionIndex);
        event.setIndustryType(industryType);
        event.setIndustryId(industryId);
        event.setFunctionType(functionType);
        event.setFunctionId(functionId);
        event.setReleaseTime(releaseTime);
        event.setReleaseTimeId(releaseTimeId);
        Logger.t(TAG).d(
                "searchContent：" + searchContent + "\n" +
                        "industryId：" + industryId + "\n" +
                        "industryType：" + industryType + "\n" +
                        "functionId" + functionId + "\n" +
                        "functionType：" + functionType + "\n" +
                        "releaseTimeID：" + releaseTimeId + "\n" +
                        "releaseTime：" + releaseTime);
        // postSticky keeps the event in EventBus after this activity finishes, so a subscriber
        // registering later still receives the latest filter.
        EventBus.getDefault().postSticky(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same as the toolbar back button. Returning true keeps the
		// framework from running its own back handling as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			transition.transitionPullInLeftPushOutRight(this);
			return true;
		}
		// Keys other than back get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so the analytics calls bracket each
        // visible period of this screen.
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
        // Releases the views bound in onCreate. registry is assigned only in initView, hence the
        // null check before removing this activity.
        ButterKnife.unbind(this);
		if (registry != null) {
			registry.removeActivity(this);
		}
	}

	/**
	 * doInBackground parses the body on a worker thread. onPostExecute runs on the main thread and
	 * hands the list to onResult, which updates the HUD, the fields and the dialog and so must run
	 * there.
	 */
	private class FunctionRootTask extends
			AsyncTask<String, Void, List<FunctionEntity>> {

		@Override
		protected List<FunctionEntity> doInBackground(String... args) {
			return parse(args);
		}

		@Override
		protected void onPostExecute(List<FunctionEntity> result) {
			onResult(result);
		}

		protected List<FunctionEntity> parse(String... args) {
			// args[0] is the response body passed to execute. onResult inserts into the returned
			// list, so the list must accept insertion.
			return JSON.parseArray(args[0], FunctionEntity.class);
		}

		protected void onResult(List<FunctionEntity> functions) {
			super.onPostExecute(functions);
			progressHud.g();
			// Synthetic "不限" row with id 0, placed at index 0. It is added before caching, and
			// later taps reuse the cache without reloading, so the row is not inserted a second
			// time.
			FunctionEntity none = new FunctionEntity();
            none.setId(0);
            none.setStatus("0");
            none.setName("不限");
            functions.add(0, none);
            functionList = functions;
            // Set only here, after the list is complete. This is what lets onClick skip the
            // request on the next tap.
            functionLoaded = true;
			showFunctionRootDialog(functions);
		}
	}

	/**
	 * Same parse-then-show pattern as FunctionRootTask, with no extra row and no caching.
	 */
	private class FunctionMidTask extends
			AsyncTask<String, Void, List<FunctionEntity>> {

		@Override
		protected List<FunctionEntity> doInBackground(String... args) {
			return parse(args);
		}

		@Override
		protected void onPostExecute(List<FunctionEntity> result) {
			onResult(result);
		}

		protected List<FunctionEntity> parse(String... args) {
			return JSON.parseArray(args[0], FunctionEntity.class);
		}

		protected void onResult(List<FunctionEntity> functions) {
			super.onPostExecute(functions);
			progressHud.g();
			showFunctionMidDialog(functions);
		}
	}

	/**
	 * Same parse-then-show pattern, ending in showFunctionLeafDialog.
	 */
	private class FunctionLeafTask extends
			AsyncTask<String, Void, List<FunctionEntity>> {

		@Override
		protected List<FunctionEntity> doInBackground(String... args) {
			return parse(args);
		}

		@Override
		protected void onPostExecute(List<FunctionEntity> result) {
			onResult(result);
		}

		protected List<FunctionEntity> parse(String... args) {
			return JSON.parseArray(args[0], FunctionEntity.class);
		}

		protected void onResult(List<FunctionEntity> functions) {
			super.onPostExecute(functions);
			progressHud.g();
			showFunctionLeafDialog(functions);
		}
	}

	/**
	 * Industry counterpart of FunctionRootTask. Its "不限" row also gets empty create and modify
	 * dates and status "0".
	 */
	private class IndustryRootTask extends
			AsyncTask<String, Void, List<IndustryEntity>> {

		@Override
		protected List<IndustryEntity> doInBackground(String... jsonArr) {
			return parse(jsonArr);
		}

		@Override
		protected void onPostExecute(List<IndustryEntity> result) {
			onResult(result);
		}

		protected List<IndustryEntity> parse(String... jsonArr) {
			return JSON.parseArray(jsonArr[0], IndustryEntity.class);
		}

		protected void onResult(List<IndustryEntity> industries) {
			super.onPostExecute(industries);
			progressHud.g();
			IndustryEntity industryNoLimit = new IndustryEntity();
			industryNoLimit.setName("不限");
			industryNoLimit.setId(0);
			industryNoLimit.setCreateDate("");
			industryNoLimit.setStatus("0");
			industryNoLimit.setModifyDate("");
			industries.add(0, industryNoLimit);
			// Cached together with industryLoaded, so onClick can reopen this list without a
			// request.
			industryList = industries;
			industryLoaded = true;

			showIndustryRootDialog(industries);
		}
	}

	/**
	 * Same parse-then-show pattern as IndustryRootTask, with no extra row and no caching.
	 */
	private class IndustryMidTask extends
			AsyncTask<String, Void, List<IndustryEntity>> {

		@Override
		protected List<IndustryEntity> doInBackground(String... jsonArr) {
			return parse(jsonArr);
		}

		@Override
		protected void onPostExecute(List<IndustryEntity> result) {
			onResult(result);
		}

		protected List<IndustryEntity> parse(String... jsonArr) {
			return JSON.parseArray(jsonArr[0], IndustryEntity.class);
		}

		protected void onResult(List<IndustryEntity> industries) {
			super.onPostExecute(industries);
			progressHud.g();
			showIndustryMidDialog(industries);
		}
	}

	/**
	 * Same parse-then-show pattern, ending in showIndustryLeafDialog.
	 */
	private class IndustryLeafTask extends
			AsyncTask<String, Void, List<IndustryEntity>> {

		@Override
		protected List<IndustryEntity> doInBackground(String... jsonArr) {
			return parse(jsonArr);
		}

		@Override
		protected void onPostExecute(List<IndustryEntity> result) {
			onResult(result);
		}

		protected List<IndustryEntity> parse(String... jsonArr) {
			return JSON.parseArray(jsonArr[0], IndustryEntity.class);
		}

		protected void onResult(List<IndustryEntity> industries) {
			super.onPostExecute(industries);
			progressHud.g();
			showIndustryLeafDialog(industries);
		}
	}

}
