package com.tools.wifi.analyse.di.component;

public interface ActivityComponent {
}
