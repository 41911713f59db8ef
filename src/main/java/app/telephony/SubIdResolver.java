/*
 * Maps a SIM slot index to a subscription id and returns -1 when none is found. When
 * PermissionChecker reports permission, it first asks SubscriptionManager for the active
 * subscription in that slot. If that finds nothing, or there is no permission, it falls back. The
 * fallback calls SubscriptionManager.getSubId by reflection, then uses a strategy for the API
 * level. On 29+ it matches the default data, SMS, voice and general subscriptions back to the
 * slot. On 26 to 28 it trusts those defaults only when exactly one SIM is ready and it sits in the
 * target slot. Below 26 it gives up.
 */
package app.telephony;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Arrays;

import app.resolver.PermissionChecker;
import app.resolver.ReflectionHelper;

public abstract class SubIdResolver {

    private static final String TAG = "SubId";

    public static int resolveSubId(Context context, int slotIndex) {
        int subId;
        Log.e(TAG, "get sub id with slotIndex=" + slotIndex);
        if (PermissionChecker.hasPermission(context)) {
            Log.e(TAG, "get sub id with permission");
            subId = resolveActiveSlot(context, slotIndex);
            Log.i(TAG, "subId=" + subId);
            // resolveActiveSlot returns INVALID_SUBSCRIPTION_ID, which is -1, so this check
            // catches an empty slot.
            if (subId == -1) {
                subId = resolveFallback(context, slotIndex);
            }
        } else {
            subId = resolveFallback(context, slotIndex);
        }
        return subId;
    }

    /**
     * Calls SubscriptionManager.getSlotIndex by reflection; a null result becomes -1, which
     * matches no valid slot index.
     */
    private static int getSlotIndex(int subId) {
        Object slotIndex = ReflectionHelper.invokeStatic("android.telephony.SubscriptionManager", "getSlotIndex", subId);
        return slotIndex == null ? -1 : (Integer) slotIndex;
    }

    /**
     * Used below API 26; it ignores both arguments and reports no subscription.
     */
    private static int resolveUnsupported(TelephonyManager tm, int slotIndex) {
        return -1;
    }

    /**
     * getSimState(int slot) needs API 26, so the guard throws instead of calling it on older
     * releases.
     */
    private static int resolveApi26(TelephonyManager tm, int slotIndex) {
        if (Build.VERSION.SDK_INT < 26) {
            throw new IllegalStateException("sdk int not satisfied");
        }
        // 1. 检测配置中的SIM卡数量，已插入SIM卡数量和目标SIM卡状态
        int insertedSimCount = 0;
        boolean slotReady = false;
        int simCount = tm.getPhoneCount();
        // Counts the slots in SIM_STATE_READY and notes whether the target is one of them. For
        // example, with two slots where only slot 0 is ready and the target is 0, the count is 1
        // and slotReady is true, so the defaults below are consulted.
        for (int i = 0; i < simCount; i++) {
            int simState = tm.getSimState(i);
            if (simState == TelephonyManager.SIM_STATE_READY) {
                insertedSimCount++;
                if (i == slotIndex) {
                    slotReady = true;
                }
            }
        }
        if (!slotReady) {
            Log.e(TAG, "slotIndex=" + slotIndex + " sim not ready");
            return -1;
        }
        // With two ready SIMs, a default could belong to either slot, so the method returns -1
        // instead of picking one.
        if (insertedSimCount != 1) {
            Log.e(TAG, "insertedSimCount=" + insertedSimCount);
            return -1;
        }
        // 2. 检测系统默认的Data/SMS/Voice/Network SIM卡
        int dataSubId = SubscriptionManager.getDefaultDataSubscriptionId();
        if (dataSubId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            return dataSubId;
        }
        int smsSubId = SubscriptionManager.getDefaultSmsSubscriptionId();
        if (smsSubId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            return smsSubId;
        }
        int voiceSubId = SubscriptionManager.getDefaultVoiceSubscriptionId();
        if (voiceSubId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            return voiceSubId;
        }
        int netSubId = SubscriptionManager.getDefaultSubscriptionId();
        if (netSubId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            return netSubId;
        }
        return -1;
    }

    /**
     * Unlike the API 26 path, each default is accepted only if getSlotIndex maps it back to the
     * requested slot, so several SIMs may be present. For example, with target slot 1, the data
     * default on slot 0 and the SMS default on slot 1, the SMS id is returned.
     */
    private static int resolveApi29(TelephonyManager tm, int slotIndex) {
        if (Build.VERSION.SDK_INT < 29) {
            throw new IllegalStateException("sdk int not satisfied");
        }
        int dataSubId = SubscriptionManager.getDefaultDataSubscriptionId();
        if (getSlotIndex(dataSubId) == slotIndex) {
            return dataSubId;
        }
        int smsSubId = SubscriptionManager.getDefaultSmsSubscriptionId();
        if (getSlotIndex(smsSubId) == slotIndex) {
            return smsSubId;
        }
        int voiceSubId = SubscriptionManager.getDefaultVoiceSubscriptionId();
        if (getSlotIndex(voiceSubId) == slotIndex) {
            return voiceSubId;
        }
        int netSubId = SubscriptionManager.getDefaultSubscriptionId();
        if (getSlotIndex(netSubId) == slotIndex) {
            return netSubId;
        }
        return -1;
    }

    private static int resolveReflection(TelephonyManager tm, int slotIndex) {
        Object subId = ReflectionHelper.invokeStatic(
                "android.telephony.SubscriptionManager",
                "getSubId",
                slotIndex
        );
        // A null reflective result is treated as no subscription.
        if (subId == null) {
            Log.e(TAG, "SubIdReflection ret=null");
            return -1;
        }
        // Both long[] and int[] results are accepted; any other type yields -1.
        if (subId instanceof long[]) {
            long[] ret = (long[]) subId;
            Log.e(TAG, "SubIdReflection ret=" + Arrays.toString(ret));
            // Only a single-element array is used; an empty or multi-element result gives -1.
            if (ret.length != 1) {
                return -1;
            }
            // The cast narrows the long id to int and keeps its low 32 bits.
            return (int) ret[0];
        } else if (subId instanceof int[]) {
            int[] ret = (int[]) subId;
            Log.e(TAG, "SubIdReflection ret=" + Arrays.toString(ret));
            if (ret.length != 1) {
                return -1;
            }
            return (int) ret[0];
        }
        return -1;
    }

    /**
     * Called only after PermissionChecker passes; returns INVALID_SUBSCRIPTION_ID when no active
     * subscription is in the slot.
     */
    private static int resolveActiveSlot(Context context, int slotIndex) {
        SubscriptionManager sm = SubscriptionManager.from(context);
        SubscriptionInfo subInfo = sm.getActiveSubscriptionInfoForSimSlotIndex(slotIndex);
        if (subInfo != null) {
            return subInfo.getSubscriptionId();
        }
        return SubscriptionManager.INVALID_SUBSCRIPTION_ID;
    }

    private static int resolveFallback(Context context, int slotIndex) {
        Log.i(TAG, "get sub id without permission slotIndex=" + slotIndex);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int sdkInt = Build.VERSION.SDK_INT;
        int subId;
        // Reflection is tried first on every API level; the level-specific strategies run only
        // when it yields INVALID_SUBSCRIPTION_ID.
        subId = resolveReflection(tm, slotIndex);
        Log.i(TAG, "reflection subId=" + subId);
        if (subId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            return subId;
        }
        // Tests the newest level first, so each device gets the most specific strategy whose guard
        // it meets, and the guards in resolveApi29 and resolveApi26 never throw from here.
        if (Build.VERSION.SDK_INT >= 29) {
            subId = resolveApi29(tm, slotIndex);
        } else if (Build.VERSION.SDK_INT >= 26) {
            subId = resolveApi26(tm, slotIndex);
        } else {
            subId = resolveUnsupported(tm, slotIndex);
        }
        Log.i(TAG, "sdkInt=" + sdkInt + ", subId=" + subId);
        return subId;
    }

}
