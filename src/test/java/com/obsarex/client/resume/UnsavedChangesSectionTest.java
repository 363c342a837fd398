package com.obsarex.client.resume;

import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.obsarex.client.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Back on a section form: an untouched form closes, a changed one asks before dropping the change. */
public class UnsavedChangesSectionTest extends SectionSteps {
    private static Activity edit(Class<? extends Activity> type, String key, int id, String shown) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, id);
        Activity edit = Robolectric.buildActivity(type, intent).setup().get();
        waitUntil(() -> visibleTexts(edit).contains(shown));
        return edit;
    }

    @Test
    public void untouchedEditFormsCloseWithoutAsking() {
        Activity[] forms = {edit(EditWorkExperienceActivity.class, "workExperienceId", 2, "深圳云帆科技有限公司"),
                edit(EditEducationExperienceActivity.class, "educationId", 1, "深圳大学"),
                edit(EditProjectExperienceActivity.class, "projectExperienceId", 3, "订单中心重构"),
                edit(EditSkillActivity.class, "skillsId", 4, "Java"),
                edit(EditLanguageAbilityActivity.class, "languageAbilityId", 5, "英语"),
                edit(EditTrainExperienceActivity.class, "trainexperienceId", 6, "深圳软件培训中心"),
                edit(EditStudentRewardActivity.class, "studentRewardId", 7, "一等奖学金"),
                edit(EditSchoolOfficeActivity.class, "schoolOfficeId", 9, "学生会主席"),
                edit(EditPracticalExperienceActivity.class, "practicalExperienceId", 10, "社区志愿服务")};
        for (Activity form : forms) {
            click(form, R.id.imgBtn_right_button_reorder);
            assertTrue(form.getClass().getSimpleName(), form.isFinishing());
        }
    }

    @Test
    public void changedFormAsksBeforeDroppingTheChange() {
        Activity add = form(AddTrainExperienceActivity.class);
        type(add, R.id.et_add_train_experience_course, "容器编排");
        click(add, R.id.imgBtn_right_button_reorder);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        assertFalse(add.isFinishing());
        click(add, R.id.imgBtn_right_button_reorder);
        confirm();
        assertTrue(add.isFinishing());
    }
}
