/*
 * Stand-in for react-native 0.20.1's Arguments, built in place of the served class: the served one
 * makes JNI-backed maps and arrays, and React Native's JNI library can't load here, so every map
 * the app builds for JS (events, promise results) would fail. This one makes Java ones
 * (JavaOnlyMap / JavaOnlyArray); fromJavaArgs, which the native bridge needs, still makes the
 * native array.
 */
package com.facebook.react.bridge;

import android.os.Bundle;

public class Arguments {

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    /**
     * The arguments of a call into JS, as the native bridge takes them.
     */
    public static WritableNativeArray fromJavaArgs(Object[] args) {
        WritableNativeArray arguments = new WritableNativeArray();
        for (Object argument : args) {
            if (argument == null) {
                arguments.pushNull();
            } else if (argument instanceof Boolean) {
                arguments.pushBoolean((Boolean) argument);
            } else if (argument instanceof Integer) {
                arguments.pushInt((Integer) argument);
            } else if (argument instanceof Number) {
                arguments.pushDouble(((Number) argument).doubleValue());
            } else if (argument instanceof String) {
                arguments.pushString((String) argument);
            } else if (argument instanceof WritableNativeMap) {
                arguments.pushMap((WritableNativeMap) argument);
            } else if (argument instanceof WritableNativeArray) {
                arguments.pushArray((WritableNativeArray) argument);
            } else {
                throw new RuntimeException("Cannot convert argument of type " + argument.getClass());
            }
        }
        return arguments;
    }

    /**
     * A String, Bundle, int, float, double or boolean array as a JS array.
     */
    public static WritableArray fromArray(Object array) {
        WritableArray result = createArray();
        if (array instanceof String[]) {
            for (String value : (String[]) array) {
                result.pushString(value);
            }
        } else if (array instanceof Bundle[]) {
            for (Bundle value : (Bundle[]) array) {
                result.pushMap(fromBundle(value));
            }
        } else if (array instanceof int[]) {
            for (int value : (int[]) array) {
                result.pushInt(value);
            }
        } else if (array instanceof float[]) {
            for (float value : (float[]) array) {
                result.pushDouble(value);
            }
        } else if (array instanceof double[]) {
            for (double value : (double[]) array) {
                result.pushDouble(value);
            }
        } else if (array instanceof boolean[]) {
            for (boolean value : (boolean[]) array) {
                result.pushBoolean(value);
            }
        } else {
            throw new IllegalArgumentException("Unknown array type " + array.getClass());
        }
        return result;
    }

    /**
     * A Bundle's strings, numbers, booleans, arrays and nested Bundles as a JS object.
     */
    public static WritableMap fromBundle(Bundle bundle) {
        WritableMap map = createMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null) {
                map.putNull(key);
            } else if (value.getClass().isArray()) {
                map.putArray(key, fromArray(value));
            } else if (value instanceof String) {
                map.putString(key, (String) value);
            } else if (value instanceof Number) {
                if (value instanceof Integer) {
                    map.putInt(key, (Integer) value);
                } else {
                    map.putDouble(key, ((Number) value).doubleValue());
                }
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Bundle) {
                map.putMap(key, fromBundle((Bundle) value));
            } else {
                throw new IllegalArgumentException("Could not convert " + value.getClass());
            }
        }
        return map;
    }

    /**
     * A JS object as a Bundle (numbers as doubles, arrays are not converted).
     */
    public static Bundle toBundle(ReadableMap readableMap) {
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        Bundle bundle = new Bundle();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType readableType = readableMap.getType(key);
            switch (readableType) {
                case Null:
                    bundle.putString(key, null);
                    break;
                case Boolean:
                    bundle.putBoolean(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    bundle.putDouble(key, readableMap.getDouble(key));
                    break;
                case String:
                    bundle.putString(key, readableMap.getString(key));
                    break;
                case Map:
                    bundle.putBundle(key, toBundle(readableMap.getMap(key)));
                    break;
                case Array:
                    throw new UnsupportedOperationException("Arrays aren't supported yet.");
                default:
                    throw new IllegalArgumentException("Could not convert object with key: " + key + ".");
            }
        }
        return bundle;
    }
}
