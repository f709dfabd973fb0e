/*
 * Bottom panel for four clean steps, each shown as a progress bar that is swapped for a check box
 * when its step finishes. The two-argument constructor inflates layout_junk_clean_bottom into this
 * FrameLayout. It then lets ButterKnife fill the annotated fields through the generated
 * JunkCleanBottomLayout_ViewBinding, so setItemFinish works only on an instance built this way.
 */
package com.tools.wifi.analyse.widget.clean;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidtools.miniwifi.R;

public class JunkCleanBottomLayout extends FrameLayout {
    /**
     * Each Item has one bar and check box pair, bound by id from the inflated layout.
     */
    @BindView(R.id.pb_bottom_cache_files)
    ProgressBar mPbBottomCacheFiles;
    @BindView(R.id.iv_bottom_cache_file_finish)
    CheckBox mIvBottomCacheFileFinish;
    @BindView(R.id.pb_bottom_thumbnail)
    ProgressBar mPbBottomThumbnail;
    @BindView(R.id.iv_bottom_thumbnail_finish)
    CheckBox mIvBottomThumbnailFinish;
    @BindView(R.id.pb_bottom_residuals)
    ProgressBar mPbBottomResiduals;
    @BindView(R.id.iv_bottom_residuals_finish)
    CheckBox mIvBottomResidualsFinish;
    @BindView(R.id.pb_bottom_memory)
    ProgressBar mPbBottomMemory;
    @BindView(R.id.iv_bottom_memory_finish)
    CheckBox mIvBottomMemoryFinish;

    protected JunkCleanBottomLayout() {
        super(null);
    }

    public JunkCleanBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before bind, because the bound views are looked up among this
        // layout's children.
        LayoutInflater.from(context).inflate(R.layout.layout_junk_clean_bottom, this);
        ButterKnife.bind(this);
    }

    /**
     * One constant per step; setItemFinish maps each one to its pair of views.
     */
    public enum Item {
        CACHE_FILES, THUMBNAIL, RESIDUALS, MEMORY
    }

    /**
     * Hides the bar with GONE, which also frees its space, and shows the check box. Repeating a
     * call changes nothing, and a null item throws NullPointerException from the switch.
     */
    public void setItemFinish(Item item) {
        switch (item) {
            case CACHE_FILES:
                mPbBottomCacheFiles.setVisibility(GONE);
                mIvBottomCacheFileFinish.setVisibility(VISIBLE);
                break;
            case THUMBNAIL:
                mPbBottomThumbnail.setVisibility(GONE);
                mIvBottomThumbnailFinish.setVisibility(VISIBLE);
                break;
            case RESIDUALS:
                mPbBottomResiduals.setVisibility(GONE);
                mIvBottomResidualsFinish.setVisibility(VISIBLE);
                break;
            case MEMORY:
                mPbBottomMemory.setVisibility(GONE);
                mIvBottomMemoryFinish.setVisibility(VISIBLE);
                break;
        }
    }
}
