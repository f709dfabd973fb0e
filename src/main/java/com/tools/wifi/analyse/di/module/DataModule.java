/*
 * Declares no providers; AppComponentBuilder's Builder stores one when given.
 */
package com.tools.wifi.analyse.di.module;

public class DataModule {
}
