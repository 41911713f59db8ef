package com.mi.global.shopcomponents.model;

import com.mi.global.shopcomponents.newmodel.NewPageMessage;
import com.mi.global.shopcomponents.newmodel.sync.NewSyncData;

import org.json.JSONObject;

/**
 * The sync result of this run, shared by the whole process: set when the sync call answers, read
 * by the screens. Until then data is empty, every switch is off and the user may use the app.
 */
public class SyncModel {
    /** The sync data; an empty one until the first answer. */
    public static NewSyncData data = new NewSyncData();
    /** The sync answer as it came, for the screens that read more of it (the update check). */
    public static JSONObject response;
    /** False when the server locks this client out; userNotice then says why. */
    public static boolean isUserCanUse = true;
    public static String userNotice;
    /** The notice of the user center page, as the server sent it. */
    public static NewPageMessage userCenterPageMessage;
    /** Web pages render on hardware layers unless the server turns this off. */
    public static boolean hardwareAccelerateModel = true;
    /** Addresses (parts) whose pages render in software. */
    public static String[] inSoftWareUrls;
    /** Address schemes that open the app's native screens instead of a web page. */
    public static String[] nativeOpenSchemes;
}
