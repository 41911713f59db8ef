package com.mi.global.shopcomponents.newmodel.domain;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import java.io.IOException;
import okio.Buffer;

/**
 * The server domains of one region, in force from launchTime on: account service (sid), cookie domain and store service id.
 */
public class DomainModel {
    @SerializedName("local")
    public String local;
    @SerializedName("launchTime")
    public long launchTime;
    @SerializedName("sid")
    public String sid;
    @SerializedName("cookieDomain")
    public String cookieDomain;
    @SerializedName("storeSid")
    public String storeSid;

    public static DomainModel decode(byte[] bytes) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bytes)));
    }

    /** Tags: 1 local, 2 launchTime, 3 sid, 4 cookieDomain, 5 storeSid; other tags are read and dropped. */
    public static DomainModel decode(ProtoReader reader) throws IOException {
        DomainModel r = new DomainModel();
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: r.local = ProtoAdapter.STRING.decode(reader); break;
                case 2: r.launchTime = ProtoAdapter.INT64.decode(reader); break;
                case 3: r.sid = ProtoAdapter.STRING.decode(reader); break;
                case 4: r.cookieDomain = ProtoAdapter.STRING.decode(reader); break;
                case 5: r.storeSid = ProtoAdapter.STRING.decode(reader); break;
                default: reader.peekFieldEncoding().rawProtoAdapter().decode(reader); break;
            }
        }
        reader.endMessage(token);
        return r;
    }
}
