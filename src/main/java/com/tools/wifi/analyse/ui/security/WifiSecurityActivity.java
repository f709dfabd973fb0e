/*
 * Runs a step-by-step Wi-Fi security scan screen by implementing ScanContract.ScanView: each
 * finish step marks the newest row of a growing RecyclerView list as done and appends the next
 * title from scanItemTitles. One endless alpha pulse and one lazily built flip animator are shared
 * and moved from icon to icon as the signal, device-count and speed steps complete. After the
 * speed flip, the list slides and fades away, and the breathing view's finish callback hands
 * control back through presenter.onScanAnimationEnd(). The list must be seeded by addFirstScanItem
 * before any finish call, because each finish call reads the last row. Launch extras choose the
 * analytics events and the exit behaviour.
 */
package com.tools.wifi.analyse.ui.security;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.adcontral.AdNativeControl;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BasePresenterActivity;
import com.tools.wifi.analyse.contract.security.ScanContract;
import com.tools.wifi.analyse.presenter.security.ScanPresenter;
import com.tools.wifi.analyse.model.bean.security.ScanItemBean;
import com.tools.wifi.analyse.ui.main.HomeFragment;
import com.tools.wifi.analyse.ui.security.adapter.ScanItenRecyclerAdapter;
import com.tools.wifi.analyse.util.LogUtil;
import com.tools.wifi.analyse.util.ScanItemAnimator;
import com.tools.wifi.analyse.util.ScrollSpeedLinearLayoutManger;
import com.tools.wifi.analyse.util.ToolbarUtils;
import com.tools.wifi.analyse.widget.BreatheView;
import com.tools.wifi.analyse.widget.RippleView;

import java.util.ArrayList;
import java.util.List;

public class WifiSecurityActivity extends BasePresenterActivity<ScanPresenter> implements ScanContract.ScanView {

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.view_tipple) RippleView mViewTipple;
  @BindView(R.id.view_white_circle) View mViewWhiteCircle;
  @BindView(R.id.iv_green_circle) ImageView mIvGreenCircle;
  @BindView(R.id.fl_header_layout) FrameLayout mFlHeaderLayout;
  @BindView(R.id.iv_wifi_security) ImageView mIvWifiSecurity;
  @BindView(R.id.iv_wifi_device_num) ImageView mIvWifiDeviceNum;
  @BindView(R.id.tv_devices_num) TextView mTvDevicesNum;
  @BindView(R.id.iv_wifi_speed) ImageView mIvWifiSpeed;
  @BindView(R.id.tv_wifi_speed) TextView mTvWifiSpeed;
  @BindView(R.id.rv_scan_item) RecyclerView mRvScanItem;
  @BindView(R.id.rl_bottom_list) RelativeLayout mRlBottomList;
  @BindView(R.id.view_breathe) BreatheView mViewBreathe;
  @BindView(R.id.ll_scan_item_layout) LinearLayout mLlScanItemLayout;
  @BindView(R.id.bootomsheet) FrameLayout bottom_sheet;


  /**
   * 标题
   */
  private int[] scanItemTitles = new int[] {
      R.string.scan_item1_connection,
      R.string.scan_item2_two_connection,
      R.string.scan_item3_connection,
      R.string.scan_item4_encrypt,
      R.string.scan_item5_signal,
      R.string.scan_item6_device_num,
      R.string.scan_item7_rate };
  /**
   * Rows shown so far, one per started step; row i takes the title scanItemTitles[i], and the size
   * checks keep the list at no more than the 7 titles.
   */
  private List<ScanItemBean> scanItems;
  private ScanItenRecyclerAdapter scanAdapter;
  /**
   * A single AnimatorSet reused for every icon flip; getRotateAnimator builds it, and
   * showDeviceNum and showSpeed retarget it.
   */
  private AnimatorSet rotateAnimator;
  /**
   * The endless pulse; setTarget moves it between icons, and onDestroy has to stop it because it
   * never ends by itself.
   */
  private ObjectAnimator alphaAnimator;

  private boolean speedAnimStarted;

  /**
   * Read from the launch extra long_dispaly_notication_cl, defaulting to 0; the value 11 makes the
   * exit confirm call HomeFragment.restartMainTab instead of finish.
   */
  private int notificationType;

  @Override protected int getLayoutId() {
    return R.layout.activity_wifi_security;
  }

  String className = this.getClass().getSimpleName();

  @Override protected void initViews() {
    createComponent().inject(this);
  }

  /**
   * ScanItemAnimator.prepare here is paired with ScanItemAnimator.release in onDestroy; the pulse
   * starts here, before any step has finished.
   */
  @Override protected void initData() {
    ScanItemAnimator.prepare();
    setupToolbar();
    setupRecyclerView();
    startAlphaPulse();

    // Clears the notifications with ids 1001 and 1003; getSystemService can return null, hence the
    // check.
    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    if (notificationManager != null) {
      notificationManager.cancel(1001);
      notificationManager.cancel(1003);
    }

    AnalyticsTracker.reportEvent("WifiSecurityActivity_显示", "显示");

    notificationType = getIntent().getIntExtra("long_dispaly_notication_cl", 0);

    // getStringExtra returns null when the extra is absent; each comparison calls equals on the
    // literal, so a null source just reports no click event.
    sourceName = getIntent().getStringExtra("open_activity_source");
    if ("source_cloud_notification_new_wifi".equals(sourceName)) {
      AnalyticsTracker.reportEvent("连入新wifi通知_点击", "连入新wifi通知_点击");
    } else if ("source_cloud_notification_".equals(sourceName)) {
      AnalyticsTracker.reportEvent("wifisecurity通知_点击","wifisecurity通知");
    } else if ("source_notification".equals(sourceName)) {
      AnalyticsTracker.reportEvent("通知栏wifisecurity_点击", "通知栏");
    }
    setupBottomSheet();

  }

  private void setupToolbar() {
    ToolbarUtils.setupToolbar(getString(R.string.wi_fi_security), mToolbar, this);
  }

  private String sourceName = "";


  /**
   * Attaches AdNativeControl content to the bottom sheet, then reports every sheet state change to
   * analytics with the new state as the value; sliding is ignored.
   */
  private void setupBottomSheet() {
    AdNativeControl.WifiSecurityScaningNative.attachTo(bottom_sheet,null);
    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottom_sheet);

    behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(View bottomSheet, int newState) {
        AnalyticsTracker.reportEvent("清理页面_BottomStateChange", newState);
      }

      @Override
      public void onSlide(View bottomSheet, float slideOffset) {
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();
  }

  /**
   * The pulse repeats forever, so it is cancelled here to keep it from running on after the screen
   * is gone.
   */
  @Override protected void onDestroy() {
    alphaAnimator.cancel();
    ScanItemAnimator.release();
    super.onDestroy();
  }

  /**
   * The adapter is built over scanItems, so every later change to that list is followed by a
   * matching notifyItem call.
   */
  private void setupRecyclerView() {
    mRvScanItem.setLayoutManager(new ScrollSpeedLinearLayoutManger(activity));
    ScanItemAnimator scanItemAnimator = new ScanItemAnimator();
    mRvScanItem.setItemAnimator(scanItemAnimator);
    scanItems = new ArrayList<>();
    scanAdapter = new ScanItenRecyclerAdapter(activity, scanItems);
    mRvScanItem.setAdapter(scanAdapter);
  }

  /**
   * Fades the security icon 1 → 0 → 1 through the keyframes every 1600 ms and restarts forever;
   * end() later snaps it to the last keyframe, 1f.
   */
  private void startAlphaPulse() {
    alphaAnimator = ObjectAnimator.ofFloat(mIvWifiSecurity, "alpha", 1f, 0.9f, 0.6f, 0.0f, 0.6f, 0.9f, 1f);
    alphaAnimator.setDuration(1600);
    alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
    alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    alphaAnimator.start();
  }

  /**
   * Built once and cached: it turns its target from 0 to 90 degrees about the Y axis in 500 ms,
   * leaving the view edge-on so a listener can swap the content unseen and turn it back from 90 to
   * 0. Because setTarget changes the cached set, a later call gets it aimed at whatever view was
   * set last.
   */
  private AnimatorSet getRotateAnimator() {
    if (rotateAnimator == null) {
      rotateAnimator = new AnimatorSet();
      ObjectAnimator rotate = ObjectAnimator.ofFloat(mIvWifiSecurity, "rotationY", 0, 90);
      rotateAnimator.play(rotate);
      rotateAnimator.setDuration(500L);
    }
    return rotateAnimator;
  }

  /**
   * Returns true if titles remain after the append. With 7 titles and 3 rows, row 2 is marked,
   * title 3 is appended, and size 4 < 7 gives true; with 6 rows the 7th title is appended and it
   * returns false; with 7 rows nothing is appended. An empty list makes get(-1) throw. A missing
   * string is printed and no row is added.
   */
  @Override public boolean finishConnectionCheck() {
    //更新最后一个item的状态
    scanItems.get(scanItems.size() - 1).setScanFinish(true);
    scanAdapter.notifyItemChanged(scanItems.size() - 1);

    // The current size is also the index of the next title, since row i holds title i.
    if (scanItems.size() < scanItemTitles.length) {
      try {
        scanItems.add(new ScanItemBean(activity.getResources().getString(scanItemTitles[scanItems.size()]), false));
      } catch (Resources.NotFoundException e) {
        e.printStackTrace();
      }
      scanAdapter.notifyItemInserted(scanItems.size() - 1);
      mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);
    } else {
      return false;
    }

    return scanItems.size() < scanItemTitles.length;
  }

  /**
   * Same steps as finishConnectionCheck, but a failed string lookup propagates.
   */
  @Override public boolean finishStabilityCheck() {
    //更新最后一个item的状态
    scanItems.get(scanItems.size() - 1).setScanFinish(true);
    scanAdapter.notifyItemChanged(scanItems.size() - 1);

    if (scanItems.size() < scanItemTitles.length) {
      scanItems.add(new ScanItemBean(activity.getResources().getString(scanItemTitles[scanItems.size()]), false));
      scanAdapter.notifyItemInserted(scanItems.size() - 1);
      mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);
    } else {
      return false;
    }

    return scanItems.size() < scanItemTitles.length;
  }

  /**
   * Same steps and return rule as finishStabilityCheck.
   */
  @Override
  public boolean finishAccessCheck() {
    //更新最后一个item的状态
    scanItems.get(scanItems.size() - 1).setScanFinish(true);
    scanAdapter.notifyItemChanged(scanItems.size() - 1);

    if (scanItems.size() < scanItemTitles.length) {
      scanItems.add(new ScanItemBean(activity.getResources().getString(scanItemTitles[scanItems.size()]), false));
      scanAdapter.notifyItemInserted(scanItems.size() - 1);
      mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);
    } else {
      return false;
    }
    return scanItems.size() < scanItemTitles.length;
  }

  /**
   * Same steps and return rule as finishStabilityCheck.
   */
  @Override
  public boolean finishEncryptionCheck() {
    scanItems.get(scanItems.size() - 1).setScanFinish(true);
    scanAdapter.notifyItemChanged(scanItems.size() - 1);

    if (scanItems.size() < scanItemTitles.length) {
      scanItems.add(new ScanItemBean(activity.getResources().getString(scanItemTitles[scanItems.size()]), false));
      scanAdapter.notifyItemInserted(scanItems.size() - 1);
      mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);
    } else {
      return false;
    }
    return scanItems.size() < scanItemTitles.length;
  }

  /**
   * When the flip ends, the finished image is set, the icon turns back over 500 ms, and the pulse
   * moves to the device-count icon. Unlike the other finish steps, it returns true whenever it
   * appended a row, even the last one: with 6 rows it appends the 7th and returns true.
   */
  @Override public boolean finishSignalCheck() {
    // end() rather than cancel() leaves the security icon at alpha 1 before it flips.
    alphaAnimator.end();
    if (rotateAnimator == null) {
      rotateAnimator = getRotateAnimator();
    }
    rotateAnimator.start();
    // This listener is added after start() and stays on the shared set until showDeviceNum calls
    // removeAllListeners.
    rotateAnimator.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {

      }

      @Override public void onAnimationEnd(Animator animation) {
        mIvWifiSecurity.setImageResource(R.mipmap.ic_wifi_scan_finish);
        ObjectAnimator rotateBack = ObjectAnimator.ofFloat(mIvWifiSecurity, "rotationY", 90, 0);
        rotateBack.setDuration(500);
        rotateBack.start();

        alphaAnimator.setTarget(mIvWifiDeviceNum);
        alphaAnimator.start();
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });

    //更新最后一个item的状态
    scanItems.get(scanItems.size() - 1).setScanFinish(true);
    scanAdapter.notifyItemChanged(scanItems.size() - 1);

    if (scanItems.size() < scanItemTitles.length) {
      scanItems.add(new ScanItemBean(activity.getResources().getString(scanItemTitles[scanItems.size()]), false));
      scanAdapter.notifyItemInserted(scanItems.size() - 1);
      mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);
      return true;
    }
    return false;
  }

  /**
   * Flips the device-count icon; when the flip ends, the icon is hidden, the count text is shown
   * and turned in from 90 degrees, and the pulse moves to the speed icon. A row is appended only
   * below 7 rows, so the size never passes the title count. The result is therefore true exactly
   * when a row was appended and deviceNum >= 0; for example, -1 gives false.
   */
  @Override public boolean showDeviceNum(final int deviceNum) {
    alphaAnimator.end();
    rotateAnimator = getRotateAnimator();
    // The cached set now turns the device-count icon instead of the security icon.
    rotateAnimator.setTarget(mIvWifiDeviceNum);
    rotateAnimator.start();
    // Drops the listener added by finishSignalCheck, so its image swap does not run again on this
    // icon.
    rotateAnimator.removeAllListeners();
    rotateAnimator.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {

      }

      @Override public void onAnimationEnd(Animator animation) {
        mIvWifiDeviceNum.setVisibility(View.GONE);
        ObjectAnimator rotationDeviceNum = ObjectAnimator.ofFloat(mTvDevicesNum, "rotationY", 90, 0);
        rotationDeviceNum.setDuration(500);
        rotationDeviceNum.start();

        mTvDevicesNum.setVisibility(View.VISIBLE);
        mTvDevicesNum.setText(String.valueOf(deviceNum));

        alphaAnimator.setTarget(mIvWifiSpeed);
        alphaAnimator.start();
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });

    //更新最后一个item的状态
    scanItems.get(scanItems.size() - 1).setScanFinish(true);
    scanAdapter.notifyItemChanged(scanItems.size() - 1);

    if (scanItems.size() < scanItemTitles.length) {
      scanItems.add(new ScanItemBean(activity.getResources().getString(scanItemTitles[scanItems.size()]), false));
      scanAdapter.notifyItemInserted(scanItems.size() - 1);
      mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);
    } else {
      return false;
    }

    return scanItems.size() <= scanItemTitles.length && deviceNum >= 0;
  }

  /**
   * Flips the speed icon, reveals speedText, and then runs playSpeedResultAnimation; it marks the
   * last row done but appends nothing and always returns true.
   */
  @Override public boolean showSpeed(final double linkSpeed, final String speedText) {

    alphaAnimator.end();
    // Stops any flip still running before the same cached set is retargeted and restarted.
    if (rotateAnimator != null) {
      rotateAnimator.cancel();
    }
    rotateAnimator = getRotateAnimator();
    rotateAnimator.setTarget(mIvWifiSpeed);
    rotateAnimator.start();
    rotateAnimator.removeAllListeners();
    rotateAnimator.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
        speedAnimStarted = true;
      }

      @Override public void onAnimationEnd(Animator animation) {
        mIvWifiSpeed.setVisibility(View.GONE);
        ObjectAnimator rotateBack = ObjectAnimator.ofFloat(mTvWifiSpeed, "rotationY", 90, 0);
        rotateBack.setDuration(500);
        rotateBack.start();

        mTvWifiSpeed.setVisibility(View.VISIBLE);
        mTvWifiSpeed.setText(speedText);

        playSpeedResultAnimation();
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {
      }
    });

    //更新最后一个item的状态
    scanItems.get(scanItems.size() - 1).setScanFinish(true);
    scanAdapter.notifyItemChanged(scanItems.size() - 1);

    return true;
  }

  /**
   * 显示绿色波浪的动画
   */
  private void playSpeedResultAnimation() {
    //绿圈
    mViewBreathe.setWaitStop(true);
    mViewBreathe.setStopListener(new BreatheView.StopListener() {
      @Override public void onStopped() {
        mIvGreenCircle.setImageResource(R.mipmap.ic_ok);
      }

      @Override public void onFinished() {
        presenter.onScanAnimationEnd();
      }
    });

    //隐藏扫描列表
    LogUtil.debug("---RlBottomList-height--------->" + mRlBottomList.getHeight());
    // Slides the bottom list down by its own measured height, from 0 to getHeight(); a height of 0
    // would leave it in place.
    ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(mRlBottomList, "translationY", 0, mRlBottomList.getHeight());
    translationAnimator.setDuration(2000);
    translationAnimator.start();

    //隐藏显示文字的列表
    ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(mLlScanItemLayout, "alpha", 1f, 0f);
    fadeOutAnimator.setDuration(2000);
    fadeOutAnimator.start();
  }

  /**
   * Seeds the first row: on an empty list the size is 0, so title 0 is added. Any exception, such
   * as an index past the 7 titles, is printed and nothing is inserted; the method always returns
   * false.
   */
  @Override public boolean addFirstScanItem() {
    try {
      scanItems.add(new ScanItemBean(activity.getResources().getString(scanItemTitles[scanItems.size()]), false));
      scanAdapter.notifyItemInserted(scanItems.size() - 1);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Gives the contract access to the launching intent so its extras can be read outside the
   * activity.
   */
  @Override public Intent getLaunchIntent() {
    return getIntent();
  }

  /**
   * Back never leaves directly; the exit dialog decides.
   */
  @Override public void onBackPressed() {
    showExitDialog();
  }

  /**
   * 显示退出对话框
   */

  public void showExitDialog() {
    new AlertDialog.Builder(this).setTitle(null)
        .setMessage(R.string.scaning_do_you_want_to_exit)
        .setNegativeButton(R.string.cancel, (dialog, which) -> {
          AnalyticsTracker.reportEvent("WifiSecurityActivity", "cancel点击");
          dialog.dismiss();
        })
        .setPositiveButton(R.string.confirm, (dialog, which) -> {
          AnalyticsTracker.reportEvent("WifiSecurityActivity", "confirm点击");
          // The value 11 sends the user to the main tab; any other value only finishes this
          // screen, and Cancel only dismisses the dialog.
          if (notificationType == 11) {
            HomeFragment.restartMainTab(this);
          } else {
            finish();
          }
        })
        .create()
        .show();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the @BindView fields; until this runs they are null, so code that uses them must come
    // after it.
    ButterKnife.bind(this);
  }

  /**
   * These two getters satisfy the contract by returning this activity as both Context and
   * Activity.
   */
  @Override public Context getContext() {
    return this;
  }

  @Override public Activity getActivity() {
    return this;
  }
}
