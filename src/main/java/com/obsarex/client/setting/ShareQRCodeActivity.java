/*
 * Shows a QR code for the user and shares a link page to WeChat, WeChat Moments, QQ or Qzone.
 * initViews registers the screen with ActivityCollector, fills the header, reads the share title,
 * description and link, then starts generateQrCode, whose background task builds the bitmap from a
 * stored URL and sets it on the UI thread. Taps reach onClick; the more button opens a share popup
 * that calls back into onAction, and both paths end in shareToPlatform with a type code from 1 to
 * 4. shareListener reports the outcome, and onActivityResult passes results to ShareAndAuthUtil.
 */
package com.obsarex.client.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.listener.OnActionListener;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PopupHelper;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.QrCodeUtil;
import com.obsarex.util.ShareAndAuthUtil;
import com.obsarex.util.navigation.ActivityTransitions;

public class ShareQRCodeActivity extends BaseActivity implements OnActionListener {
    private final static String TAG = "ShareQRCodeActivity";
    private ActivityTransitions transition;

    private ActivityCollector lifecycle;
    private SVProgressHUD progressHud;
    /**
     * Title and description come from string resources and the link from the ticketUrl preference,
     * which is null if never stored; all three are read once in initViews.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;
    /**
     * Kept so onDestroy can cancel the task if the screen closes before the bitmap is ready.
     */
    private AsyncTask<Void, Void, Bitmap> qrCodeGenerator;

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.iv_share_qrcode_img)
    ImageView qrcodeImgIv;
    @Bind(R.id.imgBtn_share_qrcode_friend)
    ImageButton shareOfFriendImgBtn;
    @Bind(R.id.imgBtn_share_qrcode_moments)
    ImageButton shareOfMomentsImgBtn;
    @Bind(R.id.imgBtn_share_qrcode_more)
    ImageButton moreImgBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_share_qrcode);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        lifecycle = ActivityCollector.getInstance();
        lifecycle.addActivity(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_share_qr_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        shareTitle = getString(R.string.text_share_default_title);
        shareDesc = getString(R.string.text_share_default_des);
        shareUrl = PreferenceUtils.getString(this, "ticketUrl", null);

        generateQrCode();
    }

    private void generateQrCode() {
        qrCodeGenerator = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Runs off the UI thread and uses the application context, not the activity; the
                // qrCodeUrl preference defaults to null, and the 150 is passed to QrCodeUtil as
                // given.
                Bitmap qrBitmap= QrCodeUtil.createQrCode(PreferenceUtils.getString(YFHRApplication.getAppContext(),
                        "qrCodeUrl", null), 150);
                return qrBitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);

                // A null result leaves the image view unchanged and shows the generation failure
                // text instead.
                if (bitmap != null) {
                    qrcodeImgIv.setImageBitmap(bitmap);
                } else {
                    progressHud.b(getString(R.string.text_personal_center_generate_qrcode_fail));
                }
            }
        };
        qrCodeGenerator.execute();
    }

    @OnClick({R.id.imgBtn_header_reorder,
            R.id.imgBtn_share_qrcode_friend,
            R.id.imgBtn_share_qrcode_moments,
            R.id.imgBtn_share_qrcode_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            // The popup receives this activity as its listener, so a choice made there comes back
            // through onAction.
            case R.id.imgBtn_share_qrcode_more:
                PopupHelper.showShareMenu(this, view, this);
                break;
            case R.id.imgBtn_share_qrcode_friend:
                shareToPlatform(1);
                break;
            case R.id.imgBtn_share_qrcode_moments:
                shareToPlatform(2);
                    break;
        }
    }

    @Override
    public void onAction(Context context, Object o, int action) {
        // Codes 1 to 4 pass through to shareToPlatform unchanged; any other action value is
        // ignored, as are the context and object arguments.
        switch (action) {
            case 1:
                shareToPlatform(1);
                break;
            case 2:
                shareToPlatform(2);
                break;
            case 3:
                shareToPlatform(3);
                break;
            case 4:
                shareToPlatform(4);
                break;
        }
    }

    /**
     * onStart does nothing; success, error and cancel each map to their own message through
     * progressHud.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            progressHud.b(getString(R.string.text_message_info_share_success));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            progressHud.b(getString(R.string.text_message_info_share_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            progressHud.b(getString(R.string.text_message_info_share_cancel));
        }
    };

    public void shareToPlatform(int type) {
        // Checks run in order: network, then WeChat installation, then the share itself. Either
        // failure shows a message and returns before any media is built.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }

        // This check applies to the WeChat types only.
        if ((type == 1 || type == 2) && !ShareAndAuthUtil.isPlatformInstalled(this, SHARE_MEDIA.WEIXIN)) {
            progressHud.b(getString(R.string.text_message_info_weChat_uninstalled));
            return;
        }

        // The thumbnail is decoded from a fixed drawable on every call, not from the generated QR
        // bitmap, so the shared card shows the same image whatever the QR contains.
        UMImage thumb = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.ic_default_share_qr_code));
        // shareUrl may be null if the ticketUrl preference was never stored; it is passed to UMWeb
        // as is.
        UMWeb shareWeb = new UMWeb(shareUrl, shareTitle, shareDesc, thumb);

        // Type codes: 1 WeChat chat, 2 WeChat Moments, 3 QQ, 4 Qzone. For example, the moments
        // button calls shareToPlatform(2), which passes the install check and builds a
        // WEIXIN_CIRCLE action; any other code builds the media and then shares nothing.
        switch (type) {
            case 1:
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(this, SHARE_MEDIA.WEIXIN, shareListener).withMedia(shareWeb).share();
                break;
            case 2:
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(this, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener).withMedia(shareWeb).share();
                break;
            case 3:
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(this, SHARE_MEDIA.QQ, shareListener).withMedia(shareWeb).share();
                break;
            case 4:
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(this, SHARE_MEDIA.QZONE, shareListener).withMedia(shareWeb).share();
                break;
        }
    }

    /**
     * Consumes only back, which closes the screen with the same transition as the header
     * button; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //  接管menu按钮和back按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below so the analytics session covers only the time this screen is
        // in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Runs after unbind, so view fields are null from here on: the QR task is cancelled so that
     * it does not reach them. The collector call is guarded because lifecycle is set only in
     * initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        // Once the task is cancelled, AsyncTask calls onCancelled instead of onPostExecute even if
        // doInBackground has already returned; true allows the worker thread to be interrupted.
        if (qrCodeGenerator != null) qrCodeGenerator.cancel(true);
        if (lifecycle != null){
            lifecycle.removeActivity(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to ShareAndAuthUtil after the default handling, whatever its
        // request code.
        ShareAndAuthUtil.onActivityResult(requestCode, resultCode, data);
    }
}
