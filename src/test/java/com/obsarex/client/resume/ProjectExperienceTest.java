package com.obsarex.client.resume;

import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.obsarex.client.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Projects: list, add (job description and introduction editors), edit, delete. */
public class ProjectExperienceTest extends SectionSteps {
    @Test
    public void addEditAndDeleteProject() throws Exception {
        Activity[] screens = openList(R.id.rl_resume_details_project_experience, ProjectExperienceListActivity.class, "订单中心重构");
        Activity hub = screens[0], list = screens[1];
        click(list, R.id.rl_project_experience_add);
        Activity add = follow(list, AddProjectExperienceActivity.class);
        date(add, R.id.rl_add_project_experience_start_time, 2018, 3, 1);
        date(add, R.id.rl_add_project_experience_end_time, 2018, 9, 30);
        type(add, R.id.et_add_project_experience_project_name, "支付网关");
        click(add, R.id.rl_add_project_experience_industry_involved);
        pick(0, 0);
        click(add, R.id.rl_add_project_experience_function_type);
        pick(0, 0, 0);
        click(add, R.id.rl_add_project_experience_job_description);
        Activity job = follow(add, JobDescriptionActivity.class);
        type(job, R.id.et_job_description_desc_input, "设计对账流程");
        click(job, R.id.btn_right_button_action);
        click(add, R.id.rl_add_project_experience_project_introduction);
        Activity intro = follow(add, ProjectIntroductionActivity.class);
        type(intro, R.id.et_project_introduction_input, "统一接入各家支付渠道");
        click(intro, R.id.btn_right_button_action);
        for (int row : new int[] {R.id.rl_add_project_experience_project_period, R.id.rl_add_project_experience_team_status,
                R.id.rl_add_project_experience_scale_of_the_project_company, R.id.rl_add_project_experience_role_of_the_project,
                R.id.rl_add_project_experience_conclusion_the_project_efficiency}) {
            click(add, row);
            pick(1);
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "案例.pdf");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {'%', 'P', 'D', 'F'});
        click(add, R.id.rl_add_project_experience_case_uploading);
        pick(1);
        shadowOf(add).callOnActivityResult(234, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_DOCS", new ArrayList<>(List.of(file.getPath()))));
        shows(add, "案例.pdf");
        click(add, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(list).contains("支付网关"));
        JSONObject project = items("projectExperiences").getJSONObject(1);
        assertEquals("设计对账流程", project.getString("jobDescription"));
        assertEquals("统一接入各家支付渠道", project.getString("projectIntroduce"));
        assertEquals("2-5人", project.getJSONObject("groupStatusId").getString("name"));
        assertEquals(file.getAbsolutePath(), project.getString("projectUrl"));

        tapRow(list, R.id.prlv_project_experience_list, "支付网关");
        Activity edit = follow(list, EditProjectExperienceActivity.class);
        waitUntil(() -> visibleTexts(edit).contains("支付网关"));
        type(edit, R.id.et_edit_project_experience_project_name, "支付网关二期");
        click(edit, R.id.rl_edit_project_experience_project_introduction);
        Activity introAgain = follow(edit, ProjectIntroductionActivity.class);
        shows(introAgain, "统一接入各家支付渠道");
        type(introAgain, R.id.et_project_introduction_input, "二期接入跨境支付");
        click(introAgain, R.id.btn_right_button_action);
        click(edit, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(list).contains("支付网关二期"));
        assertEquals("二期接入跨境支付", items("projectExperiences").getJSONObject(1).getString("projectIntroduce"));
        assertEquals("2018-09-30", items("projectExperiences").getJSONObject(1).getString("endAt"));

        deleteRow(list, R.id.prlv_project_experience_list, R.id.btn_project_experience_list_delete, "支付网关二期");
        deleteRow(list, R.id.prlv_project_experience_list, R.id.btn_project_experience_list_delete, "订单中心重构");
        waitUntil(() -> items("projectExperiences").isEmpty() && !visibleTexts(list).contains("订单中心重构"));
        click(list, R.id.imgBtn_header_reorder);
        assertFalse(ticked(hub, R.id.cb_resume_details_project_experience_status));
    }
}
