package com.obsarex.client.position;

import static com.obsarex.client.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;
import com.obsarex.entity.FullTimeItemEntity;
import com.obsarex.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Browsing and filtering the full-time and part-time lists; the recommended positions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PositionListTest extends PositionScreens {

    /** The filter screen's sticky event outlives the test (one bus per JVM). */
    @After
    public void dropStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void positionTabListsFullTimeThenPartTimeWithDetails() {
        Activity main = positionTab();
        assertTrue(visibleTexts(main).contains("Java工程师"));
        // Five a page: a pull up brings the two oldest.
        ListView rows = list(main, R.id.ptlv_fullTime_list);
        assertEquals(5, rows.getAdapter().getCount());
        assertTrue(((PullToRefreshListView) main.findViewById(R.id.ptlv_fullTime_list)).pullFromEnd());
        waitUntil(() -> rows.getAdapter().getCount() == 7);
        assertEquals("银行柜员", ((FullTimeItemEntity.DataEntity) rows.getAdapter().getItem(6)).getName());

        click(main, R.id.tv_position_partTime);
        waitFor(main, "全国共有3个职位");
        assertTrue(visibleTexts(main).containsAll(List.of("周末促销员", "派单员", "英语家教")));
        Activity info = openRow(main, R.id.ptlv_partTime_list, 0);
        assertTrue(info instanceof PartTimePositionInfoActivity);
        waitFor(info, "150元/天");
        assertTrue(visibleTexts(info).containsAll(List.of("周末促销员", "广州乐购商贸有限公司", "日结")));
    }

    @Test
    public void fullTimeFilterSendsIndustryReleaseTimeKeywordAndPlace() {
        Activity main = positionTab();
        click(main, R.id.fab_fullTime_filter);
        Activity filter = show(started(main, FullTimeJobFilterActivity.class));
        click(filter, R.id.rl_fullTime_job_filter_industry_category);
        pick(1);                                       // IT|互联网 (0 is 不限)
        pick(0);                                       // 互联网/电子商务
        click(filter, R.id.rl_fullTime_job_filter_release_time);
        pick(3);                                       // 最近一周
        click(filter, R.id.btn_right_button_action);
        // Of that industry, 产品经理 is 10 days old: Java工程师 (today) and PHP工程师 (5 days) are left.
        waitFor(main, "全国共有2个职位");
        assertTrue(visibleTexts(main).containsAll(List.of("Java工程师", "PHP工程师")));

        click(main, R.id.fab_fullTime_filter);
        filter = show(started(main, FullTimeJobFilterActivity.class));
        ((EditText) filter.findViewById(R.id.et_fullTime_job_filter_search)).setText("PHP");
        click(filter, R.id.rl_fullTime_job_filter_work_address);
        pick(3);                                       // 广东省 (0 is 不限)
        pick(1);                                       // 深圳市
        pick(1);                                       // 福田区
        click(filter, R.id.btn_right_button_action);
        waitFor(main, "深圳市福田区共有1个职位");
        assertTrue(visibleTexts(main).contains("PHP工程师"));
    }

    @Test
    public void filterStillWaitingIsAppliedOnceWhenTheAppIsOpenedAgain() {
        Activity main = positionTab();
        click(main, R.id.fab_fullTime_filter);
        Activity filter = show(started(main, FullTimeJobFilterActivity.class));
        click(filter, R.id.rl_fullTime_job_filter_work_address);
        pick(3);                                       // 广东省
        pick(1);                                       // 深圳市
        pick(1);                                       // 福田区
        click(filter, R.id.btn_right_button_action);
        waitFor(main, "深圳市福田区共有1个职位");

        // The user comes back to the app: a new main screen, the filter's sticky event still there.
        Activity again = show(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        click(again, R.id.btn_main_position);
        TextView title = again.findViewById(R.id.tv_fulltime_count);
        waitUntil(() -> title.getText().length() > 0);
        settle();
        assertEquals("深圳市福田区共有1个职位", title.getText().toString());
        assertEquals(1, list(again, R.id.ptlv_fullTime_list).getAdapter().getCount());
    }

    @Test
    public void partTimeFilterEventReachesThePartTimeList() {
        Activity main = positionTab();
        click(main, R.id.tv_position_partTime);
        waitFor(main, "全国共有3个职位");
        click(main, R.id.fab_partTime_filter);
        Activity filter = show(started(main, PartTimeJobFilterActivity.class));
        click(filter, R.id.tv_parttime_job_filter_select_province);
        pick(2);                                       // 广东省
        click(filter, R.id.tv_parttime_job_filter_select_city);
        pick(1);                                       // 深圳市
        click(filter, R.id.btn_right_button_action);
        waitFor(main, "深圳市共有1个职位");
        assertTrue(visibleTexts(main).contains("派单员"));
        assertFalse(visibleTexts(main).contains("周末促销员"));
    }

    @Test
    public void partTimePullUpWithoutTokenKeepsItsPage() {
        Map<Integer, JSONObject> positions = backend().store().table("positions");
        List<Integer> added = new ArrayList<>();
        JSONObject partTime = positions.values().stream()
                .filter(position -> "partTime".equals(position.getJSONObject("type").getString("key"))).findFirst().get();
        for (int i = 0; i < 3; i++) {                  // six part-time positions: two pages
            JSONObject copy = (JSONObject) partTime.clone();
            copy.put("id", backend().store().nextId("position"));
            added.add(copy.getIntValue("id"));
            positions.put(copy.getIntValue("id"), copy);
        }
        try {
            Activity main = positionTab();
            click(main, R.id.tv_position_partTime);
            waitFor(main, "全国共有6个职位");
            String token = PreferenceUtils.getString(main, "user_token", "");
            PreferenceUtils.putString(main, "user_token", "");
            PullToRefreshListView rows = main.findViewById(R.id.ptlv_partTime_list);
            assertTrue(rows.pullFromEnd());
            waitFor(main, main.getString(R.string.text_message_info_token));
            PreferenceUtils.putString(main, "user_token", token);
            assertTrue(rows.pullFromEnd());
            waitUntil(() -> rows.getRefreshableView().getAdapter().getCount() == 6);
        } finally {
            added.forEach(positions::remove);
        }
    }

    @Test
    public void homeTileOpensPositionsMatchingMyResume() {
        Activity main = main();
        click(main, R.id.btn_home_recommend);
        Activity recommend = show(started(main, PositionToRecommendActivity.class));
        // The seeded resume asks for Java工程师 in 互联网/电子商务.
        waitFor(recommend, "PHP工程师");
        assertTrue(visibleTexts(recommend).contains("Java工程师"));
        assertFalse(visibleTexts(recommend).contains("Android工程师"));
    }
}
