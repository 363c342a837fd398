package com.obsarex.client.task;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.login;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.settle;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static com.obsarex.client.task.TaskTestSupport.pick;
import static com.obsarex.client.task.TaskTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import backend.TaskRoutes;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;
import com.obsarex.entity.TasksEntity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The task hall as the main screen's task tab shows it: browse, sort, filter, details, attachment. */
@RunWith(RobolectricTestRunner.class)
public class TaskHallTest {
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        backend();
        login();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        settle();
        main.pause().stop().destroy();
    }

    private MainActivity openHall() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.btn_main_mission);
        waitUntil(() -> !titles().isEmpty());
        return main.get();
    }

    private ListView list() {
        return ((PullToRefreshListView) main.get().findViewById(R.id.ptlv_mission_list)).getRefreshableView();
    }

    private List<String> titles() {
        return rows(list(), row -> ((TasksEntity.DataEntity) row).getTitle());
    }

    /** True when the listed prices go up (order 1) or down (order -1), row by row. */
    private boolean sorted(int order) {
        List<Double> prices = rows(list(), row -> Double.valueOf(((TasksEntity.DataEntity) row).getPrice()));
        for (int i = 1; i < prices.size(); i++) {
            if (Double.compare(prices.get(i), prices.get(i - 1)) * order < 0) {
                return false;
            }
        }
        return prices.size() > 1;
    }

    private String first() {
        List<String> titles = titles();
        return titles.isEmpty() ? "" : titles.get(0);
    }

    @Test
    public void browseSortsByMoneyBothWaysAndBackByTime() {
        TaskRoutes.publishTask(backend().store(), "高价新任务", "99000.00", "10.00");
        TaskRoutes.publishTask(backend().store(), "已过期任务", "5.00", "0.00").put("expirationTime", "2000-01-01");
        for (int i = 0; i < 10; i++) {
            TaskRoutes.publishTask(backend().store(), "分页任务" + i, "100.00", "0.00");
        }
        openHall();
        assertEquals(10, titles().size());
        // Pulling up appends the next page.
        assertTrue(((PullToRefreshListView) main.get().findViewById(R.id.ptlv_mission_list)).pullFromEnd());
        waitUntil(() -> titles().contains("高价新任务"));
        assertEquals(titles().size(), new java.util.HashSet<>(titles()).size());
        assertFalse("a task past its deadline is not listed", titles().contains("已过期任务"));

        // The money tab sorts by price, high first, then low first on the next tap.
        click(main.get(), R.id.cb_tab_second);
        waitUntil(() -> first().equals("高价新任务") && sorted(-1) && titles().size() <= 10);
        click(main.get(), R.id.cb_tab_second);
        waitUntil(() -> !first().equals("高价新任务") && sorted(1));

        // Back on the time tab the list is sorted by time again, not by the money order.
        TaskRoutes.publishTask(backend().store(), "中价新任务", "4000.00", "0.00");
        click(main.get(), R.id.cb_tab_first);
        waitUntil(() -> first().equals("中价新任务"));
    }

    @Test
    public void filterFromTheHallNarrowsTheList() {
        TaskRoutes.publishTask(backend().store(), "筛选内任务", "3000.00", "0.00");
        openHall();
        click(main.get(), R.id.tv_tab_three);
        Activity filter = launch(nextStarted(main.get()));

        click(filter, R.id.rl_mission_filter_commission);
        pick(2); // 1000-5000元
        click(filter, R.id.rl_mission_filter_industry_category);
        waitUntil(() -> pick(1)); // IT|互联网 (after 不限)
        waitUntil(() -> pick(1)); // 计算机软件
        click(filter, R.id.rl_mission_filter_release_time);
        pick(3); // 最近一周
        assertTrue(visibleTexts(filter).containsAll(List.of("1000-5000元", "计算机软件", "最近一周")));
        click(filter, R.id.btn_right_button_action);
        assertTrue(filter.isFinishing());

        // Task 1 (8000) is above the range, the published one (3000, same industry, today) is in it.
        waitUntil(() -> titles().contains("筛选内任务") && !titles().contains("企业官网改版开发"));

        click(main.get(), R.id.tv_tab_three);
        filter = launch(nextStarted(main.get()));
        click(filter, R.id.rl_mission_filter_commission);
        pick(0); // 不限
        click(filter, R.id.rl_mission_filter_related_job);
        waitUntil(() -> pick(1)); // 技术
        waitUntil(() -> pick(0)); // 后端开发
        waitUntil(() -> pick(1)); // PHP工程师
        ((android.widget.EditText) filter.findViewById(R.id.et_mission_filter_content)).setText("官网");
        click(filter, R.id.btn_right_button_action);
        waitUntil(() -> titles().contains("企业官网改版开发") && !titles().contains("筛选内任务"));
    }

    @Test
    public void detailsShowTheTaskAndItsAttachmentDownloads() throws Exception {
        openHall();
        int row = titles().indexOf("企业官网改版开发");
        list().performItemClick(null, row, row);
        Activity detail = launch(nextStarted(main.get()));
        waitUntil(() -> visibleTexts(detail).contains("企业官网改版开发"));
        assertTrue(visibleTexts(detail).containsAll(List.of("深圳云帆科技有限公司", "所属行业：计算机软件", "关联职位：PHP工程师")));

        click(detail, R.id.rl_mission_detail_top_detail);
        Activity company = launch(nextStarted(detail));
        waitUntil(() -> visibleTexts(company).contains("深圳云帆科技有限公司\n民营企业"));
        click(detail, R.id.btn_mission_detail_join);
        Intent bid = nextStarted(detail);
        assertEquals(BidActivity.class.getName(), bid.getComponent().getClassName());
        assertEquals(1, bid.getExtras().getInt("id"));

        click(detail, R.id.tv_mission_detail_bottom_enclosure);
        Activity download = launch(nextStarted(detail));
        assertTrue(visibleTexts(download).contains("需求说明.txt"));
        click(download, R.id.btn_attachment_download_file);
        waitUntil(() -> download.findViewById(R.id.btn_attachment_view_file).isShown());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "com.example.files").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".txt"));
        assertTrue(new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8).startsWith("官网改版需求说明"));
    }

    @Test
    public void detailOfATaskWithoutDescriptionShows() {
        TaskRoutes.publishTask(backend().store(), "无描述任务", "1500.00", "0.00").remove("description");
        openHall();
        waitUntil(() -> titles().contains("无描述任务"));
        int row = titles().indexOf("无描述任务");
        list().performItemClick(null, row, row);
        Activity detail = launch(nextStarted(main.get()));
        waitUntil(() -> visibleTexts(detail).contains("无描述任务"));
    }
}
