package com.mi.global.shopcomponents.zalbelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.zalbelor.adapter.CategorySpinnerAdapter;
import com.mi.global.shopcomponents.zalbelor.model.GameBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.locale.RegionManager;
import app.util2.ZalbeLorConfig;
import host.Host;
import host.ShadowAppResources;
import host.ShopSession;
import shopserver.ShopServerRunner;
import zalbelor.ZalbeLorApi;

/**
 * The photo game's upload page, opened as the game opens it once a photo is picked
 * (BaseZalbeLorActivity); an entry goes to the shop's server (the stand-in) once the game's terms
 * are agreed; on "My photos" the player can take it back. The app's code here reads the real clock,
 * as under ./start (its package is not instrumented), so its double-tap guard sees the pace of the
 * host's taps.
 */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class)
public class ZalbeLorInfoCollectActivityTest {

    private static GameBean.CompStatusBean category(String title, String cid) {
        GameBean.CompStatusBean bean = new GameBean.CompStatusBean();
        bean.title = title;
        bean.cid = cid;
        bean.sid = "s" + cid;
        return bean;
    }

    /** Opens the form for the photo p.jpg with the categories City and Nature, and the given extras besides. */
    private static ZalbeLorInfoCollectActivity openForm(Bundle bundle) {
        ArrayList<GameBean.CompStatusBean> categories = new ArrayList<>();
        categories.add(category("City", "1"));
        categories.add(category("Nature", "2"));
        bundle.putString("imageUri", "/sdcard/DCIM/p.jpg");
        bundle.putParcelableArrayList("match_all_category", categories);
        return Robolectric.buildActivity(ZalbeLorInfoCollectActivity.class,
                new Intent().setClassName("com.mi.global.shop", ZalbeLorInfoCollectActivity.class.getName()).putExtras(bundle))
                .setup().get();
    }

    @Test
    public void showsThePhotosCategoriesWithTheMatchedOneChosenAndPreviewsThePhoto() {
        Bundle bundle = new Bundle();
        bundle.putString("photo_height", "3000");
        bundle.putString("photo_width", "4000");
        bundle.putString("photo_device", "Nova");
        bundle.putString("match_category", "Nature");
        ZalbeLorInfoCollectActivity activity = openForm(bundle);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.slImageCategories).getVisibility());
        Spinner spinner = activity.findViewById(R.id.spinImageCategories);
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals(1, spinner.getSelectedItemPosition());
        assertEquals(activity.getString(R.string.zalbelor_submit_work), ((android.widget.TextView) activity.findViewById(R.id.btSubmitWork)).getText().toString());

        // Tapping the photo opens its full-screen preview; its button closes it.
        activity.findViewById(R.id.ivPostWork).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog preview = shownDialog(activity);
        assertNotNull(preview.findViewById(R.id.guideImage));
        preview.findViewById(R.id.guideDismissButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!preview.isShowing());
    }

    @Test
    public void theCategoryRowThatTheAdapterIsHandedBackShowsTheCategoryAskedFor() {
        ZalbeLorInfoCollectActivity activity = openForm(new Bundle());
        Spinner spinner = activity.findViewById(R.id.spinImageCategories);
        CategorySpinnerAdapter adapter = (CategorySpinnerAdapter) spinner.getAdapter();
        // As after the user's choice, a row is asked for again with an older row to reuse.
        adapter.setSelected(true);
        View older = adapter.getView(0, null, spinner);
        adapter.getView(1, null, spinner);
        View row = adapter.getView(1, older, spinner);
        assertEquals("Nature", ((TextView) row.findViewById(R.id.label)).getText().toString());
    }

    @Test
    public void aGameNotAmongTheCategoriesShowsAndKeepsTheFirstOne() throws Exception {
        // The game's stage had left the list of those open when it was loaded.
        Bundle bundle = new Bundle();
        bundle.putString("match_category", "Festival");
        ZalbeLorInfoCollectActivity activity = openForm(bundle);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner spinner = activity.findViewById(R.id.spinImageCategories);
        assertEquals("City", ((TextView) spinner.getSelectedView().findViewById(R.id.label)).getText().toString());
        Field cid = ZalbeLorInfoCollectActivity.class.getDeclaredField("categoryCid");
        cid.setAccessible(true);
        assertEquals("1", cid.get(activity));
    }

    @Test
    // A common phone's screen, which shows the whole form as under ./start.
    @Config(qualifiers = "w411dp-h891dp")
    public void anEntryWithItsTermsAgreedWaitsForReviewOnThePlayersOwnPageUntilTheyDeleteIt() throws Exception {
        // A signed-in player in India (the app's region, which the region dialog offers); the
        // game's screen first: it loads the game's config (the entry form, the terms).
        ShopSession.signIn(Host.app());
        String region = RegionManager.region;
        String regionName = RegionManager.regionName;
        RegionManager.region = "in";
        RegionManager.regionName = "India";
        Host host = new Host();
        Activity game = host.open(new Intent().setClassName("com.mi.global.shop", ZalbeLorActivity.class.getName())
                .putExtra("url", "https://store.example/in/challenge/photo-week"));
        assertTrue(Host.waitFor(() -> ZalbeLorConfig.UploadPageQuery.INSTANCE.getTerms() != null));

        File photo = File.createTempFile("street", ".png");
        Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ArrayList<GameBean.CompStatusBean> categories = new ArrayList<>();
        categories.add(category("Night shots: city lights", "night"));
        Bundle bundle = new Bundle();
        bundle.putString("imageUri", photo.getPath());
        bundle.putString("match_category", "Night shots: city lights");
        bundle.putParcelableArrayList("match_all_category", categories);
        ZalbeLorInfoCollectActivity activity = (ZalbeLorInfoCollectActivity) host.open(new Intent()
                .setClassName("com.mi.global.shop", ZalbeLorInfoCollectActivity.class.getName()).putExtras(bundle));
        // The form's labels read on the game's dark page, and again once a refused Submit marks
        // the rows to fill in.
        assertLabelsReadable(activity);
        // The region, chosen in its dialog, which closes by its close (a view that takes room);
        // Submit with the name and title left empty is refused, and taken once they are filled in.
        host.step("tap:regionLayout");
        Dialog regions = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(Host.waitFor(() -> Host.texts(regions.getWindow().getDecorView()).contains("India")));
        host.step("text:India");
        assertTrue(regions.findViewById(R.id.iv_region_close).getHeight() > 0);
        host.step("tap:iv_region_close");
        assertEquals("India", ((TextView) activity.findViewById(R.id.tvRegionShow)).getText().toString());
        host.step("tap:btSubmitWork");
        assertEquals(activity.getString(R.string.requiredInfoMissingTip), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertLabelsReadable(activity);
        List<EditText> fields = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), fields);
        for (EditText field : fields) {
            field.setText("Kiran");
        }
        host.step("tap:btSubmitWork");

        // The game's terms: Agree does nothing until the box is ticked (once their countdown lets it be).
        Dialog terms = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Photo Week terms", ((TextView) terms.findViewById(R.id.tv_terms_title)).getText().toString());
        // Its title, box and Agree take their room on the dialog.
        for (int id : new int[] {R.id.tv_terms_title, R.id.cb_agree, R.id.tv_agree}) {
            assertTrue(terms.findViewById(id).getHeight() > 0);
        }
        host.step("tap:tv_agree");
        assertTrue(terms.isShowing());
        host.step("tap:cb_agree");
        host.step("tap:tv_agree");
        assertTrue(Host.waitFor(() -> ownPage().contains("\"status\":0")));
        assertTrue(ownPage(), ownPage().contains("\"upload_num\":1"));

        // On "My photos" the player takes the entry back: the delete that shows there (not that of
        // the Photos page behind it) asks, Cancel keeps the entry, Delete deletes it.
        host.step("tap:dialogCloseButton");
        host.step("text:My photos");
        RecyclerView own = game.findViewById(R.id.loading_list_view);
        assertTrue(Host.waitFor(() -> own.findViewById(R.id.DEL_BTN) != null));
        // Its count: the entries made of the game's limit.
        assertEquals("1/3", ((TextView) own.findViewById(R.id.U_PHOTO_NUM_TV)).getText().toString());
        host.step("tap:DEL_BTN");
        Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(confirm.getWindow().getDecorView()).containsAll(List.of("Delete this photo?", "Cancel", "Delete")));
        host.step("tap:CANCEL_BTN");
        assertTrue(ownPage(), ownPage().contains("\"upload_num\":1"));
        host.step("tap:DEL_BTN");
        host.step("tap:CONFIRM_BTN");
        assertTrue(Host.waitFor(() -> own.findViewById(R.id.DEL_BTN) == null));
        assertTrue(ownPage(), ownPage().contains("\"upload_num\":0"));
        game.finish();
        host.follow();
        ShopSession.saveSession(Host.app(), null);
        RegionManager.region = region;
        RegionManager.regionName = regionName;
    }

    private static void assertLabelsReadable(ZalbeLorInfoCollectActivity activity) {
        for (String label : new String[] {"About the photo", "Title", "Tell us who you are", "Your region", "Name"}) {
            assertTrue(label, ZalbeLorScreensTest.readable(activity.getWindow().getDecorView(), label));
        }
    }

    /** The player's own page at the server, as the game's profile tab asks for it. */
    private static String ownPage() {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(ZalbeLorApi.getPersonPageUrl()).openConnection();
            c.setRequestProperty("Cookie", app.shop.request.CookieHeader.getGoCookie()); // as the game's calls send them
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            c.getOutputStream().write("{\"atag\":\"photo-week\"}".getBytes("UTF-8"));
            return ShopSession.read(c.getInputStream());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static void collect(View v, List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static Dialog shownDialog(ZalbeLorInfoCollectActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog();
            }
        }
        throw new AssertionError("no dialog shown");
    }
}
