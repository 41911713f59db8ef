package com.mi.global.shopcomponents.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static host.ShopSession.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.review.model.ReviewSubmitProductInfo;
import com.mi.global.shopcomponents.webview.WebCookieUtil;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import host.Host;
import host.PhoneGallery;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/** The review screens, opened with the extras that their callers give. */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents", qualifiers = "w411dp-h2000dp")
public class ReviewScreensTest {

    /** As the to-review list's "review" button opens it: the order's products in "product". */
    @Test
    public void reviewFormShowsOneFormPerProductAndTheSubmitFooter() {
        ArrayList<ReviewSubmitProductInfo> products = new ArrayList<>();
        for (String name : new String[]{"Phone", "Band"}) {
            ReviewSubmitProductInfo info = new ReviewSubmitProductInfo();
            info.goodsName = name;
            info.title = name;
            info.orderId = "5001";
            products.add(info);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("product", products);
        Intent intent = new Intent().putExtra("review_type", 0).putExtras(bundle);
        ReviewSubmitAcitvity activity = Robolectric.buildActivity(ReviewSubmitAcitvity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        assertEquals(3, activity.mSubmitReview.getAdapter().getItemCount());
        // The product rows have no button of their own; the last row's Submit checks the form.
        ReviewSubmitAdapter adapter = (ReviewSubmitAdapter) activity.mSubmitReview.getAdapter();
        RecyclerView.ViewHolder item = adapter.createViewHolder(activity.mSubmitReview, adapter.getItemViewType(0));
        assertNull(item.itemView.findViewById(R.id.btn_submit));
        RecyclerView.ViewHolder footer = adapter.createViewHolder(activity.mSubmitReview, adapter.getItemViewType(2));
        adapter.bindViewHolder(footer, 2);
        TextView submit = footer.itemView.findViewById(R.id.btn_submit);
        assertEquals("Submit", submit.getText().toString());
        submit.performClick();
        assertTrue(adapter.getData().mClickedSubmit);
        // A form left without words shows the bar that says so.
        activity.mSubmitReview.measure(0, 0);
        activity.mSubmitReview.layout(0, 0, 1080, 1920);
        TextView empty = activity.mSubmitReview.findViewById(R.id.empty_review_content);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertFalse(empty.getText().toString().isEmpty());
        // Its highlighted frame is the one around the text field.
        View field = activity.mSubmitReview.findViewById(R.id.et_review_content);
        assertEquals(R.id.review_content_layout, ((View) field.getParent()).getId());
    }

    @Test
    public void reviewListShowsTheToReviewAndReviewedTabs() {
        ReviewListAcitvity activity = Robolectric.buildActivity(ReviewListAcitvity.class).setup().get();

        assertEquals(2, activity.reviewTabLayout.getTabCount());
        assertEquals(activity.getString(ShopResourceIds.toReviewTabTitle, 0),
                activity.reviewTabLayout.getTabAt(0).getText().toString());
        assertEquals(activity.getString(ShopResourceIds.reviewedTabTitle),
                activity.reviewTabLayout.getTabAt(1).getText().toString());
    }

    /** As the review form and the camera open it: the chosen image's "path"; delete hands it back. */
    @Test
    public void imageEditDeleteHandsThePathBack() {
        Intent intent = new Intent().putExtra("path", "/sdcard/DCIM/photo.jpg");
        ReviewImageEditActivity activity = Robolectric.buildActivity(ReviewImageEditActivity.class, intent).setup().get();

        activity.rlEditDelete.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(ReviewImageEditActivity.RESULT_DELETE, shadowOf(activity).getResultCode());
        assertEquals("/sdcard/DCIM/photo.jpg", shadowOf(activity).getResultIntent().getStringExtra("deleteUrl"));
    }

    /**
     * A signed-in user's order item waits in the "to review" tab; the review that the form submits
     * for it, with a gallery photo ticked in the picker's grid and one taken with the picker's camera,
     * is kept by the shop and listed with its photos in the "reviewed" tab, and a tap on it opens its
     * page. The list's Rules and the form's Review rules open their pages.
     */
    @Test
    public void anOrderedItemWaitsForReviewAndTheSubmittedReviewIsListed() throws Exception {
        signIn();
        placeOrderId("600402");
        PhoneGallery.fill();
        Host host = new Host();
        ReviewListAcitvity list = (ReviewListAcitvity) host.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), ReviewListAcitvity.class.getName()));
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("USB-C Cable 1m"));
        assertTrue(texts(list.getWindow().getDecorView()).toString(), texts(list.getWindow().getDecorView()).contains("USB-C Cable 1m"));
        assertEquals(list.getString(ShopResourceIds.toReviewTabTitle, 1),
                list.reviewTabLayout.getTabAt(0).getText().toString());
        assertTrue(pageOf(host.step("text:Rules")).contains("<h1>Review coins</h1>"));
        host.step("back");
        // The order's "Review" opens the form for its items: five stars, some words, a gallery photo
        // and a photo that the picker's camera takes.
        TextView toReview = list.findViewById(R.id.tv_to_review);
        assertTrue(toReview.isShown());
        assertEquals("Review", toReview.getText().toString());
        Activity form = host.step("tap:tv_to_review");
        assertTrue(String.valueOf(form), form instanceof ReviewSubmitAcitvity);
        assertTrue(pageOf(host.step("text:Review rules")).contains("<h1>Review rules</h1>"));
        host.step("back");
        for (String step : new String[] {"type:et_review_content=Charges fast and feels sturdy.", "tap:photo",
                "tap:custom_dialog_second_button", "allow", "tap:itemButton@1", "tap:photo@1", "text:Shutter", "tap:btn_submit"}) {
            host.step(step);
        }
        waitFor(form::isFinishing);

        // The list takes the form's result and turns to its reviewed tab, which shows the review and its photo.
        host.follow();
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("Charges fast and feels sturdy."));
        assertEquals(1, list.reviewViewPager.getCurrentItem());
        List<String> shown = texts(list.getWindow().getDecorView());
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "Charges fast and feels sturdy."));
        View photo = list.findViewById(R.id.iv_reviewed_item);
        assertTrue("the review's photo", photo != null && photo.isShown());
        assertEquals(2, ((RecyclerView) photo.getParent().getParent()).getAdapter().getItemCount());
        String page = pageOf(host.step("tap:rl_review_detail"));
        assertTrue(page, page.contains("<h1>Review of USB-C Cable 1m</h1>") && page.contains("Charges fast and feels sturdy.")
                && page.contains("\u2605\u2605\u2605\u2605\u2605 5 of 5"));
        assertEquals(page, 3, page.split("<img ").length);
    }

    /** The user's review, pressed long in the reviewed tab and its deletion confirmed, is no longer listed. */
    @Test
    public void aReviewPressedLongIsDeletedFromTheReviewedTab() throws Exception {
        signIn();
        String order = placeOrderId("600402");
        assertTrue(read(open(page("app/comment/add"), "order_item_id=" + order + "-600402&total_grade=5&comment_content=Sturdy+and+fast.")
                .getInputStream()).contains("\"errno\":0"));
        Host host = new Host();
        ReviewListAcitvity list = (ReviewListAcitvity) host.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), ReviewListAcitvity.class.getName()));
        host.step("text:" + list.getString(ShopResourceIds.reviewedTabTitle));
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("Sturdy and fast."));
        assertTrue(texts(list.getWindow().getDecorView()).contains("Sturdy and fast."));
        host.step("press:rl_review_detail");
        host.step("tap:tx_do");
        waitFor(() -> !texts(list.getWindow().getDecorView()).contains("Sturdy and fast."));
        assertFalse(texts(list.getWindow().getDecorView()).contains("Sturdy and fast."));
    }

    /** The page that the web screen in front shows, as the server gives it with the app's session. */
    private static String pageOf(Activity web) throws java.io.IOException {
        assertTrue(String.valueOf(web), web instanceof com.mi.global.shopcomponents.activity.WebActivity);
        return read(open(web.getIntent().getStringExtra("url"), null).getInputStream());
    }

    @After
    public void signOut() {
        saveSession(RuntimeEnvironment.getApplication(), null);
    }

    /** Runs the main looper until the server's answer is shown. */
    private static void waitFor(java.util.function.BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** A user who signed in on an earlier run: the device account and the app's saved session. */
    private static void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        Account user = new Account("reviews-" + UUID.randomUUID(), account.AccountManager.ACCOUNT_TYPE);
        AccountManager.get(app).addAccountExplicitly(user, "pass", null);
        saveSession(app, user.name);
        WebCookieUtil.clearAll();
        WebCookieUtil.setLoginCookies(app, user.name, "token", "security");
    }
}
