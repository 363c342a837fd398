package com.obsarex.client.resume;

import static com.obsarex.client.AppTestSupport.click;
import static com.obsarex.client.AppTestSupport.visibleTexts;
import static com.obsarex.client.AppTestSupport.waitUntil;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Steps of the section tests: the hub's row to a section list, dates, list rows. */
abstract class SectionSteps extends ResumeTestBase {
    static JSONArray items(String key) {
        return resume(1).getJSONArray(key);
    }

    /** The hub, then its row: the section list showing a text. */
    static Activity[] openList(int row, Class<? extends Activity> type, String shown) {
        Activity hub = openHub();
        click(hub, row);
        Activity list = follow(hub, type);
        waitUntil(() -> visibleTexts(list).stream().anyMatch(t -> t.contains(shown)));
        return new Activity[] {hub, list};
    }

    /** A form of the seeded resume, opened directly (rules tests). */
    static Activity form(Class<? extends Activity> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("person_resume_id", 1);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens a date row and confirms the date with the dialog's own button. */
    static void date(Activity screen, int row, int year, int month, int day) {
        click(screen, row);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getDatePicker().updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static ListView rows(Activity list, int id) {
        return ((PullToRefreshListView) list.findViewById(id)).getRefreshableView();
    }

    /** Taps the row that shows a text (the list opens its editor). */
    static void tapRow(Activity list, int id, String shown) {
        ListView rows = rows(list, id);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            android.view.View row = rows.getAdapter().getView(i, null, rows);
            if (rowTexts(row).stream().anyMatch(t -> t.contains(shown))) {
                rows.performItemClick(row, i, i);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(shown + " not listed");
    }

    /** Taps the delete button of the row that shows a text. */
    static void deleteRow(Activity list, int id, int button, String shown) {
        ListView rows = rows(list, id);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            android.view.View row = rows.getAdapter().getView(i, null, rows);
            if (rowTexts(row).stream().anyMatch(t -> t.contains(shown))) {
                row.findViewById(button).performClick();
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(shown + " not listed");
    }

    static java.util.List<String> rowTexts(android.view.View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(rowTexts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
