/*
 * Shows a paged list of the user's deliveries, fetched from a remote API into a pull-to-refresh
 * list. onCreateView binds the view and initData starts the first load. Both pull listeners and
 * the sticky refresh event also lead into loadData, which checks the stored token before
 * requestDeliveryList sends the request. LoadDeliveryListTask parses a successful reply off the
 * main thread, and its showResult appends the entries, rebinds or notifies the adapter and sets
 * the list mode from the page numbers. The loading and refreshing flags, the page counters and
 * requestUrl are shared by all these steps, so they must be set before loadData runs.
 */
package com.obsarex.client.delivery.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.obsarex.adapter.DeliverySituationAdapter;
import com.obsarex.client.R;
import com.obsarex.client.delivery.DeliveryOfFeedbackDetailActivity;
import com.obsarex.entity.InterviewInfoEntity;
import com.obsarex.event.EventMessages;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllDeliveryFragment extends Fragment {
    private static final String TAG = "AllDeliveryFragment";

    @Bind(R.id.ptrl_all_delivery_list) PullToRefreshListView allDeliveryPtrl;

    private ActivityNavigator navigator;
    private ActivityTransitions transitions;
    /**
     * currentPage is the page to ask for next and is overwritten by each parsed reply; lastPage
     * and totalCount come only from the reply.
     */
    private int currentPage, lastPage, totalCount;
    private List<InterviewInfoEntity.DataEntity> deliveryList;
    private DeliverySituationAdapter listAdapter;
    /**
     * loading stays true only until the first result is shown; refreshing marks a load that starts
     * again from page 1 and replaces the list rather than adding to it.
     */
    private boolean loading, refreshing;
    private LoadDeliveryListTask loadTask;
    private SVProgressHUD progressHud;
    private String requestUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_delivery, container, false);
        ButterKnife.bind(this, view);

        setupPullLabels();
        initData();
        setupListeners();
        EventBus.getDefault().register(this);

        return view;
    }

    private void setupPullLabels() {
        allDeliveryPtrl.a(true, false).setPullLabel(getString(R.string.p2refresh_pull_to_refresh));
        allDeliveryPtrl.a(false, true).setPullLabel(getString(R.string.p2refresh_pull_up_refresh));
    }

    private void initData() {
        navigator = new ActivityNavigator(getActivity());
        progressHud = new SVProgressHUD(getActivity());
        transitions = new ActivityTransitions();

        deliveryList = new ArrayList<>();
        // Both flags start true, so the first load sets requestUrl in loadData and its result is
        // bound through a new adapter.
        loading = refreshing = true;
        currentPage = 1;

        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            // Without a network no request is sent and loading stays true, so the next loadData
            // call still takes the first-load branch and sets the URL.
            loadData();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    private void setupListeners() {
        allDeliveryPtrl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Starts over from page 1 and sets the URL itself, because loadData only sets it
                // while loading is true.
                refreshing = true;
                requestUrl = ApiConfig.resumeLifecyclesUrl;
                currentPage = 1;
                loadData();
            }

            @Override
            public void b(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Asks for the next page; a failed request or a missing token undoes the
                // increment. Example: after page 2 of 4, this asks for page 3.
                refreshing = false;
                currentPage++;
                loadData();
            }
        });
        allDeliveryPtrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is read from the clicked list's own adapter, and its delivery id goes
                // to the detail activity under the key position_id.
                InterviewInfoEntity.DataEntity entity = (InterviewInfoEntity.DataEntity) parent.getAdapter().getItem(position);
                Bundle bundle = new Bundle();
                int delivery_id = entity.getDelivery().getId();
                bundle.putInt("position_id", delivery_id);
                bundle.putInt("refreshType", DeliveryOfFeedbackDetailActivity.REFRESH_TYPE_NONE);
                navigator.startActivity(DeliveryOfFeedbackDetailActivity.class, bundle);
                transitions.transitionPullInRightPushOutLeft(getActivity());
            }
        });
    }

    private void bindListAdapter() {
        // A refresh builds a new adapter over the same deliveryList; later pages only notify the
        // adapter.
        listAdapter = new DeliverySituationAdapter(deliveryList);
        allDeliveryPtrl.setAdapter(listAdapter);
    }

    private void loadData() {
        if (loading) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestUrl = ApiConfig.resumeLifecyclesUrl;
        }

        String userToken = PreferenceUtils.getString(getActivity(), "user_token", "");
        // With no stored token nothing is sent, and a next-page load rolls its counter back so
        // that page is asked for again later.
        if (userToken.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (allDeliveryPtrl != null) {
                allDeliveryPtrl.h();
            }
            if (!refreshing) {
                currentPage--;
            }
        } else {
            Logger.t(TAG).d((Object) ("url: " + requestUrl));
            requestDeliveryList(userToken);
        }
    }

    private void requestDeliveryList(String userToken) {
        RequestParams params = new RequestParams();
        params.put("type", 0);
        params.put("currentPage", currentPage);
        // The token is sent as a bearer authorization value; type is always 0 and currentPage
        // picks the page.
        HttpClientHelper.get(requestUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseBody));
                if (allDeliveryPtrl != null) {
                    allDeliveryPtrl.h();
                }
                // This undoes the increment from a next-page load, while a refresh keeps page 1.
                // Example: a failed load of page 3 leaves currentPage at 2.
                if (!refreshing) {
                    currentPage--;
                }

                // Status 0 comes with no response from the server and is treated as a timeout; 401
                // and 422 show the body's error field; any other status shows the generic server
                // error.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 422:
                        String reason = errorReason(responseBody);
                        progressHud.d(String.valueOf(reason));
                        break;
                    case 401:
                        String message = errorReason(responseBody);
                        progressHud.d(String.valueOf(message));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (error instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(responseBody);

                // A success with any status other than 200 is ignored, leaving the list and the
                // page counter unchanged.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseBody) && !TextUtils.isEmpty(responseBody)) {
                        // On a refresh the old entries are dropped and the adapter is told at
                        // once, so page 1 replaces the list and the list never reads entries that
                        // are gone.
                        if (refreshing) {
                            deliveryList.clear();
                            if (listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        parseDeliveryList(responseBody);
                    } else {
                        // A body that is empty or not JSON is treated as having no deliveries.
                        if (allDeliveryPtrl != null) {
                            allDeliveryPtrl.h();
                        }
                        progressHud.b(getResources().getString(R.string.text_message_info_no_delivery));
                    }
                }
            }
        });
    }

    private String errorReason(String responseBody) {
        // The generic server-error text is the default passed to fieldOf.
        return JsonUtils.fieldOf(responseBody, "error", getResources().getString(R.string.text_network_info_server_error));
    }

    private void parseDeliveryList(String json) {
        try {
            loadTask = new LoadDeliveryListTask();
            loadTask.execute(json);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    private class LoadDeliveryListTask extends AsyncTask<String, Integer, List<InterviewInfoEntity.DataEntity>> {

        @Override
        protected List<InterviewInfoEntity.DataEntity> doInBackground(String... params) {
            // Runs on a background thread and only parses; all list and view changes wait for
            // onPostExecute on the main thread.
            return parseResponse(params);
        }

        @Override
        protected void onPostExecute(List<InterviewInfoEntity.DataEntity> result) {
            showResult(result);
        }

        protected List<InterviewInfoEntity.DataEntity> parseResponse(final String... params) {
            InterviewInfoEntity entity = JSON.parseObject(params[0],
                    InterviewInfoEntity.class);
            // The reply's own page numbers replace the local ones, so currentPage now holds the
            // page the server actually returned.
            lastPage = entity.getLast_page();
            currentPage = entity.getCurrentPage();
            totalCount = entity.getTotal();
            return entity.getData();
        }

        protected void showResult(List<InterviewInfoEntity.DataEntity> result) {
            super.onPostExecute(result);

            progressHud.g();
            if (result.size() <= 0 && getActivity() != null) {
                progressHud.b(getString(R.string.text_message_info_no_delivery));
            }

            // More pages remain while currentPage is below lastPage. Example: page 2 of 5 keeps
            // Mode.BOTH, while page 5 of 5 switches to PULL_FROM_START, so only a restart from
            // page 1 is left.
            if (currentPage < lastPage) {
                if (allDeliveryPtrl != null) {
                    allDeliveryPtrl.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                if (allDeliveryPtrl != null) {
                    allDeliveryPtrl.h();
                    allDeliveryPtrl.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
            // Entries are appended in both cases; on a refresh onSuccess has already cleared the
            // list, so it ends up holding only page 1.
            deliveryList.addAll(result);
            if (refreshing) {
                if (allDeliveryPtrl != null) {
                    bindListAdapter();
                }
            } else {
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            }
            // From here on loadData no longer sets requestUrl, and the sticky refresh event can
            // start loads.
            loading = false;
            if (allDeliveryPtrl != null) {
                allDeliveryPtrl.h();
            }
        }
    }

    // 事件类型为 28，或事件不限定类型时，重新加载列表
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshDeliverInterviewListData(EventMessages.RefreshEvent event) {
        // The sticky event replayed by register() finds the first load already under way.
        if (!loading && (event.getType() == 28 || !event.isTargeted())) {
            // Resets exactly as a refresh pull does, to page 1 with the list replaced; requestUrl
            // is kept from the last load because loading is already false.
            refreshing = true;
            currentPage = 1;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, which runs again whenever the view is
        // recreated, so the fragment is never registered twice.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        // A parse still running is cancelled so its onPostExecute, which touches the list view and
        // adapter, does not run after the views are unbound.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }
}
