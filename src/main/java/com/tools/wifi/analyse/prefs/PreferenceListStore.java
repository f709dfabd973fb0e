/*
 * Stores lists as Gson JSON strings in the private "WifiName" preferences file and reads them back
 * as typed lists.
 */
package com.tools.wifi.analyse.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 json 形式在 SharedPreferences 中存取 list
 */
public class PreferenceListStore {
    // key
    public static String wifiNameKey = "wifiname";
    // SharedPreferences的name
    private String prefsName = "WifiName";
    // SharedPreferences,用来获取preferences的值
    private SharedPreferences prefs;
    // 编辑器，用来改变preferences的值
    private SharedPreferences.Editor editor;

    /**
     * 构造方法，用来实例化prefs和editor
     */
    public PreferenceListStore(Context context) {
        // 实例化prefs，用来获取preferences的值
        prefs = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        // 获取编辑器，以改变preferences的值
        editor = prefs.edit();
    }

    /**
     * 方法，保存list
     */
    public <T> void saveList(String key, List<T> list) {
        // 把list转换为json(使用gson)
        if (list == null || list.size() <= 0)
            return;
        // A null or empty list returned above without writing, so the earlier value stays and an
        // empty list cannot be stored. The clear below wipes every key in this file, not just key,
        // and SharedPreferences applies clear before the put, so one list is kept at a time.
        String json = new Gson().toJson(list);
        // 清除已有的数据
        editor.clear();
        // 保存json到目标文件中
        editor.putString(key, json);
        // 提交事务，保存数据改变
        editor.commit();
    }

    /**
     * 方法，读取list
     */
    public <T> List<T> loadList(String key, Class<T> type) {
        // Starts empty so a missing key yields an empty list rather than null.
        List<T> list = new ArrayList<>();
        // 读取目标文件中的json，转换为list
        String json = prefs.getString(key, null);
        if (json == null) {
            return list;
        }
        // 把json转换为List
        list = new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        // The parameterized List type makes Gson build elements of the given class instead of
        // generic maps.
        return list;
    }

}
