/*
 * Drives the IMEI trade-in screen and the trade-in SDK's screens through a Host that types, taps
 * and follows whichever activity is in front, with the server answering the trade-in calls. Each
 * test first stores a signed-in session with saveSession, or leaves none, since a guest's submit
 * opens the sign-in screen instead. The helper checked takes a signed-in user from IMEI entry
 * through the device checks. Each test then follows the assessment its IMEI leads to: photos, a
 * survey or a QR token. A completed trade-in finishes the shop's screen with a JSON testResult
 * holding the grade and price_results.
 */
package com.mi.global.shopcomponents.tradein;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mi.account.activity.MiStoreAccountLoginActivity;
import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.zenvotra.tradeinsdk.activities.InitialActivity;
import com.zenvotra.tradeinsdk.activities.PhotoUploadCodeActivity;
import com.zenvotra.tradeinsdk.activities.PhotoUploadInstructionActivity;
import com.zenvotra.tradeinsdk.activities.QrTokenShuffleActivity;
import com.zenvotra.tradeinsdk.activities.ReviewResultActivity;
import com.zenvotra.tradeinsdk.activities.ReviewTestActivity;
import com.zenvotra.tradeinsdk.activities.SurveyActivity;
import com.zenvotra.tradeinsdk.activities.TestingActivity;
import com.zenvotra.tradeinsdk.api.SocketManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;
import java.util.function.Predicate;

import common.IdRes;
import host.Host;
import host.PhoneNetworks;
import host.PhoneShareSheet;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The IMEI trade-in screen, opened as the web page's trade-in command opens it (MiTradeInCommand),
 * with the trade-in SDK's screens against its server stand-in (stubs/server, tradeinserver).
 */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents", qualifiers = "+w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradeInActivityTest {

    /**
     * Runs after every test, so no signed-in user carries into the next test. Closing the socket
     * manager drops messages the next test's screens would otherwise receive.
     */
    @After
    public void signOut() {
        saveSession(RuntimeEnvironment.getApplication(), null);
        // The SDK keeps its websocket's last messages for the next screen of the process.
        SocketManager.getInstance().close();
    }

    @Test
    public void submitWaitsForAnImeiAndRefusesAShortOne() {
        saveSession(RuntimeEnvironment.getApplication(), "tradein-user");
        // The title check below shows that productName becomes the screen's title. jsMethod is
        // handed back in the result intent, as the second test checks.
        TradeInActivity activity = Robolectric.buildActivity(TradeInActivity.class, new Intent()
                .setClassName("com.mi.global.shop", TradeInActivity.class.getName())
                .putExtra("productName", "Nova Phone 12").putExtra("jsMethod", "onTradeIn")).setup().get();
        assertEquals("Nova Phone 12", activity.getTitle().toString());
        View submit = activity.findViewById(R.id.tradeInSubmitButton);
        TextView error = activity.findViewById(R.id.tradeInErrorText);
        // With the IMEI input still empty, submit starts disabled.
        assertFalse(submit.isEnabled());

        ((EditText) activity.findViewById(R.id.tradeInImeiInput)).setText("35896704123456");
        assertTrue(submit.isEnabled());
        // Fourteen digits are enough to enable submit but fail the length check when it is
        // pressed: the error text shows and the screen stays open.
        submit.performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.tradeInImeiLengthError), error.getText().toString());
        assertFalse(activity.isFinishing());

        // Editing hides the error again.
        ((EditText) activity.findViewById(R.id.tradeInImeiInput)).setText("358967041234567");
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aFifteenDigitImeiGoesThroughTheDeviceChecksAndComesBackWithTheGradedResult() throws Exception {
        saveSession(RuntimeEnvironment.getApplication(), "tradein-" + UUID.randomUUID());
        PhoneNetworks.connect();
        Host host = new Host();
        Activity activity = host.open(new Intent().setClassName("com.mi.global.shop", TradeInActivity.class.getName())
                .putExtra("productName", "Nova Phone 9").putExtra("jsMethod", "onTradeIn"));
        TextView error = activity.findViewById(R.id.tradeInErrorText);

        // Fifteen digits whose check digit is wrong: the trade-in server refuses the IMEI.
        host.step("type:tradeInImeiInput=358967041234567");
        host.step("tap:tradeInSubmitButton");
        // Answers the prompt that the first submit raises. The resubmit with the corrected IMEI
        // does not step through it again.
        host.step("allow");
        // The server's refusal arrives on another thread, so follow keeps advancing until the
        // error text becomes visible with the server's message.
        follow(host, front -> error.getVisibility() == View.VISIBLE);
        assertEquals("IMEI tidak valid", error.getText().toString());

        host.step("type:tradeInImeiInput=358967041234566");
        host.step("tap:tradeInSubmitButton");
        // The same IMEI with only its last digit changed is accepted, and the SDK's
        // TestingActivity comes to the front.
        Activity checks = follow(host, front -> front instanceof TestingActivity);
        // The model's checks (Wi-Fi, SIM card), which the phone passes.
        host.step("tap:button_action");
        Button action = checks.findViewById(IdRes.button_action);
        // The action button is tapped a second time only after its label changes to the final
        // text, once the checks are done.
        follow(host, front -> action.getText().toString().equals("Kirim Hasil"));
        host.step("tap:button_action");
        follow(host, front -> activity.isFinishing());

        // The result code is TradeInActivity.REQUEST_CODE, not RESULT_OK. The JSON echoes the IMEI
        // and carries grade A at 2,400,000.
        assertEquals(TradeInActivity.REQUEST_CODE, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("onTradeIn", result.getStringExtra("jsMethod"));
        JSONObject test = new JSONObject(result.getStringExtra("testResult"));
        assertEquals("358967041234566", test.getString("imei"));
        assertEquals("A", test.getString("grade"));
        assertEquals(2400000, test.getJSONArray("price_results").getJSONObject(0).getLong("price"));
    }

    @Test
    public void aGuestTypesTheImeiAndItsSubmitOpensTheSignIn() {
        Host host = new Host();
        host.open(new Intent().setClassName("com.mi.global.shop", TradeInActivity.class.getName())
                .putExtra("productName", "Nova Phone 9").putExtra("jsMethod", "onTradeIn"));
        host.step("type:tradeInImeiInput=358967041234566");
        // No session was saved (the @After cleared it), so submit opens the account sign-in screen
        // instead of the checks.
        assertTrue(host.step("tap:tradeInSubmitButton") instanceof MiStoreAccountLoginActivity);
    }

    @Test
    public void aPhoneAssessedByPhotoShowsItsCodeThenTheReviewOfItsPhotosWhoseAcceptanceGoesBackToTheShop() throws Exception {
        Host host = new Host();
        // This IMEI leads to the photo assessment, whose instruction screen checked leaves in
        // front.
        Activity shop = checked(host, "Nova Phone 10", "356011121234568");
        assertTrue(host.front() instanceof PhotoUploadInstructionActivity);
        // The link goes to the user's other phone, and this phone shows the code to photograph.
        host.step("tap:uploadButton");
        // The upload button opens the share sheet that checked installed. Picking Quick Share
        // there moves the SDK on to its code screen.
        follow(host, front -> front instanceof PhoneShareSheet);
        host.step("text:Quick Share");
        Activity code = follow(host, front -> front instanceof PhotoUploadCodeActivity);
        // The code shown is six uppercase letters or digits.
        assertTrue(((TextView) code.findViewById(IdRes.rv_label_loading)).getText().toString().matches("[A-Z0-9]{6}"));

        // Uploads a front and a back photo. The review screen counts only once its total price has
        // text, because that field fills in after the server answers.
        host.step("photos:front,back");
        Activity review = follow(host, front -> front instanceof ReviewResultActivity
                && ((TextView) front.findViewById(IdRes.tv_total_price)).length() > 0);
        assertEquals("Mulus", ((TextView) review.findViewById(IdRes.tv_body_back)).getText().toString());
        // The grade A price and the campaign's subsidy.
        assertEquals("Rp3.100.000", ((TextView) review.findViewById(IdRes.tv_total_price)).getText().toString());

        // An IMEI that is not this phone's is refused.
        host.step("type:et_imei=356011121234567");
        // An IMEI that differs from the assessed one in its last digit raises a message dialog
        // instead of finishing.
        host.step("tap:btn_submit");
        // The dialog is recognised from Host.describe's text about the front window.
        follow(host, front -> Host.describe(front).contains("=== dialog in front: common.MessageDialog"));
        View refusal = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Host.texts(refusal).contains("IMEI tidak valid."));
        // The dialog takes the screen's width, so that its message reads whole.
        assertEquals(review.getWindow().getDecorView().getWidth(), refusal.getWidth());
        // After the dialog's positive button closes it, the matching IMEI is accepted and the
        // shop's screen finishes.
        host.step("tap:zv_dialog_positive");
        host.step("type:et_imei=356011121234568");
        host.step("tap:btn_submit");
        follow(host, front -> shop.isFinishing());
        JSONObject test = new JSONObject(shadowOf(shop).getResultIntent().getStringExtra("testResult"));
        assertEquals("A", test.getString("grade"));
        // The result carries 2,900,000, below the Rp3.100.000 the review showed with the subsidy.
        assertEquals(2900000, test.getJSONArray("price_results").getJSONObject(0).getLong("price"));
    }

    @Test
    public void aReviewWithoutTheBackPhotoIsAGradeLowerAndItsRetestAsksForThePhotosAgain() throws Exception {
        Host host = new Host();
        checked(host, "Nova Phone 10", "356011121234568");
        host.step("tap:uploadButton");
        follow(host, front -> front instanceof PhoneShareSheet);
        host.step("text:Quick Share");
        follow(host, front -> front instanceof PhotoUploadCodeActivity);
        // Only the front photo is uploaded this time.
        host.step("photos:front");
        Activity review = follow(host, front -> front instanceof ReviewResultActivity
                && ((TextView) front.findViewById(IdRes.tv_total_price)).length() > 0);
        assertEquals("Tidak difoto", ((TextView) review.findViewById(IdRes.tv_body_back)).getText().toString());
        // With the back photo missing, the total drops to 2,400,000 against 3,100,000 with both
        // photos.
        assertEquals("Rp2.400.000", ((TextView) review.findViewById(IdRes.tv_total_price)).getText().toString());

        // Retry leads back to the photo instructions, not to the review.
        host.step("tap:btn_retry");
        follow(host, front -> front instanceof PhotoUploadInstructionActivity);
    }

    @Test
    public void aPhoneAssessedBySurveySeesThePriceOfItsAnswersAndSendsIt() throws Exception {
        Host host = new Host();
        // This IMEI leads to the survey assessment.
        Activity shop = checked(host, "Nova Phone 8", "354772081234565");
        // The survey's answers load from the server, so this waits for one of them to appear
        // before tapping it.
        Activity survey = follow(host, front -> front instanceof SurveyActivity && Host.texts(front.getWindow().getDecorView()).contains("Ada goresan halus"));
        host.step("text:Ada goresan halus");
        // Each question is answered before the answers can be sent.
        assertFalse(survey.findViewById(IdRes.surveySubmitButton).isEnabled());
        host.step("text:Bodi mulus");
        host.step("text:Belum pernah diperbaiki");
        // Submit is tapped only after one answer has been picked for each of the three questions.
        host.step("tap:surveySubmitButton");
        Activity review = follow(host, front -> front instanceof ReviewTestActivity);
        // The price shown here, 1,500,000, is the grade B price that the result carries below.
        assertEquals("Harga perangkat kamu: Rp1.500.000", ((TextView) review.findViewById(IdRes.priceText)).getText().toString());

        host.step("tap:submitButton");
        follow(host, front -> shop.isFinishing());
        JSONObject test = new JSONObject(shadowOf(shop).getResultIntent().getStringExtra("testResult"));
        assertEquals("B", test.getString("grade"));
        assertEquals(1500000, test.getJSONArray("price_results").getJSONObject(0).getLong("price"));
    }

    @Test
    public void aCourierPhoneShowsItsQrToken() throws Exception {
        Host host = new Host();
        checked(host, "Nova Phone 11", "357309151234568");
        // The QR image counts only once it holds a BitmapDrawable, which happens after the token
        // arrives.
        Activity qr = follow(host, front -> front instanceof QrTokenShuffleActivity
                && ((ImageView) front.findViewById(IdRes.qr_image)).getDrawable() instanceof BitmapDrawable);
        assertEquals("Tunjukkan Kode QR ke Kurir", ((TextView) qr.findViewById(IdRes.toolbar_title)).getText().toString());
    }

    /**
     * A signed-in user's trade-in of the IMEI, from the shop's IMEI screen through the device
     * checks (which the phone passes) to the screen that comes after them; gives the shop's screen.
     */
    private static Activity checked(Host host, String product, String imei) {
        // Each call signs in as a fresh random user, marks the phone's networks connected and
        // installs the share sheet that the photo tests tap through.
        saveSession(RuntimeEnvironment.getApplication(), "tradein-" + UUID.randomUUID());
        PhoneNetworks.connect();
        PhoneShareSheet.install();
        Activity shop = host.open(new Intent().setClassName("com.mi.global.shop", TradeInActivity.class.getName())
                .putExtra("productName", product).putExtra("jsMethod", "onTradeIn"));
        host.step("type:tradeInImeiInput=" + imei);
        host.step("tap:tradeInSubmitButton");
        // Answers the prompt that the first submit raises, as in the IMEI test above.
        host.step("allow");
        Activity checks = follow(host, front -> front instanceof TestingActivity);
        host.step("tap:button_action");
        Button action = checks.findViewById(IdRes.button_action);
        follow(host, front -> action.getText().toString().equals("Kirim Hasil"));
        host.step("tap:button_action");
        // Stops on the first front screen that is neither the checks nor InitialActivity, so
        // whichever assessment the IMEI leads to is in front. The shop's screen is returned so
        // that tests can read its result.
        follow(host, front -> !(front instanceof TestingActivity) && !(front instanceof InitialActivity));
        return shop;
    }

    /** Follows the app until the condition holds (the trade-in's calls answer from other threads). */
    private static Activity follow(Host host, Predicate<Activity> condition) {
        // Advances once before testing the condition and at most fifty more times. If the
        // condition still fails, the assertion reports the front activity.
        Activity front = host.follow();
        for (int i = 0; i < 50 && !condition.test(front); i++) {
            front = host.follow();
        }
        assertTrue(String.valueOf(front), condition.test(front));
        return front;
    }

    /** The session that the app keeps for the next run (none for a null user), read again as at a start. */
    private static void saveSession(Application app, String userId) {
        // clear() drops the previous keys. For a null user, putString with null removes the key,
        // leaving no session. commit, unlike apply, writes before it returns, so init below reads
        // the new values.
        app.getSharedPreferences("account_session", Context.MODE_PRIVATE).edit().clear()
                .putString("user_id", userId).putString("service_token", userId == null ? null : "token")
                .putString("security", userId == null ? null : "security").commit();
        account.AccountManager.init(app);
    }
}
