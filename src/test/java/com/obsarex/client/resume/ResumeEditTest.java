package com.obsarex.client.resume;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;
import com.obsarex.client.common.ExpectPlaceActivity;
import com.obsarex.client.personcenter.ModifyPersonInfoActivity;
import com.obsarex.client.setting.PhoneVerifyActivity;
import com.obsarex.util.ClickUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;

/** The edit hub and what it opens: rename, photo, preview, person info, phone, intention, cover letter. */
public class ResumeEditTest extends ResumeTestBase {
    @Test
    public void hubTicksFilledSectionsAndOpensEachRow() {
        Activity hub = openHub();
        for (int box : new int[] {R.id.cb_resume_details_education_experience_status, R.id.cb_resume_details_work_experience_status,
                R.id.cb_resume_details_job_intention_status, R.id.cb_resume_details_training_experience_status,
                R.id.cb_resume_details_language_competence_status, R.id.cb_resume_details_project_experience_status,
                R.id.cb_resume_details_skills_status, R.id.cb_resume_details_cover_letter_status,
                R.id.cb_resume_details_student_reawards, R.id.cb_resume_details_school_office}) {
            assertTrue(ticked(hub, box));
        }
        click(hub, R.id.rl_resume_details_person_info);
        assertEquals(1, follow(hub, ModifyPersonInfoActivity.class).getIntent().getIntExtra("person_resume_id", 0));
        click(hub, R.id.imgBtn_header_action);
        assertEquals(ResumePreviewActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
    }

    @Test
    public void renameRefusesEmptyNameAndSaves() {
        Activity hub = openHub();
        click(hub, R.id.btn_resume_details_modify);
        Activity rename = follow(hub, ModifyResumeNameActivity.class);
        type(rename, R.id.et_modify_resume_name_title, "  ");
        refused(rename, R.id.btn_right_button_action, R.string.text_modify_resume_err_no_empty_resume_name);
        type(rename, R.id.et_modify_resume_name_title, "Java开发简历");
        click(rename, R.id.btn_right_button_action);
        waitUntil(rename::isFinishing);
        assertEquals("Java开发简历", resume(1).getString("title"));
        shows(hub, "Java开发简历");
    }

    private static void answer(Activity hub, Intent request, Uri file, Intent data) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file.getPath())) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(hub).receiveResult(request, Activity.RESULT_OK, data);
    }

    @Test
    public void photoFromAlbumIsCroppedAndUploaded() throws Exception {
        Activity hub = openHub();
        click(hub, R.id.iv_resume_details_head);
        pick(1);
        Intent album = nextStarted(hub);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        Uri picked = Uri.fromFile(new File(hub.getCacheDir(), "picked.jpg"));
        answer(hub, album, picked, new Intent().setData(picked));
        Intent crop = nextStarted(hub);
        answer(hub, crop, crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), null);
        waitUntil(() -> resume(1).getString("headPortraitImg").contains("resume-avatar-1"));
    }

    @Test
    public void photoFromCameraIsCroppedAndUploaded() throws Exception {
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");   // one double-tap guard per JVM
        last.setAccessible(true);
        last.setLong(null, 0);
        Activity hub = openHub();
        click(hub, R.id.iv_resume_details_head);
        pick(0);
        Intent camera = nextStarted(hub);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        answer(hub, camera, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), null);
        Intent crop = nextStarted(hub);
        answer(hub, crop, crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), null);
        waitUntil(() -> resume(1).getString("headPortraitImg").contains("resume-avatar-1"));
    }

    @Test
    public void renameOfAResumeGoneMeanwhileSaysItFailed() {
        Activity hub = openHub();
        click(hub, R.id.btn_resume_details_modify);
        Activity rename = follow(hub, ModifyResumeNameActivity.class);
        resumes().remove(1);
        type(rename, R.id.et_modify_resume_name_title, "Java开发简历");
        click(rename, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(rename).contains(rename.getString(R.string.text_message_info_err_modify_data_fail)));
    }

    @Test
    public void previewShowsEverySectionTheResumeHolds() {
        Activity list = openResumes("深圳云帆科技有限公司");
        click(list, R.id.btn_sub_resumes_preview);
        Activity preview = follow(list, ResumePreviewActivity.class);
        waitUntil(() -> visibleTexts(preview).contains("订单中心重构"));
        shows(preview, "张明", "13800000000", "深圳大学", "深圳云帆科技有限公司", "Java工程师", "高级架构师培训", "英语", "Java",
                "一等奖学金", "学生会主席");
        assertTrue(visibleTexts(preview).stream().anyMatch(t -> t.contains("求职信") && t.contains("踏实肯干")));
        assertFalse(visibleTexts(preview).contains("校园歌手大赛三等奖"));
    }
    @Test
    public void personInfoSavesWithTheTextsItsEditorsHandBack() {
        Activity hub = openHub();
        click(hub, R.id.rl_resume_details_person_info);
        Activity info = follow(hub, ModifyPersonInfoActivity.class);
        waitUntil(() -> visibleTexts(info).contains("张明"));
        type(info, R.id.et_modify_person_info_name, "张明明");
        click(info, R.id.rl_modify_person_info_self_assessment);
        Activity self = follow(info, SelfAssessmentActivity.class);
        type(self, R.id.et_self_assessment_input, "认真负责");
        click(self, R.id.btn_right_button_action);
        click(info, R.id.rl_modify_person_info_overhead_information);
        Activity extra = follow(info, OverheadInformationActivity.class);
        type(extra, R.id.et_overhead_information_input, "可出差");
        click(extra, R.id.btn_right_button_action);
        click(info, R.id.btn_right_button_action);
        waitUntil(() -> "认真负责".equals(resume(1).getString("selfAssessment")));
        assertEquals("可出差", resume(1).getString("overheadInformation"));
        assertEquals("张明明", resume(1).getString("name"));
    }

    @Test
    public void personInfoChecksInTheCodesOrder() {
        resume(1).remove("birthday");
        resume(1).remove("resumeStatus");
        Activity info = open(ModifyPersonInfoActivity.class, "广东省-深圳市-南山区");
        refused(info, R.id.btn_right_button_action, R.string.text_modify_person_info_hint_select_date_of_birth);
        type(info, R.id.et_modify_person_info_name, "");
        refused(info, R.id.btn_right_button_action, R.string.text_modify_person_info_hint_name);
        type(info, R.id.et_modify_person_info_name, "张明");
        type(info, R.id.tv_modify_person_info_date_of_birth, "1992-05-18");
        refused(info, R.id.btn_right_button_action, R.string.text_modify_person_info_hint_select_job_status);
    }

    @Test
    public void personInfoIdTypeRowOffersTheTypes() {
        Activity info = open(ModifyPersonInfoActivity.class, "广东省-深圳市-南山区");
        click(info, R.id.rl_modify_person_info_id_type);
        pick(1);
        waitUntil(() -> visibleTexts(info).contains("护照"));
    }

    @Test
    public void personInfoWithoutVoucherNumberLeavesUntouchedWithoutAsking() {
        resume(1).getJSONObject("person").remove("voucherNumber");
        Activity info = open(ModifyPersonInfoActivity.class, "广东省-深圳市-南山区");
        click(info, R.id.imgBtn_right_button_reorder);
        assertTrue(info.isFinishing());
    }

    @Test
    public void phoneOfTheResumeIsCheckedBySmsCode() {
        resume(1).getJSONObject("person").put("phone", "");
        Activity info = open(ModifyPersonInfoActivity.class, "广东省-深圳市-南山区");
        click(info, R.id.btn_modify_person_info_authentication);
        Activity verify = follow(info, PhoneVerifyActivity.class);
        type(verify, R.id.et_phone_verify_mobile, "13700000000");
        click(verify, R.id.tv_phone_verify_get);
        waitUntil(() -> visibleTexts(verify).contains("验证码已发送"));
        String code = backend().lastSmsCode("13700000000");
        type(verify, R.id.et_phone_verify_phone_verify, "12");
        refused(verify, R.id.btn_right_button_action, R.string.text_forget_password_err_verify_code);
        type(verify, R.id.et_phone_verify_phone_verify, code.substring(0, 5) + (code.endsWith("0") ? "1" : "0"));
        click(verify, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(verify).contains("验证码错误"));
        type(verify, R.id.et_phone_verify_phone_verify, code);
        click(verify, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(info).contains("13700000000"));
        assertEquals("13700000000", resume(1).getJSONObject("person").getString("phone"));
    }

    @Test
    public void intentionChecksTheCityFirstAndSavesThePickedValues() {
        resume(1).remove("expectCity");
        Activity hub = openHub();
        click(hub, R.id.rl_resume_details_job_intention);
        Activity intention = follow(hub, ModifyJobIntensionActivity.class);
        waitUntil(() -> visibleTexts(intention).contains("Java工程师"));
        refused(intention, R.id.btn_right_button_action, R.string.text_modify_job_intension_hint_address);
        click(intention, R.id.rl_modify_job_intension_address);
        Activity place = follow(intention, ExpectPlaceActivity.class);
        ((PullToRefreshListView) place.findViewById(R.id.ptrl_expect_place_province)).getRefreshableView().performItemClick(null, 2, 2);
        ((PullToRefreshListView) place.findViewById(R.id.ptrl_expect_place_city)).getRefreshableView().performItemClick(null, 0, 0);
        click(place, R.id.btn_right_button_action);
        click(intention, R.id.rl_modify_job_intension_salary_expectation);
        pick(5);
        click(intention, R.id.rl_modify_job_intension_function);
        pick(0, 1, 0);
        click(intention, R.id.rl_modify_job_intension_industry);
        pick(0, 1);
        click(intention, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(intention).contains(intention.getString(R.string.text_message_info_update_data_success)));
        assertEquals("广州市", resume(1).getString("expectCity"));
        assertEquals("Android工程师", resume(1).getJSONObject("position").getString("name"));
        assertEquals("12000-20000", resume(1).getJSONObject("salaryRange").getString("name"));
        assertEquals("计算机软件", resume(1).getJSONObject("industry").getString("name"));
        assertTrue(ticked(hub, R.id.cb_resume_details_job_intention_status));
    }

    @Test
    public void coverLetterNeedsThemeAndTextAndTicksTheHub() {
        resume(1).remove("coverLetter");
        Activity hub = openHub();
        assertFalse(ticked(hub, R.id.cb_resume_details_cover_letter_status));
        click(hub, R.id.rl_resume_details_cover_letter);
        Activity letter = follow(hub, EditCoverLetterActivity.class);
        type(letter, R.id.et_edit_cover_letter_theme, "自荐");
        refused(letter, R.id.btn_right_button_action, R.string.text_edit_cover_letter_input_theme_desc);
        type(letter, R.id.et_edit_language_ability_mastery_degree, "踏实肯干");
        click(letter, R.id.btn_right_button_action);
        waitUntil(() -> "自荐#踏实肯干".equals(resume(1).getString("coverLetter")));
        waitUntil(() -> ticked(hub, R.id.cb_resume_details_cover_letter_status));
    }
}
