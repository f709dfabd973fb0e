package com.tools.wifi.analyse.prefs;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceListStoreTest {

    @Test
    public void savedListLoadsBackAndEmptySaveKeepsIt() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceListStore store = new PreferenceListStore(context);
        store.saveList(PreferenceListStore.wifiNameKey, Arrays.asList("home", "office"));
        store.saveList(PreferenceListStore.wifiNameKey, Arrays.<String>asList());

        List<String> loaded = new PreferenceListStore(context).loadList(PreferenceListStore.wifiNameKey);
        assertEquals(Arrays.asList("home", "office"), loaded);
        assertEquals(0, store.loadList("missing").size());
    }
}
