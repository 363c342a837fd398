package com.obsarex.client.resume;

import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.obsarex.client.R;

import org.junit.Test;

/** Work experience: list, add (with the description editor), edit, delete; the hub's box follows. */
public class WorkExperienceTest extends SectionSteps {
    @Test
    public void addEditAndDeleteWorkExperience() {
        Activity[] screens = openList(R.id.rl_resume_details_work_experience, WorkExperienceListActivity.class, "深圳云帆科技有限公司");
        Activity hub = screens[0], list = screens[1];
        click(list, R.id.rl_work_experience_add);
        Activity add = follow(list, AddWorkExperienceActivity.class);
        date(add, R.id.rl_add_work_experience_dates_employed, 2019, 7, 1);
        type(add, R.id.et_add_work_experience_company, "深圳海岸网络有限公司");
        click(add, R.id.rl_add_work_experience_function);
        pick(0, 0, 0);
        type(add, R.id.et_add_work_experience_job_title, "架构师");
        click(add, R.id.rl_add_work_experience_job_description);
        Activity desc = follow(add, WorkDescActivity.class);
        type(desc, R.id.et_work_desc_input, "负责支付系统");
        click(desc, R.id.btn_right_button_action);
        click(add, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(list).stream().anyMatch(t -> t.startsWith("深圳海岸网络有限公司")));
        assertEquals("负责支付系统", items("workUndergos").getJSONObject(1).getString("responsibility"));

        tapRow(list, R.id.prlv_work_experience_list, "深圳海岸网络有限公司");
        Activity edit = follow(list, EditWorkExperienceActivity.class);
        waitUntil(() -> visibleTexts(edit).contains("深圳海岸网络有限公司"));
        type(edit, R.id.et_edit_work_experience_company, "深圳海岸科技有限公司");
        click(edit, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(list).stream().anyMatch(t -> t.startsWith("深圳海岸科技有限公司")));
        assertEquals("2019-07-01", items("workUndergos").getJSONObject(1).getString("startTime"));

        deleteRow(list, R.id.prlv_work_experience_list, R.id.btn_work_experience_list_delete, "深圳海岸科技有限公司");
        deleteRow(list, R.id.prlv_work_experience_list, R.id.btn_work_experience_list_delete, "深圳云帆科技有限公司");
        waitUntil(() -> items("workUndergos").isEmpty() && !visibleTexts(list).stream().anyMatch(t -> t.contains("深圳")));
        click(list, R.id.imgBtn_header_reorder);
        assertFalse(ticked(hub, R.id.cb_resume_details_work_experience_status));
    }

    @Test
    public void addChecksInTheCodesOrderAndTheServerChecksTheDates() {
        Activity list = openList(R.id.rl_resume_details_work_experience, WorkExperienceListActivity.class, "深圳云帆")[1];
        click(list, R.id.rl_work_experience_add);
        Activity add = follow(list, AddWorkExperienceActivity.class);
        refused(add, R.id.btn_right_button_action, R.string.text_add_work_experience_select_dates_employed);
        date(add, R.id.rl_add_work_experience_dates_employed, 2099, 1, 1);
        refused(add, R.id.btn_right_button_action, R.string.text_add_work_experience_input_company);
        type(add, R.id.et_add_work_experience_company, "深圳海岸网络有限公司");
        refused(add, R.id.btn_right_button_action, R.string.text_add_work_experience_select_functional_categories);
        click(add, R.id.rl_add_work_experience_function);
        pick(0, 0, 1);
        refused(add, R.id.btn_right_button_action, R.string.text_add_work_experience_input_job_title);
        type(add, R.id.et_add_work_experience_job_title, "架构师");
        refused(add, R.id.btn_right_button_action, R.string.text_add_work_experience_input_job_description);
        click(add, R.id.rl_add_work_experience_job_description);
        Activity desc = follow(add, WorkDescActivity.class);
        type(desc, R.id.et_work_desc_input, "负责支付系统");
        click(desc, R.id.btn_right_button_action);
        click(add, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(add).contains(add.getString(R.string.text_network_info_server_error)));
        assertEquals(1, items("workUndergos").size());
    }
}
