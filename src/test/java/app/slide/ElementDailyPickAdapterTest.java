/*
 * Binds two deal cards, then rebinds the first card to the second deal, as a recycled view would
 * be. It then checks that the card's exposure data names the deal it now shows. The locale is set
 * only around the binds and cleared in finally, since CountryConfig's fields are static and would
 * leak into other tests.
 */
package app.slide;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.elementcell.bean.ElementDailyPickBean;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.util3.CountryConfig;

@RunWith(RobolectricTestRunner.class)
public class ElementDailyPickAdapterTest {

    @Test
    public void aCardRecycledToAShownDealReportsThatDeal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ElementDailyPickBean.Children> deals = new ArrayList<>();
        for (String id : new String[] {"101", "102"}) {
            ElementDailyPickBean.Children deal = new ElementDailyPickBean.Children();
            deal.goods_ids = id;
            deal.name = "Phone " + id;
            deal.price = "3999";
            deal.disct_price = "2499";
            deals.add(deal);
        }
        ElementInfo element = new ElementInfo();
        element.setName("Deals");
        ElementDailyPickAdapter adapter = new ElementDailyPickAdapter(activity, deals, 0, 7, 2, element);
        FrameLayout parent = new FrameLayout(activity);
        // Holders come straight from the adapter, with no RecyclerView laying them out, so every
        // bind below is an explicit call.
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, 0);
        // Prices as Russia's store page shows them.
        CountryConfig.setLocale("ru", "ru");
        try {
            adapter.onBindViewHolder(first, 0);
            adapter.onBindViewHolder(second, 1);

            // Scrolled back and forth, the first card now shows the second deal.
            adapter.onBindViewHolder(first, 1);
        } finally {
            CountryConfig.country = null;
            CountryConfig.language = null;
        }

        // The item view is an ExposureConstraintLayout whose bound exposure data carries the
        // deal's goods_ids as item id. An id of 102 therefore means the last bind replaced what
        // the first bind set.
        TrackEventBean exposure = (TrackEventBean) ((ExposureConstraintLayout) first.itemView).getExposureBindData();
        assertEquals("102", exposure.getItemId());
    }
}
