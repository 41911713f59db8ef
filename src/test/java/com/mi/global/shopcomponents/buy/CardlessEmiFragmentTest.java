/*
 * Hosts CardlessEmiFragment inside ConfirmActivity and feeds it through the static
 * PayuConfig.emiDebitList, whose content decides what the fragment shows. Each test fills that
 * list before adding the fragment with commitNow, so the fragment's view exists when the
 * assertions run. tearDown clears the list so no test sees another's banks. The tests cover three
 * cases: the listed enabled banks with a pay tap that has no PayU parameters, the empty page when
 * no bank is enabled, and the host title swapped while the fragment is attached.
 */
package com.mi.global.shopcomponents.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.home.MiShopApp;
import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.buy.payu.PayuConfig;
import com.mi.global.shopcomponents.newmodel.pay.payinfo.NewEmi;
import com.mi.global.shopcomponents.newmodel.pay.payinfo.NewEmiDebit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/** The cardless EMI payment page of the checkout: its enabled banks, or the empty page. */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class CardlessEmiFragmentTest {

    @After
    public void tearDown() {
        // The list is static, so leaving it set would carry these banks into later tests.
        PayuConfig.emiDebitList = null;
    }

    @Test
    public void listsTheEnabledBanksAndPayStartsNoPaymentWithoutPayuParameters() {
        PayuConfig.emiDebitList = new ArrayList<>();
        // Three banks with flags true, false, true: the assertions below expect only the two
        // enabled ones, B0 and B2, to be listed.
        PayuConfig.emiDebitList.add(debit("cardless_emi", "No card needed", true, false, true));
        ConfirmActivity activity = Robolectric.buildActivity(ConfirmActivity.class).setup().get();
        CardlessEmiFragment fragment = new CardlessEmiFragment();
        Bundle args = new Bundle();
        args.putString("order_id_zest", "5201");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        RecyclerView list = root.findViewById(R.id.cardless_emi_list);
        // Measuring and laying out at 1080x1920 makes the RecyclerView create its rows, so
        // getChildAt(0) below has a view.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals(View.VISIBLE, root.findViewById(R.id.cardless_emi_content).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("No card needed", ((TextView) list.getChildAt(0).findViewById(R.id.cardless_item_subtitle)).getText().toString());

        root.findViewById(R.id.btn_pay).performClick();
        // The main looper is idled 20 times so that work posted by the click, and any work that
        // work posts, runs before the check that no activity was started.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutAnEnabledBankShowsTheEmptyPage() {
        PayuConfig.emiDebitList = new ArrayList<>();
        // A single disabled bank leaves nothing to list, so the content should be hidden and the
        // empty layout shown.
        PayuConfig.emiDebitList.add(debit("cardless_emi", "x", false));
        ConfirmActivity activity = Robolectric.buildActivity(ConfirmActivity.class).setup().get();
        CardlessEmiFragment fragment = new CardlessEmiFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals(View.GONE, fragment.getView().findViewById(R.id.cardless_emi_content).getVisibility());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.cardless_emi_empty_layout).getVisibility());
    }

    @Test
    public void theHostsTitleComesBackWhenThePageIsRemoved() {
        ConfirmActivity activity = Robolectric.buildActivity(ConfirmActivity.class).setup().get();
        // The title is read before the fragment is added, so it can be compared after the fragment
        // is removed.
        String title = activity.getTitle().toString();
        CardlessEmiFragment fragment = new CardlessEmiFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(activity.getString(R.string.cardless_emi_title), activity.getTitle().toString());

        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertEquals(title, activity.getTitle().toString());
    }

    /**
     * Builds one NewEmiDebit with one bank per flag, keyed by position. For example, debit(t, s,
     * true, false) gives B0 enabled and B1 disabled.
     */
    private static NewEmiDebit debit(String type, String subtitle, boolean... enabled) {
        NewEmiDebit debit = new NewEmiDebit();
        debit.emi_type = type;
        debit.sub_title = subtitle;
        for (int i = 0; i < enabled.length; i++) {
            NewEmi bank = new NewEmi();
            bank.key = "B" + i;
            bank.enable = enabled[i];
            debit.bank.add(bank);
        }
        return debit;
    }
}
