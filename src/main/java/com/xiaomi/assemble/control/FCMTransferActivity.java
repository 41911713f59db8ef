/*
 * Opens the target for a tapped push notification and then closes itself. The URL from the intent
 * extra is turned into one of three target intents, reported as the analytics screen name, and
 * started. Shop links and natively routable links open the push web screen with different url_type
 * values; any other URL goes to the home tab through the router.
 */
package com.xiaomi.assemble.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.activity.PushWebActivity;
import com.mi.global.shopcomponents.util.DeepLinkRouter;
import com.mi.global.shopcomponents.util.DynamicLinkTools;
import com.mi.global.shopcomponents.util.UrlUtils;

import analytics2.AnalyticsManager;

import localization.PbiLinkStore;

import router.RouterManager;

public class FCMTransferActivity extends AppCompatActivity {

    /**
     * The notification's PendingIntent fills this extra with the message URL. If the extra is
     * missing, the URL read here is null.
     */
    public static final String EXTRA_URL = "goto_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goActivity(getIntent());
        // Calling finish() right after starting the target keeps this activity out of the back
        // stack.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A repeat delivery is routed the same way, but it does not call finish() here.
        goActivity(intent);
    }

    private void goActivity(Intent intent) {
        if (intent != null) {
            String uriString = intent.getStringExtra(EXTRA_URL);
            Intent nIntent = getLoadIntent(this, uriString);
            AnalyticsManager.Companion.getInstance().setScreenName(UrlUtils.getUtmCampaign(uriString));
            startActivity(nIntent);
        }
    }

    public Intent getLoadIntent(Context context, String url) {
        Intent intent = null;
        // Branch order matters: a link that is both a shop link and natively routable takes this
        // first branch with url_type 100, and the referrer update below is skipped.
        if (DynamicLinkTools.INSTANCE.isGlobalShopLink(url)) {
            //直接跳转到站内h5
            intent = new Intent(context, PushWebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            intent.putExtra("type", 0);
            intent.putExtra("url_type", 100);
        } else if (DeepLinkRouter.isNativeRoutable(url)) {
            // Only the native branch records the URL as referrer and, when PbiLinkStore reports a
            // link, syncs the user before opening.
            AnalyticsManager.Companion.getInstance().setReferrer(url);
            if (PbiLinkStore.INSTANCE.isPbiLinked(this)) {
                AnalyticsManager.Companion.getInstance().syncUser();
            }
            intent = new Intent(context, PushWebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            intent.putExtra("type", 0);
            intent.putExtra("url_type", 101);
        } else {
            //跳转到主页，进行站内跳转
            Postcard postcard = RouterManager.getInstance().build("/home/mainTab").withAction("com.mi.global.shop.action_show_m_site")
                    .withString("url", url);
            // completion() resolves the destination class. The returned intent carries the
            // postcard's extras, action and SINGLE_TOP flag.
            postcard.withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            LogisticsCenter.completion(postcard);
            Class<?> clz = postcard.getDestination();
            intent = new Intent(context, clz);
            intent.putExtras(postcard.getExtras());
            intent.setAction(postcard.getAction());
            intent.addFlags(postcard.getFlags());
        }
        return intent;
    }
}
