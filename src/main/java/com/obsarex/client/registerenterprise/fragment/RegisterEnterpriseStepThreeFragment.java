package com.obsarex.client.registerenterprise.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.obsarex.adapter.PackageAdapter;
import com.obsarex.client.R;
import com.obsarex.client.registerenterprise.RegisterEnterpriseMainStepActivity;
import com.obsarex.entity.WorkerPackageEntity;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Package step of enterprise registration: shows the review state of the registration just sent
 * (companyBusinessVerifyUrl), lists the service packages from workerPackagePageUrl, the user
 * checks one, and next opens the order page. The order page and the pay dialog read the
 * choice through getSelectedPackage.
 */
public class RegisterEnterpriseStepThreeFragment extends Fragment {
    private static final String TAG = "RegisterEnterpriseStepThreeFragment";
    @Bind(R.id.lv_register_enterprise_package)
    ListView packageLV;
    @Bind(R.id.btn_register_enterprise_step_three_next)
    Button nextBtn;
    @Bind(R.id.tv_register_enterprise_step_three_review)
    TextView reviewTV;

    private View rootView;
    private List<WorkerPackageEntity.DataEntity> packages = new ArrayList<WorkerPackageEntity.DataEntity>();
    private PackageAdapter adapter;
    /** -1 while nothing is checked */
    private int selectedPosition = -1;

    private SVProgressHUD progressHud;
    private RegisterEnterpriseMainStepActivity mainStepActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register_enterprise_step_three, container, false);
        ButterKnife.bind(this, rootView);
        initData();
        loadReviewState();
        loadPackages();
        return rootView;
    }

    /**
     * The page is added once and then only shown again, so the review state is read anew each time
     * it becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && null != rootView) {
            loadReviewState();
        }
    }

    /**
     * 获取企业审核状态
     */
    private void loadReviewState() {
        String userToken = PreferenceUtils.getString(getActivity(), "user_token", null);
        if (!NetworkUtils2.isNetworkAvailable(getActivity()) || ObjectUtils.isEmptyValue(userToken)) {
            return;
        }
        HttpClientHelper.get(ApiConfig.companyBusinessVerifyUrl, "Bearer " + userToken, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Logger.t(TAG).d((Object) (statusCode + ""));
                if (null == reviewTV) {
                    return;
                }
                if (statusCode == 200 && JsonUtils.isJson(responseBody)) {
                    reviewTV.setText(getString(R.string.text_register_enterprise_review_state,
                            JSON.parseObject(responseBody).getString("verifiedName")));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Logger.t(TAG).d((Object) (statusCode + ""));
                if (null == reviewTV) {
                    return;
                }
                if ((statusCode == 401 || statusCode == 422) && JsonUtils.isJson(responseBody)) {
                    reviewTV.setText(JSONObject.parseObject(responseBody).getString("error"));
                } else {
                    reviewTV.setText(R.string.text_network_info_server_error);
                }
            }
        });
    }

    private void initData() {
        progressHud = new SVProgressHUD(getActivity());
        adapter = new PackageAdapter(packages);
        packageLV.setAdapter(adapter);
        packageLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One package at a time: checking a row unchecks the previous one.
                selectedPosition = position;
                adapter.setSelectedPosition(position);
            }
        });
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        mainStepActivity = (RegisterEnterpriseMainStepActivity) getActivity();
    }

    /**
     * 获取服务套餐列表
     */
    private void loadPackages() {
        String userToken = PreferenceUtils.getString(getActivity(), "user_token", null);
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }
        if (ObjectUtils.isEmptyValue(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        }
        progressHud.a(getString(R.string.text_dialog_loading));
        HttpClientHelper.get(ApiConfig.workerPackagePageUrl, "Bearer " + userToken, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Logger.t(TAG).d((Object) (statusCode + ""));
                Logger.t(TAG).json(responseBody);
                progressHud.h();
                if (statusCode != 200 || TextUtils.isEmpty(responseBody) || !JsonUtils.isJson(responseBody)) {
                    progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                    return;
                }
                List<WorkerPackageEntity.DataEntity> data =
                        JSON.parseObject(responseBody, WorkerPackageEntity.class).getData();
                packages.clear();
                if (null != data) {
                    packages.addAll(data);
                }
                // A reload drops the old check, since the rows may have changed.
                selectedPosition = -1;
                adapter.setSelectedPosition(-1);
                if (packages.isEmpty()) {
                    progressHud.b(getString(R.string.text_register_enterprise_package_no_data));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Logger.t(TAG).d((Object) (statusCode + ""));
                Logger.t(TAG).json(responseBody);
                progressHud.h();
                if ((statusCode == 401 || statusCode == 422) && JsonUtils.isJson(responseBody)) {
                    progressHud.d(JSONObject.parseObject(responseBody).getString("error"));
                } else {
                    progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                }
                if (error instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }
        });
    }

    /**
     * The checked package, or null while none is checked.
     */
    public WorkerPackageEntity.DataEntity getSelectedPackage() {
        if (selectedPosition < 0 || selectedPosition >= packages.size()) {
            return null;
        }
        return packages.get(selectedPosition);
    }

    /**
     * The package checked on the page the main step activity added under this class's name, or
     * null while that page is missing or nothing is checked.
     */
    public static WorkerPackageEntity.DataEntity findSelectedPackage(FragmentManager fragmentManager) {
        if (null == fragmentManager) {
            return null;
        }
        Fragment page = fragmentManager.findFragmentByTag("RegisterEnterpriseStepThreeFragment");
        if (!(page instanceof RegisterEnterpriseStepThreeFragment)) {
            return null;
        }
        return ((RegisterEnterpriseStepThreeFragment) page).getSelectedPackage();
    }

    @OnClick(R.id.btn_register_enterprise_step_three_next)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register_enterprise_step_three_next:
                if (null == getSelectedPackage()) {
                    progressHud.b(getString(R.string.text_register_enterprise_package_hint_select));
                } else {
                    mainStepActivity.showStep(RegisterEnterpriseMainStepActivity.STEP_THREE);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
    }
}
