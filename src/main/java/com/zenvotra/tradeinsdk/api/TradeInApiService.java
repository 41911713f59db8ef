package com.zenvotra.tradeinsdk.api;

import android.content.Context;

import androidx.annotation.Keep;

import com.zenvotra.tradeinsdk.constant.Flows;
import com.zenvotra.tradeinsdk.constant.Partners;
import com.zenvotra.tradeinsdk.constant.Region;

/**
 * This API is used when developer (Merchant) uses the code and
 * manifest as described in this SDK library.
 */
@Keep
public class TradeInApiService {

    /**
     * Every public method forwards to this one instance unchanged, so the wrapper keeps no state
     * of its own.
     */
    private final TradeInManager laku6TradeIn;

    public TradeInApiService(Context context, String apiKey, boolean isProductionMode, String merchantName, Partners partner) {
        // The constructor arguments go straight to the TradeInManager.getInstance factory and are not
        // checked here.
        laku6TradeIn = TradeInManager.getInstance(context, apiKey, isProductionMode, merchantName, partner);
    }

    @SuppressWarnings("unused")
    public void setDummy(boolean prodMode) {
        laku6TradeIn.setDummy(prodMode);
    }

    /**
     * Configure the required flow.
     * @param flows : flow to use
     */
    @SuppressWarnings("unused")
    public void setFlow(Flows flows) {
        laku6TradeIn.setFlow(flows);
    }

    @SuppressWarnings("unused")
    public void setRegion(Region region) {
        laku6TradeIn.setRegion(region);
    }

    /**
     * Sets the booking code.
     * @param token : booking code
     */
    @SuppressWarnings("unused")
    public void setBookingCode(String token) {
        laku6TradeIn.setBookingCode(token);
    }

    /**
     * Check validity of the attached IMEI
     * @param listener the tradeInListener to be implemented in the source code where this function is called
     * @param imei Device ID
     */

    @SuppressWarnings("unused")
    public void checkImeiValidation(TradeInListener listener, String imei) {
        laku6TradeIn.checkImeiValidation(listener, imei);
    }

    /**
     * Get minimum and maximum price of a device
     * @param imeiStatus it is getting status from IMEI checking
     * @param listener the tradeInListener to be implemented in the source code where this function is called
     */
    @SuppressWarnings("unused")
    public void getMinMaxPrice(int imeiStatus, TradeInListener listener) {
        // imeiStatus is passed on as is; the existing doc ties it to the status from the IMEI check.
        laku6TradeIn.getMinMaxPrice(imeiStatus, listener);
    }

    /**
     * Start GUI SDK via QR Code
     */
    @SuppressWarnings("unused")
    public void startGUIQr() {
        laku6TradeIn.startGUIQr();
    }

    /**
     * Start GUI SDK via IMEI TEST
     */
    @SuppressWarnings("unused")
    public void startGUITest() {
        laku6TradeIn.startGUITest();
    }

    @SuppressWarnings("unused")
    public void setIsDarkModeEnabled(Boolean isDarkModeEnabled){
        // The boxed Boolean is forwarded unchanged, so a null argument reaches the delegate as
        // null.
        laku6TradeIn.setIsDarkModeEnabled(isDarkModeEnabled);
    }

    public String getXSessionId(){
        return TradeInManager.getSessionId();
    }

    /**
     * The result is a boxed Boolean, so unboxing it in a condition throws if the delegate returns
     * null.
     */
    public Boolean permissionGranted(){return laku6TradeIn.permissionGranted();}
}
