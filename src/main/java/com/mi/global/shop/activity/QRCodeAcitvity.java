/*
 * Shows a QR code fetched from a shop API and refreshes it every 60 seconds while the screen is in
 * the foreground. onResume creates a RefreshHandler and posts message 1 at once, which calls
 * loadQRCode(true) without showing a spinner. Each response, whether success, empty data or
 * failure, posts message 1 again after DELAY_TIME, so one request leads to the next. onPause
 * clears pending messages and nulls the handler, which stops the chain because callbacks only
 * reschedule while refreshHandler is non-null. The title-bar refresh button calls
 * loadQRCode(false), which shows loading and never reschedules, so it does not start a second
 * timer chain.
 */
package com.mi.global.shop.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shop.R;
import com.mi.global.shop.h.ApiRequest;
import com.mi.global.shop.h.ResponseListener;
import com.mi.global.shop.model.QRCodeResult;
import com.mi.global.shop.util.ApiUrls;
import com.mi.global.shop.widget.CustomTextView;
import com.mi.util.DensityUtil;
import com.mi.util.RequestManager;
import com.qrcode.generator.encode.QRCodeEncoder;

public class QRCodeAcitvity extends BaseActivity {

    public static final String TAG = QRCodeAcitvity.class.getSimpleName();
    /**
     * Delay between automatic refreshes in milliseconds: 60 * 1000 = 60000, so one minute.
     */
    public static final int DELAY_TIME = 60 * 1000;

    @BindView(R.id.qr_img)
    ImageView qrImg;

    String qrContent;
    /**
     * Exists only between onResume and onPause; a null value tells pending callbacks not to
     * reschedule.
     */
    RefreshHandler refreshHandler;
    ResponseListener resultCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomContentView(R.layout.qrcode_activity);
        ButterKnife.bind(this);
        mBackView.setVisibility(View.VISIBLE);
        findViewById(R.id.title_bar_cart_view).setVisibility(View.GONE);
        findViewById(R.id.title_bar_refresh_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.title_bar_refresh_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadQRCode(false);
            }
        });
    }

    /**
     * The auto flag separates timer-driven loads, which are silent and reschedule, from manual
     * ones, which show loading and do not.
     */
    private void loadQRCode(final boolean auto) {
        if (!auto) {
            showLoading();
        }

        String url = ApiUrls.getQRCodeUrl();
        // A new listener is created for each request so it carries that request's auto flag.
        resultCallback = new ResponseListener<QRCodeResult>() {
            @Override
            public void onSuccess(QRCodeResult response) {
                // Empty responses fall back to the default title and tip, keep the previous
                // bitmap, and still keep the timer going.
                if (response == null || null == response.data) {
                    setTitleAndTip("", "");
                    hideLoading();
                    if (null != refreshHandler && auto) {
                        refreshHandler.sendEmptyMessageDelayed(1, DELAY_TIME);
                    }
                } else {
                    setTitleAndTip(response.data.tag_text, response.data.main_text);
                    qrContent = response.data.code;
                    try {
                        if (!TextUtils.isEmpty(qrContent)) {
                            Bitmap logo = decodeResource(QRCodeAcitvity.this, R.drawable.ic_launcher_qrcode);
                            // Encodes the code string as a 250dp by 250dp square bitmap with the
                            // launcher logo in it.
                            Bitmap qrBitmap = QRCodeEncoder.createQRCode(qrContent, DensityUtil.dp2px(250.0f), DensityUtil.dp2px(250.0f), logo);
                            qrImg.setImageBitmap(qrBitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (null != refreshHandler && auto) {
                            refreshHandler.sendEmptyMessageDelayed(1, DELAY_TIME);
                        }
                        hideLoading();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                hideLoading();
                setTitleAndTip("", "");
                Toast.makeText(QRCodeAcitvity.this, error, Toast.LENGTH_SHORT).show();
                if (null != refreshHandler && auto) {
                    refreshHandler.sendEmptyMessageDelayed(1, DELAY_TIME);
                }
            }
        };

        ApiRequest<QRCodeResult> result = new ApiRequest<QRCodeResult>(url, QRCodeResult.class, resultCallback);
        result.setTag(TAG);
        RequestManager.getInstance().add(result);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // removeCallbacksAndMessages(null) also drops every pending message, including what 1.
        // refreshHandler is expected to be set here because onResume runs before onPause.
        refreshHandler.removeMessages(1);
        refreshHandler.removeCallbacksAndMessages(null);
        // Nulling the field stops any response still in flight from posting a new refresh after
        // the screen is paused.
        refreshHandler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshHandler = new RefreshHandler();
        // Loads right away on each resume instead of waiting a full delay.
        refreshHandler.sendEmptyMessage(1);
    }

    /**
     * 根据资源id加载logo图片
     *
     * @param context
     * @param logoId logo图片的id
     * @return Bitmap logo图片
     */
    private static Bitmap decodeResource(Context context, int logoId) {
        Resources resources = context.getResources();
        Bitmap logo = BitmapFactory.decodeResource(resources, logoId);
        return logo;
    }

    /**
     * An empty or null value for either argument shows the matching default string resource
     * instead, so setTitleAndTip("", "") restores both defaults.
     */
    private void setTitleAndTip(String title, String tip) {
        if (TextUtils.isEmpty(title)) {
            setTitle(getResources().getString(R.string.qrcode_activity_title));
        } else {
            setTitle(title);
        }

        if (TextUtils.isEmpty(tip)) {
            ((CustomTextView)findViewById(R.id.tip_text)).setText(getResources().getString(R.string.qrcode_activity_tip));
        } else {
            ((CustomTextView)findViewById(R.id.tip_text)).setText(tip);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, here the main
     * thread in onResume, so loads and view updates run on the UI thread.
     */
    public class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                loadQRCode(true);
            }
        }
    }
}
