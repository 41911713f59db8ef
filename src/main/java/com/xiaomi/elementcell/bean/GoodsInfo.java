/*
 * Holds one product for a storefront cell: ids, name and image, sale and original prices with
 * their formatted texts and currency symbol, stock state, tags, energy labels, energy bundles,
 * marketing tags and categories. decode(ProtoReader) reads a protobuf message field by field and
 * hands nested tags to Tag, EnergyInfo, EnergyBundle, MarketingTag and CategoryInfo on the same
 * reader. The byte-array overloads first wrap their input in an okio Buffer. Repeated fields are
 * appended to lists created with the object, and the setters and the full constructor replace
 * those lists.
 */
package com.xiaomi.elementcell.bean;

import java.io.IOException;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

public class GoodsInfo implements Serializable {
    private String spuId;//商品编码
    private int productId;//商品品类编码
    private String imgUrl;//商品图片
    private String name;//商品名称
    /**
     * decode never fills this field, so decoded goods report 0; only the setter and the full
     * constructor set it.
     */
    private int autoInfo;
    /**
     * Stored as a double and decoded as a protobuf double, but setSalePrice and the full
     * constructor take a float. A float such as 19.99f widens to 19.989999771118164, not the
     * decimal that was written.
     */
    private double salePrice;//商品销售价格
    private String salePriceText;//销售价格格式化
    private boolean salePriceIsEQ;
    private double originPrice;//商品原价格
    private String originPriceText;//原价格式化
    private String salePriceSymbol;//价格货币单位（¥/$）
    private boolean isOutOfStock;//true：缺货，false：有货
    /**
     * These lists start empty so decode can add to them without null checks.
     */
    private List<GoodsInfo.Tag> tags = new ArrayList<>();//标签
    private List<EnergyInfo> energy = new ArrayList<>();//能效
    /**
     * Filled from tag 29 and exposed through getEnergyBundleList and setEnergyBundles.
     */
    private List<EnergyBundle> bundle_compliance_label = new ArrayList<>();//能效套餐
    private List<MarketingTag> marketing_tags = new ArrayList<>();//商品营销标签
    /**
     * Decoded as INT64 from tag 19. It stays 0 when the tag is absent.
     */
    private long itemID;//商品在商城系统中的唯一ID
    /**
     * The full constructor does not set this field, so it keeps this empty list there.
     */
    private List<CategoryInfo> categories = new ArrayList<>();//分类List

    /**
     * Wraps the bytes in an okio Buffer and decodes them as one top-level message.
     */
    public static GoodsInfo decode(byte[] b) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(b);
        return decode(new ProtoReader(buffer));
    }

    public GoodsInfo() {
    }

    public int getAutoInfo() {
        return autoInfo;
    }

    public List<CategoryInfo> getCategories() {
        return categories;
    }

    public List<EnergyInfo> getEnergy() {
        return energy;
    }

    public List<EnergyBundle> getEnergyBundleList() {
        return bundle_compliance_label;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getItemID() {
        return itemID;
    }

    public List<MarketingTag> getMarketingTags() {
        return marketing_tags;
    }

    public String getName() {
        return name;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public String getOriginPriceText() {
        return originPriceText;
    }

    public int getProductId() {
        return productId;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public String getSalePriceSymbol() {
        return salePriceSymbol;
    }

    public String getSalePriceText() {
        return salePriceText;
    }

    public String getSpuId() {
        return spuId;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public boolean isOutOfStock() {
        return isOutOfStock;
    }

    public boolean isSalePriceIsEQ() {
        return salePriceIsEQ;
    }

    public void setAutoInfo(int autoInfo) {
        this.autoInfo = autoInfo;
    }

    public void setCategories(List<CategoryInfo> categories) {
        this.categories = categories;
    }

    public void setEnergy(List<EnergyInfo> energy) {
        this.energy = energy;
    }

    public void setEnergyBundles(List<EnergyBundle> bundle_compliance_label) {
        this.bundle_compliance_label = bundle_compliance_label;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setItemID(long itemID) {
        this.itemID = itemID;
    }

    public void setMarketingTags(List<MarketingTag> marketing_tags) {
        this.marketing_tags = marketing_tags;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The float argument widens to double on assignment, as in setSalePrice.
     */
    public void setOriginPrice(float originPrice) {
        this.originPrice = originPrice;
    }

    public void setOriginPriceText(String originPriceText) {
        this.originPriceText = originPriceText;
    }

    public void setOutOfStock(boolean outOfStock) {
        isOutOfStock = outOfStock;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setSalePrice(float salePrice) {
        this.salePrice = salePrice;
    }

    public void setSalePriceIsEQ(boolean salePriceIsEQ) {
        this.salePriceIsEQ = salePriceIsEQ;
    }

    public void setSalePriceSymbol(String salePriceSymbol) {
        this.salePriceSymbol = salePriceSymbol;
    }

    public void setSalePriceText(String salePriceText) {
        this.salePriceText = salePriceText;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    @Override
    public String toString() {
        return "GoodsInfo{" +
                "spuId='" + spuId + '\'' +
                ", productId=" + productId +
                ", imgUrl='" + imgUrl + '\'' +
                ", name='" + name + '\'' +
                ", autoInfo=" + autoInfo +
                ", salePrice=" + salePrice +
                ", salePriceText='" + salePriceText + '\'' +
                ", salePriceIsEQ=" + salePriceIsEQ +
                ", originPrice=" + originPrice +
                ", originPriceText='" + originPriceText + '\'' +
                ", salePriceSymbol='" + salePriceSymbol + '\'' +
                ", isOutOfStock=" + isOutOfStock +
                ", tags=" + tags +
                "', energy=" + energy +
                "', marketing_tags" + marketing_tags +
                "', itemId" + itemID +
                "'}";
    }

    /**
     * One label with text and type, read from tags 1 and 2 of a nested message. Both public fields
     * stay null when their tag is absent.
     */
    public static class Tag implements Serializable {
        public String text;
        public String type;

        public static Tag decode(byte[] b) throws IOException {
            Buffer buffer = new Buffer();
            buffer.write(b);
            return decode(new ProtoReader(buffer));
        }

        public static Tag decode(ProtoReader reader) throws IOException {
            Tag value = new Tag();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        value.text = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        value.type = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        // Unknown tags inside a tag message are consumed so that the parent
                        // GoodsInfo decode resumes at the correct offset.
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                        break;
                }
            }
            reader.endMessage(token);
            return value;
        }
    }

    /**
     * Reads tags until nextTag returns -1. Tags 5, 13, 16, 17 and 21 to 28 have no case and are
     * skipped like any other unknown tag; no tag maps to autoInfo. A scalar tag keeps the last
     * value seen. Tags 14, 15, 18, 20 and 29 each append one element; for example, two tag-15
     * entries give an energy list of size two.
     */
    public static GoodsInfo decode(ProtoReader reader) throws IOException {
        GoodsInfo value = new GoodsInfo();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    value.spuId = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    value.productId = ProtoAdapter.INT32.decode(reader);
                    break;
                case 3:
                    value.imgUrl = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    value.name = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    value.salePrice = ProtoAdapter.DOUBLE.decode(reader);
                    break;
                case 7:
                    value.salePriceText = ProtoAdapter.STRING.decode(reader);
                    break;
                case 8:
                    value.salePriceIsEQ = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 9:
                    value.originPrice = ProtoAdapter.DOUBLE.decode(reader);
                    break;
                case 10:
                    value.originPriceText = ProtoAdapter.STRING.decode(reader);
                    break;
                case 11:
                    value.salePriceSymbol = ProtoAdapter.STRING.decode(reader);
                    break;
                case 12:
                    value.isOutOfStock = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 14:
                    // Each nested decode opens and closes its own message on this reader, so the
                    // loop then continues with the next field of this goods message.
                    value.tags.add(Tag.decode(reader));
                    break;
                case 15:
                    value.energy.add(EnergyInfo.decode(reader));
                    break;
                case 18:
                    value.marketing_tags.add(MarketingTag.decode(reader));
                    break;
                case 19:
                    value.itemID = ProtoAdapter.INT64.decode(reader);
                    break;
                case 20:
                    value.categories.add(CategoryInfo.decode(reader));
                    break;
                case 29:
                    value.bundle_compliance_label.add(EnergyBundle.decode(reader));
                    break;
                default:
                    // Skipping by wire encoding keeps the reader aligned; skipped values are not
                    // kept.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        // Closes the scope from beginMessage, so a parent ElementInfo decode on the same reader
        // continues with its next tag.
        reader.endMessage(token);
        return value;
    }

    /**
     * Assigns every field except categories, which keeps the empty list from its initializer
     * because field initializers run before the constructor body. The lists are stored as given,
     * so a null argument makes the matching getter return null. salePrice and originPrice arrive
     * as floats and widen to double.
     */
    public GoodsInfo(String spuId, int productId, String imgUrl, String name, int autoInfo, float salePrice, String salePriceText, boolean salePriceIsEQ, float originPrice, String originPriceText, String salePriceSymbol, boolean isOutOfStock, List<Tag> tags, List<EnergyInfo> energy, List<EnergyBundle> bundle_compliance_label, List<MarketingTag> marketing_tags, long itemID) {
        this.spuId = spuId;
        this.productId = productId;
        this.imgUrl = imgUrl;
        this.name = name;
        this.autoInfo = autoInfo;
        this.salePrice = salePrice;
        this.salePriceText = salePriceText;
        this.salePriceIsEQ = salePriceIsEQ;
        this.originPrice = originPrice;
        this.originPriceText = originPriceText;
        this.salePriceSymbol = salePriceSymbol;
        this.isOutOfStock = isOutOfStock;
        this.tags = tags;
        this.energy = energy;
        this.bundle_compliance_label = bundle_compliance_label;
        this.marketing_tags = marketing_tags;
        this.itemID = itemID;
    }
}
