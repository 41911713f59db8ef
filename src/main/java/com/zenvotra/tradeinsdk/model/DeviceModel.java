/*
 * Parcelable holder for a device's id, image URI, name and test status, so it can be passed in
 * Intents or Bundles. writeToParcel and the Parcel constructor must write and read the four
 * strings in the same order, or fields will be swapped on arrival.
 */
package com.zenvotra.tradeinsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class DeviceModel implements Parcelable {
    public static final String TAG = DeviceModel.class.getCanonicalName();
    public String id;
    public String imageUri;
    public String name;
    public String testStatus;

    protected DeviceModel(Parcel in) {
        id = in.readString();
        imageUri = in.readString();
        name = in.readString();
        testStatus = in.readString();
    }

    public DeviceModel(String id, String imageUri, String name, String testStatus) {
        this.id = id;
        this.imageUri = imageUri;
        this.name = name;
        this.testStatus = testStatus;
    }

    /**
     * Changes this instance in place and returns it, so calls can be chained.
     */
    public DeviceModel setTestStatus(String testStatus) {
        this.testStatus = testStatus;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(imageUri);
        dest.writeString(name);
        dest.writeString(testStatus);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    public static final Creator<DeviceModel> CREATOR = new Creator<DeviceModel>() {
        @Override
        public DeviceModel createFromParcel(Parcel in) {
            return new DeviceModel(in);
        }

        @Override
        public DeviceModel[] newArray(int size) {
            return new DeviceModel[size];
        }
    };
}
