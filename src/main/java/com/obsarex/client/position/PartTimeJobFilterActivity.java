/*
 * Lets the user pick part-time job filters through a series of list dialogs: a province, city and
 * district cascade, a distance range, a release-time range and a work type. When the user submits,
 * all choices are packed into a FilterEvent, posted on the default EventBus, and the screen
 * closes. Choosing a higher level of the cascade clears the lower levels' names, ids and loaded
 * flags, so the next tap reloads children for the new parent. Work types are read from an asset on
 * a worker thread, then shown on the UI thread. The list dialogs check isFinishing before they
 * show.
 */
package com.obsarex.client.position;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.CityAdapter;
import com.obsarex.adapter.TitleAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.event.EventMessages.FilterEvent;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.util.AreaDataLoader;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.AssetReader;
import com.obsarex.util.ObjectUtils;
import com.obsarex.entity.BaseDataEntity;
import com.obsarex.entity.ProvinceCityAreaEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PartTimeJobFilterActivity extends BaseActivity {

    private static final String TAG = "PartTimeJobFilterActivity";

    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    @Bind(R.id.btn_right_button_action)
    Button submitBtn;

    @Bind(R.id.tv_parttime_job_filter_select_province)
    TextView selectProvinceTv;
    @Bind(R.id.tv_parttime_job_filter_select_city)
    TextView selectCityTv;
    @Bind(R.id.tv_parttime_job_filter_select_area)
    TextView selectAreaTv;

    /**
     * These lists hold the options last loaded for each level and start empty. They are reused
     * while the matching isSelect flag is true.
     */
    private List<ProvinceCityAreaEntity> provinces;
    private List<ProvinceCityAreaEntity> cities;
    private List<ProvinceCityAreaEntity> areas;

    /**
     * Each flag is true once that level's list has been loaded for the current parent. Choosing a
     * province clears the city and area flags, and choosing a city clears the area flag.
     */
    private boolean isSelectProvince;
    private boolean isSelectCity;
    private boolean isSelectArea;

    /**
     * An empty name with an id of -1 means that level was not chosen. Both are posted in that
     * state if the user submits without choosing.
     */
    private String provinceName;
    private String cityName;
    private String areaName;

    private int provinceId;
    private int cityId;
    private int areaId;

    @Bind(R.id.tv_parttime_job_filter_area)
    TextView areaTv;
    /**
     * Distance index from 0 to 5, set by setDistanceType from the chosen label.
     */
    private int distanceType;
    @Bind(R.id.rl_parttime_job_filter_area)
    RelativeLayout areaRl;
    @Bind(R.id.tv_parttime_job_filter_release_time)
    TextView releaseTimeTv;
    /**
     * Release-time index from 0 to 4, set by setReleaseTimeType from the chosen label.
     */
    private int releaseTimeType;
    @Bind(R.id.rl_parttime_job_filter_release_time)
    RelativeLayout releaseTimeRl;
    @Bind(R.id.tv_parttime_job_filter_workType)
    TextView workTypeTv;
    /**
     * Id of the chosen work-type entry. It stays 0 by default, which is also the id given to the
     * entry prepended in loadWorkTypes.
     */
    private int workTypeId;
    @Bind(R.id.rl_parttime_job_filter_workType)
    RelativeLayout workTypeRl;
    private SVProgressHUD progressHud;
    private ActivityTransitions transition;
    private com.obsarex.util.ActivityCollector activityCollector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_parttime_job_filter);
        // Must follow setContentView, because the binder looks the ids up in the inflated content.
        // initData then relies on the bound views.
        ButterKnife.bind(this);

        initData();
    }

    /**
     * 功能描述：初始化数据
     */
    private void initData() {
        activityCollector = ActivityCollector.getInstance();
        // Registers the activity with the collector. onDestroy removes it again.
        activityCollector.addActivity(this);
        transition=new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_partTime_job_filter_header);
        submitBtn.setText(R.string.text_partTime_job_filter_submit);

        // 0 is the default for all three indices, matching the first label of each setter.
        releaseTimeType = 0;
        workTypeId = 0;
        distanceType = 0;

        provinceName = "";
        cityName = "";
        areaName = "";

        // -1 is the "none chosen" marker. onClick only loads children when the parent id is above
        // 0.
        provinceId = -1;
        cityId = -1;
        areaId = -1;

        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        areas = new ArrayList<>();
    }

    @OnClick({
            R.id.imgBtn_right_button_reorder,
            R.id.btn_right_button_action,

            R.id.tv_parttime_job_filter_select_province,
            R.id.tv_parttime_job_filter_select_city,
            R.id.tv_parttime_job_filter_select_area,
            R.id.rl_parttime_job_filter_release_time,
            R.id.rl_parttime_job_filter_workType,
            R.id.rl_parttime_job_filter_area
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_right_button_reorder: {
                finish();
                transition.transitionPullInLeftPushOutRight(PartTimeJobFilterActivity.this);
                break;
            }

            // The event is posted before finish, so it carries the values current at the moment of
            // the tap.
            case R.id.btn_right_button_action: {
                // 获取工作地点，时间，类型，
                submitFilter();
                finish();
                transition.transitionPullInLeftPushOutRight(PartTimeJobFilterActivity.this);
                break;
            }

            // 选择的省份
            case R.id.tv_parttime_job_filter_select_province: {
                // On the first tap, loadProvinces reads the list and sets the flag. Later taps
                // reopen the dialog on the cached list.
                if (isSelectProvince) {
                    showProvinceDialog(provinces);
                } else {
                    loadProvinces();
                }
                break;
            }
            // 选择的城市
            case R.id.tv_parttime_job_filter_select_city: {
                if (isSelectCity) {
                    showCityDialog(cities);
                } else {
                    // On a fresh screen provinceId is -1, so tapping the city row only shows the
                    // info message and loads nothing.
                    if (provinceId > 0) {
                        loadCities();
                    } else {
                        progressHud.showInfoWithStatus(getString(R.string.text_select_province_no_data));
                    }
                }
                break;
            }

            // 选择的区（县）
            case R.id.tv_parttime_job_filter_select_area: {
                if (isSelectArea) {
                    showAreaDialog(areas);
                } else {
                    // After a province change, cityId is back to -1, so the area row asks for a
                    // city first. This holds even if districts were loaded before.
                    if (cityId > 0) {
                        loadAreas();
                    } else {
                        progressHud.showInfoWithStatus(getString(R.string.text_select_city_no_data));
                    }
                }
                break;
            }

            // 选择工作类型
            case R.id.rl_parttime_job_filter_workType: {
                // Work types are not cached, so the asset is re-read on every tap.
                loadWorkTypes();
                break;
            }

            // 选择区域范围
            case R.id.rl_parttime_job_filter_area: {
                showDistanceDialog();
                break;
            }

            // 选择发布的时间范围
            case R.id.rl_parttime_job_filter_release_time: {
                showReleaseTimeDialog();
                break;
            }


        }

    }

    /**
     * 功能描述：加载省份数据
     */
    private void loadProvinces() {
        // The flag is set before the dialog shows, so later taps reuse the list even if the user
        // dismisses without choosing.
        isSelectProvince = true;
        provinces = AreaDataLoader.loadProvinces();
        showProvinceDialog(provinces);
    }

    private void showProvinceDialog(final List<ProvinceCityAreaEntity> provinceEntities) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PartTimeJobFilterActivity.this, R.style.CustomAlertDialogTheme);
        dialogBuilder.setTitle(R.string.text_select_province_header);
        dialogBuilder.setAdapter(new CityAdapter(provinceEntities), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing the child flags and resetting city and area to the -1 and empty markers
                // forces both to reload for the new province. It also keeps a stale city id from
                // being posted with a different province.
                isSelectArea = false;
                isSelectCity = false;

                provinceId = provinceEntities.get(which).getId();
                provinceName = provinceEntities.get(which).getProvince();

                cityName = "";
                areaName = "";
                cityId = -1;
                areaId = -1;

                // The city and area rows go back to their header prompts to match the cleared
                // state.
                selectProvinceTv.setText(provinceEntities.get(which).getProvince());
                selectCityTv.setText(R.string.text_select_city_header);
                selectAreaTv.setText(R.string.text_select_area_header);
                dialog.dismiss();
            }
        });

        // Skips the dialog while the activity is closing, where showing it could fail.
        if (!isFinishing()) {
            dialogBuilder.show();
        }
    }

    /**
     * 功能描述：加载城市数据
     */
    private void loadCities() {
        isSelectCity = true;
        // Cities are looked up by the current provinceId, which onClick has already checked is
        // above 0.
        cities = AreaDataLoader.loadCities(provinceId);
        showCityDialog(cities);
    }

    private void showCityDialog(final List<ProvinceCityAreaEntity> cityList) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PartTimeJobFilterActivity.this, R.style.CustomAlertDialogTheme);
        dialogBuilder.setTitle(R.string.text_select_city_header);
        dialogBuilder.setAdapter(new CityAdapter(cityList), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the district level depends on the city, so only the area flag, name and id
                // are reset. The province stays as it was.
                isSelectArea = false;
                // 将被点击的数据的详细Id 和 Name 抽出来;
                cityId = cityList.get(which).getId();
                // 城市的名字
                cityName = cityList.get(which).getCity();
                // 区域的名字
                areaName = "";
                areaId = -1;

                selectCityTv.setText(cityList.get(which).getCity());
                selectAreaTv.setText(R.string.text_select_area_header);
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            dialogBuilder.show();
        }
    }

    /**
     * 功能描述：加载区域（县级市）数据
     */
    private void loadAreas() {
        isSelectArea = true;
        // Districts are looked up by the current cityId, which onClick has already checked is
        // above 0.
        areas = AreaDataLoader.loadAreas(cityId);
        showAreaDialog(areas);
    }

    /**
     * 功能描述：显示区域的对话框
     *
     * @param areaList
     */
    private void showAreaDialog(final List<ProvinceCityAreaEntity> areaList) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PartTimeJobFilterActivity.this, R.style.CustomAlertDialogTheme);
        dialogBuilder.setTitle(R.string.text_select_area_header);
        dialogBuilder.setAdapter(new CityAdapter(areaList), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 区域的ID
                areaId = areaList.get(which).getId();
                // 区域的名字
                areaName = areaList.get(which).getArea();

                selectAreaTv.setText(areaList.get(which).getArea());

                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            dialogBuilder.show();
        }
    }

    /**
     * 功能描述：选择发布时间
     */
    private void showReleaseTimeDialog() {
        // The labels come from a string array resource. The chosen label is shown as is and mapped
        // to an index by text.
        final List<String> releaseTimes = Arrays.asList(this.getResources().getStringArray(R.array.release_time));
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PartTimeJobFilterActivity.this, R.style.CustomAlertDialogTheme);
        dialogBuilder.setTitle(R.string.text_partTime_job_filter_hint_time);
        dialogBuilder.setAdapter(new ArrayAdapter(PartTimeJobFilterActivity.this, android.R.layout.simple_list_item_1, releaseTimes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                releaseTimeTv.setText(releaseTimes.get(which));
                setReleaseTimeType(releaseTimes.get(which));
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            dialogBuilder.show();
        }
    }

    /**
     * Matches the label against five fixed strings, giving 0 to 4 in that order. A label that
     * matches none leaves the previous index in place, so the resource array's entries must equal
     * these literals exactly.
     */
    private void setReleaseTimeType(String type) {
        if ("全部".equals(type)) {
            releaseTimeType = 0;
        }
        if ("今天".equals(type)) {
            releaseTimeType = 1;
        }
        if ("最近3天".equals(type)) {
            releaseTimeType = 2;
        }
        if ("最近一周".equals(type)) {
            releaseTimeType = 3;
        }
        if ("最近一个月".equals(type)) {
            releaseTimeType = 4;
        }
    }

    /**
     * 功能描述：获取工作类型
     */
    private void loadWorkTypes() {
        // The asset read and JSON parse run off the UI thread, and only the dialog work is posted
        // back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<BaseDataEntity> workTypes = JSON.parseArray(AssetReader.readAsset("work_type.json"), BaseDataEntity.class);
                BaseDataEntity workType = new BaseDataEntity();
                workType.setName("不限");
                workType.setId(0);
                // Inserts an entry with id 0 at index 0, so the first row maps to the same
                // workTypeId as the default.
                workTypes.add(0, workType);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showWorkTypeDialog(workTypes);
                    }
                });
            }
        }).start();
    }

    private void showWorkTypeDialog(final List<BaseDataEntity> workTypes) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PartTimeJobFilterActivity.this, R.style.CustomAlertDialogTheme);
        dialogBuilder.setTitle(R.string.text_partTime_job_filter_hint_workType);
        dialogBuilder.setAdapter(new TitleAdapter(workTypes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes the same list the adapter shows, including the prepended entry at
                // index 0.
                workTypeId = workTypes.get(which).getId();
                workTypeTv.setText(workTypes.get(which).getName());
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            dialogBuilder.show();
        }
    }

    private void showDistanceDialog() {
        // Works like the release-time dialog, but uses the area range array and setDistanceType.
        final List<String> areaRanges = Arrays.asList(this.getResources().getStringArray(R.array.area_range));
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PartTimeJobFilterActivity.this,
                R.style.CustomAlertDialogTheme);
        dialogBuilder.setTitle(R.string.text_partTime_job_filter_hint_selectArea);
        dialogBuilder.setAdapter(new ArrayAdapter(PartTimeJobFilterActivity.this,
                        android.R.layout.simple_list_item_1, areaRanges),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setDistanceType(areaRanges.get(which));
                        areaTv.setText(areaRanges.get(which));
                        dialog.dismiss();
                    }
                });

        if (!isFinishing()) {
            dialogBuilder.show();
        }
    }

    /**
     * Matches the label against six fixed strings, giving 0 to 5. Any other label keeps the
     * current distanceType.
     */
    private void setDistanceType(String distance) {
        if ("不限".equals(distance)) {
            this.distanceType = 0;
        }
        if ("5公里".equals(distance)) {
            this.distanceType = 1;
        }
        if ("10公里".equals(distance)) {
            this.distanceType = 2;
        }
        if ("15公里".equals(distance)) {
            this.distanceType = 3;
        }
        if ("20公里".equals(distance)) {
            this.distanceType = 4;
        }
        if ("20公里以上".equals(distance)) {
            this.distanceType = 5;
        }
    }

    /**
     * 功能描述：提交职位信息的数据
     */
    private void submitFilter() {
        // The three label texts are read back from the views. If nothing was chosen, they hold
        // whatever text the layout gave them initially.
        String  pTimeName = releaseTimeTv.getText().toString(); // 发布时间描述
        String pWorkName = workTypeTv.getText().toString(); // 工作类型
        String workAreaName = areaTv.getText().toString(); // 工作区域
        FilterEvent filterEvent = new FilterEvent();
        // Sets a fixed source type of 2 on the event.
        filterEvent.setSourceType(2);

        // 省、市、区名字
        filterEvent.setProvinceName(provinceName);
        filterEvent.setCityName(cityName);
        filterEvent.setAreaName(areaName);

        filterEvent.setProvinceId(provinceId);
        filterEvent.setCityId(cityId);
        filterEvent.setAreaId(areaId);

        filterEvent.setReleaseTimeType(releaseTimeType);
        filterEvent.setReleaseTimeName(pTimeName);
        filterEvent.setWorkTypeId(workTypeId);

        filterEvent.setWorkTypeName(pWorkName);
        filterEvent.setDistanceType(distanceType);
        filterEvent.setWorkAreaName(workAreaName);
        // Latitude and longitude are read from stored preferences. An empty stored value gives
        // 0.00, and otherwise the string is parsed as a double, with each preference read twice.
        filterEvent.setLatitude(ObjectUtils.isEmptyValue(com.obsarex.util.PreferenceUtils.getString(this, "latitude", "")) ? 0.00 :
                Double.parseDouble(com.obsarex.util.PreferenceUtils.getString(this, "latitude", "")));
        filterEvent.setLongitude(ObjectUtils.isEmptyValue(com.obsarex.util.PreferenceUtils.getString(this, "longitude", "")) ? 0.00 :
                Double.parseDouble(com.obsarex.util.PreferenceUtils.getString(this, "longitude", "")));

        // Posts on the default bus. This screen doesn't wait for any reply before onClick finishes
        // it.
        EventBus.getDefault().post(filterEvent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes with the same transition as the back button. Only Back is consumed; other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transition.transitionPullInLeftPushOutRight(PartTimeJobFilterActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics page session. It is paired with the onPause call below.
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
        // Clears the bound view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();

        // Removes this activity from the collector that initData registered it with.
        if( activityCollector != null ) {
            activityCollector.removeActivity(this);
        }
    }
}
