package com.obsarex.client.resume;

import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.idle;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps of the section tests: the hub's row to a list, the list's rows, forms and dates. */
abstract class SectionSteps extends ResumeTestBase {
    static Activity hub;

    static JSONArray items(String key) {
        return resume(1).getJSONArray(key);
    }

    /** The hub, then its row to the section list, loaded (it shows the text). */
    static Activity openList(int row, Class<? extends Activity> type, String shown) {
        hub = openHub();
        click(hub, row);
        Activity list = follow(hub, type);
        waitUntil(() -> listed(list, shown));
        return list;
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static boolean listed(Activity list, String text) {
        return visibleTexts(list).stream().anyMatch(t -> t.contains(text));
    }

    static Activity open(Activity from, int button, Class<?> type) {
        click(from, button);
        return follow(from, type);
    }

    /** A form of the seeded resume, opened directly (rules tests). */
    static Activity form(Class<? extends Activity> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("person_resume_id", 1);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void save(Activity form, Activity list, String shown) {
        click(form, R.id.btn_right_button_action);
        waitUntil(() -> listed(list, shown));
    }

    /** A description editor: opened from its row, typed, handed back. */
    static void describe(Activity form, int row, Class<?> editor, int input, String text) {
        Activity desc = open(form, row, editor);
        type(desc, input, text);
        click(desc, R.id.btn_right_button_action);
    }

    /** Opens a date row and confirms the date with the dialog's own button. */
    static void date(Activity screen, int row, int year, int month, int day) {
        click(screen, row);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getDatePicker().updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static View row(Activity list, int rows, String shown) {
        ListView view = ((PullToRefreshListView) list.findViewById(rows)).getRefreshableView();
        for (int i = 0; i < view.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            view.getChildAt(i).findViewsWithText(found, shown, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return view.getChildAt(i);
            }
        }
        throw new AssertionError(shown + " not listed");
    }

    /** Taps the listed entry: its edit form. */
    static Activity tap(Activity list, int rows, String shown, Class<?> type) {
        View row = row(list, rows, shown);
        ListView view = (ListView) row.getParent();
        view.performItemClick(row, view.getPositionForView(row), 0);
        return follow(list, type);
    }

    /** The entry's edit form, loaded. */
    static Activity edit(Activity list, int rows, String shown, Class<?> type) {
        Activity edit = tap(list, rows, shown, type);
        waitUntil(() -> listed(edit, shown));
        return edit;
    }

    /** Edits the entry's text field and saves: the list shows the new text. */
    static void retype(Activity list, int rows, String shown, Class<?> type, int field, String text) {
        Activity edit = edit(list, rows, shown, type);
        type(edit, field, text);
        save(edit, list, text);
    }

    /** The entries' delete buttons; the list reloads without each. */
    static void delete(Activity list, int rows, int button, String... shown) {
        for (String text : shown) {
            press(row(list, rows, text), button);
            waitUntil(() -> !listed(list, text));
        }
    }

    static void press(View row, int button) {
        click(row.findViewById(button));
    }

    /** Leaves the list by its back button: the hub's box of the section. */
    static boolean ticksHub(Activity list, int box) {
        click(list, R.id.imgBtn_header_reorder);
        return ticked(hub, box);
    }
}
