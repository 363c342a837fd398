package com.obsarex.client.personcenter;

import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.login;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static com.obsarex.client.personcenter.PersonSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Store;

import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;
import com.obsarex.event.EventMessages;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Daily sign-in and the points screens: info and details, ways to earn, records by period, level. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    @After
    public void tearDown() {
        closeMain();
    }

    @Test
    public void signInAddsPointsOnceADayAndShowsInPointsInfo() {
        Store.User user = loginFresh();
        MainActivity main = main();
        SignInActivity first = open(main, R.id.imgBtn_header_action);
        SignInActivity second = open(main, R.id.imgBtn_header_action);
        waitUntil(() -> first.findViewById(R.id.btn_sign_in_today).isShown()
                && second.findViewById(R.id.btn_sign_in_today).isShown());
        click(first, R.id.btn_sign_in_today);
        waitUntil(() -> first.findViewById(R.id.tv_sign_in_today_finished).isShown());
        assertEquals("10", text(first, R.id.tv_sign_in_integer));
        assertEquals(1, user.profile.getIntValue("signInDays"));

        // A second sign-in the same day (from a screen opened before the first) is refused.
        click(second, R.id.btn_sign_in_today);
        waitForText(second, "今天已经签到过了");
        assertEquals(10, user.profile.getIntValue("integral"));
        SignInActivity again = open(main, R.id.imgBtn_header_action);
        waitUntil(() -> again.findViewById(R.id.tv_sign_in_today_finished).isShown());

        // A points notice opens the points info: today's task done, the record in the details.
        EventMessages.PushEvent push = new EventMessages.PushEvent();
        push.setType(3);
        EventBus.getDefault().postSticky(push);
        IntegerInfoActivity info = (IntegerInfoActivity) launch(nextStarted(main));
        waitUntil(() -> text(info, R.id.tv_mine_mission_sign_board_state).equals("已完成"));
        click(info, R.id.rBtn_tag_right);
        waitForText(info, "每日签到");
        waitForText(info, "+10");
        // The tabs say what they list; a history row has neither the "go" button nor the done mark.
        assertEquals("我的任务 积分详情", text(info, R.id.rBtn_tag_left) + " " + text(info, R.id.rBtn_tag_right));
        assertTrue(!info.findViewById(R.id.btn_integer_detail_go).isShown() && !info.findViewById(R.id.iv_integer_detail_status_finish).isShown());
    }

    @Test
    public void waysToEarnRecordsByPeriodAndLevel() {
        login();
        PersonCenterActivity center = personCenter();
        EarnIntegralActivity earn = open(center, R.id.tv_person_center_get_integer);
        waitForText(earn, "邮箱认证");
        RecyclerView base = earn.findViewById(R.id.rv_earn_integeral_base_task_list);
        for (int i = 0; i < base.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) base.getChildAt(i);
            String title = ((TextView) row.findViewById(R.id.tv_integer_detail_title)).getText().toString();
            View go = row.findViewById(R.id.btn_integer_detail_go);
            // A task done has no "go"; a "go" opens the screen of its task.
            assertEquals(title, title.equals("注册账号") || title.equals("完善个人信息"), go.getVisibility() != View.VISIBLE);
            if (title.equals("邮箱认证")) {
                go.performClick();
                assertTrue(nextStarted(earn).getComponent().getClassName().endsWith(".BindEmailActivity"));
            }
        }

        IntegralRecordActivity record = open(center, R.id.tv_person_center_integer);
        waitForText(record, "合计：120");
        assertEquals("基础任务：110", text(record, R.id.tv_integer_record_base_task));
        click(record, R.id.tv_integer_record_select);
        ((ViewGroup) shadowOf(record.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        waitForText(record, "合计：40");

        UpgradeActivity upgrade = open(center, R.id.tv_person_center_upgrade);
        waitForText(upgrade, "再获得380积分即可升级为银牌");
        assertEquals("铜牌", text(upgrade, R.id.tv_upgrade_member_name));
    }
}
