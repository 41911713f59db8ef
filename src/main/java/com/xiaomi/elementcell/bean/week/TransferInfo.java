/*
 * Holds a button's link and display data (text, link, product and promotion ids, list positions,
 * category ids and marketing tags) as a serializable bean that overrides the ButtonInfo accessors.
 * The byte-array decode wraps the bytes in an okio Buffer and a Wire ProtoReader, then defers to
 * the reader overload. That overload fills only two fields, text from tag 1 and gotoUrl from tag
 * 2. Every other field keeps its Java default unless a setter is called.
 */
package com.xiaomi.elementcell.bean.week;

import java.io.IOException;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.MarketingTag;

import java.io.Serializable;
import java.util.List;

import okio.Buffer;

public class TransferInfo extends ButtonInfo implements Serializable {
    /**
     * Starts as "native", and decode never touches it, so a decoded instance reports "native"
     * until setType changes it.
     */
    private String type = "native";
    private String text;
    private String name;
    private String promotionId;
    private String goodId;
    private String productId;
    private boolean isEfficiency;
    private String gotoUrl;
    private String anchor;
    private String itemName;
    private int childPosition;
    private int groupPosition;
    private int parentCategoryId;
    private int categoryId;
    private String parentCategoryName;
    private String categoryName;
    private List<MarketingTag> tag;

    /**
     * The whole array is written into the Buffer before the reader is built, so decoding reads
     * from memory and not from a stream.
     */
    public static TransferInfo decode(byte[] by) throws IOException {
        Buffer buffer = new Buffer();//创建输入流
        Buffer bufferSource = buffer.write(by);
        ProtoReader reader = new ProtoReader(bufferSource);
        return decode(reader);
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getGotoUrl() {
        return gotoUrl;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getGoodId() {
        return goodId;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    @Override
    public boolean getIsEfficiency() {
        return isEfficiency;
    }

    @Override
    public String getAnchor() {
        return anchor;
    }

    @Override
    public String getItemName() {
        return itemName;
    }

    @Override
    public String getPromotionId() {
        return promotionId;
    }

    @Override
    public int getChildPosition() {
        return childPosition;
    }

    @Override
    public int getGroupPosition() {
        return groupPosition;
    }

    @Override
    public List<MarketingTag> getTag() {
        return tag;
    }

    public int getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(int parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getParentCategoryName() {
        return parentCategoryName;
    }

    public void setParentCategoryName(String parentCategoryName) {
        this.parentCategoryName = parentCategoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    @Override
    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void setTag(List<MarketingTag> tag) {
        this.tag = tag;
    }

    @Override
    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    @Override
    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    @Override
    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    @Override
    public void setIsEfficiency(boolean isEfficiency) {
        this.isEfficiency = isEfficiency;
    }

    @Override
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    @Override
    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints only text and gotoUrl, under the label "ButtonInfo", so the other fields are not
     * shown when logging.
     */
    @Override
    public String toString() {
        return "ButtonInfo{" +
                "text='" + text + '\'' +
                ", gotoUrl='" + gotoUrl + '\'' +
                '}';
    }

    /**
     * Reads tags until nextTag returns -1 at the end of the message. If tag 1 appears twice, the
     * later value wins because each read overwrites text.
     */
    public static TransferInfo decode(ProtoReader reader) throws IOException {
        TransferInfo info = new TransferInfo();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) break;
            if (tag == 1) {
                info.text = ProtoAdapter.STRING.decode(reader);
            } else if (tag == 2) {
                info.gotoUrl = ProtoAdapter.STRING.decode(reader);
            } else {
                // Decodes an unknown field with the raw adapter for its wire encoding, only to
                // move the reader past it, and discards the value.
                reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        // Must get the token from beginMessage so the reader returns to the enclosing message's
        // bounds, which lets this overload also read a nested message.
        reader.endMessage(token);
        return info;
    }
}
