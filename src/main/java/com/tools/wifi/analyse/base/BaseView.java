package com.tools.wifi.analyse.base;

/**
 * MVP 的 View, 由 UI 层 (Activity / Fragment) 实现
 */
public interface BaseView {
}
