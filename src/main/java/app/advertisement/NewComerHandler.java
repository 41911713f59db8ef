/*
 * Decides from a server response whether the user is a first-time newcomer and, if so, shows the
 * newcomer dialog. isDisplayable makes the request and keeps the parsed response in a field, which
 * extractAd then returns. The two must therefore be called in that order on the same instance.
 */
package app.advertisement;

import android.content.Context;
import android.net.Uri;

import com.android.volley.toolbox.RequestFuture;
import com.mi.global.shopcomponents.advertisement.bean.AdvertisementData;
import com.mi.global.shopcomponents.advertisement.bean.NewComerBean;
import com.mi.global.shopcomponents.util.ConnectionHelper;

import app.shop.request.ApiRequest;
import com.mi.util.RequestManager;

import app.newcomer.NewUserDialog;

import java.util.concurrent.ExecutionException;

public final class NewComerHandler implements AdHandler {
    private NewComerBean newComerBean;

    @Override
    public boolean isDisplayable(Context activity, AdvertisementData advDat) throws InterruptedException, ExecutionException {
        NewComerBean mastBeanData = null;
        Uri.Builder builder = Uri.parse(ConnectionHelper.getNewComerUrl() + "?security=true&ot=5").buildUpon();
        // The future lets this method wait synchronously for the Volley response, so it must run
        // off the main thread, as AdManager's background task does. A failed request surfaces as
        // an ExecutionException from get.
        RequestFuture future = RequestFuture.newFuture();
        ApiRequest ar = new ApiRequest(builder.toString(), NewComerBean.class, future);
        RequestManager.getInstance().addRequest(ar);
        // blocks until the request has finished
        mastBeanData = (NewComerBean) future.get();
        boolean rlt = false;
        if (mastBeanData != null && mastBeanData.errno == 0 && mastBeanData.data != null) {
            // Stored whenever the reply succeeds, even when the user turns out not to be a
            // newcomer.
            newComerBean = mastBeanData;
            if (newComerBean.data != null && newComerBean.data.isFirst == 1 && newComerBean.data != null && newComerBean.data.isNewcomer == 1) {
                rlt = true;
            }
        }
        return rlt;
    }

    @Override
    public void display(Context context, Object data) {
        showNewComerDialog(context, (NewComerBean) data);
    }

    @Override
    public NewComerBean extractAd(AdvertisementData advDat) {
        return newComerBean;
    }

    public void showNewComerDialog(Context activity, NewComerBean data) {
        // Returns without a dialog when the response or its payload is missing or there is no
        // context.
        if ((data == null ? null : data.data) == null || activity == null) return;
        NewUserDialog dialog = new NewUserDialog(activity, data.data);
        dialog.show();
    }

}
