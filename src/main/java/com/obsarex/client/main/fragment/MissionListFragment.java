/*
 * Shows a paged list of tasks fetched from the server, with two sort tabs and a filter screen.
 * loadData checks the network and the stored token, then requestMissions sends the current filter
 * ids, sort code and page as query parameters. A successful body is parsed by LoadTasksTask off
 * the main thread, and deliverResult appends the rows, updates the paging fields and switches the
 * list between pulling from both ends and from the start only. The refresh listener, the tab
 * handlers and the sticky filter event each reset or advance currentPage before calling loadData,
 * and isRefreshing decides whether a result replaces or extends the rows.
 */
package com.obsarex.client.main.fragment;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.obsarex.event.EventMessages.MissionFilterEvent;
import com.obsarex.adapter.TasksAdapter;
import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;
import com.obsarex.client.task.TaskDetailActivity;
import com.obsarex.client.task.TaskFilterActivity;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.entity.TasksEntity;
import com.obsarex.entity.TasksEntity.DataEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MissionListFragment extends Fragment implements CheckBox.OnCheckedChangeListener {
    private static final String TAG = MissionListFragment.class.getSimpleName();

    /**
     * Tab indices stored in selectedTab and passed to selectTab.
     */
    public final static int TAB_TIME = 0;
    public final static int TAB_MONEY = 1;
    public final static int TAB_SEARCH = 2;

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton reorderImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.cb_tab_first)
    CheckBox timeCB;
    @Bind(R.id.cb_tab_second)
    CheckBox moneyCB;
    @Bind(R.id.tv_tab_three)
    TextView searchTV;
    @Bind(R.id.view_tab_one)
    View timeView;
    @Bind(R.id.view_tab_two)
    View moneyView;
    @Bind(R.id.view_tab_three)
    View searchView;
    @Bind(R.id.ptlv_mission_list)
    PullToRefreshListView missionPTRL;

    /**
     * Held so onDestroyView can cancel a parse that is still running when the view goes away.
     */
    private LoadTasksTask loadTask;
    /**
     * True when the next result should replace the rows rather than extend them; only the
     * load-more callback clears it, while initViews, the refresh callback and both tab handlers
     * set it. It also decides whether a failed or skipped load steps currentPage back.
     */
    private boolean isRefreshing;
    /**
     * Stays true until the first deliverResult; while it is true, loadData resets requestUrl to
     * the task list endpoint and passes the loading text to the HUD.
     */
    private boolean isFirstLoad;
    private List<DataEntity> tasks;
    private TasksAdapter adapter;
    private int selectedTab;//顺序

    private int currentPage;//当前页数
    /**
     * Sort code sent with each request: 0 by default and when the time tab takes over from the
     * money tab, 3 or 2 from the money tab depending on whether it is checked.
     */
    private int sort;//排序
    /**
     * Copied from each response; deliverResult compares currentPage with it to decide whether
     * another page exists.
     */
    private int lastPage;//最后一页  lastPage
    private int totalCount;//总数 totalCount
    private ActivityNavigator navigator;
    private SVProgressHUD progressHud;
    private String requestUrl;//请求地址

    /**
     * Set after the money tab reloads with a price sort; the time tab reloads only when this is
     * set, so checking the time tab twice in a row sends no second request.
     */
    private boolean filterChanged = false;    //筛选框选中值是否已经改变
    /**
     * These filter values come from the last MissionFilterEvent; the title and ids go into the
     * request, and the labels and ids are handed to the filter screen so it opens on the current
     * choice.
     */
    private String searchTitle = "";//标题
    private String commissionFilter = "";//佣金字符串
    private int commissionId = 0;//佣金id
    private String industryCategory = "";//行业
    private int industryId = 0;//行业id

    private String positionCategory = "";//职业分类
    private int functionId = 0;//职业分类id

    private String releaseTime = "";//发布时间
    private int releaseTimeId = 0;//发布时间id

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mission_list, container, false);
        // The views must be bound before setupPullLabels and initViews, which use them. initViews
        // already issues the first request. A sticky filter event is delivered on register, so it
        // comes after initViews has made the list and the HUD.
        ButterKnife.bind(this, view);

        setupPullLabels();
        initViews();
        setListeners();
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Reads both labels through getActivity, so the fragment must already be attached.
     */
    private void setupPullLabels() {
        missionPTRL.a(true, false).setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
        missionPTRL.a(false, true).setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    /**
     * Sets the start state for the first request: an empty row list, page 1, the time tab, and
     * both isFirstLoad and isRefreshing true so the first result is bound to a fresh adapter.
     * navigator and progressHud are created before loadData, which uses the HUD.
     */
    private void initViews() {
        navigator = new ActivityNavigator(this.getActivity());
        progressHud = new SVProgressHUD(this.getActivity());
        //设置顶部标题
        titleTv.setText(R.string.text_mission_list_title);
        //设置右图标按钮
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);
        //初始化集合
        tasks = new ArrayList<>();
        //设置第一次加载数据标志
        isFirstLoad = true;
        //设置进行下拉刷新操作标志
        isRefreshing = true;

        //筛选框选中值是否改变
        filterChanged = false;

        //设置默认选中tab
        selectedTab = TAB_TIME;
        //设置加载的数据页
        currentPage = 1;
        loadData();
    }

    /**
     * Common entry point for every load; it only checks preconditions and fixes requestUrl, and
     * requestMissions sends whatever page, sort and filter values the caller set beforehand.
     */
    private void loadData() {
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {//判断网络
            progressHud.d(getString(R.string.text_network_info_error));
            // No request is sent, so the caller's page change is undone the same way a failed
            // request undoes it.
            endSkippedLoad();
            return;
        }
        if (isFirstLoad) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestUrl = ApiConfig.tasksUrl;
        }

        //url 为null的时候设置默认值并加载
        if (TextUtils.isEmpty(requestUrl)) {
            requestUrl = ApiConfig.tasksUrl;
        }
        // The token is read from preferences on every load, so a token stored after this fragment
        // was created is used by the next load; a missing key reads as an empty string and stops
        // the load.
        String token = PreferenceUtils.getString(getActivity(), "user_token", "");
        if (token.isEmpty()) {//判断token 值
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            endSkippedLoad();
            return;
        } else {
            Logger.t(TAG).d("url: " + requestUrl);
        }
        requestMissions(token);
    }

    /**
     * Undoes a load-more that never reached the server: with isRefreshing false and currentPage 3,
     * it goes back to 2, so the next pull asks for page 3 again; page 1 and refreshes are left
     * alone.
     */
    private void endSkippedLoad() {
        if (!isRefreshing && currentPage > 1) {
            currentPage -= 1;
        }
        if (missionPTRL != null) {
            missionPTRL.h();
        }
    }

    /**
     * Numeric filter ids and sort are sent as strings and currentPage as an int, and the token
     * goes out as a Bearer value.
     */
    private void requestMissions(String token) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("title", searchTitle);
        requestParams.put("priceType", String.valueOf(commissionId));//价格类型
        requestParams.put("industryType", String.valueOf(industryId));//行业类型
        requestParams.put("jobType", String.valueOf(functionId));//职位
        requestParams.put("releaseTime", String.valueOf(releaseTimeId));//发布时间
        requestParams.put("sort", String.valueOf(sort));
        requestParams.put("currentPage", currentPage);//当前页
        HttpClientHelper.get(requestUrl, "Bearer " + token, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + body);
                // Same rollback as endSkippedLoad, so a failed load-more can be retried on the
                // same page.
                if (!isRefreshing && currentPage > 1) {
                    currentPage -= 1;
                }
                if (missionPTRL != null) {
                    missionPTRL.h();
                }
                // Status 0 means no HTTP response arrived, as on a timeout; for 422 the HUD gets
                // the text of the body's error field, with the server error text given as the
                // fallback argument.
                switch (statusCode) {
                    case 0://请求超时
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500://服务器错误
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 422://验证失败
                        String message = JsonUtils.fieldOf(body, "error", getResources().getString(R.string.text_network_info_server_error));
                        progressHud.d(String.valueOf(message));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // For an error of type ConnectTimeoutException the timeout message is shown as well, after the message
                // chosen by status code.
                if (error instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                Logger.t(TAG).json(body);
                // Only status 200 is handled here; any other success code falls through with
                // nothing done.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(body) && !TextUtils.isEmpty(body)) {
                        // On a refresh the old rows are cleared before parsing starts, so the list
                        // stays empty until deliverResult adds the new page.
                        if (isRefreshing) {
                            tasks.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        parseInBackground(body);
                    } else {
                        if (missionPTRL != null) {
                            missionPTRL.h();
                        }
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * Starts LoadTasksTask with the body; if starting it throws, the error text goes to the HUD,
     * the trace is printed, and the exception is rethrown unchecked with TAG as the message.
     */
    private void parseInBackground(String body) {
        try {
            loadTask = new LoadTasksTask();
            loadTask.execute(body);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * A new adapter over tasks is set only on a refresh; later pages reuse it through
     * notifyDataSetChanged.
     */
    private void bindAdapter() {
        adapter = new TasksAdapter(tasks);
        missionPTRL.setAdapter(adapter);
    }

    private void setListeners() {
        missionPTRL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the parent's adapter rather than from adapter, so
                // positions shifted by list header rows still map to the right task.
                DataEntity item = (DataEntity) parent.getAdapter().getItem(position);
                int taskId = item.getId();
                Bundle bundle = new Bundle();
                bundle.putInt("id", taskId);
                navigator.startActivity(TaskDetailActivity.class, bundle);
            }
        });
        missionPTRL.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                requestUrl = ApiConfig.tasksUrl;
                //加载第头一页
                currentPage = 1;
                loadData();
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = false;
                //加载下一页
                currentPage += 1;
                loadData();
            }
        });
    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.tv_tab_three})
    public void onClick(View view) {
        // The reorder button casts the host to MainActivity, so the fragment must be hosted there;
        // the search tab opens the filter screen with the current labels and ids.
        switch (view.getId()) {

            case R.id.imgBtn_header_reorder:
                ((MainActivity) getActivity()).openDrawer();
                break;
            case R.id.tv_tab_three:
                Bundle bundle = new Bundle();
                bundle.putString("missionCommission", commissionFilter);//佣金筛选条件
                bundle.putInt("missionCommissionId", commissionId);//佣金id
                bundle.putString("industryCategory", industryCategory);//行业大类
                bundle.putInt("industryId", industryId);//行业大类id
                bundle.putString("positionCategory", positionCategory);//职位大类
                bundle.putInt("functionId", functionId);//职位大类id
                bundle.putString("releaseTime", releaseTime);//发布时间
                bundle.putInt("releaseTimeID", releaseTimeId);//发布时间id
                navigator.startActivity(TaskFilterActivity.class, bundle);
                break;
        }
    }

    @OnCheckedChanged({R.id.cb_tab_first, R.id.cb_tab_second})
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both tabs force page 1 and a replacing load; the money tab reloads on every change,
        // while the time tab reloads with sort 0 only when the money tab was used last.
        switch (buttonView.getId()) {
            case R.id.cb_tab_first://时间Tab
                //设置选中的Tab 下标
                selectedTab = TAB_TIME;
                //初始化Tab 样式
                selectTab(selectedTab, true);
                if (filterChanged) {
                    //初始化全局变量（参数）
                    sort = 0;   //排序
                    // A new order starts again from page one and replaces the rows.
                    currentPage = 1;
                    isRefreshing = true;
                    loadData();
                    // Cleared once the request is sent, so further time-tab checks do nothing
                    // until the money tab is used again.
                    filterChanged = false;
                }
                break;
            case R.id.cb_tab_second://钱钱Tab  1
                //设置选中的Tab 下标
                selectedTab = TAB_MONEY;
                //初始化Tab 样式
                selectTab(selectedTab, isChecked);
                // Checked sorts with code 3 and unchecked with code 2, so each tap on the money
                // tab flips the order and reloads page 1.
                if (isChecked) {
                    sort = 3;
                } else {
                    sort = 2;
                }
                currentPage = 1;
                isRefreshing = true;
                loadData();
                filterChanged = true;
                break;
        }
    }

    /**
     * 设置Tab当先选中的标签
     *
     * @param tabPosition 选中tab的下标
     */
    public void selectTab(int tabPosition, boolean isChecked) {
        //还原所有的样式
        resetTabStyles();
        // resetTabStyles runs first, so only the chosen tab is colored; any index other than
        // TAB_TIME and TAB_MONEY gets only the reset look.
        switch (tabPosition) {
            case TAB_TIME:
                timeCB.setChecked(isChecked);
                timeCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_receipts_and_disbursements_orange_color));
                timeView.setBackgroundResource(R.color.bg_mission_tab_color);
                break;
            case TAB_MONEY:
                //设置图标
                Drawable drawableUp = ContextCompat.getDrawable(getActivity(), R.drawable.bg_head_tab_selector);
                // setCompoundDrawables draws nothing without bounds, unlike
                // setCompoundDrawablesWithIntrinsicBounds, so the bounds are set to the drawable's
                // minimum size.
                drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
                moneyCB.setCompoundDrawables(null, null, drawableUp, null);
                //设置状态
                moneyCB.setChecked(isChecked);
                moneyCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_receipts_and_disbursements_orange_color));
                moneyView.setBackgroundResource(R.color.bg_mission_tab_color);
                break;
        }
    }

    /**
     * Returns every tab to the unselected look: black text, the line color under each tab and the
     * grey swap icon on the money tab.
     */
    private void resetTabStyles() {
        //设置图标
        Drawable drawableDown = ContextCompat.getDrawable(getActivity(), R.drawable.ic_swap_vert_grey_400_18dp);
        drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
        moneyCB.setCompoundDrawables(null, null, drawableDown, null);
        moneyCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_receipts_and_disbursements_black_color));
        timeCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_receipts_and_disbursements_black_color));
        timeView.setBackgroundResource(R.color.bg_mission_tab_line_color);
        moneyView.setBackgroundResource(R.color.bg_mission_tab_line_color);
        searchView.setBackgroundResource(R.color.bg_mission_tab_line_color);
    }

    /**
     * 筛选事件（改变参数，重新加载数据）
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMissionFilterEvent(MissionFilterEvent event) {
        // Stores the chosen filter, clears the rows and starts over at page 1; isRefreshing is not
        // changed, so deliverResult either binds a new adapter or notifies the old one, both over
        // the cleared list.
        searchTitle = event.getTitle();
        commissionFilter = event.getCommission();
        commissionId = event.getCommissionId();
        industryCategory = event.getIndustryCategory();
        industryId = event.getIndustryId();
        positionCategory = event.getPositionCategory();
        functionId = event.getFunctionId();
        releaseTime = event.getReleaseTime();
        releaseTimeId = event.getReleaseTimeId();

        //重置当前页
        currentPage = 1;
        requestUrl = ApiConfig.tasksUrl;
        tasks.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        //设置列表滚动到顶部
        missionPTRL.getRefreshableView().setSelection(0);
        missionPTRL.getRefreshableView().setSelected(true);

        //重新加载数据
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Each instance handles one response body: tasksEntity is written while parsing and read in
     * deliverResult, which depends on onPostExecute running only after doInBackground has
     * returned.
     */
    private class LoadTasksTask extends AsyncTask<String, Integer, List<DataEntity>> {
        @Override
        protected List<DataEntity> doInBackground(String... datas) {
            return parseResponse(datas);
        }

        @Override
        protected void onPostExecute(List<DataEntity> result) {
            deliverResult(result);
        }


        private TasksEntity tasksEntity;

        /**
         * Runs off the main thread. deliverResult copies last_page, the current page and the total
         * from the response into the fragment's fields on the main thread.
         */
        protected List<DataEntity> parseResponse(String... response) {
            tasksEntity = JSON.parseObject(response[0], TasksEntity.class);
            return tasksEntity.getData();
        }

        protected void deliverResult(List<DataEntity> result) {
            super.onPostExecute(result);
            lastPage = tasksEntity.getLast_page();
            currentPage = tasksEntity.getCurrentPage();
            totalCount = tasksEntity.getTotal();
            progressHud.g();
            // The no-data text goes to the HUD only while the fragment is attached, since
            // getResources needs an attached fragment.
            if (result.size() <= 0 && getActivity() != null) {
                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
            }

            // With currentPage 2 and lastPage 5 the list allows pulling from both ends so page 3
            // can load; at page 5 of 5 only pulling from the start remains, so load-more is no
            // longer offered.
            boolean hasMoreData = currentPage < lastPage;
            if (hasMoreData) {
                if (missionPTRL != null) {
                    missionPTRL.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                if (missionPTRL != null) {
                    missionPTRL.h();
                    missionPTRL.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            // Rows are appended in both branches; on a refresh onSuccess already cleared tasks, so
            // the new adapter holds only this page.
            tasks.addAll(result);
            if (isRefreshing) {
                if (missionPTRL != null) {
                    bindAdapter();
                }
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // From now on loadData keeps the current requestUrl instead of resetting it and skips
            // the loading text.
            isFirstLoad = false;
            if (missionPTRL != null) {
                missionPTRL.h();
            }
        }
    }

}
