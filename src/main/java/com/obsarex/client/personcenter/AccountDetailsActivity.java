/*
 * Shows the account details screen: three header radio buttons pick one of three fragments
 * (job-hunting money, payments, receipts and disbursements) in one container. selectTab unchecks
 * all buttons, hides every fragment created so far, then checks the chosen button and either shows
 * its fragment or creates and adds it, tagged by its simple class name. initViews looks up those
 * tags first, so fragments restored after recreation are reused instead of added twice. The header
 * back button and the back key both finish with a slide transition, and the activity is registered
 * with ActivityCollector in initViews and removed in onDestroy.
 */
package com.obsarex.client.personcenter;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.personcenter.fragment.JobHuntingFragment;
import com.obsarex.client.personcenter.fragment.PayMoneyFragment;
import com.obsarex.client.personcenter.fragment.ReceiptsAndDisbursementsFragment;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.navigation.ActivityTransitions;

/* 账户明细*/
public class AccountDetailsActivity extends BaseActivity {

    private static final String TAG = "AccountDetailsActivity";
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;  //返回
    @Bind(R.id.tv_header_title)
    TextView titleTV;  //标题
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.rBtn_header_choose_three_one)
    RadioButton chooseOneRBtn;  //左侧单选按钮
    @Bind(R.id.rBtn_header_choose_three_two)
    RadioButton chooseTwoRBtn;  //中间单选按钮
    @Bind(R.id.rBtn_header_choose_three_three)
    RadioButton chooseThreeRBtn;  //右侧单选按钮




    /**
     * Ids passed to selectTab; any other value matches no case, leaving all buttons unchecked and
     * all fragments hidden.
     */
    private static final int TAB_JOB_HUNTING = 1;//求职款
    private static final int TAB_PAY_MONEY = 2;//付款
    private static final int TAB_RECEIPTS = 3;//收支明细


    private ActivityCollector activityCollector;  //Activity管理
    private ActivityNavigator navigator;
    /**
     * Each fragment field stays null until its tab is first shown or it is found by tag; selectTab
     * uses null to choose between adding and showing.
     */
    private JobHuntingFragment jobHuntingFragment;//求职款
    private PayMoneyFragment payMoneyFragment;//付款
    private ReceiptsAndDisbursementsFragment receiptsFragment;//收支明细
    private ActivityTransitions transition;  //跳转


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_account_details);
        // bind must follow setContentView because it looks up the header views in the content just
        // set.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){
        // Both the header back button and the back key use transition, so it is set before any
        // click can arrive.
        transition = new ActivityTransitions();
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_account_detail_title);
        actionImgBtn.setImageBitmap(null);
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        navigator = new ActivityNavigator(this);
        chooseOneRBtn.setText(R.string.text_account_detail_job_hunting_money);
        chooseTwoRBtn.setText(R.string.text_account_detail_pay_money);
        chooseThreeRBtn.setText(R.string.text_account_detail_cash_receipt);
        // The tags must match the ones used in selectTab's add calls, or restored fragments would
        // not be found and a second copy would be added.
        jobHuntingFragment = (JobHuntingFragment) getSupportFragmentManager().findFragmentByTag(JobHuntingFragment.class.getSimpleName());
        payMoneyFragment = (PayMoneyFragment) getSupportFragmentManager().findFragmentByTag(PayMoneyFragment.class.getSimpleName());
        receiptsFragment = (ReceiptsAndDisbursementsFragment) getSupportFragmentManager().findFragmentByTag(ReceiptsAndDisbursementsFragment.class.getSimpleName());
        // The first tab is selected on every creation, including after a restore.
        selectTab(TAB_JOB_HUNTING);
    }


    /**
     * Switching from tab 1 to tab 2 the first time hides jobHuntingFragment and adds
     * payMoneyFragment, so both stay attached with only the payments one visible.
     */
    private void selectTab(int tabId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Unchecking all three first leaves exactly one checked once a valid tabId is handled.
        clearChecked();
        hideFragments(ft);

        switch (tabId) {
            //求职款
            case TAB_JOB_HUNTING:
                chooseOneRBtn.setChecked(true);
                if (jobHuntingFragment == null) {
                    jobHuntingFragment = new JobHuntingFragment();
                    ft.add(R.id.fl_account_details_container, jobHuntingFragment, JobHuntingFragment.class.getSimpleName());
                } else {
                    ft.show(jobHuntingFragment);
                }

                break;
            //付款
            case TAB_PAY_MONEY:
                chooseTwoRBtn.setChecked(true);
                if (payMoneyFragment == null) {
                    payMoneyFragment = new PayMoneyFragment();
                    ft.add(R.id.fl_account_details_container, payMoneyFragment, PayMoneyFragment.class.getSimpleName());
                } else {
                    ft.show(payMoneyFragment);
                }

                break;
            //收支明细
            case TAB_RECEIPTS:
                chooseThreeRBtn.setChecked(true);
                if (receiptsFragment == null) {
                    receiptsFragment = new ReceiptsAndDisbursementsFragment();
                    ft.add(R.id.fl_account_details_container, receiptsFragment, ReceiptsAndDisbursementsFragment.class.getSimpleName());
                } else {
                    ft.show(receiptsFragment);
                }

                break;
        }

        // The commit runs at once, so the fragment is attached when selectTab returns; allowing
        // state loss avoids an exception if this runs after state is saved, at the cost of the
        // change not being kept in that state.
        ft.commitNowAllowingStateLoss();
    }

    /**
     * Only fragments already created are hidden; null ones have not been added yet and are
     * skipped.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (jobHuntingFragment != null) {
            ft.hide(jobHuntingFragment);
        }
        if (payMoneyFragment != null) {
            ft.hide(payMoneyFragment);
        }
        if (receiptsFragment != null) {
            ft.hide(receiptsFragment);
        }

    }

    private void clearChecked() {
        chooseOneRBtn.setChecked(false);
        chooseTwoRBtn.setChecked(false);
        chooseThreeRBtn.setChecked(false);
    }


    @OnClick({R.id.imgBtn_header_reorder, R.id.rBtn_header_choose_three_one, R.id.rBtn_header_choose_three_two, R.id.rBtn_header_choose_three_three})
    public void onViewClicked(View view) {
        // Tapping the tab that is already checked runs selectTab again, which just hides and
        // re-shows the same fragment.
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            //求职款
            case R.id.rBtn_header_choose_three_one:
                selectTab(TAB_JOB_HUNTING);
                break;
            //付款
            case R.id.rBtn_header_choose_three_two:
                selectTab(TAB_PAY_MONEY);
                break;
            //收支明细
            case R.id.rBtn_header_choose_three_three:
                selectTab(TAB_RECEIPTS);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default back handling does not also run;
        // every other key goes to super.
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
        // Each MobclickAgent.onResume is paired with onPause below for this activity's analytics
        // session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /* 进行一些清理工作  */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound header fields after the activity is torn down.
        ButterKnife.unbind(this);
        // activityCollector is only set inside initViews, so it may still be null here.
        if (activityCollector != null) {
            activityCollector.removeActivity(this);  //结束跟踪
        }
    }
}
