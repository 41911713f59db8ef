/*
 * Checks that YRNRecycleReload runs a second forced reload after the first one has ended, instead
 * of dropping it. The dispatcher is a dynamic proxy that fails each loadBundle call at once
 * through its callback, so every module's callback gets false.
 */
package com.xiaomi.yrn.channel.reload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.xiaomi.yrn.env.api.callback.IYRNLoadCallback;
import com.xiaomi.yrn.env.api.callback.IYRNReactCallback;
import com.xiaomi.yrn.env.api.dispatcher.IYRNAppDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The reload of the modules that a rebuilt common instance had loaded, as the update strategy asks for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YRNRecycleReloadTest {

    @Test
    public void aReloadAskedForAfterAnEarlierOneEndedRunsToo() {
        // A dispatcher whose bundle server can't be reached: each load fails.
        IYRNAppDispatcher offline = (IYRNAppDispatcher) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IYRNAppDispatcher.class}, (proxy, method, args) -> {
                    // Only loadBundle responds: it fails through the callback in args[1] with no
                    // network involved, and every other method returns null.
                    if (method.getName().equals("loadBundle")) {
                        ((IYRNLoadCallback) args[1]).onLoadFailure("offline");
                    }
                    return null;
                });
        YRNRecycleReload reload = new YRNRecycleReload(offline);
        List<Boolean> results = new ArrayList<>();
        // Two rounds, each with a new module map, so the second request comes only after the first
        // one has fully ended.
        for (int i = 0; i < 2; i++) {
            HashMap<String, IYRNReactCallback<Boolean>> modules = new HashMap<>();
            modules.put("home", results::add);
            reload.recycleForceUpdateModules(modules);
            // Lets the main looper run the reload's posted work, so this round's callback has
            // fired before the next round begins.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One false from each round: the second reload ran and reported its failure too.
        assertEquals(List.of(false, false), results);
    }
}
