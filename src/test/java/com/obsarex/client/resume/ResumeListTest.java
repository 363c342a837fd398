package com.obsarex.client.resume;

import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.idle;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.stepToMessage;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obsarex.client.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** My resumes and the first-resume wizard. */
public class ResumeListTest extends ResumeTestBase {
    @Test
    public void mainScreenListsResumeWithItsSections() {
        Activity list = openResumes("深圳云帆科技有限公司");
        shows(list, "张明的简历", "深圳大学", "订单中心重构", "Java工程师", "8000-12000", "深圳市");
    }

    @Test
    public void createCopyAndDelete() {
        Activity list = openResumes("深圳云帆科技有限公司");
        addTitle(list, R.id.imgBtn_header_action, "");
        shows(list, list.getString(R.string.text_modify_resume_name_hint_title));
        assertEquals(1, count());
        addTitle(list, R.id.imgBtn_header_action, "销售简历");
        waitForPages(list, 2);
        addTitle(list, R.id.btn_sub_resumes_copy, "副本");
        waitForPages(list, 3);
        JSONObject copy = resumes().values().stream().filter(r -> "副本".equals(r.getString("title"))).findFirst().get();
        assertEquals("深圳大学", copy.getJSONArray("educationExperiences").getJSONObject(0).getString("schoolName"));
        click(list, R.id.btn_resumes_delete);
        confirm();
        waitForPages(list, 2);
        assertEquals(2, count());
    }

    /** The list has reloaded after an answer: its pages are in and the detail's answer closed the HUD. */
    private static void waitForPages(Activity list, int pages) {
        ViewPager pager = list.findViewById(R.id.vp_resumes_resumes);
        waitUntil(() -> pager.getAdapter().getCount() == pages && !loading(list));
    }

    private static void addTitle(Activity list, int button, String title) {
        click(list, button);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_resume_title)).setText(title);
        confirm();
    }

    @Test
    public void purposeAndOnlineState() {
        Activity list = openResumes("深圳云帆科技有限公司");
        click(list, R.id.tv_sub_resumes_type);
        String saved = list.getString(R.string.text_message_info_update_data_success);
        pick(1);
        waitUntil(() -> visibleTexts(list).contains(saved));
        assertEquals(2, resume(1).getIntValue("purpose"));
        stepToMessage(list, saved, () -> {
            click(list, R.id.tv_sub_resumes_state_name);
            pick(1);
        });
        assertEquals(2, resume(1).getIntValue("onlineStatus"));
        shows(list, "兼职", "隐藏");
    }

    @Test
    public void lastResumeIsKeptAndLockedResumeIsNotEdited() {
        Activity list = openResumes("深圳云帆科技有限公司");
        refused(list, R.id.btn_resumes_delete, R.string.text_resumes_hint_resume);
        resume(1).put("locked", true);
        click(list, R.id.btn_sub_resumes_refresh);
        waitUntil(() -> list.findViewById(R.id.btn_resumes_delete).getVisibility() == View.GONE && !loading(list));
        refused(list, R.id.btn_sub_resumes_edit, R.string.text_resumes_locked);
        assertNull(nextStarted(list));
    }

    @Test
    public void withoutResumeTheWizardMakesTheFirstOne() {
        resumes().remove(1);
        Activity list = openResumes("暂无简历");
        click(list, R.id.imgBtn_header_action);
        Activity first = follow(list, ImproveResumeStepFirstActivity.class);
        refused(first, R.id.imgBtn_header_action, R.string.text_register_step_first_hint_name);
        type(first, R.id.et_step_first_name, "张明");
        refused(first, R.id.imgBtn_header_action, R.string.text_register_step_first_select_sex);
        click(first, R.id.tv_step_first_sex);
        pick(0);
        click(first, R.id.imgBtn_header_action);

        Activity second = follow(first, ImproveResumeStepSecondActivity.class);
        refused(second, R.id.imgBtn_header_action, R.string.text_register_step_second_select_high_of_education);
        click(second, R.id.tv_step_second_education);
        pick(4);
        click(second, R.id.tv_step_second_work_year);
        pick(3);
        click(second, R.id.tv_step_second_location);
        pick(2, 1, 0);
        click(second, R.id.imgBtn_header_action);

        Activity third = follow(second, ImproveResumeStepThreeActivity.class);
        refused(third, R.id.imgBtn_header_action, R.string.text_register_step_three_select_position);
        click(third, R.id.tv_step_three_position);
        pick(0, 1, 0);
        click(third, R.id.tv_step_three_type);
        pick(0);
        click(third, R.id.tv_step_three_salary);
        pick(4);
        click(third, R.id.tv_step_three_city);
        pick(2, 1);
        click(third, R.id.imgBtn_header_action);

        waitUntil(() -> {
            synchronized (resumes()) {   // read while the backend writes
                return count() == 1 && resumes().values().stream().anyMatch(r -> r.containsKey("expectCity"));
            }
        });
        JSONObject made = resumes().values().stream().filter(r -> r.getIntValue("userId") == 1).findFirst().get();
        for (String[] field : new String[][] {{"educationBackground", "本科"}, {"workingLife", "3-5年"},
                {"position", "Android工程师"}, {"salaryRange", "8000-12000"}, {"jobType", "全职"}}) {
            assertEquals(field[1], made.getJSONObject(field[0]).getOrDefault("name", made.getJSONObject(field[0]).get("value")));
        }
        waitUntil(() -> visibleTexts(list).contains("Android工程师"));
    }

    @Test
    public void wizardDropsTheAreaOfACityPickedBeforeAnotherProvince() {
        Activity second = Robolectric.buildActivity(ImproveResumeStepSecondActivity.class).setup().get();
        click(second, R.id.tv_step_second_education);
        pick(4);
        click(second, R.id.tv_step_second_work_year);
        pick(3);
        click(second, R.id.tv_step_second_location);
        pick(2, 1, 0);
        click(second, R.id.tv_step_second_location);
        pick(3);
        ShadowDialog.getLatestDialog().cancel();
        idle();
        refused(second, R.id.imgBtn_header_action, R.string.text_register_step_second_select_current_city);
    }
}
