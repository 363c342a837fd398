/*
 * Shows a paged, pull-to-refresh list of all entry notifications requested with type 0, and opens
 * a detail screen when a row is tapped. A first load, a pull-down or a matching sticky EventBus
 * refresh event asks for page 1, and a pull-up asks for the next page and appends its rows. An
 * AsyncTask parses each response, and its results are applied on the UI thread, where refreshed
 * rows are replaced, page numbers are taken from the server and the pull mode is chosen. The
 * listeners, event handler, HTTP callbacks and task share refreshing, loading, pageIndex and url,
 * and each request goes through requestData after they are set.
 */
package com.obsarex.client.entry.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.obsarex.adapter.InterviewInvitationAdapter;
import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.client.entry.EntryNotifyDetailActivity;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.event.EventMessages;
import com.obsarex.entity.EntryNotifyEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 全部通知界面
 */


public class AllEntryNotifyFragment extends Fragment {
    /**
     * Used for the Logger calls and as the message of the RuntimeException that startLoadTask
     * throws.
     */
    private static final String TAG = AllEntryNotifyFragment.class.getSimpleName();

    /**
     * Set by the generated view binder in onCreateView and set back to null in onDestroyView,
     * which is why the callbacks check it for null before use.
     */
    @Bind(R.id.ptrl_all_entry_notify_list)
    PullToRefreshListView allEntryNotifyListPtrl;

    private InterviewInvitationAdapter adapter;
    /**
     * Delivery ids of the loaded rows in load order. They are replaced on a refresh and handed to
     * the detail screen when a row is tapped.
     */
    private ArrayList<Integer> deliveryIds;
    /**
     * Rows shown by the list. They are cleared on a first or pull-down load, and a pull-up appends
     * the next page.
     */
    private List<EntryNotifyEntity.DataEntity> entries;
    /**
     * lastPage and pageIndex take the server's values after each parsed page. pageIndex is also
     * set by the pull listeners and the refresh event before a request, and stepped back when a
     * pull-up cannot be sent or fails.
     */
    private int lastPage;
    private int currentPage;
    private int pageIndex;
    private ActivityNavigator navigator;
    private ActivityTransitions transition;
    private SVProgressHUD progressHud;
    private LoadEntriesTask loadTask;
    private String url;
    /**
     * Stays true until the first parsed page is applied, so requestData shows the loading HUD and
     * resets url only before that point.
     */
    private boolean loading;
    /**
     * True for the first load, a pull-down and a refresh event, and false for a pull-up. It
     * decides whether rows are replaced or appended, whether the adapter is rebuilt or notified,
     * and whether a failure steps the page back.
     */
    private boolean refreshing;

    /**
     * EventBus registration comes last, after initData may already have started the first request.
     * Because the subscriber is sticky, a matching refresh event posted earlier is delivered on
     * registration and reloads page 1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_entry_notify, container, false);
        ButterKnife.bind(this, view);
        initPullLabels();
        initData();
        setListeners();
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Pull To Refresh 初始化提示标签
     */
    private void initPullLabels() {
        allEntryNotifyListPtrl.a(true, false).
                setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
        allEntryNotifyListPtrl.a(false, true)
                .setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    /**
     * Resets the lists and flags for a first load from page 1. With no network it only shows the
     * network error text, and loading stays true for the next request.
     */
    private void initData() {
        navigator = new ActivityNavigator(getActivity());
        progressHud = new SVProgressHUD(getActivity());
        entries = new ArrayList<>();
        deliveryIds = new ArrayList<>();
        transition = new ActivityTransitions();
        loading = true;
        refreshing = true;
        pageIndex = 1;
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            requestData();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * Sends the request for pageIndex when a token is stored. Without a token a pull-up undoes its
     * step, for example 3 back to 2, so the next pull-up asks for page 3 again.
     */
    private void requestData() {
        if (loading) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            url = ApiConfig.entryPositionTalentsUrl;
        }

        // Reads the token through the application context, so the read does not go through the
        // fragment's activity. An empty or missing value takes the no-token branch.
        String token = PreferenceUtils.getString(YFHRApplication.getAppContext(), "user_token", "");
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (allEntryNotifyListPtrl != null) {
                allEntryNotifyListPtrl.h();
            }
            if (!refreshing) {
                pageIndex--;
            }
        } else {
            Logger.t(TAG).d((Object) ("url: " + url));
            fetchEntries(token);
        }


    }

    /**
     * 请求服务器, 获得json数据
     */
    private void fetchEntries(String token) {
        // The type and page go as request parameters, and the stored token is passed with a
        // "Bearer " prefix.
        RequestParams params = new RequestParams();
        params.put("type", 0);
        params.put("currentPage", pageIndex);
        HttpClientHelper.get(url, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int code, Header[] headers, String json, Throwable error) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + code + '\n' + json));
                // A failed pull-up requests the same page again next time.
                if (!refreshing) {
                    pageIndex--;
                }
                if (allEntryNotifyListPtrl != null) {
                    allEntryNotifyListPtrl.h();
                }
                // Status 0 shows the timeout text, and 500 and every other code show the server
                // error text.
                switch (code) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        // A 401 body is parsed for its "error" field, and a missing field shows as
                        // the text "null"; a body that is not JSON shows the login-expired text.
                        progressHud.d(JsonUtils.fieldOf(json, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // A ConnectTimeoutException shows the timeout text as well, after the message that
                // the status code picked.
                if (error instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }

            }

            @Override
            public void onSuccess(int code, Header[] headers, String json) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + code));
                Logger.t(TAG).json(json);
                // Only status 200 is processed. A body that is empty or not JSON shows the no-data
                // text and starts no parse.
                if (code == 200) {
                    if (JsonUtils.isJson(json) && !TextUtils.isEmpty(json)) {
                        // Rows are not cleared here; onEntriesLoaded clears them on a first or
                        // pull-down load.
                        startLoadTask(json);
                    } else {
                        if (allEntryNotifyListPtrl != null) {
                            allEntryNotifyListPtrl.h();
                        }
                        progressHud.b(getResources().getString(R.string.text_entry_notify_detail_msg_no_data));
                    }
                }
            }
        });
    }

    /**
     * json数据转换为实体bean对象的线程
     */
    private class LoadEntriesTask extends AsyncTask<String,
            Void, List<EntryNotifyEntity.DataEntity>> {
        /**
         * These are written on the background thread and read only in onEntriesLoaded on the UI
         * thread, so parsing never writes the fragment's shared fields.
         */
        private int resultPage;
        private int resultLastPage;
        private final ArrayList<Integer> resultIds = new ArrayList<>();

        /**
         * Runs parseEntries off the UI thread. Its result reaches onEntriesLoaded through
         * onPostExecute on the UI thread, and a cancelled task gets no onPostExecute call.
         */
        @Override
        protected List<EntryNotifyEntity.DataEntity> doInBackground(String... params) {
            return parseEntries(params);
        }

        @Override
        protected void onPostExecute(List<EntryNotifyEntity.DataEntity> interviewEntities) {
            onEntriesLoaded(interviewEntities);
        }

        /**
         * 解析入职通知数据
         *
         * @param params 服务器数据Json
         * @return 数据实体
         */
        protected List<EntryNotifyEntity.DataEntity> parseEntries(String... params) {
            EntryNotifyEntity entryNotifyEntity = JSON.parseObject(params[0], EntryNotifyEntity.class);
            // Kept on the task and applied in onEntriesLoaded on the UI thread, where the
            // server's page replaces the requested one so the next pull-up counts up from it.
            resultPage = entryNotifyEntity.getCurrentPage();
            resultLastPage = entryNotifyEntity.getLast_page();

            //保存服务器返回的deliveryId
            for (int n = 0; n < entryNotifyEntity.getData().size(); n++) {
                // Stops with null once the task is cancelled, for example by onDestroyView.
                // AsyncTask then skips onPostExecute, so this null is not passed to
                // onEntriesLoaded.
                if (isCancelled()) {
                    return null;
                }
                int deliveryId = entryNotifyEntity.getData().get(n).getDeliveryId();
                resultIds.add(deliveryId);
            }
            return entryNotifyEntity.getData();
        }

        /**
         * 运行在UI线程中，所以可以直接操作UI元素
         *
         * @param list list
         */
        protected void onEntriesLoaded(List<EntryNotifyEntity.DataEntity> list) {
            super.onPostExecute(list);
            progressHud.g();

            // Cleared only for a first or pull-down load; pull-up appends to the loaded pages.
            if (entries != null && refreshing) {
                entries.clear();
                deliveryIds.clear();
            }
            pageIndex = resultPage;
            lastPage = resultLastPage;
            deliveryIds.addAll(resultIds);
            // An empty page shows the no-data text while the fragment is attached, and the rest of
            // the method still runs.
            if (list == null || list.size() <= 0) {
                if (getActivity() != null) {
                    progressHud.b(getResources()
                            .getString(R.string.text_entry_notify_detail_msg_no_data));
                }
            }

            // With page 2 of 3 both pull directions stay on, so a pull-up can ask for page 3. With
            // page 3 of 3, or an empty result that reports page 1 of 1, only pull-down is left.
            if (pageIndex < lastPage) {
                if (allEntryNotifyListPtrl != null) {
                    allEntryNotifyListPtrl.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                if (allEntryNotifyListPtrl != null) {
                    allEntryNotifyListPtrl.h();
                    allEntryNotifyListPtrl.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
            entries.addAll(list);

            // A refresh builds a new adapter over entries, and only while the list view is bound.
            // A pull-up keeps the existing adapter and notifies it of the appended rows.
            if (refreshing) {

                if (allEntryNotifyListPtrl != null) {
                    setupAdapter();
                }


            } else {
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
            // Cleared only here, so the loading HUD and the url reset in requestData stop once any
            // page has been applied.
            loading = false;
            if (allEntryNotifyListPtrl != null) {
                allEntryNotifyListPtrl.h();
            }
        }
    }

    /**
     * 开始执行数据转化线程
     */
    private void startLoadTask(String json) {
        // Creates a new task for each response because an AsyncTask instance runs only once, and
        // keeps it in loadTask so onDestroyView can cancel it. If starting it throws, the
        // exception text is shown and the exception is rethrown wrapped.
        try {
            loadTask = new LoadEntriesTask();
            loadTask.execute(json);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * 适配器设置adapter.
     */
    private void setupAdapter() {
        // Called only for refresh loads. Pull-ups rely on this adapter already existing and notify
        // it instead.
        adapter = new InterviewInvitationAdapter(entries);
        allEntryNotifyListPtrl.setAdapter(adapter);
    }


    /**
     * 设置ListView事件监听器
     */
    private void setListeners() {
        // A pull-down resets to page 1 with refreshing set, and a pull-up advances the page before
        // requesting it, so a pull-up after page 2 asks for page 3.
        allEntryNotifyListPtrl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;
                url = ApiConfig.entryPositionTalentsUrl;
                pageIndex = 1;
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = false;
                pageIndex++;
                requestData();
            }
        });


        allEntryNotifyListPtrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read back from the list's own adapter at the tapped position, and its
                // delivery id and resume operation id are passed to the detail screen.
                EntryNotifyEntity.DataEntity entryNotifyEntity = (EntryNotifyEntity.DataEntity) parent.getAdapter().getItem(position);
                Bundle params = new Bundle();
                params.putInt("id", entryNotifyEntity.getDeliveryId());
                params.putInt("resumeOperationId", entryNotifyEntity.getResumeOperationId());
                // Passes the ids of every loaded page under "entryNotifyIdList", the key the
                // detail screen reads for its next button.
                params.putIntegerArrayList("entryNotifyIdList", deliveryIds);
                navigator.startActivity(EntryNotifyDetailActivity.class, params);
                transition.transitionPullInRightPushOutLeft(getActivity());
            }
        });
    }

    /**
     * Delivered on the main thread, so it can change the flags and the list in the same way as the
     * pull listeners. Being sticky, the last posted RefreshEvent is also delivered when the
     * fragment registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshEntryNotifyDataEvent(EventMessages.RefreshEvent event) {
        // Only refresh events of type 27 with isRefresh set reload; they reload from page 1 like
        // a pull-down.
        if (event.getType() != 27) return;
        if (!event.isRefresh()) return;
        refreshing = true;
        url = ApiConfig.entryPositionTalentsUrl;
        pageIndex = 1;
        requestData();
    }

    /**
     * Unbinding sets the list field to null for the late callbacks' checks. Unregistering matches
     * the registration made in onCreateView, so each created view is subscribed only once.
     * Outstanding requests are cancelled, and an unfinished parse task is interrupted and dropped.
     */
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
}
