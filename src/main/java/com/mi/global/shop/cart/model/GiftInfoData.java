/*
 * Describes a gift group: its id, name, type and flags, plus two lists of cart items, one for the
 * group's items and one for gifts already chosen. decode reads these from protobuf tags 1 to 7.
 * Each tag-3 or tag-7 message goes through CartItemData.decode and is appended to the matching
 * list.
 */
package com.mi.global.shop.cart.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

/**
 * 赠品组信息
 */
public class GiftInfoData{
    @SerializedName(value = "actId")    //赠品组id
    public String actId;

    /**
     * Filled from tag 3, not in field order: tag 2 is activityName. The tag numbers, not the
     * declaration order, decide which field receives each value.
     */
    @SerializedName(value = "items")    //赠品组商品列表
    public ArrayList<CartItemData> items = new ArrayList<>();

    @SerializedName(value = "actType")    //赠品组类型
    public int actType;

    @SerializedName(value = "activityName")    //赠品组名称
    public String activityName;

    @SerializedName(value = "isCos")    //是否赠品组商品
    public boolean isCos;

    @SerializedName(value = "selectable")    //是否可选择
    public boolean selectable;

    /**
     * Both lists start empty and non-null, so decode can append without a check, and an absent tag
     * leaves an empty list.
     */
    @SerializedName(value = "cartItems")    //赠品选中商品，已选的赠品
    public ArrayList<CartItemData> cartItems = new ArrayList<>();
    // Decode the bytes into a GiftInfoData
    public static GiftInfoData decode(byte[] bytes) throws java.io.IOException {
    Buffer buffer = new Buffer().write(bytes);
    return decode(new ProtoReader(buffer));
  }

  // Read a GiftInfoData from the given ProtoReader
  public static GiftInfoData decode(ProtoReader reader) throws java.io.IOException {
    GiftInfoData GiftInfoData = new GiftInfoData();
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: {
          GiftInfoData.actId = ProtoAdapter.STRING.decode(reader);
          break;
        }
        case 2: {
          GiftInfoData.activityName = ProtoAdapter.STRING.decode(reader);
          break;
        }
        case 3: {
          GiftInfoData.items.add(CartItemData.decode(reader));
          break;
        }
        case 4: {
          GiftInfoData.actType = ProtoAdapter.INT32.decode(reader);
          break;
        }
        case 5: {
          GiftInfoData.isCos = ProtoAdapter.BOOL.decode(reader);
          break;
        }
        case 6: {
          GiftInfoData.selectable = ProtoAdapter.BOOL.decode(reader);
          break;
        }
        case 7: {
          // Each tag-7 message adds one entry. items and cartItems are filled independently, so
          // the same product can appear in both.
          GiftInfoData.cartItems.add(CartItemData.decode(reader));
          break;
        }
        default: {
          reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
        }
      }
    }
    reader.endMessage(token);
    return GiftInfoData;
  }

}
