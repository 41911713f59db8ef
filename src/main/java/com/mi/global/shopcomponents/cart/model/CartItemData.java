/*
 * Holds one shopping-cart line item, fills it from a protobuf message through Wire's ProtoReader,
 * and copies it across Android parcels. The byte-array decode wraps the payload and hands it to
 * the reader-based decode. That decode walks tags until the message ends and passes nested
 * messages (offer, insurance, gift, package and others) to their own decode methods on the same
 * reader. writeToParcel and the Parcel constructor must keep one shared field order, and the
 * parcel carries only a subset of the decoded fields. getCartEnergyData turns the decoded energy
 * entries into EnergyInfo objects.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.xiaomi.elementcell.bean.CategoryInfo;
import com.xiaomi.elementcell.bean.EnergyInfo;

import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

/**
 * The same object is filled either by Gson through the SerializedName keys, by decode from
 * protobuf tags, or by the Parcel constructor; the protobuf tag numbers in decode are independent
 * of these key names.
 */
public class CartItemData implements android.os.Parcelable {
    @SerializedName("itemId")
    public String itemId;
    @SerializedName("goodsId")
    public String goodsId;
    @SerializedName("sku")
    public String sku;
    @SerializedName("commodityId")
    public String commodityId;
    @SerializedName("productId")
    public String productId;
    @SerializedName("selStatus")
    public int selStatus;
    @SerializedName("getType")
    public String getType;
    @SerializedName("showType")
    public String showType;
    @SerializedName("actType")
    public String actType;
    @SerializedName("isCos")
    public boolean isCos;
    @SerializedName("isTimeout")
    public boolean isTimeout;
    @SerializedName("isInvalid")
    public boolean isInvalid;
    /**
     * Filled from tag 14 by CartProductTTLData.decode, and parceled as a nullable Parcelable
     * between isInvalid and isOnSale.
     */
    @SerializedName("TTLData")
    public CartProductTTLData TTLData;
    @SerializedName("isOnSale")
    public boolean isOnSale;
    /**
     * Set only by tag 16; writeToParcel does not write it, so a copy rebuilt from a parcel has
     * false here.
     */
    @SerializedName("showCos")
    public boolean showCos;
    @SerializedName("name")
    public String name;
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("jumpUrl")
    public String jumpUrl;
    @SerializedName("salePrice")
    public float salePrice;
    @SerializedName("salePriceFmt")
    public String salePriceFmt;
    @SerializedName("marketPrice")
    public float marketPrice;
    @SerializedName("marketPriceFmt")
    public String marketPriceFmt;
    @SerializedName("price")
    public float price;
    @SerializedName("priceFmt")
    public String priceFmt;
    @SerializedName("num")
    public int num;
    @SerializedName("numMax")
    public int numMax;
    @SerializedName("numMin")
    public int numMin;
    @SerializedName("discount")
    public String discount;
    @SerializedName("subtotal")
    public float subtotal;
    @SerializedName("subtotalFmt")
    public String subtotalFmt;
    @SerializedName("typeName")
    public String typeName;
    /**
     * Tag 37 fills it in decode, but it is not parceled and reads 0 after a parcel round trip.
     */
    @SerializedName("discountAlias")
    public float discountAlias;
    @SerializedName("brief")
    public String brief;
    @SerializedName("dealer")
    public String dealer;
    @SerializedName("copyright")
    public String copyright;
    @SerializedName("weee")
    public String weee;
    @SerializedName("offer")
    public CmsOfferData offer;
    /**
     * Filled from tag 45 but absent from the parcel layout, so it is null on an unparceled copy.
     */
    @SerializedName("delivery")
    public CartProductDelivery delivery;
    @SerializedName("extInsurance")
    public CartInsuranceItemData extInsurance;
    @SerializedName("extBargain")
    public CartBargainData extBargain;
    @SerializedName("extGift")
    public CartGiftData extGift;
    /**
     * The JSON key is package, which is a Java keyword, hence the different field name; its items
     * are CartItemData again, so decoding and parceling recurse through this type.
     */
    @SerializedName("package")
    public CartPackageData mPackage;
    @SerializedName("belonging")
    public CartItemChildData belonging;
    /**
     * Tags 62 and 63 fill this and outOfStockMsg; neither is parceled, so both come back as false
     * and null from a parcel.
     */
    @SerializedName("isSubHomeSku")
    public boolean isSubHomeSku;
    @SerializedName("outOfStockMsg")
    public String outOfStockMsg;

    /**
     * These three have no key or tag and are never set by decode or the Parcel constructor, so
     * they keep their initial values there: selected false, both line flags true.
     */
    public boolean selected;
    public boolean hideTopLine = true;
    public boolean hideBottomLine = true;

    /**
     * Starts empty so each tag-68 field can be appended without a null check; it is not parceled,
     * so an unparceled copy keeps an empty list.
     */
    @SerializedName("energy")
    public ArrayList<CartEnergyData> energy = new ArrayList<>();

    /**
     * Same pattern as energy for tag 70: appended per occurrence, never parceled.
     */
    @SerializedName("categories")
    public ArrayList<CategoryInfo> categories = new ArrayList<>();

    /**
     * Copies the bytes into an okio Buffer and reads the whole buffer as one message; malformed
     * input surfaces as the IOException from the reader.
     */
    public static CartItemData decode(byte[] payload) throws IOException {
        Buffer buffer = new Buffer().write(payload);
        return decode(new ProtoReader(buffer));
    }

    /**
     * Builds a new list on every call, one EnergyInfo per energy entry in the same order, so two
     * decoded tag-68 entries give a list of two; a null energy list gives an empty result rather
     * than null.
     */
    public List<EnergyInfo> getCartEnergyData() {
        List<EnergyInfo> energyInfo = new ArrayList<>();
        if (energy != null) {
            for (int i = 0; i < energy.size(); i++) {
                CartEnergyData cartEnergyData = energy.get(i);
                energyInfo.add(new EnergyInfo(cartEnergyData.energy_image, cartEnergyData.energy_info,
                        cartEnergyData.product_energy, cartEnergyData.product_energy_info));
            }
        }
        return energyInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemId);
        dest.writeString(this.goodsId);
        dest.writeString(this.sku);
        dest.writeString(this.commodityId);
        dest.writeString(this.productId);
        dest.writeInt(this.selStatus);
        dest.writeString(this.getType);
        dest.writeString(this.showType);
        dest.writeString(this.actType);
        dest.writeByte(this.isCos ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTimeout ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInvalid ? (byte) 1 : (byte) 0);
        // Writing TTLData here, between two boolean bytes, is matched by the readParcelable call
        // at the same position in the constructor.
        dest.writeParcelable(this.TTLData, flags);
        dest.writeByte(this.isOnSale ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.imgUrl);
        dest.writeString(this.jumpUrl);
        dest.writeFloat(this.salePrice);
        dest.writeString(this.salePriceFmt);
        dest.writeFloat(this.marketPrice);
        dest.writeString(this.marketPriceFmt);
        dest.writeFloat(this.price);
        dest.writeString(this.priceFmt);
        dest.writeInt(this.num);
        dest.writeInt(this.numMax);
        dest.writeInt(this.numMin);
        dest.writeString(this.discount);
        dest.writeFloat(this.subtotal);
        dest.writeString(this.subtotalFmt);
        dest.writeString(this.typeName);
        dest.writeString(this.brief);
        dest.writeString(this.dealer);
        dest.writeString(this.copyright);
        dest.writeString(this.weee);
        // The six nested parcelables must stay in this order: offer, extInsurance, extBargain,
        // extGift, mPackage, belonging.
        dest.writeParcelable(this.offer, flags);
        dest.writeParcelable(this.extInsurance, flags);
        dest.writeParcelable(this.extBargain, flags);
        dest.writeParcelable(this.extGift, flags);
        dest.writeParcelable(this.mPackage, flags);
        dest.writeParcelable(this.belonging, flags);
    }

    /**
     * Used by decode and by Gson-style creation; every field starts at its Java default or its
     * initializer.
     */
    public CartItemData() {
    }

    /**
     * Reads back what writeToParcel wrote, in the same order; any nonzero byte becomes true, and
     * each nested object is loaded with its own class's class loader, giving null where null was
     * written.
     */
    protected CartItemData(Parcel in) {
        this.itemId = in.readString();
        this.goodsId = in.readString();
        this.sku = in.readString();
        this.commodityId = in.readString();
        this.productId = in.readString();
        this.selStatus = in.readInt();
        this.getType = in.readString();
        this.showType = in.readString();
        this.actType = in.readString();
        this.isCos = in.readByte() != 0;
        this.isTimeout = in.readByte() != 0;
        this.isInvalid = in.readByte() != 0;
        this.TTLData = in.readParcelable(CartProductTTLData.class.getClassLoader());
        this.isOnSale = in.readByte() != 0;
        this.name = in.readString();
        this.imgUrl = in.readString();
        this.jumpUrl = in.readString();
        this.salePrice = in.readFloat();
        this.salePriceFmt = in.readString();
        this.marketPrice = in.readFloat();
        this.marketPriceFmt = in.readString();
        this.price = in.readFloat();
        this.priceFmt = in.readString();
        this.num = in.readInt();
        this.numMax = in.readInt();
        this.numMin = in.readInt();
        this.discount = in.readString();
        this.subtotal = in.readFloat();
        this.subtotalFmt = in.readString();
        this.typeName = in.readString();
        this.brief = in.readString();
        this.dealer = in.readString();
        this.copyright = in.readString();
        this.weee = in.readString();
        this.offer = in.readParcelable(CmsOfferData.class.getClassLoader());
        this.extInsurance = in.readParcelable(CartInsuranceItemData.class.getClassLoader());
        this.extBargain = in.readParcelable(CartBargainData.class.getClassLoader());
        this.extGift = in.readParcelable(CartGiftData.class.getClassLoader());
        this.mPackage = in.readParcelable(CartPackageData.class.getClassLoader());
        this.belonging = in.readParcelable(CartItemChildData.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild instances; CartPackageData also passes
     * it to createTypedArrayList to read its item list.
     */
    public static final Parcelable.Creator<CartItemData> CREATOR =
            new Parcelable.Creator<CartItemData>() {
                @Override
                public CartItemData createFromParcel(Parcel source) {
                    return new CartItemData(source);
                }

                @Override
                public CartItemData[] newArray(int size) {
                    return new CartItemData[size];
                }
            };

    /**
     * The token from beginMessage pairs with endMessage at the end. Tags absent from the message
     * leave fields at their defaults; a scalar tag that appears twice keeps the last value, while
     * tags 68 and 70 append each occurrence.
     */
    public static CartItemData decode(ProtoReader reader) throws IOException {
        CartItemData cartItemData = new CartItemData();
        long token = reader.beginMessage();

        int tag;
        // nextTag returns -1 once the current message's bytes are used up, which ends the loop.
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1:
                    cartItemData.itemId = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    cartItemData.goodsId = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    cartItemData.sku = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    cartItemData.commodityId = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    cartItemData.productId = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    // ProtoAdapter.INT32 yields a boxed Integer, which is unboxed into the int
                    // field.
                    cartItemData.selStatus = (int) ProtoAdapter.INT32.decode(reader);
                    break;
                case 7:
                    cartItemData.getType = ProtoAdapter.STRING.decode(reader);
                    break;
                case 8:
                    cartItemData.showType = ProtoAdapter.STRING.decode(reader);
                    break;
                case 9:
                    cartItemData.actType = ProtoAdapter.STRING.decode(reader);
                    break;
                case 11:
                    cartItemData.isCos = (boolean) ProtoAdapter.BOOL.decode(reader);
                    break;
                case 12:
                    cartItemData.isTimeout = (boolean) ProtoAdapter.BOOL.decode(reader);
                    break;
                case 13:
                    cartItemData.isInvalid = (boolean) ProtoAdapter.BOOL.decode(reader);
                    break;
                case 14:
                    // The child decode runs on the same reader and opens and closes its own
                    // message scope, so it consumes only the bytes of this nested field.
                    cartItemData.TTLData = CartProductTTLData.decode(reader);
                    break;
                case 15:
                    cartItemData.isOnSale = (boolean) ProtoAdapter.BOOL.decode(reader);
                    break;
                case 16:
                    cartItemData.showCos = (boolean) ProtoAdapter.BOOL.decode(reader);
                    break;
                case 21:
                    cartItemData.name = ProtoAdapter.STRING.decode(reader);
                    break;
                case 22:
                    cartItemData.imgUrl = ProtoAdapter.STRING.decode(reader);
                    break;
                case 23:
                    cartItemData.jumpUrl = ProtoAdapter.STRING.decode(reader);
                    break;
                case 24:
                    cartItemData.salePrice = (float) ProtoAdapter.FLOAT.decode(reader);
                    break;
                case 25:
                    cartItemData.salePriceFmt = ProtoAdapter.STRING.decode(reader);
                    break;
                case 26:
                    cartItemData.marketPrice = (float) ProtoAdapter.FLOAT.decode(reader);
                    break;
                case 27:
                    cartItemData.marketPriceFmt = ProtoAdapter.STRING.decode(reader);
                    break;
                case 28:
                    cartItemData.price = (float) ProtoAdapter.FLOAT.decode(reader);
                    break;
                case 29:
                    cartItemData.priceFmt = ProtoAdapter.STRING.decode(reader);
                    break;
                case 30:
                    cartItemData.num = (int) ProtoAdapter.INT32.decode(reader);
                    break;
                case 31:
                    cartItemData.numMax = (int) ProtoAdapter.INT32.decode(reader);
                    break;
                case 32:
                    cartItemData.numMin = (int) ProtoAdapter.INT32.decode(reader);
                    break;
                case 33:
                    cartItemData.discount = ProtoAdapter.STRING.decode(reader);
                    break;
                case 34:
                    cartItemData.subtotal = (float) ProtoAdapter.FLOAT.decode(reader);
                    break;
                case 35:
                    cartItemData.subtotalFmt = ProtoAdapter.STRING.decode(reader);
                    break;
                case 36:
                    cartItemData.typeName = ProtoAdapter.STRING.decode(reader);
                    break;
                case 37:
                    cartItemData.discountAlias = (float) ProtoAdapter.FLOAT.decode(reader);
                    break;
                case 40:
                    cartItemData.brief = ProtoAdapter.STRING.decode(reader);
                    break;
                case 41:
                    cartItemData.dealer = ProtoAdapter.STRING.decode(reader);
                    break;
                case 42:
                    cartItemData.copyright = ProtoAdapter.STRING.decode(reader);
                    break;
                case 43:
                    cartItemData.weee = ProtoAdapter.STRING.decode(reader);
                    break;
                case 44:
                    cartItemData.offer = CmsOfferData.decode(reader);
                    break;
                case 45:
                    cartItemData.delivery = CartProductDelivery.decode(reader);
                    break;
                case 50:
                    cartItemData.extInsurance = CartInsuranceItemData.decode(reader);
                    break;
                case 51:
                    cartItemData.extBargain = CartBargainData.decode(reader);
                    break;
                case 52:
                    cartItemData.extGift = CartGiftData.decode(reader);
                    break;
                case 60:
                    cartItemData.mPackage = CartPackageData.decode(reader);
                    break;
                case 61:
                    cartItemData.belonging = CartItemChildData.decode(reader);
                    break;
                case 62:
                    cartItemData.isSubHomeSku = (boolean) ProtoAdapter.BOOL.decode(reader);
                    break;
                case 63:
                    cartItemData.outOfStockMsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 68:
                    // Each tag-68 field holds one entry; three tag-68 fields give energy a size of
                    // three, in message order.
                    CartEnergyData energy = CartEnergyData.decode(reader);
                    cartItemData.energy.add(energy);
                    break;
                case 70:
                    CategoryInfo categoryInfo = CategoryInfo.decode(reader);
                    cartItemData.categories.add(categoryInfo);
                    break;
                // Tags with no case here, such as 10 or 17 to 20, are read with the raw adapter
                // for their wire encoding and discarded; skipping the value this way keeps the
                // reader aligned on the next tag.
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
            }
        }

        // Closes the scope opened by beginMessage, so that when this message is nested, the
        // caller's loop resumes at its next field.
        reader.endMessage(token);
        return cartItemData;
    }
}
