/*
 * Holds one event as three strings (key, value, type). It can be turned into a JSON object with
 * fields of the same names, or passed between Android components as a Parcel. The Parcel
 * constructor must read the fields in the same order that writeToParcel writes them.
 */
package com.mi.mistatistic.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class EventData implements Parcelable {
    private String key;
    private String value;
    private String type;

    public EventData(String key, String value, String type){
        this.key = key;
        this.value = value;
        this.type = type;
    }

    /**
     * Builds a new object on each call; org.json drops a key whose value is null, so a null field
     * leaves that name out of the result.
     */
    public JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("key", key);
        json.put("value", value);
        json.put("type", type);
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
        dest.writeString(type);
    }

    public static final Parcelable.Creator<EventData> CREATOR = new Parcelable.Creator<EventData>() {
        @Override
        public EventData createFromParcel(Parcel in) {
            return new EventData(in);
        }

        @Override
        public EventData[] newArray(int size) {
            return new EventData[size];
        }
    };

    /**
     * Reads key, value and type in the order they were written. Swapping either side would
     * silently exchange field contents.
     */
    protected EventData(Parcel in) {
        key = in.readString();
        value = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
