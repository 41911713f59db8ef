/*
 * Holds one cart line, decoded from a protobuf message and passed between Android components as a
 * Parcelable. decode walks the message tag by tag and fills fields. Nested messages are handed to
 * each nested type's own decode on the same ProtoReader, so a whole tree is read in one pass. The
 * Parcel constructor and writeToParcel must read and write the same fields in the same order.
 * showCos, discountAlias, delivery and the three trailing flags are not carried through a Parcel.
 */
package com.mi.global.shop.cart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.a.c_2;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class CartItemData implements Parcelable {
    @c_2(a = "itemId")
    public String itemId;
    @c_2(a = "goodsId")
    public String goodsId;
    @c_2(a = "sku")
    public String sku;
    @c_2(a = "commodityId")
    public String commodityId;
    @c_2(a = "productId")
    public String productId;
    @c_2(a = "selStatus")
    public int selStatus;
    @c_2(a = "getType")
    public String getType;
    @c_2(a = "showType")
    public String showType;
    @c_2(a = "actType")
    public String actType;
    @c_2(a = "isCos")
    public boolean isCos;
    @c_2(a = "isTimeout")
    public boolean isTimeout;
    @c_2(a = "isInvalid")
    public boolean isInvalid;
    @c_2(a = "TTLData")
    public CartProductTTLData TTLData;
    @c_2(a = "isOnSale")
    public boolean isOnSale;
    @c_2(a = "showCos")
    public boolean showCos;
    @c_2(a = "name")
    public String name;
    @c_2(a = "imgUrl")
    public String imgUrl;
    @c_2(a = "jumpUrl")
    public String jumpUrl;
    @c_2(a = "salePrice")
    public float salePrice;
    @c_2(a = "salePriceFmt")
    public String salePriceFmt;
    @c_2(a = "marketPrice")
    public float marketPrice;
    @c_2(a = "marketPriceFmt")
    public String marketPriceFmt;
    @c_2(a = "price")
    public float price;
    @c_2(a = "priceFmt")
    public String priceFmt;
    @c_2(a = "num")
    public int num;
    @c_2(a = "numMax")
    public int numMax;
    @c_2(a = "numMin")
    public int numMin;
    @c_2(a = "discount")
    public String discount;
    @c_2(a = "subtotal")
    public float subtotal;
    @c_2(a = "subtotalFmt")
    public String subtotalFmt;
    @c_2(a = "typeName")
    public String typeName;
    @c_2(a = "brief")
    public String brief;
    @c_2(a = "dealer")
    public String dealer;
    @c_2(a = "copyright")
    public String copyright;
    @c_2(a = "weee")
    public String weee;
    @c_2(a = "discountAlias")
    public float discountAlias;
    @c_2(a = "offer")
    public CmsOfferData offer;
    @c_2(a = "extInsurance")
    public CartInsuranceItemData extInsurance;
    @c_2(a = "extBargain")
    public CartBargainData extBargain;
    @c_2(a = "extGift")
    public CartGiftData extGift;
    /**
     * Holds further CartItemData entries through CartPackageData.items, so cart lines can nest
     * inside one another in decode and in a Parcel.
     */
    @c_2(a = "package")
    public CartPackageData mPackage;
    @c_2(a = "belonging")
    public CartItemChildData belonging;
    @c_2(a = "delivery")
    public CartProductDelivery delivery;
    /**
     * Neither decode nor the Parcel methods touch this field or the two after it. They keep their
     * initial values: false here and true for both line flags, including on an object rebuilt from
     * a Parcel.
     */
    public boolean selected;
    public boolean hideTopLine = true;
    public boolean hideBottomLine = true;

    public CartItemData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, because a Parcel carries no
     * field names. Field initializers run before this body, so hideTopLine and hideBottomLine come
     * back true.
     */
    protected CartItemData(Parcel in) {
        itemId = in.readString();
        goodsId = in.readString();
        sku = in.readString();
        commodityId = in.readString();
        productId = in.readString();
        selStatus = in.readInt();
        getType = in.readString();
        showType = in.readString();
        actType = in.readString();
        // Booleans travel as one byte each: any nonzero byte reads as true, matching the 1/0
        // written in writeToParcel.
        isCos = in.readByte() != 0;
        isTimeout = in.readByte() != 0;
        isInvalid = in.readByte() != 0;
        // Uses the nested class's loader to rebuild the object named in the Parcel. A null written
        // by writeParcelable reads back as null, so absent nested data survives the round trip.
        TTLData = in.readParcelable(CartProductTTLData.class.getClassLoader());
        isOnSale = in.readByte() != 0;
        name = in.readString();
        imgUrl = in.readString();
        jumpUrl = in.readString();
        salePrice = in.readFloat();
        salePriceFmt = in.readString();
        marketPrice = in.readFloat();
        marketPriceFmt = in.readString();
        price = in.readFloat();
        priceFmt = in.readString();
        num = in.readInt();
        numMax = in.readInt();
        numMin = in.readInt();
        discount = in.readString();
        subtotal = in.readFloat();
        subtotalFmt = in.readString();
        typeName = in.readString();
        brief = in.readString();
        dealer = in.readString();
        copyright = in.readString();
        weee = in.readString();
        offer = in.readParcelable(CmsOfferData.class.getClassLoader());
        extInsurance = in.readParcelable(CartInsuranceItemData.class.getClassLoader());
        extBargain = in.readParcelable(CartBargainData.class.getClassLoader());
        extGift = in.readParcelable(CartGiftData.class.getClassLoader());
        mPackage = in.readParcelable(CartPackageData.class.getClassLoader());
        belonging = in.readParcelable(CartItemChildData.class.getClassLoader());
    }

    /**
     * Lets Parcel readers such as createTypedArrayList in CartPackageData rebuild items from a
     * Parcel.
     */
    public static final Creator<CartItemData> CREATOR = new Creator<CartItemData>() {
        @Override
        public CartItemData createFromParcel(Parcel in) {
            return new CartItemData(in);
        }

        @Override
        public CartItemData[] newArray(int size) {
            return new CartItemData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format for the constructor above. Suppose one write is added
        // between name and imgUrl with no matching read. Then imgUrl and every later field would
        // be read from the wrong slot.
        dest.writeString(itemId);
        dest.writeString(goodsId);
        dest.writeString(sku);
        dest.writeString(commodityId);
        dest.writeString(productId);
        dest.writeInt(selStatus);
        dest.writeString(getType);
        dest.writeString(showType);
        dest.writeString(actType);
        dest.writeByte((byte) (isCos ? 1 : 0));
        dest.writeByte((byte) (isTimeout ? 1 : 0));
        dest.writeByte((byte) (isInvalid ? 1 : 0));
        dest.writeParcelable(TTLData, flags);
        dest.writeByte((byte) (isOnSale ? 1 : 0));
        dest.writeString(name);
        dest.writeString(imgUrl);
        dest.writeString(jumpUrl);
        dest.writeFloat(salePrice);
        dest.writeString(salePriceFmt);
        dest.writeFloat(marketPrice);
        dest.writeString(marketPriceFmt);
        dest.writeFloat(price);
        dest.writeString(priceFmt);
        dest.writeInt(num);
        dest.writeInt(numMax);
        dest.writeInt(numMin);
        dest.writeString(discount);
        dest.writeFloat(subtotal);
        dest.writeString(subtotalFmt);
        dest.writeString(typeName);
        dest.writeString(brief);
        dest.writeString(dealer);
        dest.writeString(copyright);
        dest.writeString(weee);
        // Each nested value is written with its class name ahead of its contents, so each nested
        // type must itself be Parcelable.
        dest.writeParcelable(offer, flags);
        dest.writeParcelable(extInsurance, flags);
        dest.writeParcelable(extBargain, flags);
        dest.writeParcelable(extGift, flags);
        dest.writeParcelable(mPackage, flags);
        dest.writeParcelable(belonging, flags);
    }


    /**
     * Builds a ProtoReader over the whole array and decodes it as one top-level CartItemData.
     * IOException from malformed bytes is passed on to the caller.
     */
    public static CartItemData decode(byte[] bytes) throws IOException {
        i.c_2 source = new i.c_2().b(bytes);
        ProtoReader reader = new ProtoReader(source);
        return CartItemData.decode(reader);
    }

    /**
     * Tags absent from the message leave Java defaults: null, 0 or false. A tag that repeats
     * overwrites the earlier value. For example, two occurrences of tag 30 with values 2 then 5
     * leave num at 5. The token from beginMessage must go back to endMessage on the same reader.
     */
    public static CartItemData decode(ProtoReader reader) throws IOException {
        CartItemData result = new CartItemData();
        long token = reader.beginMessage();
        // nextTag returns -1 once the current message's bytes are used up, which ends the loop.
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
                case 1: result.itemId = ProtoAdapter.STRING.decode(reader); break;
                case 2: result.goodsId = ProtoAdapter.STRING.decode(reader); break;
                case 3: result.sku = ProtoAdapter.STRING.decode(reader); break;
                case 4: result.commodityId = ProtoAdapter.STRING.decode(reader); break;
                case 5: result.productId = ProtoAdapter.STRING.decode(reader); break;
                case 6: result.selStatus = ProtoAdapter.INT32.decode(reader); break;
                case 7: result.getType = ProtoAdapter.STRING.decode(reader); break;
                case 8: result.showType = ProtoAdapter.STRING.decode(reader); break;
                case 9: result.actType = ProtoAdapter.STRING.decode(reader); break;
                case 11: result.isCos = ProtoAdapter.BOOL.decode(reader); break;
                case 12: result.isTimeout = ProtoAdapter.BOOL.decode(reader); break;
                case 13: result.isInvalid = ProtoAdapter.BOOL.decode(reader); break;
                // A nested message is decoded on the same reader. Its own begin/end pair stays
                // inside this message's bounds and then returns control to this loop.
                case 14: result.TTLData = CartProductTTLData.decode(reader); break;
                case 15: result.isOnSale = ProtoAdapter.BOOL.decode(reader); break;
                case 16: result.showCos = ProtoAdapter.BOOL.decode(reader); break;
                case 21: result.name = ProtoAdapter.STRING.decode(reader); break;
                case 22: result.imgUrl = ProtoAdapter.STRING.decode(reader); break;
                case 23: result.jumpUrl = ProtoAdapter.STRING.decode(reader); break;
                case 24: result.salePrice = ProtoAdapter.FLOAT.decode(reader); break;
                case 25: result.salePriceFmt = ProtoAdapter.STRING.decode(reader); break;
                case 26: result.marketPrice = ProtoAdapter.FLOAT.decode(reader); break;
                case 27: result.marketPriceFmt = ProtoAdapter.STRING.decode(reader); break;
                case 28: result.price = ProtoAdapter.FLOAT.decode(reader); break;
                case 29: result.priceFmt = ProtoAdapter.STRING.decode(reader); break;
                case 30: result.num = ProtoAdapter.INT32.decode(reader); break;
                case 31: result.numMax = ProtoAdapter.INT32.decode(reader); break;
                case 32: result.numMin = ProtoAdapter.INT32.decode(reader); break;
                case 33: result.discount = ProtoAdapter.STRING.decode(reader); break;
                case 34: result.subtotal = ProtoAdapter.FLOAT.decode(reader); break;
                case 35: result.subtotalFmt = ProtoAdapter.STRING.decode(reader); break;
                case 36: result.typeName = ProtoAdapter.STRING.decode(reader); break;
                case 37: result.discountAlias = ProtoAdapter.FLOAT.decode(reader); break;
                case 40: result.brief = ProtoAdapter.STRING.decode(reader); break;
                case 41: result.dealer = ProtoAdapter.STRING.decode(reader); break;
                case 42: result.copyright = ProtoAdapter.STRING.decode(reader); break;
                case 43: result.weee = ProtoAdapter.STRING.decode(reader); break;
                case 44: result.offer = CmsOfferData.decode(reader); break;
                case 45: result.delivery = CartProductDelivery.decode(reader); break;
                case 50: result.extInsurance = CartInsuranceItemData.decode(reader); break;
                case 51: result.extBargain = CartBargainData.decode(reader); break;
                case 52: result.extGift = CartGiftData.decode(reader); break;
                case 60: result.mPackage = CartPackageData.decode(reader); break;
                case 61: result.belonging = CartItemChildData.decode(reader); break;
                // Tags with no case here, such as 10, 17 to 20, 38 and 39, still have to be read.
                // Reading them advances the reader past their value; without that, the next
                // nextTag would start inside their bytes.
                default: {
                    // skip unknown fields
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
                }
            }
        }
        // Closes the message opened with this token, so an enclosing decoder resumes right after
        // these bytes.
        reader.endMessage(token);
        return result;
    }
}
