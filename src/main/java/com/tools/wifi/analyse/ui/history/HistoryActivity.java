/*
 * Reads every saved SpeedTest through SpeedTestDao and turns each into a two-line map. It then
 * binds the maps to the list with the platform's two-line item layout. The keys "title" and
 * "detail" map to text1 and text2 by their positions in the from and to arrays.
 */
package com.tools.wifi.analyse.ui.history;

import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.model.bean.history.SpeedTest;
import com.tools.wifi.analyse.model.db.SpeedTestDao;
import com.tools.wifi.analyse.util.ToolbarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the saved speed tests, newest first.
 */
public class HistoryActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void initData() {
        ToolbarUtils.setupToolbar(getString(R.string.speed_history), findViewById(R.id.toolbar), this);
        List<Map<String, String>> rows = new ArrayList<>();
        // The rows are built once per initData call and are not refreshed while the screen stays
        // open.
        for (SpeedTest speedTest : new SpeedTestDao().findAll()) {
            Map<String, String> row = new HashMap<>();
            // The name and time are separated by two spaces.
            row.put("title", speedTest.getName() + "  " + speedTest.getTime());
            // The format string receives ping, download and upload as its arguments, in that
            // order.
            row.put("detail", getString(R.string.speed_history_detail,
                    speedTest.getPing(), speedTest.getDownload(), speedTest.getUpload()));
            rows.add(row);
        }
        ListView listView = findViewById(R.id.lv_history);
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
