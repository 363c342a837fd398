/*
 * Lets the user pick expected work cities: a province list from AreaDataLoader drives a city list,
 * and tapping a city adds it to a tag layout of chosen cities, capped at MAX_CITY_COUNT. The
 * selection starts from the "cityCollection" list in the launching intent. selectedCities is
 * shared by the tag adapter, the counter text, the duplicate check and the exit check. onCreate
 * must bind views, then run initData, then bindListeners. Saving posts a CityListEvent on the
 * default EventBus and closes; leaving any other way asks first if the chosen city names changed.
 */
package com.obsarex.client.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.CityAdapter;
import com.obsarex.adapter.ProvinceAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.ProvinceCityAreaEntity;
import com.obsarex.util.AreaDataLoader;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.event.EventMessages;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 期望工作地点界面
 */
public class ExpectPlaceActivity extends BaseActivity {

    private static final String TAG = ExpectPlaceActivity.class.getSimpleName();

    private static final String PID_KEY = "pid";

    /**
     * With a limit of 1, a user who arrives with one city already chosen must tap its tag to
     * remove it before any other city can be added.
     */
    private static final int MAX_CITY_COUNT = 1;     // 期望工作地点上限
    private ActivityTransitions transitionHelper;    // 动画过渡
    private SVProgressHUD progressHud;               // 等待框
    private ActivityCollector activityRegistry;

    private String userToken;   // 读取用户登陆时保存的 token
    private ArrayList<ProvinceCityAreaEntity> provinceList;
    private ArrayList<ProvinceCityAreaEntity> cityList;

    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;

    /**
     * Backs the tag layout: city taps append to it, tag taps remove from it, and the save button
     * posts it.
     */
    private ArrayList<ProvinceCityAreaEntity> selectedCities;
    private TagAdapter<ProvinceCityAreaEntity> selectedTagAdapter;

    /**
     * Both start at 0, so a first tap on list position 0 matches lastProvincePosition and loads
     * nothing.
     */
    private int lastProvincePosition;
    private int currentProvincePosition;

    /**
     * City names captured once at startup; confirmExit compares the current selection against
     * them.
     */
    private ArrayList<String> initialCityNames;

    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;                                // 返回按钮
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;                                      // 标题
    @Bind(R.id.tv_expect_place_count)
    TextView countTv;                                      // 已选择城市的数量
    @Bind(R.id.btn_right_button_action)
    Button saveBtn;                                        // 保存按钮
    @Bind(R.id.tagFl_expect_place_welfare)
    TagFlowLayout placeTagFl;                              // 已选择的地点
    @Bind(R.id.ptrl_expect_place_province)
    PullToRefreshListView provincePtrl;                    // 省区域列表的下拉刷新 View
    @Bind(R.id.ptrl_expect_place_city)
    PullToRefreshListView cityPtrl;                        // 市区域列表的下拉刷新 View

    /**
     * 初始化需要使用的一些数据
     */
    private void initData() {
        activityRegistry = ActivityCollector.getInstance();
        activityRegistry.addActivity(this);
        transitionHelper = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        userToken = PreferenceUtils.getString(this, "user_token", "");
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        selectedCities = new ArrayList<>();
        initialCityNames = new ArrayList<>();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_expect_place_header);
        saveBtn.setText(R.string.text_expect_place_save);

        // 获取意向城市列表
        ArrayList<ProvinceCityAreaEntity> expectPlacesCopy = getIntent().getExtras().getParcelableArrayList("cityCollection");
        // The launching intent must carry extras with a "cityCollection" list. A missing bundle or
        // key throws here, since neither value is checked for null.
        selectedCities.addAll(expectPlacesCopy);
        // The label resource takes the count as a string, so the size is appended to an empty
        // string; two incoming cities put "2" into the label.
        countTv.setText(String.format(getString(R.string.text_expect_place_label_selected), selectedCities.size() + ""));

        // The adapters are created before any data loads, so loadProvinces can notify a live
        // adapter. initSelectedTags must run after the addAll above so the starting city names
        // include the intent's cities.
        initProvinceAdapter();
        initCityAdapter();
        initSelectedTags();

        // Without a network the province list stays empty, and nothing else in this class calls
        // loadProvinces, so no city can be picked on this screen.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadProvinces();
        } else {
            progressHud.d(getString(R.string.text_network_info_error));
        }
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        // ------------------------------------ 区域 ListView --------------------------------
        // 点击省份列表触发
        provincePtrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping the province that is already shown again does nothing, so its city list
                // is not reloaded.
                currentProvincePosition = position;
                if (lastProvincePosition != currentProvincePosition) {
                    // The adapter's highlight index is one less than the clicked list position,
                    // while the entity below is read through parent's adapter at the unshifted
                    // position.
                    provinceAdapter.setSelectedPosition(position - 1);
                    provinceAdapter.notifyDataSetInvalidated();
                    // Clears the current cities before loadCities fills the list for the new
                    // province's id.
                    cityAdapter.clear();
                    // 确保获得正确的 Item
                    ProvinceCityAreaEntity entity = (ProvinceCityAreaEntity) parent.getAdapter()
                                                                .getItem(position);
                    loadCities(entity.getId());
                    lastProvincePosition = currentProvincePosition;
                }
            }
        });

        cityPtrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProvinceCityAreaEntity entity = (ProvinceCityAreaEntity) parent.getAdapter()
                                                                      .getItem(position);

                // Duplicates are checked first by id, then the cap. With MAX_CITY_COUNT of 1 and
                // one city already chosen, a new city reaches the limit message and the list stays
                // unchanged.
                if (isCityAddable(entity)) {
                    if (selectedCities.size() < MAX_CITY_COUNT) {
                        selectedCities.add(entity);
                        selectedTagAdapter.c();
                        countTv.setText(String.format(
                            getString(R.string.text_expect_place_label_selected),
                            selectedCities.size() + ""));
                    } else {
                        progressHud
                            .b(getString(R.string.text_expect_place_limit_city));
                    }
                } else {
                    progressHud.b(getString(R.string.text_expect_place_selected));
                }
            }
        });

        // ------------------------------------ 选择意向城市 Flow Layout ---------------------------

        placeTagFl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tag position indexes selectedCities directly because the tag adapter is
                // built on that list. The item comes from selectedCities, so isCityAddable finds
                // its own id and returns false, and the tap removes it.
                ProvinceCityAreaEntity item = selectedCities.get(position);
                if (!isCityAddable(item)) {
                    selectedCities.remove(item);
                }
                selectedTagAdapter.c();
                countTv.setText(String.format(
                    getString(R.string.text_expect_place_label_selected),
                    selectedCities.size() + ""));
                return true;
            }
        });
    }

    /**
     * 加载省区域
     */
    private void loadProvinces() {
        // Appends without clearing, so it relies on being called once; a second call would list
        // every province twice.
        provinceList.addAll(AreaDataLoader.loadProvinces());
        if (provinceAdapter != null) {
            provinceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化省区域 Adapter
     */
    private void initProvinceAdapter() {
        provinceAdapter = new ProvinceAdapter(provinceList);
        provincePtrl.setAdapter(provinceAdapter);
    }

    /**
     * 加载市区域列表
     */
    private void loadCities(int pid) {
        // 收集数据前必须先清空列表
        cityList.clear();
        // Refills the shared cityList in place rather than assigning a new list, because
        // cityAdapter was built on this same list object.
        cityList.addAll(AreaDataLoader.loadCities(pid));
        if (cityAdapter != null) {
            cityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化市区域 Adapter
     */
    private void initCityAdapter() {
        cityAdapter = new CityAdapter(cityList);
        cityPtrl.setAdapter(cityAdapter);
    }

    /**
     * 初始化已选地点的流式布局内容
     */
    private void initSelectedTags() {
        // Built on selectedCities itself, so tag positions match list indices. Each tag is a
        // tag_fulltime TextView showing the entity's city name.
        selectedTagAdapter = new TagAdapter<ProvinceCityAreaEntity>(selectedCities) {
            @Override
            public View getView(FlowLayout parent, int position, ProvinceCityAreaEntity entity) {
                TextView tv = (TextView) View.inflate(ExpectPlaceActivity.this, R.layout.tag_fulltime, null);
                tv.setText(entity.getCity());
                return tv;
            }
        };
        placeTagFl.setAdapter(selectedTagAdapter);

        // Snapshot of the starting city names for confirmExit. It holds strings, so later adds or
        // removes on selectedCities do not change it.
        for (ProvinceCityAreaEntity entity : selectedCities) {
            initialCityNames.add(entity.getCity());
        }
    }

    /**
     * 判断选中的地点是否可用（即对应的城市是否已经被选中了）
     */
    private boolean isCityAddable(ProvinceCityAreaEntity entity) {

        // Compares ids with ==, so two entities with the same id count as one city even if their
        // other fields differ. An empty selection makes every city addable.
        for (ProvinceCityAreaEntity selectedEntity : selectedCities) {
            if (selectedEntity.getId() == entity.getId()) {
                return false;
            }
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityTagListEvent(EventMessages.CityListEvent cityListEvent) {
        Logger.t(TAG).d(cityListEvent.getCityList().toString());
        if (cityListEvent.getData() != null && cityListEvent.getCityList().size() > 0) {
            selectedCities.addAll(cityListEvent.getCityList());
            selectedTagAdapter.c();
        }
    }

    @OnClick({
        R.id.imgBtn_right_button_reorder,       // 返回按钮
        R.id.btn_right_button_action            // 保存意向城市
    })
    public void onClick(View view) {
        // Back goes through confirmExit, while save posts the selection and closes without any
        // comparison.
        switch (view.getId()) {
            case R.id.imgBtn_right_button_reorder:
                confirmExit();
                break;
            case R.id.btn_right_button_action:

                Logger.t(TAG).d("mCityTagList.size()：" + selectedCities.size());
                EventMessages.CityListEvent event = new EventMessages.CityListEvent();
                // The event carries selectedCities; whoever subscribes to CityListEvent on the
                // default bus receives it.
                event.setCityList(selectedCities);
                EventBus.getDefault().post(event);
                finish();
                // Uses the same exit transition as every other close path in this class.
                transitionHelper.transitionPullInLeftPushOutRight(ExpectPlaceActivity.this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true for the back key means the system back handling never runs. Leaving goes
        // only through confirmExit, or the dialog's confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出当前界面前做一次确认，若已选城市与初始化时不一致则弹出确认对话框，否则没有保存的内容将会丢失
     */
    private void confirmExit() {
        // Rebuilds the names from the current selection in the same way initSelectedTags built the
        // starting list.
        ArrayList<String> currentCityNames = new ArrayList<>(selectedCities.size());

        for (ProvinceCityAreaEntity entity : selectedCities) {
            currentCityNames.add(entity.getCity());
        }

        // Checks that the selection has the same size and every starting city name, compared by
        // name rather than id. Adding or removing any city asks first.
        if (currentCityNames.size() == initialCityNames.size() && currentCityNames.containsAll(initialCityNames)) {
            // Starting with [A] and ending with [A] exits at once; ending with [] or [B] shows the
            // dialog instead.
            finish();
            transitionHelper.transitionPullInLeftPushOutRight(ExpectPlaceActivity.this);
        } else {
            // The confirm button closes without posting the selection, so the changes are
            // discarded; cancel only dismisses the dialog and keeps the screen open.
            DialogUtils.showDialog(ExpectPlaceActivity.this,
                getString(R.string.text_message_make_sure_info_title),
                getString(R.string.text_message_make_sure_info),
                getString(R.string.text_dialog_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        transitionHelper.transitionPullInLeftPushOutRight(ExpectPlaceActivity.this);
                    }
                },
                getString(R.string.text_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_expect_place);
        // Views must be bound before initData, which sets their text and adapters. bindListeners
        // comes last because its handlers use the adapters created there.
        ButterKnife.bind(this);
        initData();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields set by the binder.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        // The null check covers an activity destroyed before initData set activityRegistry.
        if (activityRegistry != null) {
            activityRegistry.removeActivity(this);
        }
    }
}
