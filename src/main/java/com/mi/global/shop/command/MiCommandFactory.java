/*
 * Turns a custom-scheme URL into a ready MiCommand. The second dot-separated part of the host
 * picks the subclass by name. The query parameters action, params, callback and minv fill its
 * fields, and the context is stored for execution. Empty input, a null context, http or https
 * URLs, and any failure to find or build the class all give null.
 */
package com.mi.global.shop.command;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

public class MiCommandFactory {

    public static MiCommand createCommand(Context context, String schemeUrl) {
        Log.i("MiCommandFactory", "createCommand schemeUrl is: " + schemeUrl);
        // Plain web links are refused, so only other schemes become commands.
        if (TextUtils.isEmpty(schemeUrl) || context == null || URLUtil.isHttpsUrl(schemeUrl) || URLUtil.isHttpUrl(schemeUrl)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(schemeUrl);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String action = uri.getQueryParameter("action");
            String params = uri.getQueryParameter("params");
            String callback = uri.getQueryParameter("callback");
            String version = uri.getQueryParameter("minv");
            String hostNameKey =  parseHostName(host);
            if (!TextUtils.isEmpty(hostNameKey)) {
                // For host shop.Browser.page the key is Browser and the class loaded is
                // com.mi.global.shop.command.MiBrowserCommand.
                String hostNamePkg = "com.mi.global.shop.command.Mi" + hostNameKey + "Command";
                Class<?> classObject = Class.forName(hostNamePkg);
                if (classObject != null) {
                    Object targetObj = classObject.newInstance();
                    if (targetObj != null) {
                        // A class found by that name that is not a MiCommand throws
                        // ClassCastException here, and the catch turns it into null.
                        MiCommand targetCommand = (MiCommand) targetObj;
                        targetCommand.scheme = scheme;
                        targetCommand.host = host;
                        targetCommand.action = action;
                        targetCommand.params = params;
                        targetCommand.callback = callback;
                        targetCommand.minVersion = version;
                        targetCommand.context = context;
                        targetCommand.commandClass = classObject;
                        Log.i("MiCommandFactory", "command content: " + targetCommand.toString());
                        return targetCommand;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String parseHostName(String host) {
        if (!TextUtils.isEmpty(host)) {
            // split takes a regex, so the dot is escaped, and a host with no dot yields a single
            // part and null.
            String[] hostNames = host.split("\\.");
            if (hostNames != null && hostNames.length >= 2) {
                String hostNameKey = hostNames[1];
                if (!TextUtils.isEmpty(hostNameKey)) {
                    return hostNameKey;
                }
            }
        }
        return null;
    }
}
