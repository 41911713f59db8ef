/*
 * Turns a non-HTTP scheme URL into a ready MiCommand. The host names a class in this package,
 * which is loaded and constructed by reflection. The action, params, callback and minv query
 * values and the context are then copied into it, and the caller runs execute. null is returned
 * for empty input, a null context, http or https URLs, an empty host or any failure. When the
 * class is missing, a url inside params is opened directly instead.
 */
package com.mi.global.shopcomponents.command;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.mi.global.shopcomponents.activity.WebActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MiCommandFactory {
    public static MiCommand createCommand(Context context, String schemeUrl) {
        Log.i("MiCommandFactory", "createCommand schemeUrl is: " + schemeUrl);
        // http and https URLs return null here without being parsed.
        if(!TextUtils.isEmpty(schemeUrl) && context != null &&
                !URLUtil.isHttpsUrl(schemeUrl) && !URLUtil.isHttpUrl(schemeUrl)){
            try {
                Uri u = Uri.parse(schemeUrl);
                String scheme = u.getScheme();
                String host = u.getHost();
                String action = u.getQueryParameter("action");
                String params = u.getQueryParameter("params");
                String callback = u.getQueryParameter("callback");
                String minv = u.getQueryParameter("minv");

                if (!TextUtils.isEmpty(host)) {
                    String commandClassName = "com.mi.global.shopcomponents.command." + host;
                    Class commandClass =Class.forName(commandClassName);
                    // newInstance needs a public no-argument constructor. A class that is not a
                    // MiCommand fails the cast, which the catch turns into a null result.
                    MiCommand command = (MiCommand) commandClass.newInstance();
                    command.scheme = scheme;
                    command.host = host;
                    command.action = action;
                    command.params = params;
                    command.callback = callback;
                    command.minVersion = minv;
                    command.context = context;
                    // execute looks the action up on this exact class, so it must be the concrete
                    // class and not MiCommand.
                    command.commandClass = commandClass;

                    Log.i("MiCommandFactory", "command content: " + command.toString());
                    return command;
                }
            } catch (Exception e) {
                // An unknown host still opens the url from params, as execute does for an unknown
                // action, but null is returned.
                if (e instanceof ClassNotFoundException) {
                    Uri u = Uri.parse(schemeUrl);
                    String params = u.getQueryParameter("params");
                    if (!TextUtils.isEmpty(params)) {
                        try {
                            JSONObject jsonObject = new JSONObject(params);
                            String originUrl = jsonObject.optString("url");
                            if (!TextUtils.isEmpty(originUrl)) {
                                Intent intent;
                                if (originUrl.contains("youtube") || originUrl.contains("youtu.be")) {
                                    Uri uri = Uri.parse(originUrl);
                                    intent =new Intent(Intent.ACTION_VIEW, uri);
                                } else {
                                    intent =new Intent(context, WebActivity.class);
                                    intent.putExtra("url", originUrl);
                                }
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                e.printStackTrace();
            }
        }
        return null;
    }
}
