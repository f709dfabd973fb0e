/*
 * Checks that PreferenceListStore round-trips lists through the app's preferences. Strings and
 * ProcessInfo objects saved under a key come back equal and in order. Saving an empty list leaves
 * the earlier list in place, and an unknown key yields an empty list.
 */
package com.tools.wifi.analyse.prefs;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;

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
        // The empty save comes second on purpose: the assertion below still expects the two names,
        // so an empty list must not overwrite what is stored.
        store.saveList(PreferenceListStore.wifiNameKey, Arrays.<String>asList());

        // A new store on the same context does the reading, so the data has to come from
        // preferences rather than from state held in the first instance.
        List<String> loaded = new PreferenceListStore(context).loadList(PreferenceListStore.wifiNameKey, String.class);
        assertEquals(Arrays.asList("home", "office"), loaded);
        assertEquals(0, store.loadList("missing", String.class).size());
    }

    @Test
    public void savedObjectsLoadBackAsTheirType() {
        PreferenceListStore store = new PreferenceListStore(RuntimeEnvironment.getApplication());
        store.saveList("apps", Arrays.asList(new ProcessInfo("com.example.chat", "Chat")));
        // The class argument is what lets the element come back as a ProcessInfo with its appName
        // field set.
        ProcessInfo loaded = store.loadList("apps", ProcessInfo.class).get(0);
        assertEquals("Chat", loaded.appName);
    }
}
