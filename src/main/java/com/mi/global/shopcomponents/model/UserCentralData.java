package com.mi.global.shopcomponents.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

/**
 * One entry of the user center or the settings list: its title, icon and the page it opens, and
 * whether it needs a signed-in user. Settings rows also carry a type (0 header, 1 row, 2 switch,
 * 10 sign-out), a description and, for switches, their state.
 */
public class UserCentralData {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_SWITCH = 2;
    public static final int TYPE_LOGOUT = 10;

    @SerializedName("title")
    public String title;
    @SerializedName("icon")
    public String icon;
    @SerializedName("url")
    public String url;
    @SerializedName("login")
    public boolean login;

    public int mType;
    public String mDescription;
    public boolean mIsEnabled;

    public UserCentralData() {
    }

    public UserCentralData(String title, int type) {
        this.title = title;
        this.mType = type;
    }

    /** A settings row with a switch in the given state. */
    public static UserCentralData initSettingData(String title, String description, boolean enabled) {
        UserCentralData d = new UserCentralData(title, TYPE_SWITCH);
        d.mDescription = description;
        d.mIsEnabled = enabled;
        return d;
    }

    public static UserCentralData decode(byte[] bytes) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bytes)));
    }

    /** Tags: 1 title, 2 icon, 3 url, 4 login; other tags are read and dropped. */
    public static UserCentralData decode(ProtoReader reader) throws IOException {
        UserCentralData r = new UserCentralData();
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: r.title = ProtoAdapter.STRING.decode(reader); break;
                case 2: r.icon = ProtoAdapter.STRING.decode(reader); break;
                case 3: r.url = ProtoAdapter.STRING.decode(reader); break;
                case 4: r.login = ProtoAdapter.BOOL.decode(reader); break;
                default: reader.peekFieldEncoding().rawProtoAdapter().decode(reader); break;
            }
        }
        reader.endMessage(token);
        return r;
    }
}
