/*
 * Shows a paged, pull-to-refresh list of entry notifications requested with type 1, and opens a
 * detail screen when a row is tapped. A first load or a pull-down asks for page 1 and rebuilds the
 * adapter, and a pull-up asks for the next page and appends its rows. An AsyncTask parses each
 * response and hands the page numbers and delivery ids back on the UI thread, where the list mode
 * is set from the current and last page. The listeners, HTTP callbacks and task share refreshing,
 * loading, currentPage and url, and each request goes through requestData after the caller has set
 * them.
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
import com.obsarex.client.entry.EntryNotifyDetailActivity;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.entity.EntryNotifyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已收到的通知界面
 */


public class AcceptEntryNotifyFragment extends Fragment{
    /**
     * Used for the Logger calls and as the message of the RuntimeException that startLoadTask
     * throws.
     */
    private static final String TAG = AcceptEntryNotifyFragment.class.getSimpleName();

    /**
     * Set by the generated view binder in onCreateView and set back to null by ButterKnife.unbind
     * in onDestroyView, which is why the HTTP and task callbacks check it for null before use.
     */
    @Bind(R.id.ptrl_accept_entry_notify_list_list)
    PullToRefreshListView acceptEntryNotifyListPtrl;

    private InterviewInvitationAdapter adapter;
    /**
     * Delivery ids of every loaded row, in load order. They are cleared with the rows on a refresh
     * and handed to the detail screen when a row is tapped.
     */
    private ArrayList<Integer> deliveryIds;
    private List<EntryNotifyEntity.DataEntity> entries;
    /**
     * Both take the server's values after each parsed page. currentPage is also stepped up by a
     * pull-up before its request and stepped back when that request cannot be sent or fails.
     */
    private int lastPage;
    private int currentPage;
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
     * True for the first load and for a pull-down, false for a pull-up. It decides between
     * clearing and appending rows, between a new adapter and a notify, and whether a failure steps
     * the page back.
     */
    private boolean refreshing;


    /**
     * Binding has to come before the label and listener setup because both use the list field.
     * initData can start the request before the listeners are attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accept_entry_notify, container, false);
        ButterKnife.bind(this, view);
        initPullLabels();
        initData();
        setListeners();
        return view;
    }

    /**
     * Pull To Refresh 初始化提示标签
     */
    private void initPullLabels() {
        acceptEntryNotifyListPtrl.a(true,false).
                setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
        acceptEntryNotifyListPtrl.a(false,true)
                .setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    /**
     * Resets the lists and flags for a first load from page 1. With no network it only shows the
     * network error text and sends nothing, and loading stays true, so the next request still
     * shows the loading HUD.
     */
    private void initData() {
        navigator = new ActivityNavigator(getActivity());
        progressHud = new SVProgressHUD(getActivity());
        entries = new ArrayList<>();
        deliveryIds = new ArrayList<>();
        transition = new ActivityTransitions();
        loading = true;
        refreshing = true;
        currentPage = 1;
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            requestData();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * Sends the request for currentPage when a token is stored. Without a token a pull-up undoes
     * its page step, for example 3 back to 2, so the next pull-up asks for page 3 again; a first
     * load or pull-down stays on page 1.
     */
    private void requestData() {
        if (loading) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            url = ApiConfig.entryPositionTalentsUrl;
        }
        // The token defaults to an empty string, so a missing preference and an empty one both
        // take the no-token branch.
        String token = PreferenceUtils.getString(getActivity(), "user_token", "");
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (acceptEntryNotifyListPtrl!=null){
                acceptEntryNotifyListPtrl.h();
            }
            if (!refreshing)
                currentPage--;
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
        params.put("type", 1);
        params.put("currentPage", currentPage);
        HttpClientHelper.get(url, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int code, Header[] headers, String json, Throwable error) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + code + '\n' + json));
                // Undoes a pull-up's page step so the failed page is asked for again on the next
                // pull-up. Refresh requests keep page 1.
                if (!refreshing)
                    currentPage--;
                if (acceptEntryNotifyListPtrl!=null){
                    acceptEntryNotifyListPtrl.h();
                }
                // Status 0 shows the timeout text, and 500 and every other code show the server
                // error text.
                switch (code) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        // A 401 body is parsed for its "error" field, and a missing field shows as the text "null";
                        // a body that is not JSON shows the login-expired text.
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
                // text instead of starting a parse.
                if (code == 200) {
                    if (JsonUtils.isJson(json) && !TextUtils.isEmpty(json)) {
                        // On a refresh the old rows and ids are removed before parsing starts, and
                        // the adapter is notified at once so the list view drops the removed rows.
                        if (refreshing) {
                            entries.clear();
                            deliveryIds.clear();
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        }
                        startLoadTask(json);
                    } else {
                        if (acceptEntryNotifyListPtrl!=null){
                            acceptEntryNotifyListPtrl.h();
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
         * @param params 服务器数据
         * @return 数据实体
         */
        protected List<EntryNotifyEntity.DataEntity> parseEntries(String... params) {
            EntryNotifyEntity entryNotifyEntity = JSON.parseObject(params[0],EntryNotifyEntity.class);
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
         * @param list list
         */
        protected void onEntriesLoaded(List<EntryNotifyEntity.DataEntity> list) {
            super.onPostExecute(list);
            currentPage = resultPage;
            lastPage = resultLastPage;
            deliveryIds.addAll(resultIds);
            progressHud.g();
            // An empty page shows the no-data text while the fragment is attached, and the rest of
            // the method still runs.
            if (list.size() <= 0) {
                if (getActivity() != null) {
                    progressHud.b(getResources()
                            .getString(R.string.text_entry_notify_detail_msg_no_data));
                }
            }
            // With page 2 of 3 both pull directions stay on, so a pull-up can ask for page 3. With
            // page 3 of 3, or an empty result that reports page 1 of 1, only pull-down is left.
            if (currentPage < lastPage) {
                if (acceptEntryNotifyListPtrl!=null){
                    acceptEntryNotifyListPtrl.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                if (acceptEntryNotifyListPtrl!=null){
                    acceptEntryNotifyListPtrl.h();
                    acceptEntryNotifyListPtrl.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
            entries.addAll(list);
            // A refresh builds a new adapter over entries, and only while the list view is bound.
            // A pull-up keeps the existing adapter and only notifies it of the appended rows.
            if (refreshing) {
                    if (acceptEntryNotifyListPtrl!=null){
                        setupAdapter();
                    }

            } else {
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
            // Cleared only here, so the loading HUD and the url reset in requestData stop once any
            // page has been applied.
            loading = false;
            if (acceptEntryNotifyListPtrl!=null){
                acceptEntryNotifyListPtrl.h();
            }
        }
    }

    /**
     * Creates a new task for each response because an AsyncTask instance runs only once, and keeps
     * it in loadTask so onDestroyView can cancel it. If starting it throws, the exception text is
     * shown and the exception is rethrown wrapped, with TAG as its message.
     */
    private void startLoadTask(String json) {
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
        acceptEntryNotifyListPtrl.setAdapter(adapter);
    }


    /**
     * 设置ListView事件监听器
     */
    private void setListeners() {
        // A pull-down resets to page 1 with refreshing set, and a pull-up advances the page before
        // requesting it, so a pull-up after page 2 asks for page 3.
        acceptEntryNotifyListPtrl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;
                url = ApiConfig.entryPositionTalentsUrl;
                currentPage = 1;
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = false;
                currentPage++;
                requestData();
            }
        });


        acceptEntryNotifyListPtrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read back from the list's own adapter at the tapped position, and its
                // delivery id and resume operation id are passed to the detail screen.
                EntryNotifyEntity.DataEntity entryNotifyEntity = (EntryNotifyEntity.DataEntity) parent.getAdapter().getItem(position);
                Bundle params = new Bundle();
                params.putInt("id", entryNotifyEntity.getDeliveryId());
                params.putInt("resumeOperationId",entryNotifyEntity.getResumeOperationId());

                // Passes the ids of every loaded page under "entryNotifyIdList", the key the
                // detail screen reads for its next button.
                params.putIntegerArrayList("entryNotifyIdList", deliveryIds);
                navigator.startActivity(EntryNotifyDetailActivity.class, params);
                transition.transitionPullInRightPushOutLeft(getActivity());
            }
        });
    }

    /**
     * Unbinding sets the list field to null first, and late HTTP and task callbacks check for
     * that. Outstanding requests are then cancelled, and an unfinished parse task is interrupted
     * and dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }
}
