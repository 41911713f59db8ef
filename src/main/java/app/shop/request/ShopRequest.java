/*
 * A CookieRequest that routes its URL through ConnectionHelper.wrapUrl, sends the cookie from
 * CookieHeader.getGoCookie, and adds a Mi-Info header to the superclass headers.
 */
package app.shop.request;

import android.webkit.CookieSyncManager;

import com.android.volley.Response;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.util.ConnectionHelper;

import java.util.Map;

import app.net.CookieRequest;

public class ShopRequest extends CookieRequest {
    public ShopRequest(int method, String url, String params, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    @Override
    public String D() {
        return ConnectionHelper.wrapUrl(super.D());
    }

    @Override
    public String getCookie(){
        try{
            // If creating the CookieSyncManager fails, the error is only printed, so the cookie
            // string is still returned.
            CookieSyncManager.createInstance(ShopApp.getInstance());
        }catch (Exception e){
            e.printStackTrace();
        }
        return CookieHeader.getGoCookie();

    }

    @Override
    public Map r() {
        // The Mi-Info entry is put into the map returned by the superclass rather than into a
        // copy.
        Map r = super.r();
        r.put("Mi-Info", ApiRequest2.getMiInfo());
        return r;
    }
}
