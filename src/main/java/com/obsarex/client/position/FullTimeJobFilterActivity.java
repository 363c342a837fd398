/*
 * Lets the user build a full-time job search filter from a work address, an industry, a position
 * category, a release time and a keyword. On submit it posts the choices as a sticky EventBus
 * event and closes. Addresses come from AreaDataLoader through a chain of province, city and area
 * dialogs. Industries and positions are fetched from ApiConfig.baseDataUrl with type 31 or 30 and
 * a pid, and an AsyncTask parses each reply, then opens the next dialog from onPostExecute. Dialog
 * callbacks overwrite the selection fields and submitSearch reads them. The top-level industry and
 * position lists are cached after their first load.
 */
package com.obsarex.client.position;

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
import com.obsarex.event.EventMessages;
import com.obsarex.adapter.CityAdapter;
import com.obsarex.adapter.FunctionTitleAdapter;
import com.obsarex.adapter.IndustryAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.FunctionEntity;
import com.obsarex.entity.IndustryEntity;
import com.obsarex.entity.ProvinceCityAreaEntity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.AreaDataLoader;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.Arrays;
import java.util.List;

/**
 * The view fields are package-private because the generated FullTimeJobFilterActivity$$ViewBinder
 * writes them directly during ButterKnife.bind. Making them private would stop binding from
 * compiling.
 */
public class FullTimeJobFilterActivity extends BaseActivity {
    /**
     * Key for the parent id in every base-data request. Top-level loads send 0, and deeper loads
     * send the grade of the row picked one level up.
     */
    private static final String PID_KEY = "pid";
    private static final String LOG_TAG = "FullTimeJobFilterActivity";
    @Bind(R.id.et_fullTime_job_filter_search)
    EditText searchEt;
    @Bind(R.id.tv_fullTime_job_filter_work_address)
    TextView workAddressTv;
    @Bind(R.id.rl_fullTime_job_filter_work_address)
    RelativeLayout workAddressRl;
    @Bind(R.id.tv_fullTime_job_filter_industry_category)
    TextView industryCategoryTv;
    @Bind(R.id.rl_fullTime_job_filter_industry_category)
    RelativeLayout industryCategoryRl;
    @Bind(R.id.tv_fullTime_job_filter_position_category)
    TextView positionCategoryTv;
    @Bind(R.id.rl_fullTime_job_filter_position_category)
    RelativeLayout positionCategoryRl;
    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    @Bind(R.id.btn_right_button_action)
    Button submitBtn;
    @Bind(R.id.tv_fullTime_job_filter_release_time)
    TextView releaseTimeTv;
    @Bind(R.id.rl_fullTime_job_filter_release_time)
    RelativeLayout releaseTimeRl;
    @Bind(R.id.rl_fullTime_job_filter_recent_searches)
    RelativeLayout recentSearchesRl;
    @Bind(R.id.tv_fullTime_job_filter_recent_searches)
    TextView recentSearchesTv;

    /**
     * These ids go into the filter event, with 0 meaning no restriction. The placeholder rows and
     * initView set them to 0. releaseTimeType only ever takes values 0 through 4, through
     * setReleaseTimeType.
     */
    private int provinceId, cityId, areaId, industryId, positionId, releaseTimeType;
    /**
     * province, city, area and address stay null until the address dialogs set them. submitSearch
     * passes them to the event as they are, null included.
     */
    private String keyword, province, city, area, address;

    private SVProgressHUD progressHud;
    private ActivityTransitions transitionHelper;
    /**
     * Cached top-level lists, with the placeholder row at index 0. The matching loaded flag tells
     * onClick whether a tap can reuse the list instead of building or fetching it again.
     */
    private List<ProvinceCityAreaEntity> provinces;
    private List<FunctionEntity> positions;
    private List<IndustryEntity> industries;
    /**
     * provincesLoaded is set inside the province dialog's pick handler, not in loadProvinces.
     * Until a province is picked, each tap rebuilds the province list.
     */
    private boolean provincesLoaded;
    private boolean positionsLoaded;
    private boolean industriesLoaded;
    private String token;
    private ActivityCollector activityCollector;

    /**
     * positionGrade and industryGrade hold the grade of a picked row and are sent as the pid of
     * the next request. selectedPositionGrade decides in showPositionDialog whether to descend.
     * selectedIndustryGrade records the grade of the picked industry child.
     */
    private int positionGrade;
    private int industryGrade;
    private int selectedPositionGrade;
    private int selectedIndustryGrade;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_fulltime_job_filter);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Registers with ActivityCollector, which onDestroy undoes. It then fills the shared header's
     * icon and texts and resets the keyword and filter ids. It also reads the saved user token
     * used in the Bearer header and shows any searchLog extra as the recent search.
     */
    private void initView() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        transitionHelper = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_fullTime_job_filter_header);
        submitBtn.setText(R.string.text_fullTime_job_filter_submit);

        keyword = "";
        cityId = 0;
        areaId = 0;
        industryId = 0;
        positionId = 0;
        releaseTimeType = 0;

        // With no saved token the empty default applies, and requests then carry the header
        // "Bearer " with nothing after it.
        token = PreferenceUtils.getString(this, "user_token", "");

        // getExtras is null when the starting intent has no extras. If extras exist without a
        // searchLog key, getString returns null and the text view shows nothing.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            recentSearchesTv.setText(bundle.getString("searchLog"));
        }
    }

    @OnClick({R.id.btn_right_button_action, R.id.imgBtn_right_button_reorder, R.id.rl_fullTime_job_filter_work_address,
            R.id.rl_fullTime_job_filter_position_category, R.id.rl_fullTime_job_filter_industry_category,
            R.id.rl_fullTime_job_filter_release_time, R.id.rl_fullTime_job_filter_recent_searches})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_fullTime_job_filter_position_category:
                // The network check runs before the cache check, so an offline tap shows the
                // network error even when the list is already cached. The work-address case below
                // has no network check.
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    if (positionsLoaded) {
                        showPositionDialog(positions);
                    } else {
                        loadPositionCategories();
                    }
                } else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;
            case R.id.rl_fullTime_job_filter_work_address:
                // Until a province has been picked the list is rebuilt on each tap. After that the
                // cached provinces list is shown again.
                if (provincesLoaded) {
                    showProvinceDialog(provinces);
                } else {
                    loadProvinces();
                }
                break;
            case R.id.rl_fullTime_job_filter_industry_category:
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    if (industriesLoaded) {
                        showIndustryDialog(industries);
                    } else {
                        loadIndustryCategories();
                    }
                } else {
                    progressHud.d(getString(R.string.text_network_info_error));
                }
                break;
            case R.id.rl_fullTime_job_filter_release_time:
                showReleaseTimeDialog();
                break;
            // Tapping the recent-searches row reaches this case and does nothing.
            case R.id.rl_fullTime_job_filter_recent_searches:
                break;
            case R.id.btn_right_button_action:
                // submitSearch must run before finish and the transition, while the bound views
                // can still be read for the event.
                submitSearch();
                finish();
                transitionHelper.transitionPullInLeftPushOutRight(this);
                break;
            // The header's left button and the back key in onKeyDown both leave without posting
            // any event.
            case R.id.imgBtn_right_button_reorder:
                finish();
                transitionHelper.transitionPullInLeftPushOutRight(this);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the province list with a placeholder row of id 0 inserted at index 0, which
     * showProvinceDialog treats as no restriction. The list returned by AreaDataLoader must accept
     * insertion. It is kept in provinces for reuse.
     */
    private void loadProvinces() {
        ProvinceCityAreaEntity unlimited = new ProvinceCityAreaEntity();
        unlimited.setId(0);
        unlimited.setProvince("不限");
        unlimited.setName("不限");
        provinces = AreaDataLoader.loadProvinces();
        provinces.add(0, unlimited);
        showProvinceDialog(provinces);
    }

    /**
     * On a pick, provinceId and province come from the row and address takes the row's name. The
     * existing comment below describes the two branches. The chosen row is read by index from the
     * same list the adapter shows, so the two stay aligned.
     */
    private void showProvinceDialog(final List<ProvinceCityAreaEntity> provinceList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_select_province_header);
        builder.setAdapter(new CityAdapter(provinceList), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                provinceId = provinceList.get(which).getId();
                province = provinceList.get(which).getProvince();
                address = provinceList.get(which).getName();
                provincesLoaded = true;
                // The placeholder shows its name and clears the location parts and ids. Any other
                // province clears the old city and area until new ones are picked. If the next
                // dialog is closed without a pick, address holds only the province name.
                if (provinceId == 0) {
                    workAddressTv.setText(provinceList.get(which).getName());
                    province = "";
                    city = "";
                    area = "";
                    cityId = 0;
                    areaId = 0;
                    dialog.dismiss();
                } else {
                    city = "";
                    area = "";
                    cityId = 0;
                    areaId = 0;
                    loadCities();  //load cities with provinceId
                    dialog.dismiss();
                }
            }
        });
        // The dialog is shown only while the activity is not finishing. A callback that arrives
        // late, such as a network reply after the user left, would otherwise attach a dialog
        // window to a closing activity. The same guard ends every picker in this class.
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Reads the provinceId just set by the province dialog. The city list gets no placeholder row,
     * so the chain goes on to areas only after a real city is picked.
     */
    private void loadCities() {
        List<ProvinceCityAreaEntity> cities = AreaDataLoader.loadCities(provinceId);
        showCityDialog(cities);
    }

    private void showCityDialog(final List<ProvinceCityAreaEntity> cityList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_select_city_header);
        builder.setAdapter(new CityAdapter(cityList), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cityId must be set before loadAreas, which reads it to fetch that city's areas.
                cityId = cityList.get(which).getId();
                city = cityList.get(which).getCity();
                // loadAreas builds and shows the area dialog before this dialog is dismissed.
                loadAreas(); //show areas to select
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Adds an area placeholder of id 0 at index 0 for the city in cityId. The list from
     * AreaDataLoader must accept insertion.
     */
    private void loadAreas() {
        ProvinceCityAreaEntity unlimited = new ProvinceCityAreaEntity();
        unlimited.setId(0);
        unlimited.setArea("不限");
        unlimited.setName("不限");
        List<ProvinceCityAreaEntity> areas = AreaDataLoader.loadAreas(cityId);
        areas.add(0, unlimited);
        showAreaDialog(areas);
    }

    private void showAreaDialog(final List<ProvinceCityAreaEntity> areaList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_select_area_header);
        builder.setAdapter(new CityAdapter(areaList), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                areaId = areaList.get(which).getId();
                // The placeholder contributes no area text, so its name never appears in the
                // address. For example, province P with city C and the placeholder gives area ""
                // and address "PC", while a real area A gives "PCA".
                area = areaId == 0 ? "" : areaList.get(which).getArea();
                // Replaces the province-only name stored by the province dialog with the joined
                // parts. If the city or area dialog is closed without a pick, that earlier value
                // stays.
                address = province + city + area;
                workAddressTv.setText(address);
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Requests the top level of positions (pid 0, type 30) after calling progressHud.a with the
     * loading text. A 200 JSON reply goes to PositionCategoryTask, which parses it, adds the
     * placeholder and opens showPositionDialog.
     */
    private void loadPositionCategories() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        params.put(PID_KEY, 0);
        params.put("type", 30);

        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(LOG_TAG).json(responseString);
                // Only status 200 continues. A body that fails JsonUtils.isJson or is empty gets
                // the no-data text through progressHud.b, and any other success code makes no
                // further call.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parsePositionCategories(responseString);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                // Status 0, marked as a time out, uses progressHud.b with the timeout text. 401
                // shows the text from readError. 500 and every other code show the generic
                // server-error text through progressHud.d.
                switch (statusCode) {
                    case 0: //time out
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:  // without authorization 401
                        progressHud.d(readError(responseString));
                        break;
                    case 500: // internal server error 500
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                // This check is separate from the switch. Any ConnectTimeoutException also passes
                // the timeout text to progressHud.b, whatever the status was.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }
        });
    }

    /**
     * Passes the response, the key "error" and the server-error text to JsonUtils.fieldOf and
     * returns its result. Every 401 branch uses it except the one in loadIndustryGrandchildren.
     */
    private String readError(String responseString) {
        return JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error));
    }

    /**
     * AsyncTask.execute returns at once and parsing happens later in doInBackground on a worker
     * thread. This catch therefore only sees failures raised while starting the task. It shows the
     * exception text through progressHud.d and then rethrows, wrapped in a RuntimeException with
     * LOG_TAG as its message.
     */
    private void parsePositionCategories(String jsonData) {
        try {
            new PositionCategoryTask().execute(jsonData);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(LOG_TAG, e);
        }
    }

    /**
     * Top-level position picker. A row whose grade is 0 ends the chain here with positionId 0 and
     * the row's name shown. Any other row's grade becomes the pid of loadPositionChildren; for
     * example, a row of grade 5 requests pid=5, type=30.
     */
    private void showPositionDialog(final List<FunctionEntity> functionList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_fullTime_job_filter_hint_position_category);
        builder.setAdapter(new FunctionTitleAdapter(functionList), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedPositionGrade = functionList.get(which).getGrade();
                if (selectedPositionGrade == 0) {
                    positionId = 0;
                    positionCategoryTv.setText(functionList.get(which).getName());
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    loadPositionChildren(selectedPositionGrade);
                }
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Second position level. It uses the same request shape and error handling as
     * loadPositionCategories, with pid set to the grade picked above. PositionChildTask then opens
     * showPositionChildDialog.
     */
    private void loadPositionChildren(int pid) {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        params.put(PID_KEY, pid);
        params.put("type", 30);

        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(LOG_TAG).json(responseString);
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parsePositionChildren(responseString);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                switch (statusCode) {
                    case 0: //time out
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:  // without authorization 401
                        progressHud.d(readError(responseString));
                        break;
                    case 500: // internal server error 500
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }
        });
    }

    private void parsePositionChildren(String jsonData) {
        try {
            new PositionChildTask().execute(jsonData);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(LOG_TAG, e);
        }
    }

    /**
     * Second-level picker with no placeholder row. The picked row's grade goes into positionGrade
     * and is sent as the pid for the third level. Neither positionId nor the text view changes at
     * this step.
     */
    private void showPositionChildDialog(final List<FunctionEntity> positionChildList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_fullTime_job_filter_hint_position_category);
        builder.setAdapter(new FunctionTitleAdapter(positionChildList), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                positionGrade = positionChildList.get(which).getGrade();
                dialog.dismiss();
                loadPositionGrandchildren(positionGrade);
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Third position level, with pid equal to positionGrade. PositionCategoryParseTask hands the
     * parsed list to showPositionGrandchildDialog.
     */
    private void loadPositionGrandchildren(int pid) {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        params.put(PID_KEY, pid);
        params.put("type", 30);

        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(LOG_TAG).json(responseString);
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parsePositionGrandchildren(responseString);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                switch (statusCode) {
                    case 0: //time out
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:  // without authorization 401
                        progressHud.d(readError(responseString));
                        break;
                    case 500: // internal server error 500
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }
        });
    }

    private void parsePositionGrandchildren(String jsonData) {
        try {
            new PositionCategoryParseTask().execute(jsonData);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(LOG_TAG, e);
        }
    }

    /**
     * Final position step, and the only place that sets a non-zero positionId. It also sets the
     * shown name, which submitSearch later reads back as the position text.
     */
    private void showPositionGrandchildDialog(final List<FunctionEntity> positionList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_fullTime_job_filter_hint_position_category);
        builder.setAdapter(new FunctionTitleAdapter(positionList), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                positionId = positionList.get(which).getId();
                positionCategoryTv.setText(positionList.get(which).getName());
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Lists the release_time string array. The picked label is shown and then mapped to
     * releaseTimeType by exact text, so the array entries must match the labels checked in
     * setReleaseTimeType.
     */
    private void showReleaseTimeDialog() {
        final List<String> releaseTimes = Arrays.asList(getResources().getStringArray(R.array.release_time));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_fullTime_job_filter_hint_release_time);
        builder.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, releaseTimes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                releaseTimeTv.setText(releaseTimes.get(which));
                setReleaseTimeType(releaseTimes.get(which));
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Reads keyword, industry, position and release time from the views and address from its
     * field. It builds a '+'-joined summary for recentSearchesTv, then posts a FilterEvent of type
     * 1 carrying every id and text.
     */
    private void submitSearch() {
        keyword = searchEt.getText().toString();
        String industry = industryCategoryTv.getText().toString();
        String position = positionCategoryTv.getText().toString();
        String releaseTime = releaseTimeTv.getText().toString();

        StringBuilder strBuilder = new StringBuilder();
        // Each non-empty part is followed by '+', except release time, and one trailing '+' is
        // trimmed below. For example, keyword "java" and industry "IT" alone give "java+IT+",
        // which becomes "java+IT".
        if (!TextUtils.isEmpty(keyword)) {
            strBuilder.append(keyword).append("+");
        }
        if (!TextUtils.isEmpty(address)) {
            strBuilder.append(address).append("+");
        }
        if (!TextUtils.isEmpty(industry)) {
            strBuilder.append(industry).append("+");
        }
        if (!TextUtils.isEmpty(position)) {
            strBuilder.append(position).append("+");
        }
        if (!TextUtils.isEmpty(releaseTime)) {
            strBuilder.append(releaseTime);
        }
        // When every part is empty, the text view keeps its earlier text, such as the searchLog
        // extra, and the event carries that as its recent searches.
        if (!TextUtils.isEmpty(strBuilder.toString())) {
            String searchLog = strBuilder.toString().endsWith("+") ? strBuilder.substring(0, strBuilder.length() - 1) : strBuilder.toString();
            recentSearchesTv.setText(searchLog);
        }

        // The event mixes ids from fields with texts read from views. The industry and position
        // texts are whatever the views show, which after a placeholder pick is the placeholder's
        // name.
        EventMessages.FilterEvent event = new EventMessages.FilterEvent();
        event.setType(1);
        event.setProvince(province);
        event.setProvinceId(provinceId);
        event.setCity(city);
        event.setCityId(cityId);
        event.setArea(area);
        event.setAreaId(areaId);
        event.setAddress(address);
        event.setKeyword(keyword);
        event.setRecentSearches(recentSearchesTv.getText().toString());
        event.setIndustry(industry);
        event.setIndustryId(industryId);
        event.setPositionId(positionId);
        event.setPosition(position);
        event.setReleaseTimeType(releaseTimeType);
        event.setReleaseTime(releaseTime);

        // postSticky keeps the event in EventBus after delivery, so a subscriber that registers
        // after this screen finishes still receives the latest filter.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(event);
    }

    /**
     * Maps the five labels, in the order checked, to 0 through 4 by exact match. A label not among
     * them leaves releaseTimeType unchanged.
     */
    private void setReleaseTimeType(String releaseTime) {
        if ("全部".equals(releaseTime)) {
            releaseTimeType = 0;
        }
        if ("今天".equals(releaseTime)) {
            releaseTimeType = 1;
        }
        if ("最近3天".equals(releaseTime)) {
            releaseTimeType = 2;
        }
        if ("最近一周".equals(releaseTime)) {
            releaseTimeType = 3;
        }
        if ("最近一个月".equals(releaseTime)) {
            releaseTimeType = 4;
        }
    }

    /**
     * Top-level industries (pid 0, type 31), following the same flow as loadPositionCategories.
     * IndustryCategoryTask adds the placeholder, caches the list and opens showIndustryDialog.
     */
    private void loadIndustryCategories() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        params.put(PID_KEY, 0);
        params.put("type", 31);

        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(LOG_TAG).json(responseString);
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseIndustryCategories(responseString);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                switch (statusCode) {
                    case 0: //time out
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:  // without authorization 401
                        progressHud.d(readError(responseString));
                        break;
                    case 500: // internal server error 500
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }
        });
    }

    private void parseIndustryCategories(String jsonData) {
        try {
            new IndustryCategoryTask().execute(jsonData);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(LOG_TAG, e);
        }
    }

    /**
     * A row whose grade is 0 ends the selection with industryId 0 and the row's name shown. Any
     * other row's grade is stored in industryGrade and sent as pid to loadIndustryChildren before
     * this dialog is dismissed.
     */
    private void showIndustryDialog(final List<IndustryEntity> industryList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_fullTime_job_filter_hint_industry_category);
        builder.setAdapter(new IndustryAdapter(industryList), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                industryGrade = industryList.get(which).getGrade();
                if (industryGrade == 0) {
                    industryId = 0;
                    industryCategoryTv.setText(industryList.get(which).getName());
                    dialog.dismiss();
                } else {
                    loadIndustryChildren(industryGrade);
                    dialog.dismiss();
                }
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Second industry level, with pid set to the top-level grade. IndustryLevelTask shows the
     * reply in showIndustryChildDialog.
     */
    private void loadIndustryChildren(int pid) {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        params.put(PID_KEY, pid);
        params.put("type", 31);

        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(LOG_TAG).json(responseString);
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseIndustryChildren(responseString);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                switch (statusCode) {
                    case 0: //time out
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:  // without authorization 401
                        progressHud.d(readError(responseString));
                        break;
                    case 500: // internal server error 500
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }
        });
    }

    private void parseIndustryChildren(String jsonData) {
        try {
            new IndustryLevelTask().execute(jsonData);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(LOG_TAG, e);
        }
    }

    /**
     * Last industry step reached from the top-level dialog. It sets industryId and the shown name
     * directly and records the row's grade in selectedIndustryGrade.
     */
    private void showIndustryChildDialog(final List<IndustryEntity> industryChildList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_fullTime_job_filter_hint_industry_category);
        builder.setAdapter(new IndustryAdapter(industryChildList), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedIndustryGrade = industryChildList.get(which).getGrade();
                industryId = industryChildList.get(which).getId();
                industryCategoryTv.setText(industryChildList.get(which).getName());
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Third-level industry request with the same shape as the others, feeding IndustryChildTask
     * and then showIndustryGrandchildDialog. Its 401 branch calls fieldOf with the token message
     * text as the third argument instead of going through readError.
     */
    private void loadIndustryGrandchildren(int pid) {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        params.put(PID_KEY, pid);
        params.put("type", 31);

        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(LOG_TAG).json(responseString);
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseIndustryGrandchildren(responseString);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                switch (statusCode) {
                    case 0: //time out
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:  // without authorization 401
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 500: // internal server error 500
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }
        });
    }

    private void parseIndustryGrandchildren(String jsonData) {
        try {
            new IndustryChildTask().execute(jsonData);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(LOG_TAG, e);
        }
    }

    /**
     * Sets industryId and the shown industry name from the picked third-level row.
     */
    private void showIndustryGrandchildDialog(final List<IndustryEntity> industryGrandchildList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_fullTime_job_filter_hint_industry_category);
        builder.setAdapter(new IndustryAdapter(industryGrandchildList), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                industryId = industryGrandchildList.get(which).getId();
                industryCategoryTv.setText(industryGrandchildList.get(which).getName());
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * The six tasks below share one pattern. doInBackground parses params[0] with fastjson's
     * JSON.parseArray on a worker thread. onPostExecute, on the UI thread, delegates to a helper
     * that calls progressHud.g and opens the next dialog.
     */
    private class IndustryChildTask extends AsyncTask<String, Integer, List<IndustryEntity>> {
        @Override
        protected List<IndustryEntity> doInBackground(String... params) {
            return parseJson(params);
        }

        @Override
        protected void onPostExecute(List<IndustryEntity> entities) {
            handleIndustryChildren(entities);
        }

        protected List<IndustryEntity> parseJson(String... params) {
            return JSON.parseArray(params[0], IndustryEntity.class);
        }

        protected void handleIndustryChildren(List<IndustryEntity> entities) {
            // This super.onPostExecute refers to AsyncTask's own method, reached through the
            // helper because the override above delegates here.
            super.onPostExecute(entities);
            progressHud.g();
            showIndustryGrandchildDialog(entities);
        }
    }

    private class IndustryLevelTask extends AsyncTask<String, Integer, List<IndustryEntity>> {
        @Override
        protected List<IndustryEntity> doInBackground(String... params) {
            return parseJson(params);
        }

        @Override
        protected void onPostExecute(List<IndustryEntity> entities) {
            handleIndustryLevel(entities);
        }

        protected List<IndustryEntity> parseJson(String... params) {
            return JSON.parseArray(params[0], IndustryEntity.class);
        }

        protected void handleIndustryLevel(List<IndustryEntity> entities) {
            super.onPostExecute(entities);
            progressHud.g();
            showIndustryChildDialog(entities);
        }
    }

    private class IndustryCategoryTask extends AsyncTask<String, Integer, List<IndustryEntity>> {
        @Override
        protected List<IndustryEntity> doInBackground(String... params) {
            return parseJson(params);
        }

        @Override
        protected void onPostExecute(List<IndustryEntity> entities) {
            handleIndustryCategories(entities);
        }

        protected List<IndustryEntity> parseJson(String... params) {
            return JSON.parseArray(params[0], IndustryEntity.class);
        }

        /**
         * Inserts the placeholder row (id 0, status "0") at index 0 and then caches the list, so
         * later taps reuse it through industriesLoaded. The parsed list must accept insertion.
         */
        protected void handleIndustryCategories(List<IndustryEntity> entities) {
            super.onPostExecute(entities);
            progressHud.g();
            IndustryEntity entity = new IndustryEntity();
            entity.setName("不限");
            entity.setId(0);
            entity.setStatus("0");
            entities.add(0, entity);
            industries = entities;
            industriesLoaded = true;
            showIndustryDialog(entities);
        }
    }

    /**
     * Handles the third position level. It adds no placeholder row and opens
     * showPositionGrandchildDialog.
     */
    private class PositionCategoryParseTask extends AsyncTask<String, Integer, List<FunctionEntity>> {
        @Override
        protected List<FunctionEntity> doInBackground(String... params) {
            return parseJson(params);
        }

        @Override
        protected void onPostExecute(List<FunctionEntity> entities) {
            handlePositionCategoryParse(entities);
        }

        protected List<FunctionEntity> parseJson(String... params) {
            return JSON.parseArray(params[0], FunctionEntity.class);
        }

        protected void handlePositionCategoryParse(List<FunctionEntity> entities) {
            super.onPostExecute(entities);
            progressHud.g();
            showPositionGrandchildDialog(entities);
        }
    }

    private class PositionChildTask extends AsyncTask<String, Integer, List<FunctionEntity>> {
        @Override
        protected List<FunctionEntity> doInBackground(String... params) {
            return parseJson(params);
        }

        @Override
        protected void onPostExecute(List<FunctionEntity> entities) {
            handlePositionChildren(entities);
        }

        protected List<FunctionEntity> parseJson(String... params) {
            return JSON.parseArray(params[0], FunctionEntity.class);
        }

        protected void handlePositionChildren(List<FunctionEntity> entities) {
            super.onPostExecute(entities);
            progressHud.g();
            showPositionChildDialog(entities);
        }
    }

    private class PositionCategoryTask extends AsyncTask<String, Integer, List<FunctionEntity>> {
        @Override
        protected List<FunctionEntity> doInBackground(String... params) {
            return parseJson(params);
        }

        @Override
        protected void onPostExecute(List<FunctionEntity> entities) {
            handlePositionCategories(entities);
        }

        protected List<FunctionEntity> parseJson(String... params) {
            return JSON.parseArray(params[0], FunctionEntity.class);
        }

        /**
         * Inserts the position placeholder (id 0, status "0") at index 0, caches the list in
         * positions and sets positionsLoaded, so later taps skip the request.
         */
        protected void handlePositionCategories(List<FunctionEntity> entities) {
            super.onPostExecute(entities);
            progressHud.g();
            FunctionEntity entity = new FunctionEntity();
            entity.setId(0);
            entity.setStatus("0");
            entity.setName("不限");
            entities.add(0, entity);
            positions = entities;
            positionsLoaded = true;
            showPositionDialog(entities);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transitionHelper.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // MobclickAgent.onResume here pairs with MobclickAgent.onPause in onPause for every
        // visible period of the screen.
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
        // Unbinds the views, calls HttpClientHelper.cancelAllRequests and removes this activity
        // from ActivityCollector, mirroring initView. The null check covers destruction before
        // initView assigned the collector.
        super.onDestroy();
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();

        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }
}
