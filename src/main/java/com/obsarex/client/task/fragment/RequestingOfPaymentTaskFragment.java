/*
 * Shows a paged list of tasks awaiting payment in a pull-to-refresh list, and opens contract,
 * plan, detail or billing views for a row. One refresh callback resets to page 1 and replaces the
 * list, and the other asks for the next page and appends it. loadTasks sends an authorised GET,
 * and TaskListTask parses the JSON off the main thread, then updates taskList, currentPage and
 * totalPage and sets the list's pull modes. The info action fetches billing data the same way, and
 * BillingInfoTask turns it into a dialog. The view, the adapter and both async tasks share
 * fragment fields, so onDestroyView cancels requests and tasks, and the callbacks null-check the
 * unbound list.
 */
package com.obsarex.client.task.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.obsarex.adapter.RunningTaskAdapter;
import com.obsarex.callback.OnItemActionListener;
import com.obsarex.client.R;
import com.obsarex.client.task.LookContractTaskActivity;
import com.obsarex.client.task.LookPlanTaskActivity;
import com.obsarex.client.task.MyTasksDetailActivity;
import com.obsarex.entity.AcceptanceCheckEntity;
import com.obsarex.entity.IndexTasksEntity;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.ArrayList;
import java.util.List;

/**
 * setAdapter registers this fragment as the adapter's OnItemActionListener, so row buttons reach
 * onAction with an action code.
 */
public class RequestingOfPaymentTaskFragment extends Fragment implements OnItemActionListener {

    /**
     * Also used as the message of the RuntimeException that parseTasks and parseBillingInfo
     * rethrow.
     */
    private static final String TAG = "RequestingOfPaymentTaskFragment";
    /**
     * The ViewBinder injects this during ButterKnife.bind in onCreateView and unbind sets it to
     * null in onDestroyView, so any code that can run after the view is gone checks it first.
     */
    @Bind(R.id.ptlv_requesting_of_payment_list)
    PullToRefreshListView requestingOfPaymentListPTRLV;
    private View rootView;
    private ActivityNavigator navigator;//跳转意图
    private SVProgressHUD progressHud;//窗口工具类
    private ActivityTransitions transition;
    /**
     * 页码
     */
    private int currentPage;
    /**
     * 请求连接
     */
    private String url;
    /**
     * 判断是初次还是多次刷新
     */
    private boolean isFirstLoad;
    /**
     * 判断是否需要下拉刷新
     */
    private boolean isRefresh;
    /**
     * 数据总页数
     */
    private int totalPage;
    /**
     * 任务列表
     */
    private List<IndexTasksEntity.DataEntity> taskList;
    /**
     * 获取待付款任务数据
     */
    private TaskListTask taskListTask;
    /**
     * 获得任务计费信息
     */
    private BillingInfoTask billingInfoTask;
    /**
     * setAdapter builds this anew from taskList on every refresh result, and a load-more result
     * only calls notifyDataSetChanged on it.
     */
    private RunningTaskAdapter adapter;//待付款任务列表适配器
    /**
     * loadTasks reads this from preferences, and requestBillingInfo reuses it, so a billing
     * request carries whatever the last list load read.
     */
    private String token;//token

    /**
     * Binding must come first because initRefreshLabels, init and setListeners all dereference
     * requestingOfPaymentListPTRLV, and init may already send the first request before the
     * listeners exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_requesting_of_payment, container, false);
        ButterKnife.bind(this, rootView);
        initRefreshLabels();// 设置下拉上拉刷新
        init();
        setListeners();// 绑定Item点击事件
        return rootView;
    }

    /**
     * Puts the paging state at a first load of page 1 with a fresh list; with no network it only
     * shows the error text and sends nothing, so a later pull is what calls loadTasks.
     */
    private void init() {
        navigator = new ActivityNavigator(getActivity());
        progressHud = new SVProgressHUD(getActivity());
        transition = new ActivityTransitions();
        isFirstLoad = true;
        isRefresh = true;
        currentPage = 1;
        taskList = new ArrayList<>();
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {//检查网络连接是否可用
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        } else {
            loadTasks();
        }
    }

    /**
     * 发送请求，获取待付款Task列表信息
     */
    private void loadTasks() {
        // Only a first load calls progressHud.a and forces url to myTasksUrl; later loads keep the
        // url set by the refresh callback or by an earlier load.
        if (isFirstLoad) {//判断待付款Task列表刷新的类型，true为首次加载，显示加载对话框
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            url = ApiConfig.myTasksUrl;//设置请求的路径
        }
        // Keeps url non-empty before it is logged and requested.
        if (TextUtils.isEmpty(url)) {
            url = ApiConfig.myTasksUrl;
        }
        //从共享首选项获取token，如果为空，显示错误
        token = PreferenceUtils.getString(getActivity(), "user_token", "");
        // The default "" makes a missing preference count as no token; the request is skipped and
        // the list's h() is still called, as on the other exit paths.
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            if (requestingOfPaymentListPTRLV != null) {
                requestingOfPaymentListPTRLV.h();//刷新完成
            }
        } else {
            Logger.t(TAG).d((Object) ("url: " + url));
            requestTaskList(token);// 请求任务列表
        }
    }

    /**
     * Sends type=231 and the current page number with a Bearer token; a failure undoes a load-more
     * page step, and a successful JSON body goes to parseTasks.
     */
    private void requestTaskList(String token) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", String.valueOf(231));
        requestParams.put("currentPage", currentPage);
        HttpClientHelper.get(url, "Bearer " + token, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseBody));
                progressHud.g();//隐藏提示框
                if (requestingOfPaymentListPTRLV != null) {
                    requestingOfPaymentListPTRLV.h();//刷新完成
                }
                // A load-more has already raised currentPage in b, so a failed one steps back:
                // page 2 becomes 3 in b, the failure restores 2, and the next pull asks for 3
                // again.
                if (!isRefresh) {
                    currentPage--;
                }
                // Status 0 gets the timeout text, 401 shows what JsonUtils.fieldOf returns for the
                // body, the key "error" and the token message, and every other code gets the
                // server-error text.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(responseBody, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // This check comes after the switch, so a ConnectTimeoutException shows the
                // timeout text even when statusCode picked another message.
                if (error instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(responseBody);
                // Only status 200 is handled; a body that is empty or fails JsonUtils.isJson
                // counts as no data.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseBody) && !TextUtils.isEmpty(responseBody)) {
                        parseTasks(responseBody);// 解析数据并展示
                    } else {
                        if (requestingOfPaymentListPTRLV != null) {
                            requestingOfPaymentListPTRLV.h();
                        }
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * Each response gets a new TaskListTask. The catch only covers starting it, because exceptions
     * inside doInBackground happen on the worker thread; a start failure shows a message and is
     * rethrown wrapped.
     */
    private void parseTasks(String json) {
        try {
            taskListTask = new TaskListTask();//获取待付款任务数据的异步任务类
            taskListTask.execute(new String[]{json});//执行异步任务，显示待付款Task列表
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * Called only for refresh results; registers this fragment for the adapter's row actions.
     */
    private void setAdapter() {
        //设置适配器
        adapter = new RunningTaskAdapter(taskList, this);
        requestingOfPaymentListPTRLV.setAdapter(adapter);
    }

    private void setListeners() {
        requestingOfPaymentListPTRLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the clicked view's own adapter, so that adapter resolves
                // the position instead of it being used as an index into taskList; the task id
                // goes to MyTasksDetailActivity under the key "id".
                IndexTasksEntity.DataEntity mDataEntity = (IndexTasksEntity.DataEntity) parent.getAdapter().getItem(position);
                int taskId = mDataEntity.getTask().getId();
                Bundle bundle = new Bundle();
                bundle.putInt("id", taskId);
                navigator.startActivity(MyTasksDetailActivity.class, bundle);  //跳转任务详情显示
            }
        });
        requestingOfPaymentListPTRLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {//下拉刷新
                isRefresh = true;
                currentPage = 1;
                url = ApiConfig.myTasksUrl;
                loadTasks();//重新加载
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {//上拉刷新
                isRefresh = false;
                currentPage++;
                loadTasks();
            }
        });
    }


    @Override   //任务列表点击事件（待付款）
    public void onAction(Context context, Object item, int action) {
        // The contract view gets contractId, the plan view gets taskId and bidsId, and ACTION_INFO
        // starts the billing request with billStatus 1; any other action code does nothing.
        IndexTasksEntity.DataEntity mDataEntity = (IndexTasksEntity.DataEntity) item;
        int taskId = mDataEntity.getTask().getId();
        int bidsId = mDataEntity.getBidsId();
        String contractId = mDataEntity.getContractId();
        Bundle bundle;
        switch (action) {
            case RunningTaskAdapter.ACTION_CHECK_CONTRACT://查看合同
                bundle = new Bundle();
                bundle.putString("contractId", contractId);
                navigator.startActivity(LookContractTaskActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(getActivity());
                break;

            case RunningTaskAdapter.ACTION_INFO:
                requestBillingInfo(taskId, 1);//申请付款
                break;

            case RunningTaskAdapter.ACTION_CHECK_PLAN:
                bundle = new Bundle();
                bundle.putInt("taskId", taskId);
                bundle.putInt("bidsId", bidsId);
                navigator.startActivity(LookPlanTaskActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(getActivity());
                break;

            default:
                break;
        }
    }

    /**
     * 发送获取计费数据请求
     *
     * @param id       任务ID
     * @param billType 计费状态
     */
    private void requestBillingInfo(int id, int billType) {
        // Uses the token field from the last loadTasks call. The local url hides the paging url
        // field, so paging is untouched: task id 42 gives userTasksUrl followed by "42".
        progressHud.a(getString(R.string.text_message_info_get_loading));
        String url = ApiConfig.userTasksUrl + id;
        RequestParams requestParams = new RequestParams();
        requestParams.put("billStatus", billType);
        HttpClientHelper.get(url, "Bearer " + token, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseBody));
                progressHud.g();
                // Unlike the list request, this switch has no 401 case, so an authorisation
                // failure shows the generic failure text.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_message_info_fail));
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
                // Only a 200 with a JSON body opens the dialog; any other 200 body shows the
                // failure text, and other success codes show nothing.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseBody) && !TextUtils.isEmpty(responseBody)) {
                        parseBillingInfo(responseBody);// 解析结算验收数据
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_fail));
                    }
                }
            }
        });
    }

    /**
     * Same pattern as parseTasks: a new BillingInfoTask for each response, and only errors raised
     * while starting it reach the catch.
     */
    private void parseBillingInfo(String json) {
        try {
            billingInfoTask = new BillingInfoTask();
            billingInfoTask.execute(new String[]{json});
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    private void initRefreshLabels() {
        // (true, false) selects the start-side loading layout and (false, true) the end-side one,
        // so each pull direction gets its own label.
        requestingOfPaymentListPTRLV.getLoadingLayoutProxy(true, false)
                .setPullLabel(getActivity().getString(R.string.p2refresh_pull_to_refresh));//下拉刷新提示
        requestingOfPaymentListPTRLV.getLoadingLayoutProxy(false, true)
                .setPullLabel(getActivity().getString(R.string.p2refresh_pull_up_refresh));//上拉刷新提示
    }

    @Override
    public void onDestroyView() {//释放资源
        super.onDestroyView();
        // After this, requestingOfPaymentListPTRLV is null, and any callback that arrives later
        // must not dereference it unchecked.
        ButterKnife.unbind(this); //解除绑定

        HttpClientHelper.cancelAllRequests();

        // cancel(true) keeps onPostExecute from running, so a parse that ends after the view is
        // gone neither rebuilds the list nor opens a dialog; tasks that have already finished are
        // left alone.
        if (taskListTask != null && taskListTask.getStatus() != AsyncTask.Status.FINISHED) {
            taskListTask.cancel(true);//取消获取任务列表数据异步任务
            taskListTask = null;
        }
        if (billingInfoTask != null && billingInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
            billingInfoTask.cancel(true);//取消解析结算验收数据异步任务
            billingInfoTask = null;
        }
    }

    /**
     * 弹出任务计费信息
     *
     * @param money     任务金额
     * @param taskPrice 计费金额
     * @param info      计费描述
     */
    private void showPaymentInfoDialog(String money, String taskPrice, String info) {
        View view = View.inflate(getActivity(), R.layout.dialog_request_of_payment_info, null);
        TextView requestOfPaymentInfoTasksMoneyTV = (TextView) view.findViewById(R.id.tv_request_of_payment_info_tasks_money);
        TextView requestOfPaymentContentTV = (TextView) view.findViewById(R.id.tv_request_of_payment_info_info);
        TextView requestOfPaymentInfoContentTV = (TextView) view.findViewById(R.id.tv_request_of_payment_info_content);
        // An amount that ObjectUtils.isEmptyValue calls empty shows as blank; otherwise it is put
        // into the money-units format string, for example a price string "100" fills that string's
        // placeholder.
        requestOfPaymentInfoTasksMoneyTV.setText(ObjectUtils.isEmptyValue(money) ? "" : String.format(getString(R.string.text_personal_center_money_units), money));
        requestOfPaymentContentTV.setText(ObjectUtils.isEmptyValue(taskPrice) ? "" : String.format(getString(R.string.text_personal_center_money_units), taskPrice));
        requestOfPaymentInfoContentTV.setText(info);
        // The close button's listener only dismisses the dialog.
        DialogUtils.showDialog(getActivity(), getString(R.string.text_tasks_request_of_payment_info), view, null,
                null, getString(R.string.text_tasks_close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }


    /**
     * 获得任务计费信息的异步任务类
     */
    private class BillingInfoTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            // execute received a String[], which the raw AsyncTask passes on as its Object[]
            // params, so this cast holds and params[0] is the JSON body.
            return parseAcceptanceCheck((String[]) params);// 解析结算验收数据
        }

        @Override
        protected void onPostExecute(Object result) {// 解析完毕后，在主线程中显示计费信息对话框
            AcceptanceCheckEntity entity = (AcceptanceCheckEntity) result;
            showAcceptanceCheck(entity);
        }

        protected AcceptanceCheckEntity parseAcceptanceCheck(String... params) { // 解析json数据
            // fastjson maps the whole response body onto an AcceptanceCheckEntity.
            return JSON.parseObject(params[0], AcceptanceCheckEntity.class);
        }

        protected void showAcceptanceCheck(AcceptanceCheckEntity checkEntity) { // 解析完毕后，在主线程中显示计费信息对话框
            super.onPostExecute(checkEntity);
            // progressHud.g() here follows the progressHud.a call made when requestBillingInfo
            // started.
            progressHud.g();
            // The values go to showPaymentInfoDialog as taskPrice→money, billingAmount→taskPrice,
            // billingContent→info. A missing VO gives an empty string.
            String taskPrice = ObjectUtils.isEmptyValue(checkEntity.getTaskVo()) ? "" : String.valueOf(checkEntity.getTaskVo().getPrice());
            String billingContent = ObjectUtils.isEmptyValue(checkEntity.getBillingInformationVo()) ? "" : checkEntity.getBillingInformationVo().getContent();
            String billingAmount = ObjectUtils.isEmptyValue(checkEntity.getBillingInformationVo()) ? "" : String.valueOf(checkEntity.getBillingInformationVo().getAmount());
            showPaymentInfoDialog(taskPrice, billingAmount, billingContent);
        }
    }

    /**
     * 获取待付款任务列表的异步任务类
     */
    private class TaskListTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // Same cast as in BillingInfoTask: the String[] given to execute arrives as params.
            return parseIndexTasks((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {// 解析完毕后，在主线程中显示列表信息，并确定是否能继续加载
            // Runs on the main thread after parseIndexTasks has already set currentPage and
            // totalPage from the response.
            List<IndexTasksEntity.DataEntity> mDataEntity = (List<IndexTasksEntity.DataEntity>) result;
            // A pull-down replaces the list and a pull-up appends to it, so the list is cleared
            // only on refresh, before the new page is added.
            if (isRefresh) {
                taskList.clear();// 清空列表
            }
            taskList.addAll(mDataEntity);
            // showIndexTasks gets the whole accumulated list, not just this page.
            showIndexTasks(taskList);
        }

        protected List<IndexTasksEntity.DataEntity> parseIndexTasks(String... params) {
            // Paging comes from the server: currentPage is overwritten with the page the response
            // reports, and totalPage with getTotal, which showIndexTasks compares against it.
            IndexTasksEntity indexTasksEntity = JSON.parseObject(params[0], IndexTasksEntity.class);
            List<IndexTasksEntity.DataEntity> mDataEntity = indexTasksEntity.getData();
            currentPage = indexTasksEntity.getCurrentPage();
            totalPage = indexTasksEntity.getTotal();
            // The parsed page is returned and appended to the shared taskList on the main thread,
            // so an adapter built on it sees the new rows.
            return mDataEntity;
        }

        protected void showIndexTasks(List<IndexTasksEntity.DataEntity> tasks) {
            super.onPostExecute(tasks);
            progressHud.g();
            // Because tasks is the whole list, the no-data message appears only when nothing has
            // loaded at all; getActivity() is checked because getResources fails on a fragment
            // that is not attached.
            if (tasks.size() <= 0) {
                //如果没有数据，则提示
                if (getActivity() != null) {
                    progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                }
            }
            // With currentPage 2 and totalPage 5 both pull directions are enabled; at 5 of 5, h()
            // is called and only the start-side pull stays, so no further page can be requested.
            if (currentPage < totalPage) {
                if (requestingOfPaymentListPTRLV != null) {
                    requestingOfPaymentListPTRLV.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else {
                if (requestingOfPaymentListPTRLV != null) {
                    requestingOfPaymentListPTRLV.h();
                    requestingOfPaymentListPTRLV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
            // A refresh result gets a new adapter, and a load-more result only notifies the
            // existing adapter when one exists.
            if (isRefresh) {
                if (requestingOfPaymentListPTRLV != null) {
                    setAdapter();//首次加载和刷新，设置适配器
                }
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged(); // 更新数据
                }
            }
            // This is cleared only after a successful list result, so until then every loadTasks
            // still calls progressHud.a and resets url.
            isFirstLoad = false;
            if (requestingOfPaymentListPTRLV != null) {
                requestingOfPaymentListPTRLV.h();//刷新完成
            }
        }
    }
}
