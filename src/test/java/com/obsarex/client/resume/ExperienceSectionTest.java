package com.obsarex.client.resume;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.pickDocument;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;
import com.obsarex.client.training.TrainLogActivity;
import com.obsarex.entity.TrainLogEntity;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Work, education, projects and training of a resume, and the person's training logs. */
public class ExperienceSectionTest extends SectionSteps {
    @Test
    public void workExperience() {
        Activity list = openList(R.id.rl_resume_details_work_experience, WorkExperienceListActivity.class, "云帆");
        Activity add = open(list, R.id.rl_work_experience_add, AddWorkExperienceActivity.class);
        date(add, R.id.rl_add_work_experience_dates_employed, 2019, 7, 1);
        type(add, R.id.et_add_work_experience_company, "海岸网络");
        click(add, R.id.rl_add_work_experience_function);
        pick(0, 0, 0);
        type(add, R.id.et_add_work_experience_job_title, "架构师");
        describe(add, R.id.rl_add_work_experience_job_description, WorkDescActivity.class, R.id.et_work_desc_input, "负责支付");
        save(add, list, "海岸网络\t\tJava工程师");
        assertEquals("负责支付", items("workUndergos").getJSONObject(1).getString("responsibility"));
        retype(list, R.id.prlv_work_experience_list, "海岸网络", EditWorkExperienceActivity.class,
                R.id.et_edit_work_experience_company, "海岸科技");
        delete(list, R.id.prlv_work_experience_list, R.id.btn_work_experience_list_delete, "海岸科技", "云帆");
        assertFalse(ticksHub(list, R.id.cb_resume_details_work_experience_status));
    }

    @Test
    public void workFormChecksInTheCodesOrderAndTheServerChecksTheDates() {
        Activity add = form(AddWorkExperienceActivity.class);
        refused(add, R.id.btn_right_button_action, R.string.text_add_work_experience_select_dates_employed);
        date(add, R.id.rl_add_work_experience_dates_employed, 2099, 1, 1);
        refused(add, R.id.btn_right_button_action, R.string.text_add_work_experience_input_company);
        type(add, R.id.et_add_work_experience_company, "海岸网络");
        refused(add, R.id.btn_right_button_action, R.string.text_add_work_experience_select_functional_categories);
        click(add, R.id.rl_add_work_experience_function);
        pick(0, 0, 1);
        refused(add, R.id.btn_right_button_action, R.string.text_add_work_experience_input_job_title);
        type(add, R.id.et_add_work_experience_job_title, "架构师");
        refused(add, R.id.btn_right_button_action, R.string.text_add_work_experience_input_job_description);
        describe(add, R.id.rl_add_work_experience_job_description, WorkDescActivity.class, R.id.et_work_desc_input, "负责支付");
        click(add, R.id.btn_right_button_action);
        waitUntil(() -> listed(add, add.getString(R.string.text_network_info_server_error)));
        assertEquals(1, items("workUndergos").size());
    }

    @Test
    public void education() {
        items("educationExperiences").clear();
        Activity list = openList(R.id.rl_resume_details_education_experience, EducationExperienceListActivity.class,
                text(R.string.text_add_education_no_data));
        Activity add = open(list, R.id.rl_education_experience_add, AddEducationExperienceActivity.class);
        date(add, R.id.rl_add_education_experience_enrollment, 2014, 9, 1);
        date(add, R.id.rl_add_education_experience_graduation, 2017, 6, 30);
        type(add, R.id.et_add_education_experience_school, "清华大学");
        click(add, R.id.rl_add_education_experience_education);
        pick(5);
        type(add, R.id.et_add_education_experience_major, "计算机");
        describe(add, R.id.rl_add_education_experience_major_description, ProfessionalDescActivity.class,
                R.id.et_professional_desc_input, "分布式系统");
        save(add, list, "清华大学");
        assertEquals("分布式系统", items("educationExperiences").getJSONObject(0).getString("specialtyDescribe"));
        retype(list, R.id.prlv_education_experience_list, "计算机", EditEducationExperienceActivity.class,
                R.id.et_edit_education_experience_major, "软件工程");
        assertTrue(ticksHub(list, R.id.cb_resume_details_education_experience_status));
    }

    @Test
    public void project() throws Exception {
        Activity list = openList(R.id.rl_resume_details_project_experience, ProjectExperienceListActivity.class, "订单中心重构");
        Activity add = open(list, R.id.rl_project_experience_add, AddProjectExperienceActivity.class);
        date(add, R.id.rl_add_project_experience_start_time, 2018, 3, 1);
        date(add, R.id.rl_add_project_experience_end_time, 2018, 9, 30);
        type(add, R.id.et_add_project_experience_project_name, "支付网关");
        click(add, R.id.rl_add_project_experience_industry_involved);
        pick(0, 0);
        click(add, R.id.rl_add_project_experience_function_type);
        pick(0, 0, 0);
        describe(add, R.id.rl_add_project_experience_job_description, JobDescriptionActivity.class,
                R.id.et_job_description_desc_input, "设计对账");
        describe(add, R.id.rl_add_project_experience_project_introduction, ProjectIntroductionActivity.class,
                R.id.et_project_introduction_input, "接入渠道");
        for (int row : new int[] {R.id.rl_add_project_experience_project_period, R.id.rl_add_project_experience_team_status,
                R.id.rl_add_project_experience_scale_of_the_project_company, R.id.rl_add_project_experience_role_of_the_project,
                R.id.rl_add_project_experience_conclusion_the_project_efficiency}) {
            click(add, row);
            pick(1);
        }
        click(add, R.id.rl_add_project_experience_case_uploading);
        File file = pickDocument("案例.pdf", new byte[] {'%', 'P', 'D', 'F'});
        save(add, list, "支付网关");
        JSONObject entry = items("projectExperiences").getJSONObject(1);
        assertEquals("设计对账 2-5人 " + file.getPath(), entry.getString("jobDescription") + " "
                + entry.getJSONObject("groupStatusId").getString("name") + " " + entry.getString("projectUrl"));
        Activity edit = edit(list, R.id.prlv_project_experience_list, "支付网关", EditProjectExperienceActivity.class);
        Activity intro = open(edit, R.id.rl_edit_project_experience_project_introduction, ProjectIntroductionActivity.class);
        shows(intro, "接入渠道");
        type(intro, R.id.et_project_introduction_input, "二期");
        click(intro, R.id.btn_right_button_action);
        click(edit, R.id.rl_edit_project_experience_case_uploading);
        File revised = pickDocument("二期.pdf", new byte[] {'%', 'P', 'D', 'F'});
        click(edit, R.id.btn_right_button_action);
        waitUntil(edit::isFinishing);
        assertEquals("二期", items("projectExperiences").getJSONObject(1).getString("projectIntroduce"));
        assertEquals(revised.getPath(), items("projectExperiences").getJSONObject(1).getString("projectUrl"));
        Activity again = edit(list, R.id.prlv_project_experience_list, "支付网关", EditProjectExperienceActivity.class);
        click(again, R.id.btn_right_button_action);              // no new file: the stored one stays
        waitUntil(again::isFinishing);
        assertEquals(revised.getPath(), items("projectExperiences").getJSONObject(1).getString("projectUrl"));
        delete(list, R.id.prlv_project_experience_list, R.id.btn_project_experience_list_delete, "支付网关", "订单中心重构");
        assertFalse(ticksHub(list, R.id.cb_resume_details_project_experience_status));
    }

    @Test
    public void trainingExperience() {
        Activity list = openList(R.id.rl_resume_details_training_experience, TrainExperienceListActivity.class, "高级架构师培训");
        Activity add = open(list, R.id.rl_train_experience_add, AddTrainExperienceActivity.class);
        date(add, R.id.rl_add_train_experience_startTime, 2017, 5, 8);
        date(add, R.id.rl_add_train_experience_endTime, 2017, 5, 12);
        type(add, R.id.et_add_train_experience_institutions, "云计算学院");
        type(add, R.id.et_add_train_experience_course, "容器编排");
        save(add, list, "容器编排");
        retype(list, R.id.prlv_train_experience_list, "容器编排", EditTrainExperienceActivity.class,
                R.id.et_edit_train_experience_course, "容器进阶");
        delete(list, R.id.prlv_train_experience_list, R.id.btn_train_experience_list_delete, "容器进阶", "高级架构师培训");
        assertFalse(ticksHub(list, R.id.cb_resume_details_training_experience_status));
    }

    @Test
    public void trainingLogFromTheMainMenu() {
        Activity list = open(Robolectric.buildActivity(MainActivity.class).setup().get(),
                R.id.btn_menu_record, TrainLogActivity.class);
        waitUntil(() -> listed(list, "新员工入职培训"));
        Activity add = open(list, R.id.imgBtn_header_action, AddTrainingLogActivity.class);
        type(add, R.id.et_add_training_log_title, "敏捷开发");
        type(add, R.id.et_add_training_log_address, "深圳湾");
        click(add, R.id.rl_add_training_log_type);
        pick(2);
        date(add, R.id.tv_add_training_log_start_time, 2019, 4, 1);
        date(add, R.id.tv_add_training_log_end_time, 2019, 4, 2);
        type(add, R.id.et_add_training_log_people, "0");
        click(add, R.id.btn_right_button_action);
        waitUntil(() -> listed(add, "培训人数不正确"));
        type(add, R.id.et_add_training_log_people, "20");
        save(add, list, "敏捷开发");
        shows(list, "公开课 | 个人培训", "2019-04-01-2019-04-02");
        retype(list, R.id.ptlv_training_list, "敏捷开发", EditTrainingLogActivity.class, R.id.et_edit_training_log_title, "敏捷实践");
        delete(list, R.id.ptlv_training_list, R.id.btn_training_log_list_delete, "敏捷实践");
        assertEquals(2, backend().store().table("cultivates").size());
    }

    @Test
    public void trainingLogsAfterAPullUpReloadFromTheFirstPage() {
        Map<Integer, JSONObject> logs = backend().store().table("cultivates");
        for (int i = 1; i <= 11; i++) {
            JSONObject log = (JSONObject) logs.get(2).clone();
            log.put("id", backend().store().nextId("cultivate"));
            log.put("name", "翻页培训" + i);
            logs.put(log.getIntValue("id"), log);
        }
        try {
            Activity list = open(Robolectric.buildActivity(MainActivity.class).setup().get(),
                    R.id.btn_menu_record, TrainLogActivity.class);
            waitUntil(() -> listed(list, "翻页培训11"));
            PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.ptlv_training_list);
            // A pull down that leaves a page to load ends, so a pull up can follow.
            assertTrue(pull.pullFromStart());
            waitUntil(() -> !pull.isRefreshing());
            assertTrue(pull.pullFromEnd());
            ListAdapter rows = pull.getRefreshableView().getAdapter();
            waitUntil(() -> rows.getCount() == 13);
            // The reload after a delete starts again at page one: the second page is not appended twice.
            delete(list, R.id.ptlv_training_list, R.id.btn_training_log_list_delete, "翻页培训11");
            Set<Integer> ids = new HashSet<>();
            for (int i = 0; i < rows.getCount(); i++) {
                ids.add(((TrainLogEntity.DataEntity) rows.getItem(i)).getId());
            }
            assertEquals(rows.getCount(), ids.size());
        } finally {
            synchronized (logs) {   // the other tests start from the seeded logs
                logs.values().removeIf(log -> log.getIntValue("id") > 2);
            }
        }
    }
}
