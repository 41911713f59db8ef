/*
 * Robolectric tests that drive the photo game's screens the way the app reaches them. Each test
 * first captures the intent that a launch helper would start, using startedFrom. It then either
 * hands that intent to Host, whose step strings tap, type or go back and return the screen in
 * front, or builds the target activity directly with a Robolectric controller. Results are checked
 * by polling with waitFor, by exact text with shows, and by colour contrast with readable.
 * Sign-in, ShopSession and RegionManager are global state, so tests that change them reset them
 * before they end.
 */
package com.mi.global.shopcomponents.zalbelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.zalbelor.model.CommonConfigBean;
import com.mi.global.shopcomponents.zalbelor.widget.ZalbeLorCommonItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.locale.RegionManager;
import app.util2.EventBus;
import app.util2.LikeClickListener;
import cn.bingoogolapple.bgabanner.BGABanner;
import host.Host;
import host.ShadowAppResources;
import host.ShopSession;
import shopserver.ShopServerRunner;

/**
 * The photo game's screens, opened through their own launch helpers as the game opens them. The
 * shop's server stand-in serves the game of its catalogue ("photo-week": page config, competitions,
 * photos, prizes, the player's profile, a photo's page and a player's); a game or photo that it
 * doesn't have ends on the loading error with a Reload button.
 */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class ZalbeLorScreensTest {

    /**
     * Builds and resumes a bare Activity, lets the helper launch from it, then returns the intent
     * that Robolectric recorded instead of starting it. The result is null when the helper started
     * nothing, and callers can check its extras and flags before building the target.
     */
    private static Intent startedFrom(java.util.function.Consumer<Activity> launch) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(from);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * The one game link most tests open; anUnknownGameShowsTheLoadingError uses the same form with
     * a last segment the server does not know.
     */
    private static final String GAME_LINK = "https://store.example/in/challenge/photo-week";

    /**
     * The qualifiers fix the screen size, so the height and layout checks below work on real
     * dimensions.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theGamesHomeAsALinkShowsTheServersGame() throws Exception {
        Intent intent = startedFrom(from -> ZalbeLorActivity.goTo(from, GAME_LINK));
        // Masking with the flag passes whatever other flags the helper also set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Host host = new Host();
        Activity activity = host.open(intent);
        // The first screen, then the pages of the second: photos, prizes, and (a tap on the middle
        // tab) the competitions.
        for (String shown : new String[] {"Share your best night shots and portraits", "Rain on the market", "Win Pulse Buds 5"}) {
            // The expected text is the assertion message, so a failure names the words that never
            // appeared.
            assertTrue(shown, waitFor(() -> shows(activity.getWindow().getDecorView(), shown)));
        }
        assertEquals("Photo Week", ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
        // Each of the five bottom tabs shows its icon.
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(5, tabs.getTabCount());
        // Polled, because an icon may be set only after queued main-looper work has run.
        assertTrue(waitFor(() -> java.util.stream.IntStream.range(0, 5).allMatch(i ->
                ((ImageView) tabs.getTabAt(i).getCustomView().findViewById(R.id.ivTabIcon)).getDrawable() != null)));
        // Index 2 is the middle of the five tabs.
        tabs.getTabAt(2).getCustomView().performClick();
        assertTrue(waitFor(() -> shows(activity.getWindow().getDecorView(), "Night shots: city lights")));
        assertEquals("Challenges", ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
        // A challenge's card: its picture, and its words readable on the game's page.
        ImageView card = activity.findViewById(R.id.gameImage);
        // A non-zero height shows the card was also laid out, not merely given a drawable.
        assertTrue(waitFor(() -> card.getDrawable() != null && card.getHeight() > 0));
        assertTrue(readable(activity.getWindow().getDecorView(), "Night shots: city lights"));
        assertTrue(readable(activity.getWindow().getDecorView(), "Streets, signs and skylines after dark"));
        // The first screen's arrow takes this same screen to its second.
        assertSame(activity, host.step("tap:ivSlide"));
        assertFalse(activity.isFinishing());
        RecyclerView pager = activity.findViewById(R.id.rvPager);
        // Position 1 is the pager's second page.
        assertEquals(1, ((LinearLayoutManager) pager.getLayoutManager()).findFirstVisibleItemPosition());
        // The Photos page: its words stand out from the game's dark page and from their cards, the
        // first card's photo is a whole one, and no delete button shows on the players' photos.
        View photos = pager.getLayoutManager().findViewByPosition(1);
        assertTrue(waitFor(() -> ((ImageView) photos.findViewById(R.id.PHOTO_IV)).getDrawable() != null));
        for (String words : new String[] {"Entries", "All", "Newest", "Rain on the market"}) {
            assertTrue(words, readable(photos, words));
        }
        // A height over 100 px is the test for a whole photo, rather than a clipped sliver.
        assertTrue(photos.findViewById(R.id.PHOTO_IV).getHeight() > 100);
        // isShown is false if this view or any ancestor is not visible.
        assertFalse(photos.findViewById(R.id.DEL_BTN).isShown());
    }

    @Test
    public void aCompetitionOpensTheUploadSheetWithItsTwoChoicesAndCancel() throws Exception {
        ShopSession.signIn(Host.app());
        // Signing out in finally keeps later tests on a guest session even when an assertion
        // fails.
        try {
            Host host = new Host();
            Activity game = host.open(startedFrom(from -> ZalbeLorActivity.goTo(from, GAME_LINK)));
            assertTrue(waitFor(() -> shows(game.getWindow().getDecorView(), "Win Pulse Buds 5")));
            host.step("tap:ivSlide");
            ((TabLayout) game.findViewById(R.id.tabLayout)).getTabAt(2).getCustomView().performClick();
            assertTrue(waitFor(() -> shows(game.getWindow().getDecorView(), "Night shots: city lights")));
            // A "text:" step taps the view showing exactly those words.
            host.step("text:Night shots: city lights");
            Dialog sheet = ShadowDialog.getLatestDialog();
            for (int id : new int[] {R.id.takePhoto, R.id.uploadPhoto, R.id.cancel}) {
                TextView choice = sheet.findViewById(id);
                // Each choice must be shown, laid out and labelled.
                assertTrue(choice.isShown() && choice.getHeight() > 0 && choice.getText().length() > 0);
            }
            sheet.findViewById(R.id.cancel).performClick();
            // Runs the posted dismissal so that isShowing reflects the cancel.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(sheet.isShowing());
        } finally {
            ShopSession.saveSession(Host.app(), null);
        }
    }

    @Test
    public void theShopTabShowsTheShopsPageWhoseCommandsRun() throws Exception {
        Host host = new Host();
        Activity game = host.open(startedFrom(from -> ZalbeLorActivity.goTo(from, GAME_LINK)));
        assertTrue(waitFor(() -> shows(game.getWindow().getDecorView(), "Shop")));
        host.step("tap:ivSlide");
        host.step("text:Shop");
        // The tab's page of the shop's server asks the app, by a prompt, to open the cart.
        WebView web = game.findViewById(R.id.webView);
        // The loaded URL doubles as the message, so a failure shows which page was loaded instead.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/product/nova-phone-13-pro"));
        // Calls the registered chrome client directly, as the page's prompt would, with a no-op
        // result receiver.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, shadowOf(web).getLastLoadedUrl(),
                "xiaomi://MiShopCartCommand?action=openShopCart", "", new JsPromptResult(result -> { }));
        Intent cart = shadowOf(game).getNextStartedActivity();
        // The null check comes first so that getComponent is never called on a missing intent;
        // contains matches the class whatever its package.
        assertTrue(String.valueOf(cart), cart != null && cart.getComponent().getClassName().contains(".ShoppingCartActivity"));
    }

    @Test
    public void anUnknownGameShowsTheLoadingError() throws Exception {
        Intent intent = startedFrom(from -> ZalbeLorActivity.goTo(from, "https://store.example/in/challenge/no-such-game"));
        // Built from the captured intent without Host, because only the error state is checked.
        showsTheLoadingError(Robolectric.buildActivity(ZalbeLorActivity.class, intent).setup().get());
    }

    @Test
    public void aPhotosPageShowsTheServersPhotoAndItsAuthorsPageOpensForTheirId() throws Exception {
        ActivityController<ZalbeLorActivity> game = openTheGame();
        Intent intent = startedFrom(from -> CatOthersPhotoActivity.Companion.launch(from, 301L));
        // Default 0 makes a missing or differently typed extra fail.
        assertEquals(301L, intent.getLongExtra("pid", 0));
        ActivityController<CatOthersPhotoActivity> photo = Robolectric.buildActivity(CatOthersPhotoActivity.class, intent).setup();
        assertTrue(waitFor(() -> shows(photo.get().getWindow().getDecorView(), "Rain on the market")));
        assertTrue(shows(photo.get().getWindow().getDecorView(), "42"));
        // Its picture, which the app asks for over https, shows.
        assertTrue(waitFor(() -> ((ImageView) photo.get().findViewById(R.id.ivPhoto)).getDrawable() != null));
        // The author's avatar opens their page: the catalogue's first author is the game's first player.
        photo.get().findViewById(R.id.ivUserAvatar).performClick();
        // The photo helper took a long id, but the author's page receives its uid as a String.
        assertEquals("20001", shadowOf(photo.get()).getNextStartedActivity().getStringExtra("uid"));
        // Torn down in reverse order of creation, the photo page before the game.
        photo.pause().stop().destroy();
        game.pause().stop().destroy();
    }

    @Test
    public void aPhotosPageCountsTheLikesMadeElsewhereOfItsPhotoAloneAsTheyCome() throws Exception {
        ActivityController<ZalbeLorActivity> game = openTheGame();
        ActivityController<CatOthersPhotoActivity> photo = Robolectric.buildActivity(CatOthersPhotoActivity.class,
                startedFrom(from -> CatOthersPhotoActivity.Companion.launch(from, 301L))).setup();
        TextView likes = photo.get().findViewById(R.id.tvPhotoLikeNum);
        assertTrue(waitFor(() -> "42".contentEquals(likes.getText())));
        // A like on the game's list of another photo, then of this one, as the list's like button posts them.
        EventBus.getInstance().post(new LikeClickListener.LikeEvent(302L, 1L, "home"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42", likes.getText().toString());
        EventBus.getInstance().post(new LikeClickListener.LikeEvent(301L, 1L, "home"));
        // The matching id raises the count by one, from 42 to 43.
        assertTrue(waitFor(() -> "43".contentEquals(likes.getText())));
        photo.pause().stop().destroy();
        game.pause().stop().destroy();
    }

    @Test
    public void aPhotosPageAndAPlayersPageCarryTheirTitlesAndShareToThePlatformsTheyName() throws Exception {
        ActivityController<ZalbeLorActivity> game = openTheGame();
        ActivityController<CatOthersPhotoActivity> photo = Robolectric.buildActivity(CatOthersPhotoActivity.class,
                startedFrom(from -> CatOthersPhotoActivity.Companion.launch(from, 301L))).setup();
        View page = photo.get().getWindow().getDecorView();
        assertTrue(waitFor(() -> shows(page, "Share this photo")));
        assertEquals("Photo", ((TextView) page.findViewById(R.id.titleText)).getText().toString());
        assertEquals("Twitter", ((TextView) page.findViewById(R.id.shareText2)).getText().toString());
        // A tap on a platform's icon hands the photo's share to that platform's app.
        page.findViewById(R.id.shareIcon2).performClick();
        Intent share = shadowOf(photo.get()).getNextStartedActivity();
        assertEquals("com.twitter.android", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/photo/301"));
        // Snapshot of the toasts shown so far; the check near the end compares against it to prove
        // the shares raised no error.
        int toasts = shadowOf(Host.app()).getShownToasts().size();
        // WhatsApp gets the photo itself, once the app has fetched it in the size it asks for.
        page.findViewById(R.id.shareIcon3).performClick();
        sharedToWhatsAppWithThePicture(photo.get());

        ActivityController<OthersPhotoListActivity> player = Robolectric.buildActivity(OthersPhotoListActivity.class,
                startedFrom(from -> OthersPhotoListActivity.Companion.launch(from, 20001L))).setup();
        View shown = player.get().getWindow().getDecorView();
        // The null check guards the time before the list's button is inflated.
        assertTrue(waitFor(() -> shown.findViewById(R.id.SHARE_BTN) != null && shown.findViewById(R.id.SHARE_BTN).isShown()));
        assertEquals("Player's photos", ((TextView) shown.findViewById(R.id.titleText)).getText().toString());
        shown.findViewById(R.id.SHARE_BTN).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The game's sheet alone, not the web share sheet's rows over it: its title, its platforms,
        // each an icon over its name, and a close.
        assertEquals(java.util.List.of("Share this player's photos", "Facebook", "Twitter", "WhatsApp", "Close"),
                Host.texts(sheet.getWindow().getDecorView()));
        // A label top at or below the icon's bottom puts each name under its icon.
        assertTrue(sheet.findViewById(R.id.tvShareItem2).getTop() >= sheet.findViewById(R.id.ivShareItem2).getBottom());
        assertEquals("Facebook", ((TextView) sheet.findViewById(R.id.tvShareItem1)).getText().toString());
        sheet.findViewById(R.id.ivShareItem1).performClick();
        share = shadowOf(player.get()).getNextStartedActivity();
        assertEquals("com.facebook.katana", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Photos of a Photo Week player"));
        sheet.findViewById(R.id.ivShareItem3).performClick();
        sharedToWhatsAppWithThePicture(player.get());
        // Each share is counted by the game's server, which shows no error.
        assertFalse(waitFor(() -> shadowOf(Host.app()).getShownToasts().size() > toasts));
        sheet.findViewById(R.id.closeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        player.pause().stop().destroy();
        photo.pause().stop().destroy();
        game.pause().stop().destroy();
    }

    @Test
    public void myPhotosShareSheetHasItsTitleAndSharesItsWordsAndAPicture() throws Exception {
        ShopSession.signIn(Host.app());
        Host host = new Host();
        Activity game = host.open(startedFrom(from -> ZalbeLorActivity.goTo(from, GAME_LINK)));
        assertTrue(waitFor(() -> shows(game.getWindow().getDecorView(), "Remind me of the final")));
        host.step("tap:ivSlide");
        host.step("text:My photos");
        assertTrue(waitFor(() -> game.findViewById(R.id.SHARE_BTN) != null && game.findViewById(R.id.SHARE_BTN).isShown()));
        host.step("tap:SHARE_BTN");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Share my photos", ((TextView) sheet.findViewById(R.id.shareTitle)).getText().toString());
        sheet.findViewById(R.id.ivShareItem2).performClick();
        Intent tweet = shadowOf(game).getNextStartedActivity();
        // The words must come first and be followed by a link.
        assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT), tweet.getStringExtra(Intent.EXTRA_TEXT).startsWith("My Photo Week photos http"));
        // A new player has no photo yet: WhatsApp gets the game's own picture.
        sheet.findViewById(R.id.ivShareItem3).performClick();
        sharedToWhatsAppWithThePicture(game);
        // The game is finished and the host follows the change before signing out, so the next
        // test starts clean.
        game.finish();
        host.follow();
        ShopSession.saveSession(Host.app(), null);
    }

    @Test
    public void theWinnerOfAFinishedChallengeIsToldOfTheGiftWhosePictureOpensThePrizesAndANewPlayerIsNot() throws Exception {
        ShopSession.signIn(Host.app());
        Host host = new Host();
        Activity game = host.open(startedFrom(from -> ZalbeLorActivity.goTo(from, GAME_LINK)));
        assertTrue(waitFor(() -> shows(game.getWindow().getDecorView(), "Win Pulse Buds 5")));
        // As with the toasts, the full wait must pass without a gift dialog for a new player.
        assertFalse(waitFor(ZalbeLorScreensTest::giftShown));
        game.finish();
        host.follow();
        // Kiran's photo is among the most liked of Festival lights, whose winners' stage has come.
        ShopSession.signIn(Host.app(), "kiran");
        Activity again = host.open(startedFrom(from -> ZalbeLorActivity.goTo(from, GAME_LINK)));
        assertTrue(waitFor(ZalbeLorScreensTest::giftShown));
        Dialog gift = ShadowDialog.getLatestDialog();
        assertEquals("You won a pair of Pulse Buds 5", ((TextView) gift.findViewById(R.id.giftTopText)).getText().toString());
        assertTrue(waitFor(() -> ((ImageView) gift.findViewById(R.id.giftImage)).getDrawable() != null));
        host.step("tap:giftImage");
        assertFalse(gift.isShowing());
        // Item 1 is the prizes page that the gift picture opens.
        assertEquals(1, ((ViewPager) again.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(waitFor(() -> shows(again.findViewById(R.id.viewPager), "Win Pulse Buds 5")));
        again.finish();
        host.follow();
        ShopSession.saveSession(Host.app(), null);
    }

    @Test
    public void theRemindButtonAsksAGuestToSignInAndTellsAPlayerTheyFollow() throws Exception {
        Host host = new Host();
        Activity game = host.open(startedFrom(from -> ZalbeLorActivity.goTo(from, GAME_LINK)));
        assertTrue(waitFor(() -> shows(game.getWindow().getDecorView(), "Remind me of the final")));
        // The step returns the screen the tap started, here the sign-in screen.
        Activity signIn = host.step("text:Remind me of the final");
        assertTrue(signIn.getClass().getName(), signIn.getClass().getSimpleName().contains("Login"));
        signIn.finish();
        host.follow();
        ShopSession.signIn(Host.app());
        host.step("text:Remind me of the final");
        assertTrue(waitFor(() -> ShadowToast.showedToast("Followed")));
        game.finish();
        host.follow();
        ShopSession.saveSession(Host.app(), null);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theGamesPicturesShowAndOpenWhatTheyName() throws Exception {
        Host host = new Host();
        Activity game = host.open(startedFrom(from -> ZalbeLorActivity.goTo(from, GAME_LINK)));
        // The first screen's logo (the shop) and its rules.
        assertTrue(waitFor(() -> ((ImageView) game.findViewById(R.id.ivLogo)).getDrawable() != null));
        // Each opens call taps, checks the web screen's url suffix, and goes back before the next
        // one.
        assertTrue(opens(host, "tap:ivLogo", "/eventapi/"));
        assertTrue(opens(host, "text:Read the rules", "/challenge/photo-week/terms"));
        // The Photos page's banners and the ad under them, each a product's page.
        host.step("tap:ivSlide");
        // The banner's first item view and the ad image are awaited together, since both load
        // before the taps.
        BGABanner banner = game.findViewById(R.id.pg_bga_banner);
        ImageView ad = game.findViewById(R.id.footer_image);
        assertTrue(waitFor(() -> ad.getDrawable() != null && ((ImageView) banner.getItemView(0)).getDrawable() != null));
        assertTrue(opens(host, "tap:ImageView", "/product/ultra-phone-14"));
        assertTrue(opens(host, "tap:footer_image", "/product/lite-phone-5"));
        // The challenges' header picture, over the challenges.
        host.step("tap:ivTabIcon@3");
        assertTrue(waitFor(() -> game.findViewById(R.id.topBarImage) != null
                && ((ImageView) game.findViewById(R.id.topBarImage)).getDrawable() != null));
        assertTrue(waitFor(() -> shows(game.findViewById(R.id.viewPager), "Festival lights: the winners")));
        // A photo's phone, which the shop sells: its page.
        host.step("tap:ivTabIcon@1");
        Activity photo = host.step("tap:PHOTO_IV");
        assertTrue(waitFor(() -> shows(photo.getWindow().getDecorView(), "Shot on Nova Phone 13 Pro")));
        assertTrue(opens(host, "text:Nova Phone 13 Pro", "/product/nova-phone-13-pro"));
        photo.finish();
        game.finish();
        host.follow();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void thePrizesPageReadsOnTheGamesPageAndItsTermsOpen() throws Exception {
        Host host = new Host();
        Activity game = host.open(startedFrom(from -> ZalbeLorActivity.goTo(from, GAME_LINK)));
        assertTrue(waitFor(() -> shows(game.getWindow().getDecorView(), "Remind me of the final")));
        host.step("tap:ivSlide");
        host.step("text:Prizes");
        // main_view must be shown before its text colours are compared with its background.
        assertTrue(waitFor(() -> game.findViewById(R.id.main_view).isShown()));
        for (String words : new String[] {"Win Pulse Buds 5", "The ten most liked photos win a pair", "Prizes are sent after the game ends.", "Terms and Conditions"}) {
            assertTrue(words, readable(game.findViewById(R.id.main_view), words));
        }
        // Its link opens the game's terms page in the web screen.
        Activity terms = host.step("text:Terms and Conditions");
        String page = terms.getIntent().getStringExtra("url");
        assertTrue(page, terms instanceof WebActivity && page.endsWith("/challenge/photo-week/terms"));
        // Fetches the terms page from the server itself and checks its title, so the link leads to
        // a real page.
        assertTrue(ShopSession.read(ShopSession.open(page, null).getInputStream()).contains("<title>Photo Week terms</title>"));
        terms.finish();
        game.finish();
        host.follow();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aPlayersPageShowsTheirNameAndPhotosAtASizeThatShows() throws Exception {
        ActivityController<ZalbeLorActivity> game = openTheGame();
        ActivityController<OthersPhotoListActivity> page = Robolectric.buildActivity(OthersPhotoListActivity.class,
                startedFrom(from -> OthersPhotoListActivity.Companion.launch(from, 20001L))).setup();
        View shown = page.get().getWindow().getDecorView();
        assertTrue(waitFor(() -> shows(shown, "Rain on the market")));
        assertEquals("Asha", ((TextView) shown.findViewById(R.id.NAME_TV)).getText().toString());
        assertTrue(shown.findViewById(R.id.PHOTO_IV).getHeight() > 100);
        // Under the photos, across both columns of the grid, the page's end.
        View end = shown.findViewById(R.id.END_LAYOUT);
        assertEquals("No more photos", ((TextView) end.findViewById(R.id.END_TV)).getText().toString());
        // The end row's previous sibling in the grid is the last photo card.
        ViewGroup grid = (ViewGroup) end.getParent();
        assertTrue(end.isShown() && end.getTop() >= grid.getChildAt(grid.indexOfChild(end) - 1).getBottom());
        // Full span makes the end row stretch across both grid columns instead of taking one cell.
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) end.getLayoutParams()).isFullSpan());
        page.pause().stop().destroy();
        game.pause().stop().destroy();
    }

    @Test
    public void anAuthorsPhotoListOpensForTheirId() throws Exception {
        Intent intent = startedFrom(from -> OthersPhotoListActivity.Companion.launch(from, 42L));
        // Id 42 is given as a long but arrives as the String "42"; the server has no such player,
        // so the error screen follows.
        assertEquals("42", intent.getStringExtra("uid"));
        showsTheLoadingError(Robolectric.buildActivity(OthersPhotoListActivity.class, intent).setup().get());
    }

    @Test
    public void theProfileEditorOpensFromTheGamesProfileTabAndSaves() throws Exception {
        // The game's screen first (it keeps the game and its config), then the editor as
        // ZalbeLorFragment opens it: a plain intent for the class.
        Activity game = Robolectric.buildActivity(ZalbeLorActivity.class, startedFrom(from -> ZalbeLorActivity.goTo(from, GAME_LINK))).setup().get();
        assertTrue(waitFor(() -> shows(game.getWindow().getDecorView(), "Photo Week")));
        // No extras: the editor relies on the game screen already built above.
        Activity activity = Robolectric.buildActivity(ZalbeLorEditProfileActivity.class).setup().get();
        assertEquals("Edit profile", ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
        // With the player's profile from the server, the region row of the config is ready for a tap.
        assertTrue(waitFor(() -> activity.findViewById(R.id.loadingView).getVisibility() == View.GONE));
        assertEquals("Your region", ((TextView) activity.findViewById(R.id.tvSelectRegion)).getText().toString());
        assertTrue(activity.findViewById(R.id.regionLayout).hasOnClickListeners());

        // The region as its dialog hands it back and the name typed, the profile is saved: the
        // editor says so in its toast and closes.
        CommonConfigBean.LocalRegionBean india = new CommonConfigBean.LocalRegionBean();
        india.code = "in";
        india.name = "India";
        ((ZalbeLorEditProfileActivity) activity).onSelectRegionDialogDiss(india, 0);
        ViewGroup fields = activity.findViewById(R.id.clPersonalLayout);
        // Every item-view row gets the name, so the test does not depend on which row holds it.
        for (int i = 0; i < fields.getChildCount(); i++) {
            if (fields.getChildAt(i) instanceof ZalbeLorCommonItemView) {
                ((ZalbeLorCommonItemView) fields.getChildAt(i)).setmInfoInputText("Asha");
            }
        }
        activity.findViewById(R.id.btPreservation).performClick();
        assertTrue(waitFor(activity::isFinishing));
        // The toast has a custom layout, so its words are read from toastText rather than the
        // toast's text.
        assertEquals("Saved", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anotherPlayersPhotoFromTheCardsReadsWithTheAvatarAndThePhoto() throws Exception {
        Host host = new Host();
        Activity game = host.open(startedFrom(from -> ZalbeLorActivity.goTo(from, GAME_LINK)));
        assertTrue(waitFor(() -> shows(game.getWindow().getDecorView(), "Remind me of the final")));
        host.step("tap:ivSlide");
        Activity page = host.step("tap:PHOTO_IV");
        View shown = page.getWindow().getDecorView();
        assertTrue(waitFor(() -> shows(shown, "Rain on the market")));
        for (String words : new String[] {"Asha", "Rain on the market", "42"}) {
            assertTrue(words, readable(shown, words));
        }
        // The avatar shows beside the name, and the photo under them is loaded.
        View avatar = page.findViewById(R.id.ivUserAvatar);
        assertTrue(avatar.isShown() && avatar.getHeight() > 0 && avatar.getBackground() != null);
        ImageView photo = page.findViewById(R.id.ivPhoto);
        // A top below the avatar's bottom places the photo under the name row.
        assertTrue(photo.getHeight() > 100 && photo.getTop() > avatar.getBottom());
        assertTrue(waitFor(() -> photo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable));
        page.finish();
        game.finish();
        host.follow();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aPlayersProfileWantsTheNameAndShowsWhatWasSavedWhenOpenedAgain() throws Exception {
        // The game's calls are the device's player's, whose profile an earlier test may have saved:
        // the name is cleared first, and a region already saved locks its row (its steps do nothing).
        ShopSession.signIn(Host.app());
        // Region statics are saved here and restored at the end, because other tests read them.
        String region = RegionManager.region;
        String regionName = RegionManager.regionName;
        RegionManager.region = "in";
        RegionManager.regionName = "India";
        Host host = new Host();
        Activity game = host.open(startedFrom(from -> ZalbeLorActivity.goTo(from, GAME_LINK)));
        assertTrue(waitFor(() -> shows(game.getWindow().getDecorView(), "Remind me of the final")));
        host.step("tap:ivSlide");
        host.step("text:My photos");
        Activity editor = host.step("tap:EDIT_BTN");
        assertTrue(waitFor(() -> editor.findViewById(R.id.svEditProfile).isShown()));
        assertTrue(editor.findViewById(R.id.ivHeaderImage).getHeight() > 0);
        // Save with the name empty is refused; its row is marked, with its title readable.
        host.step("type:Up to 30 characters=");
        host.step("tap:btPreservation");
        assertEquals("Please fill in all the fields", ShadowToast.getTextOfLatestToast());
        // Child 1 of the personal layout is the name row.
        View nameRow = ((ViewGroup) editor.findViewById(R.id.clPersonalLayout)).getChildAt(1);
        assertEquals(editor.getColor(R.color.errorBackgroundColor), ((ColorDrawable) nameRow.getBackground()).getColor());
        for (String title : new String[] {"Your region", "Name"}) {
            assertTrue(title, readable(editor.getWindow().getDecorView(), title));
        }
        // After the refusal the hint carries "(required)", so the field is found by its new hint.
        host.step("type:Up to 30 characters(required)=Asha");
        host.step("tap:regionLayout");
        host.step("text:India");
        host.step("tap:iv_region_close");
        host.step("tap:btPreservation");
        assertTrue(waitFor(editor::isFinishing));
        // Opened again, the page shows the saved region and name.
        Activity again = host.step("tap:EDIT_BTN");
        assertTrue(waitFor(() -> shows(again.getWindow().getDecorView(), "Asha")));
        assertEquals("India", ((TextView) again.findViewById(R.id.tvRegionShow)).getText().toString());
        again.finish();
        game.finish();
        host.follow();
        ShopSession.saveSession(Host.app(), null);
        RegionManager.region = region;
        RegionManager.regionName = regionName;
    }

    /**
     * The game's screen, as a photo's or a player's page is reached from it: it loads the game.
     * The test closes it, with the pages it opened, when done.
     */
    private static ActivityController<ZalbeLorActivity> openTheGame() throws InterruptedException {
        ActivityController<ZalbeLorActivity> game = Robolectric.buildActivity(ZalbeLorActivity.class,
                startedFrom(from -> ZalbeLorActivity.goTo(from, GAME_LINK))).setup();
        assertTrue(waitFor(() -> shows(game.get().getWindow().getDecorView(), "Photo Week")));
        return game;
    }

    private static boolean giftShown() {
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown != null && shown.isShowing() && shown.findViewById(R.id.giftTopText) != null;
    }

    /** The WhatsApp share that a tap started, once its picture has come: the picture's file goes with it. */
    private static void sharedToWhatsAppWithThePicture(Activity from) throws InterruptedException {
        Intent[] share = new Intent[1];
        // The one-slot array lets the lambda keep the intent once it is found, since
        // getNextStartedActivity removes it from the queue.
        assertTrue(waitFor(() -> share[0] != null || (share[0] = shadowOf(from).getNextStartedActivity()) != null));
        assertEquals("com.whatsapp", share[0].getPackage());
        android.net.Uri picture = share[0].getParcelableExtra(Intent.EXTRA_STREAM);
        // A non-empty file at the stream's path shows the picture was written before sharing.
        assertTrue(String.valueOf(picture), new java.io.File(picture.getPath()).length() > 0);
    }

    /** Whether the user's step opens the web screen on a page whose address ends so; Back closes it. */
    private static boolean opens(Host host, String step, String page) {
        // Back is pressed even when the step opened something else, so the next step starts from
        // the same screen.
        Activity web = host.step(step);
        boolean opened = web instanceof WebActivity && web.getIntent().getStringExtra("url").endsWith(page);
        host.step("back");
        return opened;
    }

    /**
     * Runs up to 100 rounds of draining the main looper and sleeping 50 ms, about five seconds in
     * all. The result is a final check, so a condition already true returns at once, and one that
     * never holds returns false only after the last round.
     */
    private static boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    private static boolean shows(View view, String text) {
        // An exact match of a whole text, not a substring.
        return Host.texts(view).contains(text);
    }

    /** Whether the shown words' colour stands out from the colour behind them (the nearest under them). */
    static boolean readable(View root, String words) {
        // FIND_VIEWS_WITH_TEXT matches substrings without regard to case, so the filter then keeps
        // only shown views whose text is exactly the words.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !v.isShown() || !words.contentEquals(((TextView) v).getText()));
        View behind = found.get(0);
        // Climbs to the nearest ancestor with a solid, non-transparent colour background, which is
        // the colour the text sits on.
        while (!(behind.getBackground() instanceof ColorDrawable) || ((ColorDrawable) behind.getBackground()).getAlpha() == 0) {
            behind = (View) behind.getParent();
        }
        // Luminance runs from 0 to 1. White text (1.0) on black (0.0) differs by 1.0 and passes,
        // while light grey (0.7) on white (1.0) differs by 0.3 and fails the 0.4 threshold.
        return Math.abs(Color.luminance(((TextView) found.get(0)).getCurrentTextColor())
                - Color.luminance(((ColorDrawable) behind.getBackground()).getColor())) > 0.4f;
    }

    private static void showsTheLoadingError(Activity activity) throws InterruptedException {
        assertTrue(waitFor(() -> errorShown(activity)));
        // Beyond the error text, the Reload button must be visible and labelled.
        TextView reload = activity.findViewById(R.id.empty_loading_reload_button);
        assertEquals(View.VISIBLE, reload.getVisibility());
        assertEquals("Reload", reload.getText().toString());
    }

    private static boolean errorShown(Activity activity) {
        // The null check covers a screen whose layout has no loading view yet.
        TextView text = activity.findViewById(R.id.empty_loading_text);
        return text != null && text.isShown() && "Loading failed. Please try again.".contentEquals(text.getText());
    }
}
