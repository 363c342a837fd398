/*
 * Shows a paged list, fetched from ApiConfig.integralJournalAccountUrl, in a pull-to-refresh list.
 * onCreateView binds the view, then initData sets the first-load state and calls requestData.
 * requestData checks the network and the stored token before fetchPage sends a GET for
 * currentPage. A successful JSON body is parsed off the UI thread by IntegerLoadTask, whose result
 * replaces or extends the adapter's items depending on the shared refreshing flag. The two refresh
 * callbacks set refreshing and currentPage before calling requestData, and a failed pull-up rolls
 * currentPage back so the retry asks for the same page.
 */
package com.obsarex.client.personcenter.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.obsarex.adapter.IntegralDetailAdapter;
import com.obsarex.client.R;
import com.obsarex.entity.IntegralDetailEntity;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;

import java.util.List;

public class IntegerDetailFragment extends Fragment {
    private static final String logTag = IntegerDetailFragment.class.getSimpleName();
    @Bind(R.id.ptrl_integer_detail_list)
    PullToRefreshListView integerDetailListPtrl;
    /**
     * Null until the first requestData with loading set, or the a callback, assigns the endpoint;
     * b reuses whatever is stored here.
     */
    private String url;
    /**
     * Page sent in the request. The refresh callbacks set or bump it before a request, a failed
     * pull-up undoes the bump, and the parse task overwrites it with the page number the server
     * reports.
     */
    private int currentPage;
    /**
     * Server-reported total, compared with currentPage in showResult to decide whether pulling up
     * stays enabled.
     */
    private int total;
    private IntegerLoadTask loadTask;
    private IntegralDetailAdapter adapter;
    private String token;
    /**
     * refreshing selects replace versus append for results and decides whether a failure undoes
     * the page bump. loading is cleared only at the end of showResult, and while it is true
     * requestData shows the loading dialog and sets url.
     */
    private boolean refreshing, loading;
    private int pageSize;
    private SVProgressHUD progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_integer_detail, container, false);
        // Binding must come first: initPullLabels, initData and initRefreshListener all use
        // integerDetailListPtrl, which is only set by this bind.
        ButterKnife.bind(this, layout);
        initPullLabels();
        initData();
        initRefreshListener();
        return layout;
    }

    private void initPullLabels() {
        integerDetailListPtrl.getLoadingLayoutProxy(true, false).setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));
        integerDetailListPtrl.getLoadingLayoutProxy(false, true).setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));
    }

    /**
     * Sets the state for a first full load: page 1, refreshing so results replace the list, and
     * loading so requestData shows the dialog and picks the URL.
     */
    private void initData() {
        progressDialog = new SVProgressHUD(getActivity());

        loading = true;
        refreshing = true;
        currentPage = 1;
        // The token is read once here and reused by every later request; an empty value makes
        // requestData stop with a token message.
        token = PreferenceUtils.getString(getActivity(), "user_token", "");

        initAdapter();
        requestData();
    }

    private void initAdapter() {
        adapter = new IntegralDetailAdapter();
        integerDetailListPtrl.setAdapter(adapter);
    }

    /**
     * Returns early with a message when there is no network or no stored token; the null checks
     * cover the view having already been unbound.
     */
    private void requestData() {
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            progressDialog.b(getResources().getString(R.string.text_network_info_error));
            if (integerDetailListPtrl != null) {
                integerDetailListPtrl.h();
            }
            return;
        }
        if (TextUtils.isEmpty(token)) {
            progressDialog.b(getResources().getString(R.string.text_message_info_token));
            if (integerDetailListPtrl != null) {
                integerDetailListPtrl.h();
            }
            return;
        }
        // Only while loading is set does this show the loading dialog and set url; later requests
        // use the URL already stored.
        if (loading) {
            progressDialog.a(getResources().getString(R.string.text_dialog_loading));
            url = ApiConfig.integralJournalAccountUrl;
        }
        fetchPage(token);
    }

    /**
     * Sends a GET to url with currentPage as the only parameter and the token prefixed by "Bearer
     * ". Only the success path hands the body on to the parse task.
     */
    private void fetchPage(String token) {
        RequestParams params = new RequestParams();
        params.put("currentPage", currentPage);

        HttpClientHelper.get(url, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(logTag).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                if (integerDetailListPtrl != null) {
                    integerDetailListPtrl.h();
                }
                // Only a pull-up bumps the page before requesting, so only then is it undone. For
                // example, at page 3 a pull-up makes it 4, a failure brings it back to 3, and the
                // next pull-up asks for 4 again.
                if (!refreshing) {
                    currentPage--;
                }
                // Status 0 is shown as a timeout; 500 and any other unlisted code show the server
                // error text.
                switch (statusCode) {
                    case 0:
                        progressDialog.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:
                        progressDialog.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 401:
                        // The 401 body is parsed as JSON and its "error" field shown as is.
                        // A missing field shows as the text "null".
                        progressDialog.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    default:
                        progressDialog.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // Checked after the switch, so for a throwable of type ConnectTimeoutException this message follows
                // whatever the switch already showed.
                if (throwable instanceof ConnectTimeoutException) {
                    progressDialog.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(logTag).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(logTag).json(responseString);
                // Only 200 is handled; any other success code leaves the list and dialog as they
                // are.
                if (statusCode == 200) {
                    // A body that is empty or fails the JSON check is treated like a failure: a
                    // pull-up's page bump is undone and a no-data message is shown.
                    if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
                        if (!refreshing) {
                            currentPage--;
                        }
                        if (integerDetailListPtrl != null) {
                            integerDetailListPtrl.h();
                        }
                        progressDialog.b(getResources().getString(R.string.text_message_info_no_data));
                    } else {
                        // On a refresh the old items are cleared before parsing starts; showResult
                        // then puts in the new page.
                        if (refreshing) {
                            adapter.clearItems();
                        }
                        startParseTask(responseString);
                    }
                }

            }
        });
    }

    /**
     * Each call creates a new task, since an AsyncTask instance can run only once. A failure to
     * start is shown and then rethrown wrapped, with logTag as its message.
     */
    private void startParseTask(String response) {
        try {
            loadTask = new IntegerLoadTask();
            loadTask.execute(response);
        } catch (Exception e) {
            progressDialog.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(logTag, e);
        }
    }

    private void initRefreshListener() {
        integerDetailListPtrl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Restarts from page 1 in refresh mode and resets url, so the result replaces the
            // current items.
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                refreshing = true;
                url = ApiConfig.integralJournalAccountUrl;
                requestData();
            }

            // Switches to append mode and asks for the next page, relying on the url stored by an
            // earlier request.
            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                refreshing = false;
                currentPage++;
                requestData();
            }
        });
    }

    /**
     * Unbinding sets integerDetailListPtrl to null, which is why every callback checks it.
     * Outstanding requests are cancelled, and an unfinished parse task is cancelled with
     * interruption, so its onPostExecute does not run.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        if (loadTask != null) {
            if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadTask.cancel(true);
                loadTask = null;
            }
        }
    }

    /**
     * Parses the response body on a background thread and applies the result on the UI thread
     * through showResult. As a side effect of parsing, it writes currentPage and total.
     */
    private class IntegerLoadTask extends AsyncTask<String, Void, List<IntegralDetailEntity.DataEntity>> {
        @Override
        protected List<IntegralDetailEntity.DataEntity> doInBackground(String... params) {
            return parseJson(params);
        }

        @Override
        protected void onPostExecute(List<IntegralDetailEntity.DataEntity> dataEntities) {
            showResult(dataEntities);
        }

        protected List<IntegralDetailEntity.DataEntity> parseJson(String... params) {
            // A task cancelled before it starts parsing returns null without reading the body.
            if (isCancelled()) {
                return null;
            }

            IntegralDetailEntity entity = JSON.parseObject(params[0], IntegralDetailEntity.class);
            // The server's page number replaces the local one, so a later pull-up increments from
            // what the server reported.
            currentPage = entity.getCurrentPage();
            total = entity.getTotal();
            return entity.getData();
        }

        /**
         * Runs on the UI thread. When ObjectUtils.isEmptyValue reports the list, it stops early
         * and leaves the mode, items and loading unchanged. Otherwise it sets the pull mode from
         * currentPage and total, then replaces or appends the items according to refreshing.
         */
        protected void showResult(List<IntegralDetailEntity.DataEntity> data) {
            super.onPostExecute(data);
            progressDialog.g();
            if (ObjectUtils.isEmptyValue(data)) {
                return;
            }
            if (data.size() <= 0 && getActivity() != null) {
                progressDialog.b(getResources().getString(R.string.text_message_info_no_data));
            }

            //根据totalPage状态控制上拉加载更多的状态显示
            if (currentPage < total) {
                // Reached when currentPage is below total; for example, page 2 with total 5 keeps
                // both pull directions. Page 5 with total 5 goes to the else branch, which leaves
                // only pulling from the start.
                if (integerDetailListPtrl != null) {
                    integerDetailListPtrl.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                if (integerDetailListPtrl != null) {
                    integerDetailListPtrl.h();
                    integerDetailListPtrl.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            if (refreshing) {
                if (adapter != null) {
                    adapter.replaceItems(data);
                }
            } else {
                if (adapter != null) {
                    adapter.appendItems(data);
                }
            }

            // Cleared only here, so until a result passes the isEmptyValue check each requestData
            // keeps showing the loading dialog and resetting url.
            loading = false;
            if (integerDetailListPtrl != null) {
                integerDetailListPtrl.h();
            }
        }
    }
}
