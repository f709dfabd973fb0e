/*
 * Checks that HistoryActivity lists speed-test records saved through SpeedTestDao, newest first.
 * Each row has two lines: name and time on top, and ping, download and upload below. The records
 * are written before the activity is built, so they are already stored when it loads.
 */
package com.tools.wifi.analyse.ui.history;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.model.bean.history.SpeedTest;
import com.tools.wifi.analyse.model.db.SpeedTestDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    /**
     * Only name, ping and time vary between records. Download and upload are fixed so the second
     * line's text is predictable.
     */
    private static SpeedTest record(String name, String ping, String time) {
        SpeedTest speedTest = new SpeedTest();
        speedTest.setName(name);
        speedTest.setPing(ping);
        speedTest.setDownload("1.20MB/s");
        speedTest.setUpload("512.00KB/s");
        speedTest.setTime(time);
        return speedTest;
    }

    @Test
    public void listsSavedRecordsNewestFirst() {
        new SpeedTestDao().save(record("home", "35ms", "2024-05-01 10:00"));
        // The name holds an apostrophe and double quotes, to show such characters are stored and
        // shown exactly as written.
        new SpeedTestDao().save(record("Bob's \"cafe\"", "12ms", "2024-05-02 09:30"));

        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_history);

        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row, so the row can be read without
        // laying out the ListView.
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 is the record saved second, the one with the later time string. Name and time are
        // joined by two spaces.
        assertEquals("Bob's \"cafe\"  2024-05-02 09:30",
                ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Ping 12ms, Download 1.20MB/s, Upload 512.00KB/s",
                ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        row = list.getAdapter().getView(1, null, list);
        assertEquals("home  2024-05-01 10:00", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
    }
}
