/*
 * Starts SearchActivity in a new task and reports 0, passing "keyWord" from params when params is
 * non-empty; malformed JSON reports 1 and opens nothing.
 */
package com.mi.global.shopcomponents.command;

import android.content.Intent;
import android.text.TextUtils;

import com.mi.global.shopcomponents.search.SearchActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MiSearchCommand extends MiCommand {

    public void openSearchResultPage() {
        try {
            Intent intent = new Intent(context, SearchActivity.class);
            if (!TextUtils.isEmpty(params)) {
                JSONObject obj = new JSONObject(params);
                String keyWord = obj.optString("keyWord");
                // A missing key yields "", so an empty keyword extra is still attached.
                intent.putExtra("keyWord", keyWord);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            sendResult(0);
        } catch (JSONException e) {
            e.printStackTrace();
            sendResult(1);
        }
    }

}
