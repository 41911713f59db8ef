/*
 * Install-referrer receiver that hands each broadcast first to the Adjust receiver and then to the
 * Google Analytics campaign receiver, skipping both when the context is null.
 */
package com.mi.global.shopcomponents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.AdjustReferrerReceiver;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

public final class MiInstallReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    if (context != null) {
      new AdjustReferrerReceiver().onReceive(context, intent);
      new CampaignTrackingReceiver().onReceive(context, intent);
    }
  }
}
