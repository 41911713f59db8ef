/*
 * Lets JavaScript read the current activity's intent extras, start other activities with extras
 * built from JavaScript maps, wait for their results, grab cover frames from video URLs and show a
 * few UI pieces. The constructor registers the module as an ActivityEventListener, so
 * onActivityResult and onNewIntent receive the React context's activity events.
 * startActivityForResult stores a PendingIntentRequest in promiseMap under its request code.
 * onActivityResult later looks that code up, settles the promise from the result intent through
 * createIntentWritableMap and deletes the entry. putIntentExtra and its two converter helpers turn
 * a ReadableMap into Serializable intent extras.
 */
package com.mi.global.shopcomponents.react.module.java;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.react.activity.BaseReactActivity;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.shopcomponents.util.y1_2;
import com.mi.global.shopcomponents.widget.dialog.CustomCloseDialog;

import ed.a_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class IntentModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    /**
     * This is the error code used when a promise is rejected because there is no current activity.
     */
    private static final String ACTIVITY_ERROR = "0";

    /**
     * Holds pending result requests keyed by request code. A second request with the same code
     * replaces the first, whose promise is then never settled. Entries are removed only in
     * onActivityResult.
     */
    private SparseArray<PendingIntentRequest> promiseMap = new SparseArray<>();

    public IntentModule(ReactApplicationContext context) {
        super(context);
        context.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return "IntentModule";
    }

    /**
     * Builds a map that holds only the requested field names. Empty names are skipped. "params" is
     * read as a Bundle extra, and only its String values are copied. Any other name is read with
     * getStringExtra, which gives null when the extra is missing or not a String. Example: fields
     * ["url","params"] with params {a:"x", n:5} give {url: ..., params: {a:"x"}}, and with no
     * params bundle that key is left out.
     */
    private WritableMap createIntentWritableMap (Intent intent, ReadableArray array) {
        WritableMap intentMap = Arguments.createMap();
        for (int i = 0; i < array.size (); i++) {
            String field = array.getString (i);
            if (!TextUtils.isEmpty (field)) {
                if (field.equals ("params")) {
                    BaseBundle paramsBundle = intent.getBundleExtra (field);
                    if (null != paramsBundle) {
                        WritableMap params = Arguments.createMap ();
                        Set<String> keys = paramsBundle.keySet ();
                        for (String key : keys) {
                            Object value = paramsBundle.get(key);
                            if (value instanceof String) {
                                 params.putString (key, (String) value);
                            }
                        }
                        intentMap.putMap (field, params);
                    }
                } else {
                    intentMap.putString (field, intent.getStringExtra (field));
                }
            }
        }
        return intentMap;
    }

    @ReactMethod
    public void getIntentData(ReadableArray array, final Promise promise) {
        // A null or empty field list is rejected before the activity is checked; a null list is
        // reported as "Invalid Array: null".
        if (array != null && array.size() != 0) {
            try {
                Activity activity = getCurrentActivity();
                if (activity == null) {
                    promise.reject(ACTIVITY_ERROR, "activity is null");
                    return;
                }
                Intent intent = activity.getIntent();
                promise.resolve(createIntentWritableMap (intent, array));
            } catch (Exception e) {
                promise.reject(new JSApplicationIllegalArgumentException("Could not get the intent data : " + e.getMessage()));
            }
        } else {
            promise.reject(new JSApplicationIllegalArgumentException("Invalid Array: " + array));
        }
    }

    @ReactMethod
    public void getVideoCover (ReadableArray arr, final Promise promise) {
        WritableArray videoCoverList = Arguments.createArray ();
        // Each URL is handled on its own. Empty URLs and any URL that fails are skipped, so the
        // result can be shorter than the input and positions need not line up.
        for (int i = 0; i < arr.size (); ++i) {
            String url = arr.getString (i);
            if (!TextUtils.isEmpty (url)) {
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource (url, new HashMap<String, String>());
                        // If getFrameAtTime returns null, bitmapToBase64 pushes an empty string
                        // for that URL.
                        videoCoverList.pushString (bitmapToBase64 (retriever.getFrameAtTime ()));
                    } finally {
                        retriever.release ();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        promise.resolve (videoCoverList);
    }

    /**
     * Encodes the bitmap as a JPEG at quality 100 and returns it as Base64. A null bitmap or an
     * IOException returns an empty string. Base64.DEFAULT inserts line breaks into long output.
     */
    public String bitmapToBase64(Bitmap bmp) {
        String encodeImageStr = "";
        if (bmp != null) {
            ByteArrayOutputStream stream = null;
            try {
                stream = new ByteArrayOutputStream();
                bmp.compress (Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush ();
                stream.close ();
                // Reading the bytes after close still works because closing a
                // ByteArrayOutputStream has no effect. The same holds for the second flush and
                // close in finally.
                byte[] bytes = stream.toByteArray ();
                encodeImageStr = Base64.encodeToString (bytes, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (null != stream) {
                    try {
                        stream.flush ();
                        stream.close ();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return encodeImageStr;
    }


    @ReactMethod
    public void isInstallYouTube (final Promise promise) {
        promise.resolve(y1_2.b ());
    }

    @ReactMethod
    public void isCurrentActivityAvailable (final Promise promise) {
        try {
            Activity activity = getCurrentActivity ();
            // Resolves true only for a non-null activity that is neither finishing nor destroyed.
            // The checks run left to right, so a null activity stops them before any call is made
            // on it.
            promise.resolve (null != activity && !activity.isFinishing () && !activity.isDestroyed ());
        } catch (Exception e) {
            promise.reject(new JSApplicationIllegalArgumentException("isCurrentActivityAvailable: " + e.getMessage()));
        }
    }

    @ReactMethod
    public void showContent (final Promise promise) {
        try {
            Activity activity = getCurrentActivity ();
            // Only a BaseReactActivity is handled, and showContent is posted with runOnUiThread
            // because React native methods run off the UI thread. The promise resolves null in
            // every case, including when nothing was posted.
            if (activity instanceof BaseReactActivity) {
                if (null != activity && !activity.isFinishing () && !activity.isDestroyed ()) {
                    activity.runOnUiThread (((BaseReactActivity) activity)::showContent);
                }
            }
            promise.resolve (null);
        } catch (Exception e) {
            promise.reject(new JSApplicationIllegalArgumentException("showContent: " + e.getMessage()));
        }
    }

    @ReactMethod
    public void startCartActivity() {
        try {
            final Activity activity = getCurrentActivity();
            if (activity != null) {
                a_2.a.a(activity, false);
            }

        } catch (Exception e) {
            Log.e("ShoppingCart", "An Error happened when opening cart from React Native view.");
        }
    }

    @ReactMethod
    public void startCheckoutActivity(final int oneclick) {
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, WebActivity.class);
                // When oneclick is 1, "&oneclick=1" is appended to the URL from
                // ConnectionHelper.N1(). Any other value, such as 0, uses that URL unchanged.
                if (oneclick == 1) {
                    intent.putExtra("url", ConnectionHelper.N1() + "&oneclick=1");
                } else {
                    intent.putExtra("url", ConnectionHelper.N1());
                }

                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void startActivity(final String className, final ReadableMap data) {
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                // className must be a fully qualified name that Class.forName can load. An unknown
                // name throws, the exception is printed, and no activity starts.
                Class<?> desClass = Class.forName(className);
                Intent intent = new Intent(activity, desClass);
                putIntentExtra(intent, data);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void startActivityForResult(final String className, final int requestCode, final ReadableArray outField, final ReadableMap data, final Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                // Class lookup follows the same rules as startActivity. outField is stored with
                // the promise and later names the result extras that onActivityResult copies into
                // the resolved map.
                Class<?> desClass = Class.forName(className);
                Intent intent = new Intent(activity, desClass);
                putIntentExtra(intent, data);
                // The entry is stored only after the launch succeeds. If there is no activity, the
                // promise is rejected.
                activity.startActivityForResult(intent, requestCode);
                promiseMap.put (requestCode, new PendingIntentRequest (promise, outField));
            } else {
                promise.reject(ACTIVITY_ERROR, "activity is null");
            }
        } catch (Exception e) {
            promise.reject(new JSApplicationIllegalArgumentException("Could not start activity for result : " + e.getMessage()));
        }
    }

    @ReactMethod
    public void startWebActivity(final String url) {
        try {
            final Activity activity = getCurrentActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void startCustomCloseDialog (final String message, final String button) {
        try {
            final Activity activity = getCurrentActivity();
            // The dialog is built and shown on the UI thread. Its positive button has a null
            // listener, and the dialog is cancelable.
            if (BaseActivity.isActivityAlive (activity)) {
                activity.runOnUiThread(() -> {
                    CustomCloseDialog.Builder builder = new CustomCloseDialog.Builder(activity);
                    builder.setMessage(message).setPositiveButton(button, null).setCancelable(true);
                    CustomCloseDialog dialog = builder.create();
                    dialog.show();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void startYouTubeActivity(final String videoIDWithFlag) {
        // The id must contain a "YT_" marker. The text between the first and second underscore is
        // passed on, so "YT_abc" passes "abc".
        if (TextUtils.isEmpty (videoIDWithFlag) || !videoIDWithFlag.contains ("YT_")) {
            return;
        }
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                String[] videos = videoIDWithFlag.split ("_");
                y1_2.a (videos[1], activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only the fact that a new intent arrived reaches JavaScript, as the "intent" event
        // carrying the text "onNewIntent". The Intent itself is not sent.
        ReactApplicationContext context = getReactApplicationContext();
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit ("intent", "onNewIntent");
    }

    @Override
    public void onActivityResult(Activity activity, final int requestCode, final int resultCode, Intent data) {
        // Results for request codes that are not in promiseMap are ignored, including those from
        // activities started elsewhere.
        PendingIntentRequest pendingRequest = promiseMap.get (requestCode);
        if (pendingRequest != null && pendingRequest.promise != null) {
            // RESULT_CANCELED rejects with its numeric code as text, and RESULT_OK resolves with
            // the fields named in outField. Any other code, such as a custom 2, rejects with that
            // code. A null result intent is replaced by an empty Intent, so plain fields come back
            // null and "params" is left out.
            if (resultCode == Activity.RESULT_CANCELED) {
                pendingRequest.promise.reject(String.valueOf (Activity.RESULT_CANCELED),"start activity for result canceled");
            } else if (resultCode == Activity.RESULT_OK) {
                WritableMap outData = createIntentWritableMap(data != null ? data : new Intent(),
                        pendingRequest.arguments != null ? pendingRequest.arguments : Arguments.createArray());
                pendingRequest.promise.resolve(outData);
            } else {
                pendingRequest.promise.reject(String.valueOf (resultCode), "start activity for result returned code " + resultCode);
            }
            // The entry is removed once its promise is settled, so a later result with the same
            // code is ignored.
            promiseMap.delete(requestCode);
        }
    }

    /**
     * A null intent or a null data map adds nothing. Every converted value is typed Serializable,
     * so each one goes through the Serializable putExtra overload.
     */
    private void putIntentExtra (Intent intent, ReadableMap data) {
        if (intent != null && data != null) {
            for (Map.Entry<String, Serializable> pairs : readableMapToHashMap(data).entrySet ()) {
                intent.putExtra(pairs.getKey(), pairs.getValue());
            }
        }
    }

    private HashMap<String, Serializable> readableMapToHashMap (ReadableMap map) {
        HashMap<String, Serializable> hashMap = new HashMap<>();
        ReadableMapKeySetIterator keys = map.keySetIterator ();
        while (keys.hasNextKey ()) {
            String key = keys.nextKey();
            // Null values are dropped, and every number becomes a Double. For example, {id: 3}
            // gives the extra "id" as 3.0, so getIntExtra on the receiving side finds no int and
            // returns its default. Nested maps and arrays become HashMap and ArrayList, both of
            // which are Serializable.
            switch (map.getType(key)) {
                case Null:
                    break;
                case Boolean:
                    hashMap.put(key, map.getBoolean (key));
                    break;
                case Number:
                    hashMap.put(key, map.getDouble (key));
                    break;
                case String:
                    hashMap.put(key, map.getString (key));
                    break;
                case Map:
                    hashMap.put(key, readableMapToHashMap (map.getMap (key)));
                    break;
                case Array:
                    hashMap.put(key, readableArrayToArraysList (map.getArray (key)));
                    break;
            }
        }
        return hashMap;
    }

    private ArrayList readableArrayToArraysList (ReadableArray array) {
        ArrayList list = new ArrayList(array.size ());
        for (int i = 0; i < array.size (); i++) {
            // Follows the same type rules as readableMapToHashMap, except that a dropped null
            // shifts later elements down: [1, null, "a"] gives [1.0, "a"].
            switch (array.getType (i)) {
                case Null:
                    break;
                case Boolean:
                    list.add (array.getBoolean (i));
                    break;
                case Number:
                    list.add (array.getDouble (i));
                    break;
                case String:
                    list.add (array.getString (i));
                    break;
                case Map:
                    list.add (readableMapToHashMap (array.getMap (i)));
                    break;
                case Array:
                    list.add (readableArrayToArraysList (array.getArray (i)));
                    break;
            }
        }
        return list;
    }

    /**
     * Pairs a pending promise with the field names to read from the result. arguments may be null,
     * in which case onActivityResult uses an empty array.
     */
    static class PendingIntentRequest {
        public Promise promise;
        public ReadableArray arguments;

        public PendingIntentRequest (final Promise promise, final ReadableArray arguments) {
            this.promise = promise;
            this.arguments = arguments;
        }

    }
}
