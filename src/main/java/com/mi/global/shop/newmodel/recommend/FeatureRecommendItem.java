/*
 * Describes one recommended product card as strings: name, prices, cut-off text, image and target
 * links, selling point, a comment with its author's head image, a view id, a level image and a
 * tag. The c_2 values differ from several field names, for example title for productName and
 * cutOff for productCutOff. The binary tag numbers follow their own order again. A new field
 * therefore has to be added to the field list, given a c_2 value, and given a decode branch, each
 * kept in step separately.
 */
package com.mi.global.shop.newmodel.recommend;

import com.google.gson.a.c_2;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class FeatureRecommendItem {
    @c_2(a = "commentContent")
    public String commentContent;
    @c_2(a = "commentUserHeadUrl")
    public String commentUserHeadUrl;
    @c_2(a = "levelImg")
    public String levelImg;
    /**
     * The cut-off and both prices are kept as strings, with no numeric parsing here.
     */
    @c_2(a = "cutOff")
    public String productCutOff;
    @c_2(a = "gotoUrl")
    public String productGotoUrl;
    @c_2(a = "imgUrl")
    public String productImgUrl;
    @c_2(a = "title")
    public String productName;
    @c_2(a = "nowPrice")
    public String productNowPrice;
    @c_2(a = "originPrice")
    public String productOriginPrice;
    @c_2(a = "sellingPoint")
    public String productSellingPoint;
    @c_2(a = "tag")
    public String tag;
    @c_2(a = "viewId")
    public String viewId;

    public static FeatureRecommendItem decode(byte[] bytes) throws IOException {
        i.c_2 buffer = new i.c_2();
        buffer.b(bytes);
        return decode(new ProtoReader(buffer));
    }

    /**
     * Maps tags 1 to 12 onto the twelve string fields in this order: productName, productNowPrice,
     * productOriginPrice, productCutOff, productImgUrl, productSellingPoint, commentUserHeadUrl,
     * commentContent, productGotoUrl, viewId, levelImg, tag.
     */
    public static FeatureRecommendItem decode(ProtoReader protoReader) throws IOException {
        FeatureRecommendItem featureRecommendItem = new FeatureRecommendItem();
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return featureRecommendItem;
            } else if (nextTag == 1) {
                // Tag 1 feeds productName, whose c_2 value is title, so the binary and annotated
                // forms use different labels for the same field.
                featureRecommendItem.productName = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag == 2) {
                featureRecommendItem.productNowPrice = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag == 3) {
                featureRecommendItem.productOriginPrice = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag == 4) {
                featureRecommendItem.productCutOff = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag == 5) {
                featureRecommendItem.productImgUrl = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag == 6) {
                featureRecommendItem.productSellingPoint = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag == 7) {
                featureRecommendItem.commentUserHeadUrl = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag == 8) {
                featureRecommendItem.commentContent = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag == 9) {
                featureRecommendItem.productGotoUrl = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag == 10) {
                featureRecommendItem.viewId = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag == 11) {
                featureRecommendItem.levelImg = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag != 12) {
                // skip unknown fields
                protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
            } else {
                // Reached only for tag 12, because tags 1 to 11 matched earlier branches and all
                // other tags were skipped. For example, tag 13 falls into the skip branch and
                // leaves tag null.
                featureRecommendItem.tag = ProtoAdapter.STRING.decode(protoReader);
            }
        }
    }
}
