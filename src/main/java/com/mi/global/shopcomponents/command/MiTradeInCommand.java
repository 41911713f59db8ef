/*
 * Bridges a web command to the trade-in screen. It reads productName from the JSON params and
 * starts TradeInActivity for a result, passing the product name and this command's callback name.
 */
package com.mi.global.shopcomponents.command;

import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;

import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.tradein.TradeInActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MiTradeInCommand extends MiCommand{

    /**
     * Opens TradeInActivity only when the command's context is a WebActivity. Any other context,
     * or params that are not valid JSON, reports sendResult(1) instead.
     */
    public void startGUITest() {
        try {
            JSONObject result = new JSONObject(params);
            String productName = result.optString("productName");
            String jsMethod = this.callback;
            Context context = this.context;
            if (context instanceof WebActivity) {
                ComponentActivity activity = (WebActivity) context;
                Intent intent = new Intent(this.context, TradeInActivity.class);
                intent.putExtra("productName", productName);
                // The callback name travels with the intent; this command sends no result itself
                // when the launch succeeds.
                intent.putExtra("jsMethod", jsMethod);
                // Request code 33 identifies this launch when the result reaches the activity's
                // onActivityResult.
                activity.startActivityForResult(intent, 33);
            } else {
                sendResult(1);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            sendResult(1);
        }
    }
}
