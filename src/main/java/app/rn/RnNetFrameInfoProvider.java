/*
 * Tells the YRN network layer where to fetch bundles and what to send with the request. The URL
 * uses the production host only for the exact string "production". Each getNetBeanProvider call
 * builds a new RnNetBeanImpl from the current country code and the logged-in user ID.
 */
package app.rn;

import com.xiaomi.yrn.env.api.outer.IYRNNetBeanProvider;
import com.xiaomi.yrn.env.api.outer.IYRNNetDefaultFrameInfoProvider;

import login.LoginCallbacks;
import app.rn2.UrlHelper;

import java.util.List;

public class RnNetFrameInfoProvider implements IYRNNetDefaultFrameInfoProvider {

    @Override
    public String getBundleNetUrl(String environments) {
        String  netUrl="http://bundle-test.example";
        // The comparison is case-sensitive, so a value such as "Production" selects the test host.
        if (environments.equals("production")){
            netUrl="https://bundle.example";
        }
        return UrlHelper.INSTANCE.joinUrl(netUrl, "/skytree/atlas/getBundle");
    }

    @Override
    public IYRNNetBeanProvider getNetBeanProvider() {

        String areaId = UrlHelper.INSTANCE.getCountryCode();
        String uid = LoginCallbacks.getInstance().getUserId();

        return new RnNetBeanImpl(areaId, uid);
    }

    @Override
    public List getNetInterceptorList() {
        return null;
    }
}
