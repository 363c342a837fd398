/*
 * Shows a paged list of full-time positions fetched over HTTP with a bearer token, filtered by
 * values that arrive as sticky FilterEvents of type 1. A load starts in loadData and goes through
 * requestPage. A successful body is parsed by ParseTask off the main thread, and its updateView
 * then binds or refreshes the adapter, sets the pull mode and fills the count label. isRefresh and
 * currentPage are shared across these steps: a reload clears dataList and rebuilds the adapter,
 * while a next-page load appends. Views are bound in onCreateView and unbound in onDestroyView,
 * which also cancels pending requests and parsing.
 */
package com.obsarex.client.position.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.obsarex.event.EventMessages;
import com.obsarex.adapter.FullTimeItemAdapter;
import com.obsarex.client.R;
import com.obsarex.client.position.FullTimeJobFilterActivity;
import com.obsarex.client.position.FullTimePositionInfoActivity;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.FullTimeItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullTimeFragment extends Fragment {

    private static final String TAG = "FullTimeFragment";
    @Bind(R.id.ptlv_fullTime_list)
    PullToRefreshListView fullTimePtlv;
    @Bind(R.id.fab_fullTime_filter)
    FloatingActionButton filterFab;
    @Bind(R.id.tv_fulltime_count)
    TextView fulltimeCountTV;
    /**
     * Holds every page loaded since the last reload or filter change. The adapter is built over
     * this same list, so the list is changed in place.
     */
    private List<FullTimeItemEntity.DataEntity> dataList;
    private FullTimeItemAdapter adapter;
    /**
     * True until the first parsed response reaches updateView. While it is true, loadData shows
     * the loading text and resets apiUrl.
     */
    private boolean isFirstLoad;
    /**
     * Chooses between reload and append. When true, a success clears dataList and builds a new
     * adapter; when false, rows are appended and the existing adapter is notified.
     */
    private boolean isRefresh;
    private int lastPage;
    /**
     * Page number sent with each request. It is raised before a next-page load and reset to 1 on a
     * reload or filter change. It is lowered again after a failed next-page load, and parseEntity
     * overwrites it with the server's value.
     */
    private int currentPage;
    /**
     * total and countNum are copied from each parsed response. total limits paging and countNum
     * feeds the count label.
     */
    private int total;
    private int countNum;
    //筛选条件
    private String searchContent;//搜索内容
    private String province;
    private String city;
    private String area;
    private String workAddress;
    private String industryType;
    private String positionCategory;
    private String releaseTimeStr;
    private String searchLog;

    private String positionTitle;

    /**
     * Of these IDs, only industryId and releaseTime go into the request, sent as strings. The
     * others are only passed back to the filter screen.
     */
    private int provinceId;
    private int cityId;
    private int areaId;
    private int industryId;
    private int functionId;
    private int releaseTime;
    private ActivityNavigator navigator;
    private SVProgressHUD progressHud;
    private ActivityTransitions transitionHelper;

    private String apiUrl;
    private ParseTask parseTask;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_fulltime, container, false);
        // Binding comes first because setupPullLabels and setupListeners use fullTimePtlv.
        ButterKnife.bind(this, view);
        setupPullLabels();
        initData();
        setupListeners();
        // Registration comes after initData because a sticky FilterEvent is delivered during
        // register, and onFullFilterEvent needs dataList and progressHud to exist already.
        EventBus.getDefault().register(this);
        return view;
    }

    private void initData() {
        navigator = new ActivityNavigator(getActivity());
        dataList = new ArrayList<FullTimeItemEntity.DataEntity>();
        progressHud = new SVProgressHUD(getActivity());
        transitionHelper = new ActivityTransitions();

        isFirstLoad = true;
        isRefresh = true;
        //筛选条件
        area = "";
        searchContent = "";
        positionCategory = "";
        provinceId = 0;
        cityId = 0;
        areaId = 0;
        industryId = 0;
        functionId = 0;
        releaseTime = 0;
        // Page 1 asks the server for the first page.
        currentPage = 1;
        // A waiting filter event is delivered when onCreateView registers, and loads the list.
        EventMessages.FilterEvent filterEvent = EventBus.getDefault().getStickyEvent(EventMessages.FilterEvent.class);
        // Only type 1 skips this load; a sticky event of any other type still lets initData load
        // the unfiltered list.
        if (filterEvent != null && filterEvent.getType() == 1) {
            return;
        }
        // Without a network the list stays empty until a reload runs loadData.
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            loadData();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * Picks the URL and reads the saved token. It then either sends the request or, with no token,
     * shows a message and ends the pull without sending anything.
     */
    private void loadData() {
        if (isFirstLoad) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            apiUrl = ApiConfig.positionsUrl;
        }
        // Fallback for any later load that finds apiUrl empty.
        if (TextUtils.isEmpty(apiUrl)) {
            apiUrl = ApiConfig.positionsUrl;
        }
        // The empty default means a missing token takes the no-request branch.
        String token = PreferenceUtils.getString(getActivity(), "user_token", "");
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            fullTimePtlv.h();
        } else {
            // The token is masked in this log line.
            Logger.t(TAG).d(
                    (Object) ("url: " + apiUrl + "\ntoken: ***" + "\nrequestFullTimeData:\n" + "searchContent：" + searchContent + "\nprovinceId:" + provinceId
                            + "\nprovince：" + province + "\ncityId:" + cityId + "\ncity：" + city + "\nareaId:" + areaId + "\narea：" + area + "\n" + "industryId：" + industryId + "\n"
                            + "industryType：" + industryType + "\n" + "functionId" + functionId + "\n" + "functionType：" + positionCategory + "\nreleaseTime：" + releaseTime + "\n"
                            + "releaseTimeStr：" + releaseTimeStr + "\nsearchLog：" + searchLog));
            requestPage(token);
        }
    }

    /**
     * Builds the query from the current filter fields and page, then sends a GET with the token as
     * a Bearer header. The result is handled by the callbacks below.
     */
    private void requestPage(String token) {
        RequestParams params = new RequestParams();
        params.put("type", "fullTime");
        params.put("name", searchContent);
        params.put("province", province);
        params.put("city", city);
        params.put("district", area);
        // industryId and releaseTime are sent as decimal strings, e.g. industryId 0 becomes "0".
        // The name and district keys carry searchContent and area.
        params.put("industryName", "" + industryId);
        params.put("releaseTime", "" + releaseTime);
        params.put("currentPage", currentPage);
        HttpClientHelper.get(apiUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                // A failed pull-up gives back its page so the next pull-up asks for it again.
                if (!isRefresh && currentPage > 1) {
                    currentPage--;
                }
                // The view can be null here if the response arrives after onDestroyView has
                // unbound it.
                if (fullTimePtlv != null) {
                    fullTimePtlv.h();
                }
                // Status 0 gets the timeout text, 401 gets the body's error where possible, and
                // 500 or any other code gets the server-error text.
                switch (statusCode) {
                    case 401:
                        // A JSON 401 body has its "error" field shown.
                        JSONObject json401 = !TextUtils.isEmpty(responseString) && JsonUtils.isJson(responseString)
                                ? JSONObject.parseObject(responseString) : null;
                        // If the JSON has no "error" field, String.valueOf turns the null into the
                        // text "null".
                        progressHud.d(json401 != null ? String.valueOf(json401.getString("error"))
                                : getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                // This check runs after the switch, so a connect timeout reported with status 0
                // shows the timeout text from both places.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int code, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + code));
                Logger.t(TAG).json(responseString);
                // Only 200 is handled here; any other success code leaves the list and the pull
                // state unchanged.
                if (code == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        // On a reload the old rows are dropped before parsing, so the new page
                        // replaces them. Notifying now keeps the adapter from showing a list that
                        // has changed under it.
                        if (isRefresh) {
                            dataList.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        filterFab.setVisibility(View.VISIBLE);
                        parseData(responseString);
                    } else {
                        if (fullTimePtlv != null) {
                            fullTimePtlv.h();
                        }
                        progressHud.b(getResources().getString(R.string.text_message_info_no_position_data));
                    }
                }
            }
        });
    }

    /**
     * Starts a new ParseTask for each response. If starting it throws, an error text is shown and
     * the exception is rethrown wrapped in a RuntimeException tagged with TAG.
     */
    private void parseData(String responseString) {
        try {
            parseTask = new ParseTask();
            parseTask.execute(responseString);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(FullTimeFragment.TAG, e);
        }
    }

    private void setupPullLabels() {
        fullTimePtlv.a(true, false).setPullLabel(
                getActivity().getString(R.string.p2refresh_pull_to_refresh));
        fullTimePtlv.a(false, true).setPullLabel(
                getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    private void setupListeners() {
        fullTimePtlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the adapter the list holds, so the adapter resolves the
                // clicked position rather than dataList.
                FullTimeItemEntity.DataEntity entity = (FullTimeItemEntity.DataEntity) parent.getAdapter().getItem(position);
                int positionId = entity.getId();
                final Bundle bundle = new Bundle();
                // The detail screen receives the position id under the key "id".
                bundle.putInt("id", positionId);
                navigator.startActivity(FullTimePositionInfoActivity.class, bundle);
            }
        });

        fullTimePtlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                currentPage = 1;
                apiUrl = ApiConfig.positionsUrl;
                loadData();
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                currentPage++;
                loadData();
            }

        });
    }

    @OnClick(R.id.fab_fullTime_filter)
    public void onClick(View v) {
        // Passes the whole current filter state so the filter screen starts from it.
        // onFullFilterEvent is where a FilterEvent of type 1 writes such values back.
        switch (v.getId()) {
            case R.id.fab_fullTime_filter:
                final Bundle bundle = new Bundle();
                bundle.putInt("provinceId", provinceId);
                bundle.putString("province", province);
                bundle.putInt("cityId", cityId);
                bundle.putString("city", city);
                bundle.putInt("areaId", areaId);
                bundle.putString("area", area);
                bundle.putString("workAddress", workAddress);
                bundle.putInt("industryId", industryId);
                bundle.putString("industryCategory", industryType);
                bundle.putInt("functionId", functionId);
                bundle.putString("positionCategory", positionCategory);
                bundle.putInt("releaseTime", releaseTime);
                bundle.putString("releaseTimeStr", releaseTimeStr);
                bundle.putString("searchLog", searchLog);
                navigator.startActivity(FullTimeJobFilterActivity.class, bundle);
                // The transition is applied to the host activity right after the new activity is
                // started.
                transitionHelper.transitionPullInRightPushOutLeft(getActivity());
                break;
        }
    }

    /**
     * Each reload gets a new adapter over the same dataList, set on the list view.
     */
    private void setupAdapter() {
        adapter = new FullTimeItemAdapter(dataList);
        fullTimePtlv.setAdapter(adapter);
    }

    /**
     * Sticky, so an event posted before this fragment registered is still delivered when it
     * registers. It runs on the main thread and ignores every type other than 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onFullFilterEvent(EventMessages.FilterEvent filterEvent) {
        if (filterEvent.getType() == 1) {
            searchContent = filterEvent.getSearchContent();
            province = filterEvent.getProvince();
            provinceId = filterEvent.getProvinceId();
            cityId = filterEvent.getCityId();
            city = filterEvent.getCity();
            areaId = filterEvent.getAreaId();
            area = filterEvent.getArea();
            workAddress = filterEvent.getWorkAddress();
            industryId = filterEvent.getIndustryId();
            industryType = filterEvent.getIndustryCategory();
            functionId = filterEvent.getFunctionId();
            positionCategory = filterEvent.getPositionCategory();
            releaseTime = filterEvent.getReleaseTime();
            releaseTimeStr = filterEvent.getReleaseTimeStr();
            searchLog = filterEvent.getSearchLog();
            // A filter change restarts paging at page 1.
            currentPage = 1;
            Logger.t(TAG).d((Object) (
                    "onFullFilterEvent:\n" + "searchContent：" + searchContent + "\nprovinceId:" + provinceId + "\nprovince：" + province + "\ncityId:" + cityId + "\ncity：" + city
                            + "\nareaId:" + areaId + "\narea：" + area + "\n" + "industryId：" + industryId + "\n" + "industryType：" + industryType + "\n" + "functionId" + functionId + "\n"
                            + "functionType：" + positionCategory + "\nreleaseTime：" + releaseTime + "\n" + "releaseTimeStr：" + releaseTimeStr + "\nsearchLog：" + searchLog));
            apiUrl = ApiConfig.positionsUrl;
            // dataList is cleared here rather than through isRefresh, which keeps whatever value
            // the last load left. If that was a next-page load, the new results are appended to
            // this empty list and the adapter is notified instead of rebuilt.
            dataList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Scrolls back to the first row for the new results.
            fullTimePtlv.getRefreshableView().setSelection(0);
            fullTimePtlv.getRefreshableView().setSelected(true);
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why the async callbacks check them before use.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();
        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so no rows are appended
        // after the view is gone. A task that has already finished is left as it is.
        if (parseTask != null && parseTask.getStatus() != AsyncTask.Status.FINISHED) {
            parseTask.cancel(true);
            parseTask = null;
        }
    }

    /**
     * This and the lifecycle overrides below only call super and log the callback name under TAG.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).d((Object) "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d((Object) "onResume");
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.t(TAG).d((Object) "onAttach");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.t(TAG).d((Object) "onStart");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.t(TAG).d((Object) "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).d((Object) "onDestroy");

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.t(TAG).d((Object) "onDetach");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.t(TAG).d((Object) "onStop");

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.t(TAG).d((Object) "onActivityCreated");
    }


    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        Logger.t(TAG).d((Object) "onAttachFragment");
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        Logger.t(TAG).d((Object) "onHiddenChanged");

    }

    /**
     * Parses a response with fastjson in the background and hands back its items, which are
     * appended to dataList on the main thread.
     */
    private class ParseTask extends AsyncTask<String, Void, List<FullTimeItemEntity.DataEntity>> {

        /**
         * Runs on a worker thread, where params[0] is the response body passed to execute.
         */
        @Override
        protected List<FullTimeItemEntity.DataEntity> doInBackground(String... params) {
            return parseEntity(params);
        }

        @Override
        protected void onPostExecute(List<FullTimeItemEntity.DataEntity> result) {
            // Runs on the main thread, the same thread where onSuccess and onFullFilterEvent clear
            // dataList.
            for (int i = 0; i < result.size(); i++) {
                dataList.add(result.get(i));
            }
            // Passes the cumulative list, so updateView checks emptiness across all loaded pages.
            updateView(dataList);
        }

        protected List<FullTimeItemEntity.DataEntity> parseEntity(String... params) {
            // fastjson maps the body onto FullTimeItemEntity; a parse failure here throws on the
            // worker thread.
            FullTimeItemEntity itemEntity = JSON.parseObject(params[0], FullTimeItemEntity.class);
            List<FullTimeItemEntity.DataEntity> pageData = itemEntity.getData();
            // These fields are written on the worker thread and read later by updateView on the
            // main thread. currentPage takes the server's value, e.g. 3 after a request for page
            // 3.
            lastPage = itemEntity.getLast_page();
            currentPage = itemEntity.getCurrentPage();
            total = itemEntity.getTotal();
            countNum = itemEntity.getCountNum();
            // Returns only this page. onPostExecute appends it to dataList on the main thread.
            return pageData;
        }

        /**
         * Finishes a load on the main thread. It reports an empty list, sets how far the list can
         * be pulled, binds or refreshes the adapter and updates the count label.
         */
        protected void updateView(List<FullTimeItemEntity.DataEntity> dataList) {
            super.onPostExecute(dataList);
            progressHud.g();
            if (ObjectUtils.isEmptyValue(dataList) || dataList.size() <= 0) {
                progressHud.b(getResources().getString(R.string.text_message_info_no_position_data));
            }
            // currentPage is compared with total. For example, page 2 with a total of 45 keeps
            // Mode.BOTH so a further page can be pulled, while page 45 with a total of 45 leaves
            // only PULL_FROM_START.
            if (currentPage < total) {
                if (fullTimePtlv != null) {
                    fullTimePtlv.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                if (fullTimePtlv != null) {
                    fullTimePtlv.h();
                    fullTimePtlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
            // A reload builds a fresh adapter over dataList; a next-page load only notifies the
            // existing adapter about the appended rows.
            if (isRefresh) {
                if (fullTimePtlv != null) {
                    setupAdapter();
                }
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // From this point on, loadData no longer shows the loading text or resets apiUrl.
            isFirstLoad = false;
            if (fullTimePtlv != null) {
                fullTimePtlv.h();
            }
            // With no province, city or area chosen, the label uses the all-positions text.
            // Otherwise it is city followed by area, e.g. city "A" and area "B" give "AB".
            if (ObjectUtils.isEmptyValue(province) && ObjectUtils.isEmptyValue(city) && ObjectUtils.isEmptyValue(area)) {
                positionTitle = getString(R.string.text_position_total);
            } else {
                positionTitle = city + area;
            }
            // When countNum is 0 or less the label is hidden, but its text is still set with a
            // count of 0.
            if (countNum > 0) {
                if (fulltimeCountTV != null) {
                    fulltimeCountTV.setVisibility(View.VISIBLE);
                    fulltimeCountTV.setText(
                            getString(R.string.text_position_count_number, positionTitle, countNum));
                }
            } else {
                if (fulltimeCountTV != null) {
                    fulltimeCountTV.setVisibility(View.GONE);
                    fulltimeCountTV.setText(
                            getString(R.string.text_position_count_number, positionTitle, 0));
                }
            }
        }
    }
}
