/*
 * Shows a QR code drawn from codes pushed over a FallbackSocketClient, and gives up with an error
 * dialog if no code arrives in time. On create, refreshCode opens the socket with device and
 * session parameters and arms a 15 s timeout. Each shuffle_code message redraws the QR on the UI
 * thread, and the first non-empty code cancels the timeout for good. When the timeout fires,
 * loading is hidden and a dialog whose positive button finishes the activity appears. onDestroy
 * stops the timeout and disconnects the socket.
 */
package com.zenvotra.tradeinsdk.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.zenvotra.tradeinsdk.api.FallbackSocketClient;
import com.zenvotra.tradeinsdk.util.QrUtil;

import org.json.JSONObject;

import common.IdRes;
import common.LayoutIds;
import common.MessageDialog;
import common.StringIds;

import com.zenvotra.tradeinsdk.api.TradeInManager;

public class QrDrmActivity extends BaseTradeInActivity implements View.OnClickListener {
    private ImageView qrImageView;
    public FallbackSocketClient socket;
    /**
     * Becomes true on the first non-empty code, so the timeout is stopped only once.
     */
    private Boolean codeShuffled = false;


    private Runnable timeoutRunnable;
    private Handler handler;


    private void showQrCode(String code) {
        try {

            Display display = this.getWindowManager().getDefaultDisplay();
            // Width is capped at 800 px and used for both sides. A 1080 px screen gives an 800×800
            // bitmap, and a 720 px screen gives 720×720.
            int width = display.getWidth();
            if (width > 800) {
                width = 800;
            }
            Bitmap bitmap = QrUtil.encodeAsBitmap(code, BarcodeFormat.QR_CODE, width, width);
            qrImageView.setImageBitmap(bitmap);
            // Loading is hidden only after a successful draw. A WriterException leaves the
            // indicator as it was.
            hideLoading();
        } catch (WriterException e) {}
    }

    private void showErrorAndExit(String message)
    {
        showErrorDialog(new MessageDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(MessageDialog dialog) {
                dialog.dismiss();
                QrDrmActivity.this.finish();
            }
            @Override
            public void onNegativeClick(MessageDialog dialog) {

            }
        }, message);
    }

    private void connectSocket() {
        String dataString = TradeInManager.getInstance().getDeviceData();
        JSONObject params = new JSONObject();
        String code = "";
        try {
            // If the device data cannot be parsed or lacks verification_code, params may be partly
            // filled and code stays empty. The socket is still created with them.
            JSONObject data = new JSONObject(dataString);
            params.put("drm_id", QrUtil.getDrmId());
            params.put("session_id", TradeInManager.getInstance().getSessionId());
            params.put("unique_code", data.getString("verification_code"));
            params.put("imei", TradeInManager.getInstance().getImei());
            code = data.getString("verification_code");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "setupSocket: " + e.getMessage());
        }
        this.socket = new FallbackSocketClient(
                TradeInManager.getInstance().apiConfig.socketUrl,
                TradeInManager.getInstance().apiConfig.reviewTag,
                TradeInManager.getInstance().apiConfig.secretKey,
                code,
                params
        );
        // Messages are routed to onSocketMessage, which hands drawing to the UI thread through
        // showShuffledCode.
        this.socket.setListener((type, data) -> onSocketMessage(type, data));
        this.socket.connect();
    }

    private void setupViews() {
            this.setupActionBar();
            ImageView closeButton = findViewById(IdRes.toolbarBackButton);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(this);

            TextView toolbarTitle = findViewById(IdRes.toolbarTitle);
            toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            toolbarTitle.setText(getString(StringIds.qrDrmTitle));

            ProgressBar progressBar = findViewById(IdRes.toolbarProgress);
            progressBar.setProgress(0);

            toolbarTitle.setTextColor(Color.parseColor("#000000"));
            this.qrImageView = findViewById(IdRes.qrImage);

    }

    private void stopTimeout() {
        try {
            // After this the handler and runnable are null, so scheduleTimeout becomes a no-op. A
            // second call throws inside the try and is only printed.
            this.handler.removeCallbacks(this.timeoutRunnable);
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
            this.timeoutRunnable = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onTimeout() {
        this.hideLoading();
        this.showErrorAndExit(
                getResources().getString(StringIds.qrDrmTimeoutMessage));
    }
    private void scheduleTimeout() {
        if ((handler != null) && (timeoutRunnable != null)) {
            // Armed once per refreshCode. Only stopTimeout cancels it.
            this.handler.postDelayed(this.timeoutRunnable, 15000);
        }
    }

    private void onSocketMessage(String type, JSONObject data) {
        try {
            // Other message types are ignored. A missing payload or code throws and is only
            // printed.
            if (type.equals("shuffle_code")) {
                JSONObject payload = data.getJSONObject("payload");
                String code = payload.getString("code");
                // Every code is drawn, including an empty one. Only a non-empty code stops the
                // timeout.
                this.showShuffledCode(code);
                if (!code.equals("") && !this.codeShuffled) {
                    this.stopTimeout();
                    this.codeShuffled = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showErrorDialog(MessageDialog.DialogButtonListener listener, String message) {
        MessageDialog dialog = new MessageDialog(QrDrmActivity.this);
            dialog.setShowHeader(true);
            dialog.setTitle("Error");
            dialog.setMessage(message);
            dialog.setCancelable(false);
            dialog.setButtonStyle("normal_positive");
            dialog.setButtons(getResources().getString(StringIds.errorDialogPositive),
                    getResources().getString(StringIds.errorDialogNegative), listener);
        dialog.show();
    }

    private void showShuffledCode(String code) {
        runOnUiThread(() -> showQrCode(code));
    }

    public void refreshCode() {
        // The socket is opened first and then the timeout is armed, so the 15 s count starts after
        // connecting.
        this.connectSocket();
        this.scheduleTimeout();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityQrDrm);

        // Both must exist before refreshCode, because scheduleTimeout skips posting when either is
        // null.
        this.timeoutRunnable = () -> onTimeout();
        this.handler = new Handler();

        setupViews();
        this.refreshCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timeout is stopped before disconnecting, so the error dialog is not shown after
        // destruction.
        stopTimeout();
        socket.disconnect();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.toolbarBackButton) {
            // Back tracking uses the fixed page name "qr drm" for both the toolbar button and the
            // system back key.
            exitWithTracking("qr drm", "click back");
        }
    }

    @Override
    public void onBackPressed() {
        exitWithTracking("qr drm", "click back");
    }
}
