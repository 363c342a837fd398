package com.obsarex.client.resume;

import static com.obsarex.client.AppTestSupport.backend;
import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.idle;
import static com.obsarex.client.AppTestSupport.launch;
import static com.obsarex.client.AppTestSupport.login;
import static com.obsarex.client.AppTestSupport.nextStarted;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps the resume tests share; the seeded account's resumes start from the seed in each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ResumeTestBase {
    @Before
    public void startFromSeed() {
        login();
        resumes().values().removeIf(r -> r.getIntValue("userId") == 1);
        resumes().put(1, JSON.parseObject(backend().store().seed().getJSONArray("resumes").getJSONObject(0).toJSONString()));
    }

    static Map<Integer, JSONObject> resumes() {
        return backend().store().table("resumes");
    }

    static JSONObject resume(int id) {
        return resumes().get(id);
    }

    static long count() {
        synchronized (resumes()) {   // read while the backend writes
            return resumes().values().stream().filter(r -> r.getIntValue("userId") == 1).count();
        }
    }

    static Activity follow(Activity from, Class<?> type) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(from)) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return launch(next[0]);
    }

    static Activity open(Class<? extends Activity> type, String shown) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("person_resume_id", 1);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        waitUntil(() -> visibleTexts(screen).contains(shown));
        return screen;
    }

    static Activity openResumes(String shown) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.btn_main_resume);
        Activity resumes = follow(main, ResumesActivity.class);
        waitUntil(() -> visibleTexts(resumes).contains(shown) && !loading(resumes));
        return resumes;
    }

    /** The list's loading HUD stays until the shown resume's detail is in; its answer closes any HUD text. */
    static boolean loading(Activity screen) {
        return visibleTexts(screen).contains(screen.getString(R.string.text_dialog_loading));
    }

    static Activity openHub() {
        Activity resumes = openResumes("深圳云帆科技有限公司");
        click(resumes, R.id.btn_sub_resumes_edit);
        Activity hub = follow(resumes, ResumeDetailsActivity.class);
        waitUntil(() -> visibleTexts(hub).contains(resume(1).getString("title")));
        return hub;
    }

    /** Waits for each list dialog (lists load from files or the server) and picks its entry. */
    static void pick(int... indexes) {
        for (int index : indexes) {
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView list = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getListView()
                    : ((android.support.v7.app.AlertDialog) dialog).getListView();
            list.performItemClick(null, index, index);
            idle();
        }
    }

    static void confirm() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Clicks and expects the screen's own refusal message. */
    static void refused(Activity screen, int button, int message) {
        click(screen, button);
        assertTrue(visibleTexts(screen).contains(screen.getString(message)));
    }

    static void shows(Activity screen, String... texts) {
        assertTrue(visibleTexts(screen).toString(), visibleTexts(screen).containsAll(Arrays.asList(texts)));
    }

    static boolean ticked(Activity hub, int box) {
        return ((CheckBox) hub.findViewById(box)).isChecked();
    }
}
