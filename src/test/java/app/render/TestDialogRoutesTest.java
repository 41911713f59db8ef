package app.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mi.global.home.MiShopApp;
import com.mi.global.shop.R;
import com.mi.global.shop.rn.test.TestDialog;
import com.mi.global.shopcomponents.activity.MessageActivity;
import com.mi.global.shopcomponents.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import host.Host;
import host.ShadowAppResources;
import host.ShopSession;
import shopserver.ShopServerRunner;

/**
 * The pages that the code opens by module name (Navigator2), as the main tab's test dialog opens
 * them: messages as the native list, a product as its React Native page or, when that failed, as
 * its web page.
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class TestDialogRoutesTest {

    @Test
    public void messagesAndProductOpenTheirPages() throws Exception {
        Host host = new Host();
        Activity main = host.open("/home/mainTab");
        TestDialog dialog = new TestDialog(main);
        dialog.show();
        dialog.findViewById(R.id.btn_message).performClick();
        assertTrue(String.valueOf(host.front()), host.follow() instanceof MessageActivity);
        // The product entry's page is its React Native page; when that failed, its web page.
        assertTrue(Navigator2.openPage("product", main));
        host.follow();
        String url = ShopSession.page("product/phone");
        RetryRequest failed = new RetryRequest.Builder().setContext(main).setIntent(new Intent().putExtra("url", url)).build();
        assertTrue(Navigator2.INSTANCE.findHandler("product").openViaDefault(failed));
        Activity web = host.follow();
        assertTrue(String.valueOf(web), web instanceof WebActivity);
        assertEquals(url, web.getIntent().getStringExtra("url"));
    }
}
