/*
 * Shows a paged list of part-time positions that it fetches over HTTP with a bearer token read
 * from preferences, and reloads the list from page 1 when a sticky filter event arrives on the
 * event bus. A load goes from loadData to requestPartTimeList. A valid 200 response then starts
 * PartTimeLoadTask, which parses the JSON off the main thread and, in applyResult, adds the rows
 * to the shared items list. The fields refreshing and currentPage decide whether new rows replace
 * the list or are appended to it, and whether a failed load moves the page back. onCreateView must
 * bind the views before it registers with the bus and starts the first load. onDestroyView
 * reverses all of this.
 */
package com.obsarex.client.position.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.obsarex.event.EventMessages;
import com.obsarex.adapter.PartTimeItemAdapter;
import com.obsarex.client.R;
import com.obsarex.client.position.PartTimeJobFilterActivity;
import com.obsarex.client.position.PartTimePositionInfoActivity;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.PartTimeItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PartTimeFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "PartTimeFragment";
    /**
     * The binder fills these fields in onCreateView and ButterKnife.unbind sets them to null in
     * onDestroyView, so callbacks that run after that point check them for null.
     */
    @Bind(R.id.ptlv_partTime_list)
    PullToRefreshListView partTimePtfv; // 兼职职位列表刷新控件
    /**
     * 兼职职位筛选对应的浮动button
     */
    @Bind(R.id.fab_partTime_filter)
    FloatingActionButton filterFab;
    /**
     * 展示总数组件
     */
    @Bind(R.id.tv_partTime_count)
    TextView partTimeCountTV;

    private ActivityNavigator navigator; // activity之间的跳转
    private Animation animation;
    private SVProgressHUD progressHud; // 显示自定义对话框
    private PartTimeItemAdapter adapter; // 兼职职位列表适配器
    private ActivityTransitions transition; // activity之间的转场动画
    private List<PartTimeItemEntity.DataEntity> items; // 兼职职位实体类列表
    private PartTimeLoadTask parseTask; // 兼职职位解析异步任务
    /**
     * Starts true and becomes false after the first parsed result. While it is true, each loadData
     * shows the loading dialog and resets url.
     */
    private boolean showLoading; // 是否显示加载动画
    private boolean refreshing; // 是否刷新数据
    private String url; // 数据请求地址
    /**
     * The request sends this value, and parseJson then overwrites it with the page the server
     * reports.
     */
    private int currentPage; // 当前页数
    private int lastPage; // 最后一页
    /**
     * Read from the response and compared with currentPage to decide whether loading from the end
     * stays enabled.
     */
    private int total;
    private int provinceCode;   // 省编码
    private int cityCode;   // 地市编码
    private int areaCode;   // 区域编码
    private int countNum;   // 网络请求返回的总数
    private int areaRange;   // 地理位置范围编码
    private double latitude; // 纬度
    private double longitude; // 经度
    /**
     * Holds either the generic "total" text or city followed by district. It fills the count label
     * together with countNum.
     */
    private String countLabel; // 展示总数文本内容

    /**
     * 工作时间
     */
    private int releaseTime;
    private String releaseTimeStr;
    /**
     * 工作类型
     */
    private int workType;
    private String workTypeStr;
    /**
     * 地理位置范围
     */
    private String areaRangeStr;
    /**
     * 行政区划
     */
    private String province;
    private String city;
    private String district;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parttime, container, false);
        ButterKnife.bind(this, view);
        // 注册事件总线
        EventBus.getDefault().register(this);

        initPullLabels();
        initData();
        bindListeners();

        return view;
    }

    /**
     * 初始化下拉刷新和下拉加载的文本内容
     */
    private void initPullLabels() {
        // 下拉刷新的text设置
        partTimePtfv.getLoadingLayoutProxy(true, false).
                setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
        // 上拉加载的text设置
        partTimePtfv.getLoadingLayoutProxy(false, true).
                setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    /**
     * 初始化activity之间通信对象、自定义加载对话框、兼职职位数据并加载
     */
    private void initData() {
        // These helpers must exist before loadData runs at the end of this method, because
        // loadData and its callbacks use progressHud.
        navigator = new ActivityNavigator(getActivity());
        progressHud = new SVProgressHUD(getActivity());

        transition = new ActivityTransitions();

        // 创建兼职职位数据实例对象
        items = new ArrayList<>();
        // 初始化各变量
        district = "";
        workType = 0;
        areaRange = 0;
        latitude = 0;
        longitude = 0;
        releaseTime = 0;
        provinceCode = 0;
        cityCode = 0;
        areaCode = 0;
        //默认第一页
        currentPage = 1;
        showLoading = true; // 是否加载动画
        refreshing = true; // 是否刷新数据
        // 加载兼职职位数据
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            loadData();
        } else {    // 当网络检查之后，没有可用网络时对话框提示
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }


    /**
     * 列表刷新监听
     */
    private void bindListeners() {
        // 刷新监听
        partTimePtfv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 下拉刷新
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                // The next 200 response replaces the rows: items is cleared and a new adapter is
                // built. The request starts again at page 1.
                refreshing = true;
                currentPage = 1;
                // 请求灵活职位列表地址
                url = ApiConfig.positionsUrl;
                // 发送网络请求
                loadData();
            }

            // 上拉加载
            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request. If there is no token or the request
                // fails, loadData or onFailure lowers it again, because refreshing is false here.
                refreshing = false;
                currentPage++;
                loadData();
            }
        });
        // 列表item点击监听
        partTimePtfv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The clicked row's entity comes from the adapter at that position, and its id is
                // passed under the key "id" to the detail screen.
                int id = ((PartTimeItemEntity.DataEntity) (adapterView.getAdapter().
                        getItem(position))).getId();
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                // 跳转到职位明细界面
                navigator.startActivity(PartTimePositionInfoActivity.class, bundle);
                // 转场动画效果
                transition.
                        transitionPullInRightPushOutLeft(getActivity());
            }
        });
    }

    /**
     * 列表视图设置数据
     */
    private void showList() {
        // 创建视图适配器
        adapter = new PartTimeItemAdapter(items);
        // 列表设置视图适配器
        partTimePtfv.setAdapter(adapter);
    }

    /**
     * button等控件点击的处理
     */
    @Override
    @OnClick(R.id.fab_partTime_filter)
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fab_partTime_filter) {
            Bundle bundle = new Bundle();
            // Passes the filter values from the last FilterEvent, or 0 and null before any event,
            // so the filter screen receives the current choices.
            bundle.putInt("releaseTime", releaseTime);
            bundle.putString("releaseTimeStr", releaseTimeStr);
            bundle.putInt("workType", workType);
            bundle.putString("workTypeStr", workTypeStr);
            bundle.putInt("areaRange", areaRange);
            bundle.putString("areaRangeStr", areaRangeStr);
            navigator.startActivity(PartTimeJobFilterActivity.class, bundle);
            transition.transitionPullInRightPushOutLeft(getActivity());
        }
    }


    /**
     * 加载兼职数据
     */
    private void loadData() {
        // Only the first load, or a load before any successful parse, shows the dialog here. After
        // that a refresh keeps the url it already holds.
        if (showLoading) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            // 请求兼职职位列表地址
            url = ApiConfig.positionsUrl;
        }
        // Covers the case where url was never set, for example a pull-up before any refresh.
        if (TextUtils.isEmpty(url)) {
            url = ApiConfig.positionsUrl;
        }
        // 获取本地存储的用户令牌
        String token = PreferenceUtils.getString(getActivity(), "user_token", "");

        // With no stored token no request is sent and the list stays unchanged. A page that a
        // pull-up raised goes back, as when the request fails.
        if (!token.isEmpty()) {
            Logger.t(TAG).
                    d((Object) ("url: " + url + "\n" +
                            "releaseTime：" + releaseTime + "\n" +
                            "province：" + province + "\n" +
                            "city：" + city + "\n" +
                            "district：" + district));
            // 请求兼职数据
            requestPartTimeList(token);
        } else {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            partTimePtfv.h();
            if (!refreshing && currentPage > 1) {
                currentPage--;
            }
        }
    }

    /**
     * http请求职位数据
     */
    private void requestPartTimeList(String token) {
        // Only the release time, the region names and the page are sent. workType, areaRange and
        // the coordinates are kept only so they can be passed back to the filter screen.
        RequestParams params = new RequestParams();
        params.put("type", "partTime");
        params.put("releaseTime", "" + releaseTime);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("currentPage", currentPage);

        // The token is sent as "Bearer <token>". Every response goes to the handler below.
        HttpClientHelper.get(url, "Bearer " + token, params, new TextHttpResponseHandler() {
            // 请求失败
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->" + "code：" + statusCode + "\n" + responseString));

                // The callback can arrive after onDestroyView has set the view field to null.
                if (partTimePtfv != null) {
                    partTimePtfv.h();
                }
                // Example: a pull-up raises the page from 2 to 3 and the request fails, so the
                // page goes back to 2 and the next pull-up asks for 3 again. A refresh is on page
                // 1 and is left unchanged.
                if (!refreshing && currentPage > 1) {
                    currentPage--;
                }
                // 根据statusCode 0的结果，判断请求超时；401时提示返回的错误信息
                if (statusCode != 0) {
                    switch (statusCode) {
                        // For 401 the dialog shows the "error" field of the response body, and
                        // falls back to the generic server error text. The 500 and default cases
                        // show that same generic text.
                        case 401:
                            // 对话框弹出对应内容
                            progressHud.d(JsonUtils.fieldOf(responseString, "error", getString(R.string.text_network_info_server_error)));
                            break;
                        case 500:   // 服务器响应错误
                            progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                            break;
                        default:
                            progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                            break;
                    }
                } else {
                    // 对话框确认提示超时消息信息
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
                // This check runs whatever the status code was, so a connect timeout always
                // produces the timeout message.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            // 请求成功
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess--->" + "code：" + statusCode));
                Logger.t(TAG).json(responseString);

                // 根据数据解析对应的显示内容
                switch (statusCode) {
                    case 200:
                        // 开启线程处理收到服务端数据
                        if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                            // 刷新数据清空列表数据
                            if (refreshing) {
                                items.clear();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // 显示职位筛选按钮
                            filterFab.setVisibility(View.VISIBLE);
                            // 开启异步任务执行解析JSON
                            startParseTask(responseString);
                        } else {
                            // For a 200 response that is empty or not JSON, no parse task starts
                            // and the list keeps its current rows.
                            if (partTimePtfv != null) {
                                // 网络请求返回数据为空时，刷新控件停止
                                partTimePtfv.h();
                            }
                            progressHud.b(getResources().getString(R.string.text_message_info_no_position_data));
                        }
                        break;
                }
            }
        });
    }

    /**
     * 网络请求兼职职位数据后开启异步任务执行解析JSON
     */

    private void startParseTask(String responseString) {
        // The task is stored so that onDestroyView can cancel it if it is still running.
        try {
            parseTask = new PartTimeLoadTask();
            parseTask.execute(responseString);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.
                    text_message_info_exception));
            e.printStackTrace();
            // After showing the error message, the exception is thrown again as a RuntimeException
            // tagged with TAG.
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * 兼职职位筛选事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPartTimeJobFilterEvent(EventMessages.FilterEvent event) {
        // 只处理兼职职位的筛选事件
        if (event.getFilterType() == 2) {
            // 获取行政区划
            province = event.getProvince();
            city = event.getCity();
            district = event.getDistrict();

            provinceCode = event.getProvinceCode();
            cityCode = event.getCityCode();
            areaCode = event.getAreaCode();

            // 获取工作时间
            releaseTime = event.getReleaseTime();
            releaseTimeStr = event.getReleaseTimeStr();

            // 获取工作性质
            workType = event.getWorkType();
            workTypeStr = event.getWorkTypeStr();

            // 获取地理位置范围编码
            areaRange = event.getAreaRange();
            // 获取地理位置范围文本和经纬度
            areaRangeStr = event.getAreaRangeStr();
            longitude = event.getLongitude();
            latitude = event.getLatitude();

            // 筛选条件发生变化，重置当前页和url并提交服务器
            url = ApiConfig.positionsUrl;
            currentPage = 1;

            Logger.t(TAG).
                    d((Object) ("province：" + province + "city：" + city + "area：" + district + "\n" +
                            "releaseTime：" + releaseTime + "\n" + "releaseTimeStr：" + releaseTimeStr + "\n" +
                            "workType：" + workType + "\n" + "workTypeStr：" + workTypeStr + "\n" +
                            "areaRange：" + areaRange + "\n" + "areaRangeStr" + areaRangeStr + "\n" +
                            "longitude：" + longitude + "\n" + "latitude：" + latitude));

            items.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Scrolls back to the top so the new results are seen from their first row.
            partTimePtfv.getRefreshableView().setSelection(0);
            partTimePtfv.getRefreshableView().setSelected(true);
            // The dialog is shown directly because loadData shows it only while showLoading is
            // still true.
            progressHud.a(getResources().getString(R.string.text_dialog_loading));

            // 异步请求服务器当条件筛选后的
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding first sets the view fields to null. Network and task callbacks that arrive
        // later therefore hit the null checks instead of using views that are gone.
        ButterKnife.unbind(this);
        // 注销事件总线
        EventBus.getDefault().unregister(this);

        // 清空网络请求任务
        HttpClientHelper.cancelAllRequests();

        // 清空异步任务
        if (parseTask != null && (parseTask.getStatus() != AsyncTask.Status.FINISHED)) {
            parseTask.cancel(true);
            parseTask = null;
        }
    }

    /**
     * 职位兼职解析JSON的异步任务
     */
    private class PartTimeLoadTask extends AsyncTask<String, Void, List<PartTimeItemEntity.DataEntity>> {
        @Override
        protected List<PartTimeItemEntity.DataEntity> doInBackground(String... params) {
            // Runs on a background thread. Besides returning the rows, parseJson writes lastPage,
            // currentPage, total and countNum, which applyResult then reads on the main thread.
            return parseJson(params);
        }

        @Override
        protected void onPostExecute(List<PartTimeItemEntity.DataEntity> dataEntities) {
            applyResult(dataEntities);
        }

        // 请求数据响应后封装为JSON对象
        protected List<PartTimeItemEntity.DataEntity> parseJson(String... params) {
            // 解析数据
            PartTimeItemEntity partTimeData = JSON.parseObject(params[0], PartTimeItemEntity.class);
            // 解析data数据
            List<PartTimeItemEntity.DataEntity> dataList = partTimeData.getData();
            // 解析页码等信息
            lastPage = partTimeData.getLast_page();
            // The page the server reports replaces the value the client raised. The next pull-up
            // adds one to the server's value.
            currentPage = partTimeData.getCurrentPage();
            total = partTimeData.getTotal();
            countNum = partTimeData.getCountNum();

            return dataList;
        }

        // 数据解析完成后设置显示
        protected void applyResult(List<PartTimeItemEntity.DataEntity> partTimeDataList) {
            super.onPostExecute(partTimeDataList);

            // 关闭对话框
            progressHud.g();
            // 网络请求返回数据,提示数据为空时
            if (partTimeDataList.size() <= 0) {
                if (null != getActivity()) {
                    progressHud.b(getResources().getString(R.string.text_message_info_no_position_data));
                }
            }

            // 判断 是否加载更多
            if (currentPage < total) { // 还有更多数据
                // 上拉、下拉都使能
                if (partTimePtfv != null)
                    partTimePtfv.setMode(PullToRefreshBase.Mode.BOTH);
            } else {    // 没有更多数据
                if (partTimePtfv != null) {
                    partTimePtfv.h();
                    // 只下拉使能
                    partTimePtfv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            // The rows are appended to items, which is already empty if this load was a refresh or
            // followed a filter event.
            items.addAll(partTimeDataList);

            // A refresh builds a new adapter over items. An appended page only notifies the
            // adapter that already exists.
            if (refreshing) {

                if (partTimePtfv != null)
                    showList();

            } else {
                // 更新列表
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }

            // From here on, loadData no longer shows the dialog or resets url by itself.
            showLoading = false;
            if (partTimePtfv != null)
                partTimePtfv.h();

            // If province, city and district are all empty, the label uses the generic total text.
            // Otherwise it joins city and district, for example city "X" and district "Y" give
            // "XY".
            if (ObjectUtils.isEmptyValue(province) && ObjectUtils.isEmptyValue(city) && ObjectUtils.isEmptyValue(district)) {
                countLabel = getString(R.string.text_position_total);
            } else {
                countLabel = city + district;
            }

            // A positive count shows the label with that number. Otherwise the label is hidden,
            // and its text is set with 0.
            if (countNum > 0) {
                if (null != partTimeCountTV) {
                    partTimeCountTV.setVisibility(View.VISIBLE);
                    partTimeCountTV.setText(getString(R.string.text_position_count_number, countLabel, countNum));
                }
            } else {
                if (null != partTimeCountTV) {
                    partTimeCountTV.setVisibility(View.GONE);
                    partTimeCountTV.setText(getString(R.string.text_position_count_number, countLabel, 0));
                }
            }

        }
    }
}
