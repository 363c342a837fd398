/*
 * Shows a paged list of entry notifications requested with status 2 from toEntryPositionTalentUrl.
 * onCreateView binds the list, then initFields sets page 1 and, when a network is available, calls
 * requestData, which reads the stored user token and hands it to fetchPage. A 200 JSON response
 * goes to ParseTask, which parses off the UI thread and then, back on it, updates currentPage,
 * totalCount, entryIds and entries and either rebinds or refreshes the adapter. The refresh
 * listener either resets to page 1 or advances currentPage before calling requestData, and a
 * failed follow-on page steps currentPage back so the next advance asks for the same page.
 * onDestroyView cancels pending requests and an unfinished ParseTask.
 */
package com.obsarex.client.entry.fragment;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.obsarex.adapter.InterviewInvitationAdapter;
import com.obsarex.client.R;
import com.obsarex.client.entry.EntryNotifyDetailActivity;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.EntryNotifyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 逾期的 Fragment
 */
public class OverdueEntryNotifyFragment extends Fragment {
    /**
     * Tag passed to Logger.t so this fragment's URL, status and body logs can be told apart.
     */
    private static final String logTag = OverdueEntryNotifyFragment.class.getSimpleName();
    @Bind(R.id.ptrl_overdue_entry_notify_list)
    PullToRefreshListView overdueEntryNotifyListPtrl;
    private SVProgressHUD progressHud;
    /**
     * Most recent parse task, kept so onDestroyView can cancel it if it has not finished.
     */
    private ParseTask parseTask;
    /**
     * True until the first ParseTask completes; while true, requestData passes the loading text to
     * progressHud and resets requestUrl.
     */
    private boolean showLoading;
    private ActivityNavigator navigator;
    /**
     * Rows shown in the list; the adapter is built over this same list, so appending here and
     * calling notifyDataSetChanged updates the view.
     */
    private List<EntryNotifyEntity.DataEntity> entries;
    /**
     * Ids of the loaded rows in load order, handed in full to the detail screen on every item
     * click.
     */
    private ArrayList<Integer> entryIds;
    private ActivityTransitions transition;
    private InterviewInvitationAdapter adapter;
    /**
     * The response's total, compared with currentPage after each parse to choose the pull mode.
     */
    private int totalCount;
    /**
     * Page to request next; after a successful parse it is overwritten with the page number the
     * server reports.
     */
    private int currentPage;
    /**
     * True when the pending request is for page 1; it decides clear versus append, new adapter
     * versus notify, and whether a failure rolls currentPage back.
     */
    private boolean firstPage;
    private String requestUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overdue_entry_notify, container, false);
        // Binding has to come first because setPullLabels, initFields and setListeners all
        // dereference the list field.
        ButterKnife.bind(this, view);
        setPullLabels();
        initFields();
        setListeners();
        return view;
    }

    private void setPullLabels() {
        overdueEntryNotifyListPtrl.a(true, false).setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
        overdueEntryNotifyListPtrl.a(false, true).setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    private void initFields() {
        navigator = new ActivityNavigator(getActivity());
        progressHud = new SVProgressHUD(getActivity());
        entries = new ArrayList<>();
        entryIds = new ArrayList<>();
        transition = new ActivityTransitions();
        showLoading = true;
        firstPage = true;
        currentPage = 1;
        // Without a network no request is made; only the network error text is passed to
        // progressHud and the list stays empty.
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            requestData();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * Shared entry point for the first load and both refresh directions; it depends on currentPage
     * and firstPage having been set by the caller.
     */
    private void requestData() {
        if (showLoading) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            requestUrl = ApiConfig.toEntryPositionTalentUrl;
        }
        String token = PreferenceUtils.getString(getActivity(), "user_token", "");
        // With no stored token nothing is sent, and a follow-on page undoes the increment made by
        // the listener, e.g. currentPage 3 goes back to 2, so the next pull asks for page 3 again.
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (overdueEntryNotifyListPtrl != null) {
                overdueEntryNotifyListPtrl.h();
            }
            if (!firstPage) {
                currentPage--;
            }
        } else {
            Logger.t(logTag).d((Object) ("url: " + requestUrl));
            fetchPage(token);
        }
    }

    /**
     * Sends an authenticated GET with status 2, eight column names and currentPage; the result
     * arrives only through the two callbacks below.
     */
    private void fetchPage(String token) {
        RequestParams params = new RequestParams();
        List<String> columns = new ArrayList<>();
        columns.add("id");
        columns.add("enterprise");
        columns.add("full_time_job");
        columns.add("city");
        columns.add("created_at");
        columns.add("salary_range");
        columns.add("status");
        columns.add("entry_time");
        params.put("status", 2);
        params.put("columns", columns);
        params.put("currentPage", currentPage);
        HttpClientHelper.get(requestUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(logTag).d((Object) ("onFailure--->" + "code：" + statusCode + "\n" + responseString));
                if (overdueEntryNotifyListPtrl != null) {
                    overdueEntryNotifyListPtrl.h();
                }
                // Same rollback as in requestData: a failed page 3 request leaves currentPage at
                // 2.
                if (!firstPage) {
                    currentPage--;
                }
                // 401, 500 and 0 get their own message; any other code shows the server error.
                switch (statusCode) {
                    case 401:
                        // The body is parsed only when it is non-empty JSON; otherwise error stays
                        // null and String.valueOf turns the null into the text "null".
                        JSONObject error = !TextUtils.isEmpty(responseString) && JsonUtils.isJson(responseString)
                                ? JSONObject.parseObject(responseString) : null;
                        progressHud.d(String.valueOf(error != null ? error.getString("error") : null));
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
                // Checked after the switch, so a connect timeout passes the timeout text to
                // progressHud in addition to the message chosen above.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(logTag).d((Object) ("onSuccess--->" + "code：" + statusCode));
                Logger.t(logTag).json(responseString);
                // Only status 200 is handled here; any other success code changes nothing.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        // For page 1 the old rows are removed before parsing and the adapter told
                        // at once; entryIds is cleared later, in showEntries.
                        if (firstPage) {
                            entries.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        parseResponse(responseString);
                    } else {
                        if (overdueEntryNotifyListPtrl != null) {
                            overdueEntryNotifyListPtrl.h();
                        }
                        progressHud.b(getResources().getString(R.string.text_message_info_no_delivery));
                    }
                }
            }
        });
    }

    /**
     * Starts a new ParseTask for every response and keeps only the latest in parseTask; an
     * exception from execute is rethrown wrapped in a RuntimeException after the exception text is
     * shown.
     */
    private void parseResponse(String responseString) {
        try {
            parseTask = new ParseTask();
            parseTask.execute(responseString);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(logTag, e);
        }
    }

    /**
     * Creates a fresh adapter over the shared entries list each time page 1 loads.
     */
    private void bindAdapter() {
        adapter = new InterviewInvitationAdapter(entries);
        overdueEntryNotifyListPtrl.setAdapter(adapter);
    }

    private void setListeners() {
        overdueEntryNotifyListPtrl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> pullToRefreshBase) {
                firstPage = true;
                requestUrl = ApiConfig.toEntryPositionTalentUrl;
                currentPage = 1;
                requestData();
            }

            @Override
            public void b(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Marks a follow-on load and advances the page; requestData or onFailure undo the
                // increment if that request fails.
                firstPage = false;
                currentPage++;
                requestData();
            }
        });
        overdueEntryNotifyListPtrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the parent's adapter at the clicked position; the bundle
                // carries its id plus every loaded id.
                EntryNotifyEntity.DataEntity item = (EntryNotifyEntity.DataEntity) parent.getAdapter().getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("id", item.getId());
                bundle.putIntegerArrayList("entryNotifyIdList", entryIds);
                navigator.startActivity(EntryNotifyDetailActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(getActivity());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Stops outstanding requests so their callbacks do not touch the now unbound list.
        HttpClientHelper.cancelAllRequests();
        // A running task is cancelled; parseEntries checks isCancelled, and AsyncTask does not
        // call onPostExecute for a cancelled task.
        if (parseTask != null && parseTask.getStatus() != AsyncTask.Status.FINISHED) {
            parseTask.cancel(true);
            parseTask = null;
        }
    }

    /**
     * Parses one response in the background into its own fields, then copies them to the
     * fragment's fields in onPostExecute on the UI thread.
     */
    private class ParseTask extends AsyncTask<String, Integer, List<EntryNotifyEntity.DataEntity>> {
        private int parsedPage;
        private int parsedTotal;
        private final List<Integer> parsedIds = new ArrayList<>();

        @Override
        protected List<EntryNotifyEntity.DataEntity> doInBackground(String... params) {
            return parseEntries(params);
        }

        @Override
        protected void onPostExecute(List<EntryNotifyEntity.DataEntity> dataEntities) {
            showEntries(dataEntities);
        }

        protected List<EntryNotifyEntity.DataEntity> parseEntries(String... params) {
            // The response gives the current page number, the total used for the pull mode and the
            // data rows.
            EntryNotifyEntity entity = JSON.parseObject(params[0], EntryNotifyEntity.class);
            parsedPage = entity.getCurrentPage();
            parsedTotal = entity.getTotal();
            for (int i = 0; i < entity.getData().size(); i++) {
                if (isCancelled()) {
                    return null;
                }
                // Ids are collected on the task, not in entryIds, so the fragment list is changed
                // only on the UI thread.
                parsedIds.add(entity.getData().get(i).getId());
            }
            return entity.getData();
        }

        protected void showEntries(List<EntryNotifyEntity.DataEntity> data) {
            super.onPostExecute(data);
            currentPage = parsedPage;
            totalCount = parsedTotal;
            // Page 1 restarts the id list so its order matches entries after the append below.
            if (firstPage) {
                entryIds.clear();
            }
            entryIds.addAll(parsedIds);
            progressHud.g();
            // An empty page passes the no-interview text to progressHud, but only while the
            // fragment still has an activity for getResources.
            if (data.size() <= 0) {
                if (getActivity() != null) {
                    progressHud.b(getResources().getString(R.string.text_message_info_no_interview));
                }
            }
            // For example currentPage 2 and totalCount 5 allow pulls from both ends, while
            // currentPage 5 and totalCount 5 leave only PULL_FROM_START.
            if (currentPage < totalCount) {
                if (overdueEntryNotifyListPtrl != null) {
                    overdueEntryNotifyListPtrl.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                if (overdueEntryNotifyListPtrl != null) {
                    overdueEntryNotifyListPtrl.h();
                    overdueEntryNotifyListPtrl.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
            // Rows are appended; page 1 then gets a new adapter, later pages just notify the
            // existing one.
            entries.addAll(data);
            if (firstPage) {
                if (overdueEntryNotifyListPtrl != null) {
                    bindAdapter();
                }
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // After the first success later requests keep their URL and skip the loading text.
            showLoading = false;
            if (overdueEntryNotifyListPtrl != null) {
                overdueEntryNotifyListPtrl.h();
            }
        }
    }
}
