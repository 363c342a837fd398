package com.obsarex.client.resume;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;
import com.obsarex.client.training.TrainLogActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Training experience of a resume, and the person's training logs from the main screen's menu. */
public class TrainExperienceTest extends SectionSteps {
    @Test
    public void addEditAndDeleteTrainingExperience() {
        Activity[] screens = openList(R.id.rl_resume_details_training_experience, TrainExperienceListActivity.class, "高级架构师培训");
        Activity hub = screens[0], list = screens[1];
        click(list, R.id.rl_train_experience_add);
        Activity add = follow(list, AddTrainExperienceActivity.class);
        date(add, R.id.rl_add_train_experience_startTime, 2017, 5, 8);
        date(add, R.id.rl_add_train_experience_endTime, 2017, 5, 12);
        type(add, R.id.et_add_train_experience_institutions, "云计算学院");
        type(add, R.id.et_add_train_experience_course, "容器编排");
        type(add, R.id.et_add_train_experience_place, "广州");
        click(add, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(list).contains("容器编排"));

        tapRow(list, R.id.prlv_train_experience_list, "容器编排");
        Activity edit = follow(list, EditTrainExperienceActivity.class);
        waitUntil(() -> visibleTexts(edit).contains("云计算学院"));
        type(edit, R.id.et_edit_train_experience_course, "容器编排进阶");
        click(edit, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(list).contains("容器编排进阶"));
        assertEquals("广州", items("trainingExperience").getJSONObject(1).getString("remart"));

        deleteRow(list, R.id.prlv_train_experience_list, R.id.btn_train_experience_list_delete, "容器编排进阶");
        deleteRow(list, R.id.prlv_train_experience_list, R.id.btn_train_experience_list_delete, "高级架构师培训");
        waitUntil(() -> items("trainingExperience").isEmpty() && !visibleTexts(list).contains("高级架构师培训"));
        click(list, R.id.imgBtn_header_reorder);
        assertFalse(ticked(hub, R.id.cb_resume_details_training_experience_status));
    }

    @Test
    public void addEditAndDeleteTrainingLog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.btn_menu_record);
        Activity logs = follow(main, TrainLogActivity.class);
        waitUntil(() -> visibleTexts(logs).contains("新员工入职培训"));
        click(logs, R.id.imgBtn_header_action);
        Activity add = follow(logs, AddTrainingLogActivity.class);
        type(add, R.id.et_add_training_log_title, "敏捷开发");
        type(add, R.id.et_add_training_log_address, "深圳湾");
        click(add, R.id.rl_add_training_log_type);
        pick(2);
        date(add, R.id.tv_add_training_log_start_time, 2019, 4, 1);
        date(add, R.id.tv_add_training_log_end_time, 2019, 4, 2);
        type(add, R.id.et_add_training_log_people, "20");
        click(add, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(logs).contains("敏捷开发"));
        shows(logs, "公开课 | 个人培训", "2019-04-01-2019-04-02");

        tapRow(logs, R.id.ptlv_training_list, "敏捷开发");
        Activity edit = follow(logs, EditTrainingLogActivity.class);
        waitUntil(() -> visibleTexts(edit).contains("深圳湾"));
        type(edit, R.id.et_edit_training_log_people, "25");
        click(edit, R.id.btn_right_button_action);
        waitUntil(() -> backend().store().table("cultivates").values().stream()
                .anyMatch(l -> l.getIntValue("number") == 25 && "敏捷开发".equals(l.getString("name"))));

        deleteRow(logs, R.id.ptlv_training_list, R.id.btn_training_log_list_delete, "敏捷开发");
        waitUntil(() -> !visibleTexts(logs).contains("敏捷开发"));
        assertEquals(2, backend().store().table("cultivates").size());
    }

    @Test
    public void trainingLogChecksInTheCodesOrderAndTheServerChecksThePeople() {
        Activity add = Robolectric.buildActivity(AddTrainingLogActivity.class).setup().get();
        refused(add, R.id.btn_right_button_action, R.string.text_training_log_hint_name);
        type(add, R.id.et_add_training_log_title, "敏捷开发");
        refused(add, R.id.btn_right_button_action, R.string.text_training_log_hint_address);
        type(add, R.id.et_add_training_log_address, "深圳湾");
        refused(add, R.id.btn_right_button_action, R.string.text_training_log_hint_type);
        click(add, R.id.rl_add_training_log_type);
        pick(0);
        refused(add, R.id.btn_right_button_action, R.string.text_training_log_hint_start_time);
        date(add, R.id.tv_add_training_log_start_time, 2019, 4, 1);
        refused(add, R.id.btn_right_button_action, R.string.text_training_log_hint_end_time);
        date(add, R.id.tv_add_training_log_end_time, 2019, 4, 2);
        refused(add, R.id.btn_right_button_action, R.string.text_training_log_hint_people);
        type(add, R.id.et_add_training_log_people, "0");
        click(add, R.id.btn_right_button_action);
        waitUntil(() -> visibleTexts(add).contains("培训人数不正确"));
        assertEquals(2, backend().store().table("cultivates").size());
    }
}
