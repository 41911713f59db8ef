/*
 * Shows a QR code fetched from the server, with the title and main text taken from the response.
 * It refreshes the code every 60 seconds while resumed. onResume creates a RefreshHandler and
 * sends message 1 at once. Each message fires a background request, and that request's callback
 * posts message 1 again after 60000 ms, on success, on missing data or on error. onPause removes
 * pending messages and drops the handler, so later callbacks find null and the loop stops. The
 * toolbar refresh button makes a foreground request that shows loading and schedules nothing.
 */
package com.mi.global.shopcomponents.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import app.shop.request.ApiRequest;
import app.shop.request.ShopResponseHandler;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.model.QRCodeData;
import com.mi.global.shopcomponents.model.QRCodeResult;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.shopcomponents.util.QrCodeUtil;
import com.xiaomi.elementcell.font.CamphorTextView;

import com.mi.util.DimenUtil;
import com.mi.util.RequestManager;

public class QRCodeAcitvity extends BaseActivity {

    public static final String TAG = "QRCodeAcitvity";
    /**
     * Matches the 60000 ms literal delays used in requestQrCode.
     */
    public static final int DELAY_TIME = 60000;
    /**
     * Non-null only between onResume and onPause. The callbacks check for null before scheduling.
     */
    RefreshHandler refreshHandler;
    ShopResponseHandler dataCallback;
    public class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            // Message 1 is the only message this handler acts on.
            if (message.what == 1) {
                requestQrCode(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCustomContentView(LayoutIds.qr_code_activity);
        ButterKnife.bind(this);

        mToolBar.setRefreshBtnVisible(true);
        mToolBar.setRefreshClickCallback(() -> {
            // A foreground request shows loading, and its response does not add another timed
            // refresh to the running loop.
            requestQrCode(false);
            return null;
        });
    }

    @BindView(ShopComponentIds.qr_img)
    ImageView qrImg;
    String qrCode;

    private static Bitmap decodeBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * isBackgroundRefresh true means a background refresh. It suppresses showLoading and lets the
     * response schedule the next refresh.
     */
    private void requestQrCode(final boolean isBackgroundRefresh) {
        if (!isBackgroundRefresh) {
            showLoading();
        }
        String url = ConnectionHelper.getQrCodeUrl();
        // A new callback is created for each request, so it captures that request's
        // isBackgroundRefresh value.
        this.dataCallback = new ShopResponseHandler<QRCodeResult>() {
            public void success(QRCodeResult baseResult) {
                onQrCodeResult(baseResult);
            }

            public void onQrCodeResult(QRCodeResult qRCodeResult) {
                // Only a non-null result with non-null data updates the image. The other paths
                // leave the previous bitmap on screen.
                if (qRCodeResult != null && qRCodeResult.data != null) {
                    QRCodeData qRCodeData = qRCodeResult.data;
                    QRCodeAcitvity.this.setHeaderText(qRCodeData.tag_text, qRCodeData.main_text);
                    QRCodeAcitvity.this.qrCode = qRCodeResult.data.code;
                    try {
                        if (!TextUtils.isEmpty(QRCodeAcitvity.this.qrCode)) {
                            Bitmap logoBitmap = decodeBitmap(QRCodeAcitvity.this, DrawableIds.qr_code_logo);
                            // Draws a 250×250 dp code with the logo decoded from resources each
                            // time. An empty code skips drawing but still reaches the finally
                            // block.
                            Bitmap qrBitmap = QrCodeUtil.createQrCode(QRCodeAcitvity.this.qrCode, DimenUtil.dpToPx(250.0F), DimenUtil.dpToPx(250.0F), logoBitmap);
                            QRCodeAcitvity.this.qrImg.setImageBitmap(qrBitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Schedule the next automatic refresh
                        Handler handler = QRCodeAcitvity.this.refreshHandler;
                        if (handler != null && isBackgroundRefresh) {
                            handler.sendEmptyMessageDelayed(1, 60000L);
                        }
                        // Runs in finally, so loading is hidden even when decoding or QR
                        // generation throws.
                        QRCodeAcitvity.this.hideLoading();
                    }
                    return;
                }
                // A null result or missing data resets the header to its defaults, hides loading
                // and schedules the next refresh. The image is left as it is.
                QRCodeAcitvity.this.setHeaderText("", "");
                QRCodeAcitvity.this.hideLoading();
                Handler nullDataHandler = QRCodeAcitvity.this.refreshHandler;
                if (nullDataHandler != null && isBackgroundRefresh) {
                    nullDataHandler.sendEmptyMessageDelayed(1, 60000L);
                }
            }

            public void error(String message) {
                super.error(message);
                QRCodeAcitvity.this.hideLoading();
                QRCodeAcitvity.this.setHeaderText("", "");
                // Shows the server's message, then keeps the refresh loop going only if this
                // request was a background one.
                Toast.makeText(QRCodeAcitvity.this, message, Toast.LENGTH_SHORT).show();
                Handler handler = QRCodeAcitvity.this.refreshHandler;
                if (handler != null && isBackgroundRefresh) {
                    handler.sendEmptyMessageDelayed(1, 60000L);
                }
            }
        };
        Request imiApiRequest = new ApiRequest(url, QRCodeResult.class, this.dataCallback);
        // The request is tagged with TAG so it can be identified by tag in the request queue.
        imiApiRequest.setTag(TAG);
        RequestManager.getInstance().addRequest(imiApiRequest);
    }


    private void setHeaderText(String tagText, String mainText) {
        // An empty or null tag text falls back to the default title string. The main text follows
        // the same rule below.
        if (TextUtils.isEmpty(tagText)) {
            setTitle(getResources().getString(ShopResourceIds.qr_code_default_title));
        } else {
            setTitle(tagText);
        }
        if (TextUtils.isEmpty(mainText)) {
            ((CamphorTextView) findViewById(ShopComponentIds.qr_main_text)).setText(getResources().getString(ShopResourceIds.qr_code_default_text));
        } else {
            ((CamphorTextView) findViewById(ShopComponentIds.qr_main_text)).setText(mainText);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // removeCallbacksAndMessages(null) already clears everything. Nulling the field stops
        // callbacks that arrive later from scheduling another refresh.
        this.refreshHandler.removeMessages(1);
        this.refreshHandler.removeCallbacksAndMessages(null);
        this.refreshHandler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.refreshHandler = new RefreshHandler();
        // Sends the first refresh at once as a background request, so no loading indicator appears
        // on resume.
        this.refreshHandler.sendEmptyMessage(1);
    }
}
