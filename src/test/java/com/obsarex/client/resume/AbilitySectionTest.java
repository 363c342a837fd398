package com.obsarex.client.resume;

import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obsarex.client.R;

import org.junit.Test;

/** Skills (picked from the base data) and languages: list, add, edit, delete. */
public class AbilitySectionTest extends SectionSteps {
    @Test
    public void addEditAndDeleteSkill() {
        Activity[] screens = openList(R.id.rl_resume_details_skills, SkillsListActivity.class, "Java");
        Activity hub = screens[0], list = screens[1];
        click(list, R.id.rl_skills_list_add);
        Activity add = follow(list, AddSkillActivity.class);
        click(add, R.id.rl_add_skills_skill_category);
        pick(0, 1);
        click(add, R.id.rl_add_skills_mastery_degree);
        pick(2);
        click(add, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(list).contains("Python\t\t熟练"));

        tapRow(list, R.id.ptrl_skills_list_list, "Python");
        Activity edit = follow(list, EditSkillActivity.class);
        waitUntil(() -> visibleTexts(edit).contains("Python"));
        click(edit, R.id.rl_edit_skills_mastery_degree);
        pick(3);
        click(edit, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(list).contains("Python\t\t精通"));
        assertEquals("master", items("individualAbilities").getJSONObject(1).getJSONObject("masterDegree").getString("key"));

        deleteRow(list, R.id.ptrl_skills_list_list, R.id.btn_skill_list_delete, "Java");
        deleteRow(list, R.id.ptrl_skills_list_list, R.id.btn_skill_list_delete, "Python");
        waitUntil(() -> items("individualAbilities").isEmpty() && !visibleTexts(list).contains("Python\t\t精通"));
        click(list, R.id.imgBtn_header_reorder);
        assertFalse(ticked(hub, R.id.cb_resume_details_skills_status));
    }

    @Test
    public void addEditAndDeleteLanguage() {
        items("individualLanguageAbilities").clear();
        Activity[] screens = openList(R.id.rl_resume_details_language_competence, LanguageAbilityListActivity.class, "");
        Activity hub = screens[0], list = screens[1];
        click(list, R.id.rl_language_ability_list_add);
        Activity add = follow(list, AddLanguageAbilityActivity.class);
        click(add, R.id.rl_add_language_ability_language_category);
        pick(1);
        for (int row : new int[] {R.id.rl_add_language_ability_mastery_degree, R.id.rl_add_language_ability_literacy,
                R.id.rl_add_language_ability_listening_and_speaking_ability}) {
            click(add, row);
            pick(1);
        }
        type(add, R.id.et_add_language_ability_language_level, "N2");
        click(add, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(list).contains("日语"));

        tapRow(list, R.id.ptrl_language_ability_list_list, "日语");
        Activity edit = follow(list, EditLanguageAbilityActivity.class);
        waitUntil(() -> visibleTexts(edit).contains("N2"));
        type(edit, R.id.et_edit_language_ability_language_level, "N1");
        click(edit, R.id.btn_right_button_action);
        waitUntil(() -> "N1".equals(items("individualLanguageAbilities").getJSONObject(0).getString("languageLevel")));
        assertEquals("good", items("individualLanguageAbilities").getJSONObject(0).getJSONObject("literacy").getString("key"));
        click(list, R.id.imgBtn_header_reorder);
        assertTrue(ticked(hub, R.id.cb_resume_details_language_competence_status));
    }

    @Test
    public void skillAsksForTheMasteryFirst() {
        Activity add = form(AddSkillActivity.class);
        refused(add, R.id.btn_right_button_action, R.string.text_add_skills_hint_mastery_degree);
        click(add, R.id.rl_add_skills_mastery_degree);
        pick(0);
        refused(add, R.id.btn_right_button_action, R.string.text_add_skills_hint_skill_category);
    }

    @Test
    public void entriesRemovedElsewhereCannotBeDeletedOrOpened() {
        Activity list = openList(R.id.rl_resume_details_skills, SkillsListActivity.class, "Java")[1];
        items("individualAbilities").clear();
        deleteRow(list, R.id.ptrl_skills_list_list, R.id.btn_skill_list_delete, "Java");
        waitUntil(() -> visibleTexts(list).contains(list.getString(R.string.text_skills_hint_delete_fail)));
        tapRow(list, R.id.ptrl_skills_list_list, "Java");
        Activity edit = follow(list, EditSkillActivity.class);
        waitUntil(() -> visibleTexts(edit).contains(edit.getString(R.string.text_network_info_server_error)));
    }
}
