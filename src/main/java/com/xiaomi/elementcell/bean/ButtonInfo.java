/*
 * Carries a label text, a link and assorted product, promotion, position and tag data, read and
 * written through plain getters and setters. It can also be built from a protobuf message with
 * Wire: the byte-array decode wraps the bytes in an okio Buffer and passes them to the
 * reader-based decode, which loops over tags until the message ends. Only text and gotoUrl are
 * filled from the message; every other field keeps its Java default, and type stays "native".
 */
package com.xiaomi.elementcell.bean;

import java.io.IOException;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.Serializable;
import java.util.List;

import okio.Buffer;

public class ButtonInfo implements Serializable {


    private String text;
    /**
     * Stays "native" until setType replaces it; decode never changes it.
     */
    private String type = "native";
    private String gotoUrl;
    private String goodId;
    private String promotionId;

    private String anchor;

    private String itemName;
    private String productId;
    private String name;
    private List<MarketingTag> tag;

    private int groupPosition;
    private int childPosition;
    private boolean isEfficiency;

    public ButtonInfo() {
    }

    public String getAnchor() {
        return anchor;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public String getGoodId() {
        return goodId;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public boolean getIsEfficiency() {
        return isEfficiency;
    }

    public String getItemName() {
        return itemName;
    }

    public String getName() {
        return name;
    }

    public String getProductId() {
        return productId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public List<MarketingTag> getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public void setIsEfficiency(boolean isEfficiency) {
        this.isEfficiency = isEfficiency;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setTag(List<MarketingTag> tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Treats the whole array as a single top-level message.
     */
    public static ButtonInfo decode(byte[] data) throws IOException {
        return decode(new ProtoReader(new Buffer().write(data)));
    }

    @Override
    public String toString() {
        // Prints only text and gotoUrl, so the other fields never appear in this output.
        return "ButtonInfo{" +
                "text='" + text + '\'' +
                ", gotoUrl='" + gotoUrl + '\'' +
                '}';
    }

    public ButtonInfo(String text, String gotoUrl) {
        this.text = text;
        this.gotoUrl = gotoUrl;
    }

    public static ButtonInfo decode(ProtoReader reader) throws IOException {
        ButtonInfo info = new ButtonInfo();
        // The token from beginMessage must be passed back to endMessage so the reader can check
        // that it consumed exactly this message's bytes.
        long mLong = reader.beginMessage();
        while (true) {
            int t = reader.nextTag();
            // nextTag returns -1 once this message's bytes are used up.
            if (t == -1) {
                break;
            }
            switch (t) {
                case 1:
                    info.text = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    // A repeated tag overwrites the earlier value, so the last occurrence wins.
                    info.gotoUrl = ProtoAdapter.STRING.decode(reader);
                    break;

                default:
                    // Unknown tags are read with the adapter for their wire type and dropped,
                    // which keeps the reader aligned for the next tag.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(mLong);
        return info;
    }

}
