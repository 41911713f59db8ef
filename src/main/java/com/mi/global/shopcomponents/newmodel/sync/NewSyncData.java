/*
 * Holds the sync settings, either read by Gson through the SerializedName keys or decoded from
 * protobuf bytes or a ProtoReader. decode walks the tags of one message and hands each nested
 * message to the decode of SwitchInfo, SocialMediaEntrance, RouterModel, HttpDnsModel or BbsConfig
 * on the same reader. It appends one element for every occurrence of a repeated tag and keeps the
 * last value of a single one.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

/**
 * The app settings that the sync call hands out: feature switches, native routes of web
 * addresses, social media entrances and the addresses of some pages.
 */
public class NewSyncData {
    @SerializedName("switchInfo")
    public SwitchInfo switchInfo;
    /**
     * Starts empty, not null, so decode can add to it straight away; router and httpDnsIps start
     * the same way.
     */
    @SerializedName("socialMediaEntrance")
    public List<SocialMediaEntrance> socialMediaEntrance = new ArrayList<>();
    @SerializedName("router")
    public List<RouterModel> router = new ArrayList<>();
    @SerializedName("httpDnsIps")
    public ArrayList<HttpDnsModel> httpDnsIps = new ArrayList<>();
    /** Regions (codes) whose area choice is hidden. */
    @SerializedName("hideArea")
    public List<String> hideArea;
    @SerializedName("bbsconf")
    public BbsConfig bbsconf;
    @SerializedName("liveChatUrl")
    public String liveChatUrl;
    @SerializedName("pointsIntroductionUrl")
    public String pointsIntroductionUrl;
    @SerializedName("uploadVideoSwitch")
    public boolean uploadVideoSwitch;

    public static NewSyncData decode(byte[] bytes) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bytes)));
    }

    /**
     * Tags: 1 switchInfo, 2 socialMediaEntrance (repeated), 3 router (repeated), 4 httpDnsIps
     * (repeated), 5 hideArea (repeated), 6 bbsconf, 7 liveChatUrl, 8 pointsIntroductionUrl,
     * 9 uploadVideoSwitch. Unknown tags are read and dropped.
     */
    public static NewSyncData decode(ProtoReader reader) throws IOException {
        NewSyncData r = new NewSyncData();
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                // A second tag 1 replaces the earlier switchInfo rather than merging into it; with
                // no tag 1 it stays null.
                case 1: r.switchInfo = SwitchInfo.decode(reader); break;
                case 2: r.socialMediaEntrance.add(SocialMediaEntrance.decode(reader)); break;
                case 3: r.router.add(RouterModel.decode(reader)); break;
                case 4: r.httpDnsIps.add(HttpDnsModel.decode(reader)); break;
                // hideArea is created only on the first tag 5, so a message without it leaves
                // hideArea null while the other three lists stay empty.
                case 5:
                    if (r.hideArea == null) {
                        r.hideArea = new ArrayList<>();
                    }
                    r.hideArea.add(ProtoAdapter.STRING.decode(reader));
                    break;
                case 6: r.bbsconf = BbsConfig.decode(reader); break;
                case 7: r.liveChatUrl = ProtoAdapter.STRING.decode(reader); break;
                case 8: r.pointsIntroductionUrl = ProtoAdapter.STRING.decode(reader); break;
                case 9: r.uploadVideoSwitch = ProtoAdapter.BOOL.decode(reader); break;
                // Decoding the field with its own encoding's adapter consumes its bytes, so the
                // next nextTag starts at the following field.
                default: reader.peekFieldEncoding().rawProtoAdapter().decode(reader); break;
            }
        }
        reader.endMessage(token);
        return r;
    }
}
