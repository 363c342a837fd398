/*
 * Shows one recommended party's details, taken from the launching intent's extras: name, date, two
 * money amounts, logo and verification badge. Below them, two tabs switch between a sale-record
 * list and a recharge-record list in one container. onCreate binds the views, then initViews fills
 * them and shows the sale tab. Radio-button clicks call showTab, which hides both fragments and
 * adds or shows the chosen one in a single transaction. The header back button and the back key
 * both finish with the same slide transition. The activity is registered with ActivityCollector in
 * initViews and removed in onDestroy.
 */
package com.obsarex.client.personcenter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.client.personcenter.fragment.RechargeRecordListFragment;
import com.obsarex.client.personcenter.fragment.SaleRecordListFragment;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.DateUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.Date;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecommendDetailActivity extends BaseActivity {
    private static final String TAG = RecommendDetailActivity.class.getSimpleName();
    /**
     * Both are read from the extras and stay -1 when the key is absent.
     */
    public int objectId;
    public int objectType;
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.civ_recommend_detail_img)
    CircleImageView headCIV;
    @Bind(R.id.iv_recommend_detail_authentication_status)
    ImageView authenticationStatusIV;
    /**
     * These hold the raw extras values that initViews renders into the views.
     */
    private String logoUrl;
    private int verifiedStatus;
    private String recommendName;
    private String createDate;
    private String amount;
    private String rechargeAmount;
    @Bind(R.id.tv_recommend_detail_name)
    TextView nameTV;
    @Bind(R.id.tv_recommend_detail_time)
    TextView timeTV;
    @Bind(R.id.tv_recommend_detail_pay_money)
    TextView payMoneyTV;
    @Bind(R.id.tv_recommend_detail_recharge_money)
    TextView rechargeMoneyTV;
    @Bind(R.id.rBtn_tag_left)
    RadioButton payMoneyRBtn;
    @Bind(R.id.rBtn_tag_right)
    RadioButton rechargeRBtn;
    private SaleRecordListFragment saleRecordFragment;
    private RechargeRecordListFragment rechargeRecordFragment;
    /**
     * Values passed to showTab. Any other value matches no case, so it only hides both fragments.
     */
    private static final int TAB_SALE = 1;
    private static final int TAB_RECHARGE = 2;
    private ActivityCollector activityCollector;
    private ActivityNavigator navigator;
    private ActivityTransitions transition;
    private SVProgressHUD progressHud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_recommond_detail);
        // Must run before initViews, which dereferences the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Registration happens before the extras check, so the activity is registered even when it
        // returns early; onDestroy removes it.
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_recommond_detail_consume_detail);//消费记录
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);
        payMoneyRBtn.setText(R.string.text_recommond_detail_sale);//消费流水/销售额流水
        rechargeRBtn.setText(R.string.text_recommond_detail_recharge_detail);//充值记录
        Bundle bundle = getIntent().getExtras();
        // With no extras, the header and tab labels are set but the detail views stay empty, and
        // showTab is never reached, so no list fragment is shown.
        if (bundle == null){
            return;
        }
        // Missing keys fall back to -1 for ints and to an empty string for strings.
        objectId = bundle.getInt("objectId",-1);
        objectType = bundle.getInt("objectType",-1);
        logoUrl = bundle.getString("logo","");
        verifiedStatus = bundle.getInt("verified",-1);
        recommendName = bundle.getString("name","");
        createDate = bundle.getString("createDate","");
        amount = bundle.getString("amount","");
        rechargeAmount = bundle.getString("rechargeAmount","");
        nameTV.setText(recommendName);
        // Parses createDate with FORMAT_DATE and formats the result with the same pattern before
        // display.
        Date date = DateUtils.parseDate(createDate, DateUtils.FORMAT_DATE);
        String dateText = DateUtils.formatDate(date, DateUtils.FORMAT_DATE);
        timeTV.setText(dateText);
        // The units string takes the amount text as its format argument, so an amount of "12.50"
        // is inserted into that template unchanged.
        payMoneyTV.setText(getString(R.string.text_personal_center_money_units,amount));
        rechargeMoneyTV.setText(getString(R.string.text_personal_center_money_units,rechargeAmount));
        // Loading through the application context ties the Glide request to the application's
        // lifecycle rather than to this activity's. The placeholder shows until the logo is
        // loaded.
        com.bumptech.glide.Glide.with(YFHRApplication.getAppContext()).load(logoUrl).placeholder(R.drawable.bg_picture_empty).centerCrop().into(headCIV);
        // Only status 2 gets the verified badge; the -1 default and every other value show the
        // unverified one.
        if (verifiedStatus == 2){
            authenticationStatusIV.setImageResource(R.drawable.ic_authentication); //已认证
        }else {
            authenticationStatusIV.setImageResource(R.drawable.ic_unautherized);//未认证
        }
        // After recreation, the fragment manager still holds fragments added under these
        // class-name tags. Finding them here lets showTab reuse them instead of adding a second
        // copy.
        saleRecordFragment = (SaleRecordListFragment) getSupportFragmentManager().findFragmentByTag(SaleRecordListFragment.class.getSimpleName());
        rechargeRecordFragment = (RechargeRecordListFragment) getSupportFragmentManager().findFragmentByTag(RechargeRecordListFragment.class.getSimpleName());
        // Checks the left button so the radio group matches the sale tab shown next.
        payMoneyRBtn.setChecked(true);
        showTab(TAB_SALE);
    }

    private void showTab(int tab) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding both first leaves only the selected fragment visible after the commit.
        hideFragments(transaction);
        switch (tab){
            case TAB_SALE:// 消费/销售
                // On first use, the fragment is added under its class-name tag; the break skips
                // show because a newly added fragment is already visible.
                if (saleRecordFragment == null){
                    saleRecordFragment = new SaleRecordListFragment();
                    transaction.add(R.id.fl_recommend_detail_recharge_content,saleRecordFragment, SaleRecordListFragment.class.getSimpleName());
                    break;
                }
                transaction.show(saleRecordFragment);
                break;
            case TAB_RECHARGE:// 充值
                if (rechargeRecordFragment == null){
                    rechargeRecordFragment = new RechargeRecordListFragment();
                    transaction.add(R.id.fl_recommend_detail_recharge_content,rechargeRecordFragment, RechargeRecordListFragment.class.getSimpleName());
                    break;
                }
                transaction.show(rechargeRecordFragment);
                break;
        }
        // Commits synchronously and does not throw when the state has already been saved, though a
        // change made then can be lost on restore.
        transaction.commitNowAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (saleRecordFragment != null){
            transaction.hide(saleRecordFragment);
        }
        if (rechargeRecordFragment != null){
            transaction.hide(rechargeRecordFragment);
        }
    }

    @OnClick({R.id.imgBtn_header_reorder,R.id.rBtn_tag_left,R.id.rBtn_tag_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Finish first, then apply the slide-out transition for leaving this screen.
            case R.id.imgBtn_header_reorder:// 返回
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.rBtn_tag_left:
                showTab(TAB_SALE);
                break;
            case R.id.rBtn_tag_right:
                showTab(TAB_RECHARGE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same exit path as the header back button. Other keys go to the default handling.
            finish();
            transition.transitionPullInLeftPushOutRight(this);
            // Returning true consumes the back key, so the default handling does not run after
            // this finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng analytics session calls are paired: onResume here and onPause below.
        MobclickAgent.onResume(RecommendDetailActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(RecommendDetailActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields. The null check covers an activity destroyed before
        // initViews assigned the collector.
        ButterKnife.unbind(this);
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }
}
