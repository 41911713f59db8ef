/*
 * Checks that the store service hands logins, logouts and title-bar alpha events on to
 * LiveEventBus. The test registers collecting observers on three bus keys, then calls the service
 * and compares what each list received. The observers are bound to a started activity and
 * registered before the service is called, so every post made afterwards can reach them.
 */
package com.mi.global.store.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.activity.ComponentActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mi.global.shopcomponents.event.home.TitleBarAlphaEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreServiceImplTest {

    @Test
    public void theStoreServicePassesLoginsAndTheTitleBarAlphaOnToTheBus() {
        StoreServiceImpl service = new StoreServiceImpl();
        // The service is initialised with Robolectric's application before any of its notify
        // methods is called.
        service.init(RuntimeEnvironment.getApplication());

        // setup() takes the activity through create, start and resume, so observers tied to its
        // lifecycle are active and receive posts.
        ComponentActivity owner = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        List<Object> logins = new ArrayList<>();
        List<Object> logouts = new ArrayList<>();
        List<TitleBarAlphaEvent> alphas = new ArrayList<>();
        // Each observer appends whatever arrives, so the list's size and order show exactly what
        // the service posted on that key.
        LiveEventBus.get("notify_user_login").observe(owner, logins::add);
        LiveEventBus.get("notify_user_log_out").observe(owner, logouts::add);
        LiveEventBus.<TitleBarAlphaEvent>get("set_efficiency_title_bar_alpha_event").observe(owner, alphas::add);

        service.notifyLogin("cart-1");
        service.notifyLogOut("cart-2");
        // A missing event is dropped; a real one reaches the main tab.
        service.setEfficiencyTitleBarAlpha(null);
        service.setEfficiencyTitleBarAlpha(new TitleBarAlphaEvent(0.5f, true));

        // Each key carries the value passed to its own method, and nothing crosses between the
        // login and logout keys.
        assertEquals(List.of("cart-1"), logins);
        assertEquals(List.of("cart-2"), logouts);
        // One entry, not two: the null call posted nothing, and the one entry is the real event
        // with its fields intact.
        assertEquals(1, alphas.size());
        assertEquals(0.5f, alphas.get(0).getPercent(), 0f);
        assertTrue(alphas.get(0).getForce());
    }
}
