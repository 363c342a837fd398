/*
 * Fetches the check-in state from ApiConfig.isCheckinsUrl once, when the view is created, and
 * shows it in signBoardStateTV. init reads the stored token and calls loadSignBoardState, which
 * shows a loading dialog and sends a GET with the token prefixed by "Bearer ". A 200 response
 * whose body is a JSON array sets the finished text when the array has elements and the unfinished
 * text when it is empty. Failures show a message chosen by status code, and onDestroyView unbinds
 * the view and cancels outstanding requests.
 */
package com.obsarex.client.personcenter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.obsarex.client.R;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.PreferenceUtils;

public class MineMissionFragment extends Fragment {
    private static final String logTag = MineMissionFragment.class.getSimpleName();
    @Bind(R.id.tv_mine_mission_sign_board_state)
    TextView signBoardStateTV;
    private SVProgressHUD progressDialog;
    private String token;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_mine_mission, container, false);
        ButterKnife.bind(this, layout);
        init();
        return layout;
    }

    private void init() {
        progressDialog = new SVProgressHUD(getActivity());
        token = PreferenceUtils.getString(getActivity(), "user_token", "");
        loadSignBoardState();
    }

    /**
     * Only init calls this, so the state is loaded once per view creation and is not refreshed
     * afterwards.
     */
    private void loadSignBoardState() {
        progressDialog.a(getString(R.string.text_dialog_loading));
        HttpClientHelper.get(ApiConfig.isCheckinsUrl, "Bearer " + token, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(logTag).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                switch (statusCode) {
                    // Code 0 is shown as a timeout; 500 and any other unlisted code show the
                    // server error text.
                    case 0:
                        progressDialog.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 422:
                        // The 422 body is parsed as JSON and its "error" field shown; a missing
                        // field shows as "null", a body that is not JSON the server error.
                        progressDialog.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressDialog.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressDialog.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // Checked after the switch, so for a ConnectTimeoutException this message follows
                // the one chosen by status code.
                if (throwable instanceof ConnectTimeoutException) {
                    progressDialog.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(logTag).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(logTag).json(responseString);
                // Other success codes are ignored.
                if (statusCode == 200) {
                    if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
                        progressDialog.b(getResources().getString(R.string.text_message_info_no_data));
                    } else {
                        progressDialog.g();
                        // The body is parsed as a JSON array and only its length is used: "[]"
                        // gives 0 and the unfinished label, while one or more elements give the
                        // finished state.
                        int size = JSON.parseArray(responseString).size();
                        if (size <= 0) {
                            // The null check covers a response that arrives after onDestroyView
                            // has unbound the view.
                            if (signBoardStateTV != null) {
                                signBoardStateTV.setText(R.string.text_integer_info_integer_label_unfinished);
                            }
                        } else {
                            if (signBoardStateTV != null) {
                                signBoardStateTV.setText(R.string.text_integer_info_integer_state_finished);
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Unbinding nulls signBoardStateTV, which the success path checks before setting text;
     * outstanding requests are then cancelled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
    }
}
