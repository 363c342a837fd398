package com.obsarex.client.resume;

import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.obsarex.client.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Skills (picked from the base data) and languages; what a form does on back. */
public class AbilitySectionTest extends SectionSteps {
    @Test
    public void skills() {
        Activity list = openList(R.id.rl_resume_details_skills, SkillsListActivity.class, "Java");
        Activity add = open(list, R.id.rl_skills_list_add, AddSkillActivity.class);
        click(add, R.id.rl_add_skills_skill_category);
        pick(0, 1);
        click(add, R.id.rl_add_skills_mastery_degree);
        pick(2);
        save(add, list, "Python\t\t熟练");
        Activity edit = edit(list, R.id.ptrl_skills_list_list, "Python", EditSkillActivity.class);
        click(edit, R.id.rl_edit_skills_mastery_degree);
        pick(3);
        save(edit, list, "Python\t\t精通");
        delete(list, R.id.ptrl_skills_list_list, R.id.btn_skill_list_delete, "Java", "Python");
        assertFalse(ticksHub(list, R.id.cb_resume_details_skills_status));
    }

    @Test
    public void skillFormAsksForTheMasteryFirstAndALockedResumeRefusesIt() {
        resume(1).put("locked", true);
        Activity add = form(AddSkillActivity.class);
        refused(add, R.id.btn_right_button_action, R.string.text_add_skills_hint_mastery_degree);
        click(add, R.id.rl_add_skills_mastery_degree);
        pick(0);
        refused(add, R.id.btn_right_button_action, R.string.text_add_skills_hint_skill_category);
        click(add, R.id.rl_add_skills_skill_category);
        pick(0, 1);
        click(add, R.id.btn_right_button_action);
        waitUntil(() -> listed(add, "简历已锁定，不能修改"));
        assertEquals(1, items("individualAbilities").size());
    }

    @Test
    public void entryRemovedElsewhereCannotBeDeletedOrOpened() {
        Activity list = openList(R.id.rl_resume_details_skills, SkillsListActivity.class, "Java");
        items("individualAbilities").clear();
        press(row(list, R.id.ptrl_skills_list_list, "Java"), R.id.btn_skill_list_delete);
        waitUntil(() -> listed(list, list.getString(R.string.text_skills_hint_delete_fail)));
        Activity edit = tap(list, R.id.ptrl_skills_list_list, "Java", EditSkillActivity.class);
        waitUntil(() -> listed(edit, edit.getString(R.string.text_network_info_server_error)));
    }

    @Test
    public void languages() {
        items("individualLanguageAbilities").clear();
        Activity list = openList(R.id.rl_resume_details_language_competence, LanguageAbilityListActivity.class,
                text(R.string.text_language_ability_list_no_data));
        Activity add = open(list, R.id.rl_language_ability_list_add, AddLanguageAbilityActivity.class);
        for (int row : new int[] {R.id.rl_add_language_ability_language_category, R.id.rl_add_language_ability_mastery_degree,
                R.id.rl_add_language_ability_literacy, R.id.rl_add_language_ability_listening_and_speaking_ability}) {
            click(add, row);
            pick(1);
        }
        type(add, R.id.et_add_language_ability_language_level, "N2");
        save(add, list, "日语");
        Activity edit = edit(list, R.id.ptrl_language_ability_list_list, "日语", EditLanguageAbilityActivity.class);
        type(edit, R.id.et_edit_language_ability_language_level, "N1");
        click(edit, R.id.btn_right_button_action);
        waitUntil(edit::isFinishing);
        assertEquals("N1", items("individualLanguageAbilities").getJSONObject(0).getString("languageLevel"));
        assertEquals("good", items("individualLanguageAbilities").getJSONObject(0).getJSONObject("literacy").getString("key"));
        assertTrue(ticksHub(list, R.id.cb_resume_details_language_competence_status));
    }

    @Test
    public void languageWithoutAStoredLevelIsSavedWithoutOne() {
        items("individualLanguageAbilities").getJSONObject(0).remove("languageLevel");
        Activity list = openList(R.id.rl_resume_details_language_competence, LanguageAbilityListActivity.class, "英语");
        Activity edit = edit(list, R.id.ptrl_language_ability_list_list, "英语", EditLanguageAbilityActivity.class);
        click(edit, R.id.btn_right_button_action);
        waitUntil(edit::isFinishing);
        assertEquals("", items("individualLanguageAbilities").getJSONObject(0).getString("languageLevel"));
    }

    @Test
    public void coverLetterWithoutADescriptionOpens() {
        resume(1).put("coverLetter", "热爱技术");
        Activity hub = openHub();
        click(hub, R.id.rl_resume_details_cover_letter);
        shows(follow(hub, EditCoverLetterActivity.class), "热爱技术");
    }

    @Test
    public void changedFormAsksBeforeDroppingTheChange() {
        Activity add = form(AddTrainExperienceActivity.class);
        type(add, R.id.et_add_train_experience_course, "容器编排");
        click(add, R.id.imgBtn_right_button_reorder);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        assertFalse(add.isFinishing());
        click(add, R.id.imgBtn_right_button_reorder);
        confirm();
        assertTrue(add.isFinishing());
    }
}
