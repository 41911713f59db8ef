/*
 * Runs three checks on the photo game's screens. Launching another player's photo list carries the
 * numeric id to the hosted page as a string argument. Fetching a tab without children cancels a
 * pending request tagged for the home list. A page appended to the home adapter goes in before its
 * footer. The last two checks use HomeFragment without attaching it to an activity.
 */
package app.zalbelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.mi.util.RequestManager;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.zalbelor.activity.OthersPhotoListActivity;
import com.mi.global.shopcomponents.zalbelor.model.PhotoInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import host.ShadowAppResources;

/** The photo game's screen of another player's photos, which hosts this folder's photo list page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class ZalbeLorScreensTest {

    @Test
    public void anotherPlayersPhotosAreTheirPhotoList() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // launch only starts an intent from the given activity, so the intent is taken back and
        // used to build the list screen by hand.
        OthersPhotoListActivity.Companion.launch(from, 42L);
        Intent started = shadowOf(from).getNextStartedActivity();
        OthersPhotoListActivity list = Robolectric.buildActivity(OthersPhotoListActivity.class, started).setup().get();
        // Idling the main looper lets pending fragment transactions run before the fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = list.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(String.valueOf(page), page instanceof ZalbeLorFragment);
        assertEquals("42", page.requireArguments().getString("uid"));
        assertTrue(page.isAdded());
    }

    @Test
    public void switchingToATabWithoutChildrenCancelsTheLoadingList() throws Exception {
        HomeFragment home = HomeFragment.Companion.newInstance(0);
        // categoryId is private, so it is set by reflection to "1", which differs from the "2"
        // passed to fetchPhotos below.
        Field category = HomeFragment.class.getDeclaredField("categoryId");
        category.setAccessible(true);
        category.set(home, "1");
        // The request ignores both response and error. It only needs to be queued under the
        // zalbelor_home tag so that the fetch below can cancel it.
        Request<String> loading = new StringRequest("http://127.0.0.1:9/", response -> { }, error -> { });
        loading.setTag("zalbelor_home");
        RequestManager.getInstance().add(loading);

        // fetchPhotos is private and is reached by reflection; the assertion depends only on its
        // canceling the queued request, not on any response.
        Method fetch = HomeFragment.class.getDeclaredMethod("fetchPhotos", String.class, String.class, int.class);
        fetch.setAccessible(true);
        fetch.invoke(home, "2", null, 1);

        assertTrue(loading.isCanceled());
    }

    @Test
    public void aSecondPageOfPhotosGoesInBeforeTheFooter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        HomeFragment.HomeAdapter adapter = new HomeFragment.HomeAdapter(activity, HomeFragment.Companion.newInstance(0));
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.replaceData(Arrays.asList(new PhotoInfoBean(), new PhotoInfoBean()));
        // Measuring and laying out at a fixed size lays out the footer at position 3, so it has a
        // holder to find.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The header, two photos and the footer; a second page of two photos follows them.
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(3);
        adapter.addData(Arrays.asList(new PhotoInfoBean(), new PhotoInfoBean()));
        // The two new photos go in ahead of the footer, which moves it by two, from 3 to 5.
        assertEquals(5, footer.getBindingAdapterPosition());
    }
}
