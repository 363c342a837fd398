/*
 * Shows a four-page image guide that leads to the login screen. onCreate binds the views; initData
 * then fills the image list, initPager attaches an adapter and the circle indicator to the pager
 * and adds the images, and initPageListener shows the skip button only on the last page. Tapping
 * skip stores isFirstLaunch as false in preferences, starts LoginActivity and finishes this screen
 * with a slide. The activity joins the shared collector in initData and leaves it in onDestroy.
 */
package com.obsarex.client.login;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.ImagePagerAdapter2;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class GuideActivity extends BaseActivity {
    private static final String logTag = "GuideActivity";

    @Bind(R.id.vp_guide_page)
    ViewPager containerVP;
    @Bind(R.id.ci_guide_indicator)
    CircleIndicator guideIndicatorCI;
    @Bind(R.id.btn_guide_skip)
    Button skipBtn;

    private ImagePagerAdapter2 pagerAdapter;
    private ArrayList<Integer> guideImages;

    private ActivityCollector activityManager;
    private ActivityNavigator activityNavigator;
    private ActivityTransitions activityTransition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        // Order matters here: initPager reads the guideImages list that initData fills, and the
        // page listener needs the pager already set up.
        initData();
        initPager();
        initPageListener();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        activityManager = ActivityCollector.getInstance();
        activityManager.addActivity(this);
        activityNavigator = new ActivityNavigator(this);
        activityTransition = new ActivityTransitions();

        // Four drawable ids in display order: page index 0 shows bg_guide_1 and index 3 shows
        // bg_guide_4.
        guideImages = new ArrayList<>(4);
        guideImages.add(R.drawable.bg_guide_1);
        guideImages.add(R.drawable.bg_guide_2);
        guideImages.add(R.drawable.bg_guide_3);
        guideImages.add(R.drawable.bg_guide_4);
    }

    /**
     * 向容器中注入装载的内容
     */
    private void initPager() {
        pagerAdapter = new ImagePagerAdapter2();
        containerVP.setAdapter(pagerAdapter);
        guideIndicatorCI.setViewPager(containerVP);

        pagerAdapter.addImages(guideImages);
    }

    /**
     * 滑动事件监听
     */
    private void initPageListener() {
        containerVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Index 3 is the last of the four pages, so the skip button is visible only there,
                // and swiping back from it hides the button again. Adding or removing a guide
                // image means changing this index too.
                if (position == 3) {
                    skipBtn.setVisibility(View.VISIBLE);
                } else {
                    skipBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick(R.id.btn_guide_skip)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_guide_skip:
                // The value is stored under the exact key isFirstLaunch, so any code that reads
                // the flag must use the same string.
                PreferenceUtils.putBoolean(this, "isFirstLaunch", false);

                // 跳转到登录界面
                activityNavigator.startActivity(LoginActivity.class);
                // finish follows startActivity and comes before the transition, so the guide does
                // not stay on the back stack beneath the login screen.
                finish();
                activityTransition.transitionPullInRightPushOutLeft(this);

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计SDK
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计SDK
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind sets the three bound fields to null. The collector check below covers the case
        // where initData never ran.
        ButterKnife.unbind(this);

        if (activityManager != null) {
            // 移除Activity
            activityManager.removeActivity(this);
        }
    }

}
