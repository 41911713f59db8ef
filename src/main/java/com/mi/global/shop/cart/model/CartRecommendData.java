/*
 * Collects the recommendation items shown below the cart. decode passes each tag-1 entry of a
 * protobuf message to RecommendItemData.decode and skips every other tag.
 */
package com.mi.global.shop.cart.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

/**
 * 购物车底部推荐位信息
 */
public class CartRecommendData{
    /**
     * Starts as an empty list, never null, so decode can append directly. A message with no tag 1
     * yields an empty list.
     */
    @SerializedName(value = "items")    //推荐位商品列表
    public ArrayList<RecommendItemData> items = new ArrayList<>();

    // Decode the bytes into a CartRecommendData
    public static CartRecommendData decode(byte[] bytes) throws java.io.IOException {
    Buffer buffer = new Buffer().write(bytes);
    return decode(new ProtoReader(buffer));
  }

  // Read a CartRecommendData from the given ProtoReader
  public static CartRecommendData decode(ProtoReader reader) throws java.io.IOException {
    CartRecommendData CartRecommendData = new CartRecommendData();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: {
          // Each occurrence of tag 1 appends one item, so the order on the wire becomes the list
          // order.
          CartRecommendData.items.add(RecommendItemData.decode(reader));
          break;
        }
        default: {
          reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
        }
      }
    }
    reader.endMessage(token);
    return CartRecommendData;
  }

}
