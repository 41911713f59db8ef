/*
 * Describes one available app update as public fields that callers fill in directly. It carries
 * the version, download address, checksum, forced flag, changelog, signature, dialog text and
 * three lists of nested records. It crosses component boundaries as a Parcel. A Parcel stores no
 * field names, so writeToParcel and createFromParcel must keep the same sequence of thirteen
 * values.
 */
package com.mi.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class UpdaterInfo implements Parcelable {
    public String name;
    public String versionName;
    public String downloadUrl;
    public String md5;
    public int versionCode;
    public boolean forceUpdate;
    /**
     * Stays null until set, unlike items. A copy rebuilt by CREATOR always gets a non-null list
     * here.
     */
    public ArrayList<AttachmentInfo> attachments;
    public String changelog;
    public ArrayList<ExtraInfo> extras;
    public String signature;
    /** The update dialog's title, its Play Store address and its list of what changed. */
    public String title;
    public String marketUrl;
    public ArrayList<UpdaterInfoItem> items = new ArrayList<>();

    /** One row of what changed in the update. */
    public static class UpdaterInfoItem implements Serializable {
        public String title;
        public String description;
    }

    /**
     * These nested records are Serializable rather than Parcelable, so writeList stores each
     * element through Java serialization.
     */
    public static class AttachmentInfo implements Serializable{
        public String title;
        public String content;
    }

    public static class ExtraInfo implements Serializable{
        public String label;
        public String data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(versionName);
        dest.writeString(downloadUrl);
        dest.writeString(md5);
        dest.writeInt(versionCode);
        // The flag is stored as one byte, 1 for true and 0 for false. createFromParcel treats any
        // nonzero byte as true.
        dest.writeByte((byte) (forceUpdate ? 1 : 0));
        dest.writeList(attachments);
        dest.writeString(changelog);
        dest.writeList(extras);
        dest.writeString(signature);
        dest.writeString(title);
        dest.writeString(marketUrl);
        dest.writeList(items);
    }

    public static final Parcelable.Creator<UpdaterInfo> CREATOR = new Parcelable.Creator<UpdaterInfo>() {
        @Override
        public UpdaterInfo createFromParcel(Parcel in) {
            // Reads values in exactly the writeToParcel order. For example, reading versionCode
            // before md5 would interpret the string's bytes as an int and shift every later field.
            UpdaterInfo updaterInfo = new UpdaterInfo();
            updaterInfo.name = in.readString();
            updaterInfo.versionName = in.readString();
            updaterInfo.downloadUrl = in.readString();
            updaterInfo.md5 = in.readString();
            updaterInfo.versionCode = in.readInt();
            updaterInfo.forceUpdate = in.readByte() != 0;
            updaterInfo.attachments = new ArrayList<AttachmentInfo>();
            // The nested class's loader lets readList resolve the serialized element type.
            in.readList(updaterInfo.attachments, AttachmentInfo.class.getClassLoader());
            updaterInfo.changelog = in.readString();
            updaterInfo.extras = new ArrayList<ExtraInfo>();
            in.readList(updaterInfo.extras, ExtraInfo.class.getClassLoader());
            updaterInfo.signature = in.readString();
            updaterInfo.title = in.readString();
            updaterInfo.marketUrl = in.readString();
            // Replaces the list from the field initializer with a fresh one, which readList then
            // fills with the written rows.
            updaterInfo.items = new ArrayList<UpdaterInfoItem>();
            in.readList(updaterInfo.items, UpdaterInfoItem.class.getClassLoader());
            return updaterInfo;
        }

        @Override
        public UpdaterInfo[] newArray(int size) {
            return new UpdaterInfo[size];
        }
    };
}
