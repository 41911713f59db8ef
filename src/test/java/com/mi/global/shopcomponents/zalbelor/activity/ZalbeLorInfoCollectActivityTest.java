package com.mi.global.shopcomponents.zalbelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.zalbelor.model.GameBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/** The photo game's upload page, opened as the game opens it once a photo is picked (BaseZalbeLorActivity). */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class ZalbeLorInfoCollectActivityTest {

    private static GameBean.CompStatusBean category(String title, String cid) {
        GameBean.CompStatusBean bean = new GameBean.CompStatusBean();
        bean.title = title;
        bean.cid = cid;
        bean.sid = "s" + cid;
        return bean;
    }

    @Test
    public void showsThePhotosCategoriesWithTheMatchedOneChosenAndPreviewsThePhoto() {
        ArrayList<GameBean.CompStatusBean> categories = new ArrayList<>();
        categories.add(category("City", "1"));
        categories.add(category("Nature", "2"));
        Bundle bundle = new Bundle();
        bundle.putString("imageUri", "/sdcard/DCIM/p.jpg");
        bundle.putString("photo_height", "3000");
        bundle.putString("photo_width", "4000");
        bundle.putString("photo_device", "Nova");
        bundle.putString("match_category", "Nature");
        bundle.putParcelableArrayList("match_all_category", categories);
        ZalbeLorInfoCollectActivity activity = Robolectric.buildActivity(ZalbeLorInfoCollectActivity.class,
                new Intent().setClassName("com.mi.global.shop", ZalbeLorInfoCollectActivity.class.getName()).putExtras(bundle))
                .setup().get();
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
