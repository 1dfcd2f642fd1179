/*
 * Checks the pest and disease query screen, whose variety, category and part spinners filter the
 * records that fill a name spinner. pick selects a spinner entry by value and moves the clock 50
 * ms at a time until the selection has been laid out and reported. The tests then either query the
 * chosen name and read its details, or switch to a filter with no records and check that the
 * earlier name is dropped.
 */
package com.example.xiangjiaofuwu.binghai.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.xjw.AppTest;
import com.example.xjw.R;

import org.junit.Test;

public class PestQueryTest extends AppTest {

    static void pick(Spinner spinner, String value) {
        // Entries are compared with equals, so the value must match an adapter item exactly; a
        // value that is not offered fails the test with an AssertionError.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (value.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                // the spinner reports its selection on its next layout: let that layout happen
                waitFor("picked " + value, () -> {
                    advance(50);
                    // The selected item alone is not enough, because the layout pass must also
                    // have run before the selection counts as reported.
                    return value.equals(spinner.getSelectedItem()) && !spinner.isLayoutRequested();
                });
                return;
            }
        }
        throw new AssertionError(value + " not offered");
    }

    @Test
    public void queryByKindCategoryAndPartShowsTheDiseaseDetails() {
        activity_binghcong_chaxun query = open(activity_binghcong_chaxun.class, new Intent());
        Spinner kind = (Spinner) query.findViewById(R.id.spinner_varieties);
        Spinner name = (Spinner) query.findViewById(R.id.spinner_selfhelpname);
        // Four varieties load first, and picking all three filters narrows the names to three.
        waitFor("filters", () -> kind.getCount() == 4);
        pick(kind, "RRIM600");
        pick((Spinner) query.findViewById(R.id.spinner_category), "病害");
        pick((Spinner) query.findViewById(R.id.spinner_position), "叶片");
        waitFor("names", () -> name.getCount() == 3);
        waitForTasks(); // each pick may have asked for the names again
        pick(name, "炭疽病");
        query.findViewById(R.id.selectselfhelp).performClick();
        TextView details = (TextView) query.findViewById(R.id.details);
        waitFor("details", () -> details.getText().toString().contains("叶尖叶缘出现褐色病斑"));
        // The details area turns visible and shows the chosen category in brackets and the chosen
        // part.
        assertEquals(View.VISIBLE, query.findViewById(R.id.selectshow).getVisibility());
        assertEquals("[病害]", ((TextView) query.findViewById(R.id.binghai)).getText().toString());
        assertEquals("叶片", ((TextView) query.findViewById(R.id.nameofharm)).getText().toString());
    }

    @Test
    public void aFilterWithNoResultDropsTheEarlierName() {
        activity_binghcong_chaxun query = open(activity_binghcong_chaxun.class, new Intent());
        Spinner kind = (Spinner) query.findViewById(R.id.spinner_varieties);
        Spinner name = (Spinner) query.findViewById(R.id.spinner_selfhelpname);
        waitFor("filters", () -> kind.getCount() == 4);
        pick(kind, "RRIM600");
        pick((Spinner) query.findViewById(R.id.spinner_category), "病害");
        pick((Spinner) query.findViewById(R.id.spinner_position), "叶片");
        waitFor("names", () -> name.getCount() == 3);
        waitForTasks();
        pick(name, "白粉病");
        // Switching the part to one with no records empties the name spinner, so the earlier name
        // no longer counts.
        pick((Spinner) query.findViewById(R.id.spinner_position), "根部");
        waitForToast("当前选择没有危害数据");
        assertEquals(0, name.getCount());
        query.findViewById(R.id.selectselfhelp).performClick();
        // With no name chosen, the query is refused without any wait and the details area stays
        // hidden.
        assertEquals("请将信息选择完整!", toast());
        assertEquals(View.INVISIBLE, query.findViewById(R.id.selectshow).getVisibility());
    }
}
