package com.obsarex.client.resume;

import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.obsarex.client.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Student awards, school offices (JSON bodies) and practical experience. */
public class SchoolSectionTest extends SectionSteps {
    @Test
    public void addEditAndDeleteStudentReward() {
        Activity[] screens = openList(R.id.rl_resume_details_student_rewards, StudentRewardActivity.class, "一等奖学金");
        Activity hub = screens[0], list = screens[1];
        click(list, R.id.rl_student_reward_add);
        Activity add = follow(list, AddStudentRewardActivity.class);
        date(add, R.id.rl_add_student_reward_time, 2013, 5, 20);
        type(add, R.id.et_add_student_reward_awards, "数学建模一等奖");
        click(add, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(list).contains("数学建模一等奖"));
        shows(list, "2013-05");

        tapRow(list, R.id.prlv_student_reward_list, "数学建模一等奖");
        Activity edit = follow(list, EditStudentRewardActivity.class);
        waitUntil(() -> visibleTexts(edit).contains("数学建模一等奖"));
        type(edit, R.id.et_edit_student_reward_awards, "数学建模特等奖");
        click(edit, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(list).contains("数学建模特等奖"));

        for (String title : new String[] {"数学建模特等奖", "一等奖学金", "校园歌手大赛三等奖"}) {
            deleteRow(list, R.id.prlv_student_reward_list, R.id.btn_student_reward_list_delete, title);
            waitUntil(() -> !visibleTexts(list).contains(title));
        }
        assertTrue(items("studentAwards").isEmpty());
        click(list, R.id.imgBtn_header_reorder);
        assertFalse(ticked(hub, R.id.cb_resume_details_student_reawards));
    }

    @Test
    public void addEditAndDeleteSchoolOffice() {
        Activity[] screens = openList(R.id.rl_resume_details_school_office, SchoolOfficeActivity.class, "学生会主席");
        Activity list = screens[1];
        click(list, R.id.rl_school_office_add);
        Activity add = follow(list, AddSchoolOfficeActivity.class);
        date(add, R.id.rl_add_school_office_start_time, 2011, 9, 1);
        date(add, R.id.rl_add_school_office_end_time, 2012, 7, 1);
        type(add, R.id.et_add_school_office_job_title, "班长");
        click(add, R.id.rl_add_school_office_job_des);
        Activity desc = follow(add, SchoolOfficeDescActivity.class);
        type(desc, R.id.et_school_office_desc_input, "组织班级活动");
        click(desc, R.id.btn_right_button_action);
        click(add, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(list).contains("班长"));
        assertEquals("组织班级活动", items("schoolDuties").getJSONObject(1).getString("description"));

        tapRow(list, R.id.prlv_school_office_list, "班长");
        Activity edit = follow(list, EditSchoolOfficeActivity.class);
        waitUntil(() -> visibleTexts(edit).contains("班长"));
        type(edit, R.id.et_edit_school_office_job_title, "团支书");
        date(edit, R.id.rl_edit_school_office_start_time, 2011, 10, 8);
        click(edit, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(list).contains("团支书"));
        shows(list, "2011-10 至 2012-07");
        assertEquals("组织班级活动", items("schoolDuties").getJSONObject(1).getString("description"));

        deleteRow(list, R.id.prlv_school_office_list, R.id.btn_school_office_list_delete, "团支书");
        waitUntil(() -> !visibleTexts(list).contains("团支书"));
        assertEquals(1, items("schoolDuties").size());
    }

    @Test
    public void addEditAndDeletePracticalExperience() {
        Activity[] screens = openList(R.id.rl_resume_details_practical_experience, PracticalExperienceActivity.class, "社区志愿服务");
        Activity list = screens[1];
        click(list, R.id.rl_practical_experience_add);
        Activity add = follow(list, AddPracticalExperienceActivity.class);
        date(add, R.id.rl_add_practical_experience_start_time, 2013, 7, 1);
        date(add, R.id.rl_add_practical_experience_end_time, 2013, 8, 15);
        type(add, R.id.et_add_practical_experience_name, "支教");
        click(add, R.id.rl_add_practical_experience_des);
        Activity desc = follow(add, PracticalExperienceDescActivity.class);
        type(desc, R.id.et_practical_experience_desc_input, "山区小学数学课");
        click(desc, R.id.btn_right_button_action);
        click(add, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(list).contains("支教"));
        shows(list, "2013-07 至 2013-08");

        tapRow(list, R.id.prlv_practical_experience_list, "支教");
        Activity edit = follow(list, EditPracticalExperienceActivity.class);
        waitUntil(() -> visibleTexts(edit).contains("支教"));
        type(edit, R.id.et_edit_practical_experience_name, "暑期支教");
        click(edit, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(list).contains("暑期支教"));
        assertEquals("山区小学数学课", items("practicalExperiences").getJSONObject(1).getString("practical_describe"));

        deleteRow(list, R.id.prlv_practical_experience_list, R.id.btn_practical_experience_list_delete, "暑期支教");
        waitUntil(() -> !visibleTexts(list).contains("暑期支教"));
        assertEquals(1, items("practicalExperiences").size());
    }

    @Test
    public void practicalScreensLeaveTheEventBusWhenClosed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPracticalExperienceActivity.class).putExtra("person_resume_id", 1);
        ActivityController<?> add = Robolectric.buildActivity(AddPracticalExperienceActivity.class, intent).setup();
        ActivityController<?> edit = Robolectric.buildActivity(EditPracticalExperienceActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), EditPracticalExperienceActivity.class)).setup();
        add.pause().stop().destroy();
        edit.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(add.get()));
        assertFalse(EventBus.getDefault().isRegistered(edit.get()));
    }
}
