package com.mi.global.shopcomponents.util;

import android.text.TextUtils;

import com.mi.global.shopcomponents.newmodel.sync.RestringModel;

import java.util.List;

import com.mi.global.lib.restring.Restring;

/**
 * Texts that the server replaces ("restring"): each model gives a string resource name and the
 * text that the screens show instead of it.
 */
public abstract class RestringHelper {

    /** Hands the replacements of this region to the screens; a null list changes nothing. */
    public static void setModels(List<RestringModel> models) {
        if (models == null) {
            return;
        }
        for (RestringModel m : models) {
            if (m != null && !TextUtils.isEmpty(m.key) && m.val != null) {
                Restring.addStringOverride(m.key, m.val);
            }
        }
    }
}
