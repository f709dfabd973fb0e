/*
 * Checks that marking one item of the clean screen's bottom layout as finished hides that item's
 * progress bar and shows its check mark, while the other items keep their progress bars.
 */
package com.tools.wifi.analyse.widget.clean;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.androidtools.miniwifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanBottomLayoutTest {

    @Test
    public void setItemFinishSwapsOnlyThatItemsProgressForItsCheckBox() {
        // Made directly with an empty attribute set; the findViewById calls below show its rows
        // are in place right after construction.
        JunkCleanBottomLayout layout = new JunkCleanBottomLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        layout.setItemFinish(JunkCleanBottomLayout.Item.RESIDUALS);

        assertEquals(View.GONE, layout.findViewById(R.id.pb_bottom_residuals).getVisibility());
        assertEquals(View.VISIBLE, layout.findViewById(R.id.iv_bottom_residuals_finish).getVisibility());
        // The memory item is the control: it keeps its progress bar, and its check mark stays
        // hidden.
        assertEquals(View.VISIBLE, layout.findViewById(R.id.pb_bottom_memory).getVisibility());
        assertEquals(View.GONE, layout.findViewById(R.id.iv_bottom_memory_finish).getVisibility());
    }
}
