/*
 * Shows one submitted bid. It reads the bid id from the launching intent, fetches that bid over
 * HTTP with the stored user token, parses the JSON on a background thread and fills the bound text
 * views. Control runs initData, then loadBid, requestBid and parseBid, and finally BidLoadTask.
 * The task's showBid, on the UI thread, also records the resume id and attachment URL that the
 * click handler later passes to the resume preview and attachment download screens. The progress
 * HUD is shared along the whole path, shown while loading and dismissed or replaced by a status
 * message on each outcome; onDestroy unbinds views and cancels pending work, so late results must
 * cope with null views.
 */
package com.obsarex.client.task;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.resume.ResumePreviewActivity;
import com.obsarex.entity.BidsEntity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

public class LookBidDocumentActivity
        extends BaseActivity {
    /**
     * Used only as the message of the RuntimeException thrown in parseBid; the logger calls repeat
     * the literal instead.
     */
    private static final String logTag = "LookBidDocumentActivity";
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.tv_look_bid_document_title)
    TextView positionTitleTV;
    @Bind(R.id.tv_look_bid_document_salary)
    TextView salaryTV;
    @Bind(R.id.tv_look_bid_document_publish_time)
    TextView publishTimeTV;
    @Bind(R.id.tv_look_bid_document_end_time)
    TextView endTimeTV;
    @Bind(R.id.tv_look_bid_document_deliver_bid_time)
    TextView deliverBidTimeTV;
    @Bind(R.id.tv_look_bid_document_select_resume)
    TextView selectResumeTV;
    @Bind(R.id.tv_look_bid_document_look_resume)
    TextView lookResumeTV;
    @Bind(R.id.tv_look_bid_document_cash_deposit)
    TextView cashDepositTV;
    @Bind(R.id.tv_look_bid_document_skill_desc)
    TextView skillDescTV;
    @Bind(R.id.tv_look_bid_document_bid_reason)
    TextView bidReasonTV;
    @Bind(R.id.tv_look_bid_document_look_enclosure)
    TextView lookEnclosureTV;
    private ActivityTransitions activityTransition;
    private SVProgressHUD progressHud;
    private ActivityNavigator navigator;
    private String userToken;
    private ActivityCollector activityCollector;
    /**
     * Filled from the "id" extra; getInt yields 0 when that key is absent.
     */
    private int bidId;
    /**
     * Stays 0 until showBid sets it from the loaded bid; onClick passes it to the preview as
     * "person_resume_id".
     */
    private int resumeId;
    private BidLoadTask bidLoadTask;
    /**
     * Null until a loaded bid carries a non-empty URL, so the download screen gets null if opened
     * earlier.
     */
    private String attachmentUrl;
    /**
     * Always set by showBid to the download button's label, not to a file name taken from the bid.
     */
    private String attachmentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_look_bid_document);
        // Must run after setContentView because it looks the views up in the inflated layout, and
        // initData right after relies on those fields being set.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        this.activityCollector = ActivityCollector.getInstance();
        // Registration happens before the extras check, so the activity is tracked even when it
        // returns early; onDestroy removes it again.
        this.activityCollector.addActivity(this);
        this.navigator = new ActivityNavigator(this);
        this.progressHud = new SVProgressHUD(this);
        this.activityTransition = new ActivityTransitions();
        this.backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        this.titleTV.setText(R.string.text_tasks_look_bid);
        // Clearing the bitmap leaves the header's action button without an icon on this screen.
        this.actionImgBtn.setImageBitmap(null);

        this.userToken = PreferenceUtils.getString(this, "user_token", "");
        Bundle extras = getIntent().getExtras();
        // Without extras no bid id is known, so the method stops and the screen shows only its
        // header.
        if (extras == null) {
            return;
        }
        this.bidId = extras.getInt("id");
        // When offline the error is shown and loadBid is never called; nothing here retries later.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            this.progressHud.showErrorWithStatus(getResources().getString(R.string.text_network_info_error));
        } else {
            loadBid();
        }
    }

    private void loadBid() {
        // The loading status is shown first; when the token is empty it is replaced by an info
        // message and no request is sent.
        this.progressHud.showWithStatus(getResources().getString(R.string.text_dialog_loading));
        if (TextUtils.isEmpty(this.userToken)) {
            this.progressHud.showInfoWithStatus(getString(R.string.text_message_info_token));
        } else {
            requestBid(this.userToken);
        }
    }

    private void requestBid(String token) {
        StringBuilder bidUrl = new StringBuilder();
        // For example, with bidId 42 the URL becomes ApiConfig.bidsUrl followed by "/42".
        bidUrl.append(ApiConfig.bidsUrl).append("/").append(this.bidId);
        // The token goes to the helper prefixed with "Bearer ", and no request parameters are
        // passed.
        HttpClientHelper.get(bidUrl.toString(), "Bearer " + token, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t("LookBidDocumentActivity").d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                LookBidDocumentActivity.this.progressHud.dismiss();
                switch (statusCode) {
                    // The loopj handler reports status 0 when no HTTP response arrived, so that
                    // case gets the timeout message instead of a server error.
                    case 0:
                        LookBidDocumentActivity.this.progressHud.showInfoWithStatus(LookBidDocumentActivity.this.getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 422:
                        // A 422 body is read as a JSON object with an "error" field; if that field
                        // is absent getString returns null and String.valueOf shows the text
                        // "null".
                        String result = JSONObject.parseObject(responseString).getString("error");
                        LookBidDocumentActivity.this.progressHud.showErrorWithStatus(String.valueOf(result));
                        break;
                    case 500:
                        LookBidDocumentActivity.this.progressHud.showErrorWithStatus(LookBidDocumentActivity.this.getResources().getString(R.string.text_network_info_server_error));
                        break;
                    // Any other code gets the same server error text as 500.
                    default:
                        LookBidDocumentActivity.this.progressHud.showErrorWithStatus(LookBidDocumentActivity.this.getResources().getString(R.string.text_network_info_server_error));
                }
                // This check runs after the switch, so a connect timeout also gets the timeout
                // notice whatever status code came with it.
                if ((throwable instanceof ConnectTimeoutException)) {
                    LookBidDocumentActivity.this.progressHud.showInfoWithStatus(LookBidDocumentActivity.this.getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t("LookBidDocumentActivity").d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t("LookBidDocumentActivity").json(responseString);
                if (statusCode == 200) {
                    // The body must be non-empty JSON to reach parsing; otherwise the loading HUD
                    // is replaced by a no-data message.
                    if ((JsonUtils.isJson(responseString)) &&
                            (!TextUtils.isEmpty(responseString))) {
                        LookBidDocumentActivity.this.parseBid(responseString);
                    } else {
                        LookBidDocumentActivity.this.progressHud.showInfoWithStatus(LookBidDocumentActivity.this.getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    private void parseBid(String responseString) {
        try {
            // The task is kept in a field so onDestroy can cancel it if it is still running.
            this.bidLoadTask = new BidLoadTask();
            this.bidLoadTask.execute(new String[]{responseString});
        } catch (Exception e) {
            // A failure to start the task shows an error, then is rethrown with logTag as the
            // message, which ends the activity's flow with an exception.
            this.progressHud.showErrorWithStatus(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(logTag, e);
        }
    }

    /**
     * Clicks reach this method both through this annotation and through the listeners set in the
     * view binder, and are told apart by view id.
     */
    @OnClick({R.id.imgBtn_header_reorder, R.id.tv_look_bid_document_look_resume, R.id.tv_look_bid_document_look_enclosure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_header_reorder:
                // Back in the header does the same as the hardware back key in onKeyDown: finish,
                // then the left-to-right transition.
                finish();
                this.activityTransition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.tv_look_bid_document_look_resume:
                Bundle bundle = new Bundle();
                // Passes the resume id recorded by showBid, and marks the preview as not the
                // original with "isOriginal" false.
                bundle.putInt("person_resume_id", this.resumeId);
                bundle.putBoolean("isOriginal", false);
                this.navigator.startActivity(ResumePreviewActivity.class, bundle);
                this.activityTransition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.tv_look_bid_document_look_enclosure:
                Bundle attachmentBundle = new Bundle();
                // The download screen receives the attachment type constant plus the URL and label
                // recorded by showBid, under the "accessoryUrl" and "accessoryName" keys.
                attachmentBundle.putInt("attachmentType", AttachmentDownloadActivity.TYPE_ATTACHMENT);
                attachmentBundle.putString("accessoryUrl", this.attachmentUrl);
                attachmentBundle.putString("accessoryName", this.attachmentName);
                this.navigator.startActivity(AttachmentDownloadActivity.class, attachmentBundle);
                this.activityTransition.transitionPullInRightPushOutLeft(this);
        }
    }

    /**
     * Back is handled here rather than by super; other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            this.activityTransition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent is told about resume here and pause in onPause, so each visible span
        // of this screen is counted as a pair.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls every view field, which is why showBid checks each view for null before
        // writing to it.
        ButterKnife.unbind(this);
        // Pending HTTP requests are cancelled through the helper so the response handler is not
        // left running against a finished screen.
        HttpClientHelper.cancelAllRequests();
        // Only a task that has not FINISHED is cancelled; cancel(true) may interrupt
        // doInBackground and makes AsyncTask skip onPostExecute, so showBid does not run.
        if ((this.bidLoadTask != null) && (this.bidLoadTask.getStatus() != AsyncTask.Status.FINISHED)) {
            this.bidLoadTask.cancel(true);
            this.bidLoadTask = null;
        }
        if (this.activityCollector != null) {
            this.activityCollector.removeActivity(this);
        }
    }

    /**
     * Parses the response off the UI thread in doInBackground, then fills the views on the UI
     * thread in onPostExecute.
     */
    private class BidLoadTask
            extends AsyncTask<String, Void, BidsEntity>
    {
        private BidLoadTask() {}

        @Override
        protected BidsEntity doInBackground(String... params)
        {
            return parseBidJson(params);
        }

        @Override
        protected void onPostExecute(BidsEntity bidsEntity)
        {
            showBid(bidsEntity);
        }

        protected BidsEntity parseBidJson(String... args)
        {
            // A task cancelled before it starts parsing returns null without touching the JSON.
            if (isCancelled()) {
                return null;
            }
            String bidJson = args[0];
            // fastjson maps the JSON keys onto BidsEntity's properties by name.
            return JSON.parseObject(bidJson, BidsEntity.class);
        }

        protected void showBid(BidsEntity bidsEntity)
        {
            // The HUD is dismissed before the empty check, so it goes away even when the bid
            // parsed to nothing.
            super.onPostExecute(bidsEntity);
            LookBidDocumentActivity.this.progressHud.dismiss();
            if (ObjectUtils.isEmptyValue(bidsEntity)) {
                return;
            }
            // These values are stored for onClick, which hands them to the resume and attachment
            // screens.
            LookBidDocumentActivity.this.resumeId = bidsEntity.getResumesId();
            LookBidDocumentActivity.this.attachmentName = LookBidDocumentActivity.this.getString(R.string.text_attachment_download_button_download);
            // The URL is stored whenever it is non-empty, but the attachment link is only made
            // visible when it starts with "http".
            if (!ObjectUtils.isEmptyValue(bidsEntity.getUrl())) {
                LookBidDocumentActivity.this.attachmentUrl = bidsEntity.getUrl().toString();
                // A prefix of "http" also accepts "https" URLs.
                if ((LookBidDocumentActivity.this.lookEnclosureTV != null) && (LookBidDocumentActivity.this.attachmentUrl.startsWith("http"))) {
                    LookBidDocumentActivity.this.lookEnclosureTV.setVisibility(View.VISIBLE);
                }
            }
            if (LookBidDocumentActivity.this.positionTitleTV != null) {
                // Each text view gets "" when its field is empty; otherwise the value fills the
                // placeholder of its resource string, so a price of 500 is passed as the single
                // argument to the money-unit format.
                LookBidDocumentActivity.this.positionTitleTV.setText(ObjectUtils.isEmptyValue(bidsEntity.getTitle()) ? "" : bidsEntity.getTitle().toString());
            }
            if (LookBidDocumentActivity.this.salaryTV != null) {
                LookBidDocumentActivity.this.salaryTV.setText(
                        ObjectUtils.isEmptyValue(bidsEntity.getPrice()) ? "" : String.format(LookBidDocumentActivity.this.getString(R.string.text_mission_money_unit), new Object[] { bidsEntity.getPrice() }));
            }
            if (LookBidDocumentActivity.this.publishTimeTV != null) {
                LookBidDocumentActivity.this.publishTimeTV.setText(
                        ObjectUtils.isEmptyValue(bidsEntity.getCreateTime()) ? "" : String.format(LookBidDocumentActivity.this.getString(R.string.text_mission_detial_label_publish_time), new Object[] { bidsEntity.getCreateTime() }));
            }
            if (LookBidDocumentActivity.this.endTimeTV != null) {
                LookBidDocumentActivity.this.endTimeTV.setText(
                        ObjectUtils.isEmptyValue(bidsEntity.getExpirationTime()) ? "" : String.format(LookBidDocumentActivity.this.getString(R.string.text_mission_project_cycle_until), new Object[] { bidsEntity.getExpirationTime() }));
            }
            if (LookBidDocumentActivity.this.deliverBidTimeTV != null) {
                LookBidDocumentActivity.this.deliverBidTimeTV.setText(
                        ObjectUtils.isEmptyValue(bidsEntity.getTenderDate()) ? "" : String.format(LookBidDocumentActivity.this.getString(R.string.text_tasks_deliver_bid_document_time), new Object[] { bidsEntity.getTenderDate() }));
            }
            // With no resume name, neither the select text nor the resume link is changed here.
            if (!ObjectUtils.isEmptyValue(bidsEntity.getResumesName())) {
                if (LookBidDocumentActivity.this.selectResumeTV != null) {
                    LookBidDocumentActivity.this.selectResumeTV.setText(String.format(LookBidDocumentActivity.this.getString(R.string.text_tasks_select_resume), new Object[] { bidsEntity.getResumesName() }));
                }
                if (LookBidDocumentActivity.this.lookResumeTV != null) {
                    LookBidDocumentActivity.this.lookResumeTV.setVisibility(View.VISIBLE);
                }
            }
            if (LookBidDocumentActivity.this.cashDepositTV != null) {
                // Unlike the other fields, the deposit label is always formatted; an empty bond
                // just passes "" as the argument, so the label text still shows.
                LookBidDocumentActivity.this.cashDepositTV.setText(String.format(LookBidDocumentActivity.this.getString(R.string.text_tasks_cash_deposit_unit), new Object[] { ObjectUtils.isEmptyValue(bidsEntity.getBond()) ? "" : bidsEntity.getBond() }));
            }
            if (LookBidDocumentActivity.this.skillDescTV != null) {
                LookBidDocumentActivity.this.skillDescTV.setText(
                        ObjectUtils.isEmptyValue(bidsEntity.getSpecialSkill()) ? "" : String.format(LookBidDocumentActivity.this.getString(R.string.text_tasks_skill_desc), new Object[] { bidsEntity.getSpecialSkill() }));
            }
            if (LookBidDocumentActivity.this.bidReasonTV != null) {
                // The execution specification is shown under the special bid reason label,
                // formatted the same way as the fields above.
                LookBidDocumentActivity.this.bidReasonTV.setText(
                        ObjectUtils.isEmptyValue(bidsEntity.getExecutionSpecification()) ? "" : String.format(LookBidDocumentActivity.this.getString(R.string.text_tasks_special_bid_cause), new Object[] { bidsEntity.getExecutionSpecification() }));
            }
        }
    }
}
