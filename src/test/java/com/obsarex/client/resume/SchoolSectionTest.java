package com.obsarex.client.resume;

import static com.obsarex.client.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.obsarex.client.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Student awards and school offices (JSON bodies), practical experience. */
public class SchoolSectionTest extends SectionSteps {
    @Test
    public void studentRewards() {
        Activity list = openList(R.id.rl_resume_details_student_rewards, StudentRewardActivity.class, "一等奖学金");
        Activity add = open(list, R.id.rl_student_reward_add, AddStudentRewardActivity.class);
        date(add, R.id.rl_add_student_reward_time, 2013, 5, 20);
        type(add, R.id.et_add_student_reward_awards, "建模一等奖");
        save(add, list, "建模一等奖");
        shows(list, "2013-05");
        retype(list, R.id.prlv_student_reward_list, "建模一等奖", EditStudentRewardActivity.class,
                R.id.et_edit_student_reward_awards, "建模特等奖");
        delete(list, R.id.prlv_student_reward_list, R.id.btn_student_reward_list_delete, "建模特等奖", "一等奖学金", "校园歌手");
        assertFalse(ticksHub(list, R.id.cb_resume_details_student_reawards));
    }

    @Test
    public void schoolOffices() {
        Activity list = openList(R.id.rl_resume_details_school_office, SchoolOfficeActivity.class, "学生会主席");
        Activity add = open(list, R.id.rl_school_office_add, AddSchoolOfficeActivity.class);
        date(add, R.id.rl_add_school_office_start_time, 2011, 9, 1);
        date(add, R.id.rl_add_school_office_end_time, 2012, 7, 1);
        type(add, R.id.et_add_school_office_job_title, "班长");
        describe(add, R.id.rl_add_school_office_job_des, SchoolOfficeDescActivity.class,
                R.id.et_school_office_desc_input, "组织活动");
        save(add, list, "班长");
        Activity edit = edit(list, R.id.prlv_school_office_list, "班长", EditSchoolOfficeActivity.class);
        type(edit, R.id.et_edit_school_office_job_title, "团支书");
        date(edit, R.id.rl_edit_school_office_start_time, 2011, 10, 8);
        save(edit, list, "团支书");
        shows(list, "2011-10 至 2012-07");
        assertEquals("组织活动", items("schoolDuties").getJSONObject(1).getString("description"));
        delete(list, R.id.prlv_school_office_list, R.id.btn_school_office_list_delete, "团支书");
        assertEquals(1, items("schoolDuties").size());
    }

    @Test
    public void schoolOfficeThatFailedToLoadStillTakesAnEndDate() {
        Activity list = openList(R.id.rl_resume_details_school_office, SchoolOfficeActivity.class, "学生会主席");
        items("schoolDuties").clear();
        Activity edit = tap(list, R.id.prlv_school_office_list, "学生会主席", EditSchoolOfficeActivity.class);
        waitUntil(() -> listed(edit, edit.getString(R.string.text_network_info_server_error)));
        date(edit, R.id.rl_edit_school_office_end_time, 2012, 7, 1);
        shows(edit, "2012-07-01 00:00");
    }

    @Test
    public void practicalExperience() {
        Activity list = openList(R.id.rl_resume_details_practical_experience, PracticalExperienceActivity.class, "社区志愿服务");
        Activity add = open(list, R.id.rl_practical_experience_add, AddPracticalExperienceActivity.class);
        date(add, R.id.rl_add_practical_experience_start_time, 2013, 7, 1);
        date(add, R.id.rl_add_practical_experience_end_time, 2013, 8, 15);
        type(add, R.id.et_add_practical_experience_name, "支教");
        describe(add, R.id.rl_add_practical_experience_des, PracticalExperienceDescActivity.class,
                R.id.et_practical_experience_desc_input, "数学课");
        save(add, list, "支教");
        shows(list, "2013-07 至 2013-08");
        retype(list, R.id.prlv_practical_experience_list, "支教", EditPracticalExperienceActivity.class,
                R.id.et_edit_practical_experience_name, "暑期支教");
        assertEquals("数学课", items("practicalExperiences").getJSONObject(1).getString("practical_describe"));
        delete(list, R.id.prlv_practical_experience_list, R.id.btn_practical_experience_list_delete, "暑期支教");
        assertEquals(1, items("practicalExperiences").size());
    }

    @Test
    public void practicalFormsLeaveTheEventBusWhenClosed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPracticalExperienceActivity.class)
                .putExtra("person_resume_id", 1);
        ActivityController<?> add = Robolectric.buildActivity(AddPracticalExperienceActivity.class, intent).setup();
        ActivityController<?> edit = Robolectric.buildActivity(EditPracticalExperienceActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), EditPracticalExperienceActivity.class)).setup();
        add.pause().stop().destroy();
        edit.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(add.get()) || EventBus.getDefault().isRegistered(edit.get()));
    }
}
