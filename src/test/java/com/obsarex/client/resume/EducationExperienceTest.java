package com.obsarex.client.resume;

import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obsarex.client.R;

import org.junit.Test;

/** Education: list, add (major description editor), edit, delete; the hub's box follows. */
public class EducationExperienceTest extends SectionSteps {
    @Test
    public void addEditAndDeleteEducation() {
        items("educationExperiences").clear();
        Activity[] screens = openList(R.id.rl_resume_details_education_experience, EducationExperienceListActivity.class, "");
        Activity hub = screens[0], list = screens[1];
        click(list, R.id.rl_education_experience_add);
        Activity add = follow(list, AddEducationExperienceActivity.class);
        date(add, R.id.rl_add_education_experience_enrollment, 2014, 9, 1);
        date(add, R.id.rl_add_education_experience_graduation, 2017, 6, 30);
        type(add, R.id.et_add_education_experience_school, "清华大学");
        click(add, R.id.rl_add_education_experience_education);
        pick(5);
        type(add, R.id.et_add_education_experience_major, "计算机科学与技术");
        click(add, R.id.rl_add_education_experience_major_description);
        Activity desc = follow(add, ProfessionalDescActivity.class);
        type(desc, R.id.et_professional_desc_input, "分布式系统方向");
        click(desc, R.id.btn_right_button_action);
        click(add, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(list).stream().anyMatch(t -> t.startsWith("清华大学")));
        assertEquals("分布式系统方向", items("educationExperiences").getJSONObject(0).getString("specialtyDescribe"));
        assertEquals(2012, items("educationExperiences").getJSONObject(0).getIntValue("schoolId"));

        tapRow(list, R.id.prlv_education_experience_list, "清华大学");
        Activity edit = follow(list, EditEducationExperienceActivity.class);
        waitUntil(() -> visibleTexts(edit).contains("计算机科学与技术"));
        type(edit, R.id.et_edit_education_experience_major, "软件工程");
        click(edit, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(list).stream().anyMatch(t -> t.contains("软件工程")));
        assertEquals("硕士", items("educationExperiences").getJSONObject(0).getJSONObject("educationBackground").getString("name"));
        click(list, R.id.imgBtn_header_reorder);
        assertTrue(ticked(hub, R.id.cb_resume_details_education_experience_status));
    }

    @Test
    public void lockedResumeRefusesANewEntryWithTheServersReason() {
        resume(1).put("locked", true);
        Activity add = form(AddEducationExperienceActivity.class);
        date(add, R.id.rl_add_education_experience_enrollment, 2014, 9, 1);
        type(add, R.id.et_add_education_experience_school, "清华大学");
        refused(add, R.id.btn_right_button_action, R.string.text_add_education_experience_select_education);
        click(add, R.id.rl_add_education_experience_education);
        pick(5);
        refused(add, R.id.btn_right_button_action, R.string.text_add_education_experience_select_major);
        type(add, R.id.et_add_education_experience_major, "软件工程");
        click(add, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(add).contains("简历已锁定，不能修改"));
        assertEquals(1, items("educationExperiences").size());
    }
}
