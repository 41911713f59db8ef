/*
 * Models one node of a category tree, with its children, products, add-on links and marketing
 * tags, and decodes it from a protobuf message. The reader decode maps tags 1 to 16 onto fields
 * and calls itself for each child, so a whole subtree comes from one reader. CategoryAd,
 * ProductInfo, AddonURL and MarketingTag each decode their own nested messages in the same way.
 * The parentCat fields and itemType have no tag, so they keep their defaults until a caller sets
 * them. The @SerializedName names let Gson map the same class from JSON.
 */
package com.mi.global.shopcomponents.newmodel.category;


import java.io.IOException;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.xiaomi.elementcell.bean.MarketingTag;
import com.xiaomi.elementcell.bean.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing MultiItemEntity lets a multi-type list adapter ask each entry for its view type
 * through getItemType.
 */
public class CategoryItemV4 implements MultiItemEntity {
    @SerializedName("cat_id")
    private long catId;
    @SerializedName("parent_id")
    private long parentId;
    @SerializedName("category_tag")
    private String categoryTag;
    private String title;
    private String description;
    private String url;
    private String icon;
    private String path;
    private String layout;
    private CategoryAd ad;

    private int sort;
    private int level;

    /**
     * The lists start empty rather than null so decode can append repeated tags straight away; a
     * setter can still swap in another list, null included.
     */
    private List<CategoryItemV4> children = new ArrayList<>();
    @SerializedName("addon_url")
    private List<AddonURL> addonUrl = new ArrayList<>();
    @SerializedName("marketing_tags")
    private List<MarketingTag> marketingTags = new ArrayList<>();

    /**
     * Package-private, unlike the other fields, so classes in this package can reach it directly.
     */
    List<ProductInfo> products = new ArrayList<>();

    /**
     * Decode never changes this value, which defaults to 2; only setItemType alters what
     * getItemType reports.
     */
    private int itemType = 2;

    public static CategoryItemV4 decode(byte[] bytes) throws IOException {
        // CommonUtil builds the reader from the bytes, and decoding then goes through the reader
        // overload below.
        ProtoReader protoReader = CommonUtil.getProtoReader(bytes);
        return decode(protoReader);
    }

    public CategoryAd getAd() {
        return ad;
    }

    public List<AddonURL> getAddonUrl() {
        return addonUrl;
    }

    public long getCatId() {
        return catId;
    }

    public String getCategoryTag() {
        return categoryTag;
    }

    public List<CategoryItemV4> getChildren() {
        return children;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getLayout() {
        return layout;
    }

    public int getLevel() {
        return level;
    }

    public List<MarketingTag> getMarketingTags() {
        return marketingTags;
    }

    /**
     * No decode tag fills these three fields; they stay 0 or null unless set through their
     * setters.
     */
    private long parentCatId;
    private String parentCatTag;
    private String parentCatName;

    public long getParentCatId() {
        return parentCatId;
    }

    public String getParentCatName() {
        return parentCatName;
    }

    public String getParentCatTag() {
        return parentCatTag;
    }

    public long getParentId() {
        return parentId;
    }

    public String getPath() {
        return path;
    }

    public List<ProductInfo> getProducts() {
        return products;
    }

    public int getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAd(CategoryAd ad) {
        this.ad = ad;
    }

    public void setAddonUrl(List<AddonURL> addonUrl) {
        this.addonUrl = addonUrl;
    }

    public void setCatId(long catId) {
        this.catId = catId;
    }

    public void setCategoryTag(String categoryTag) {
        this.categoryTag = categoryTag;
    }

    public void setChildren(List<CategoryItemV4> children) {
        this.children = children;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMarketingTags(List<MarketingTag> marketingTags) {
        this.marketingTags = marketingTags;
    }

    public void setParentCatId(long parentCatId) {
        this.parentCatId = parentCatId;
    }

    public void setParentCatName(String parentCatName) {
        this.parentCatName = parentCatName;
    }

    public void setParentCatTag(String parentCatTag) {
        this.parentCatTag = parentCatTag;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProducts(List<ProductInfo> products) {
        this.products = products;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static CategoryItemV4 decode(ProtoReader reader) throws IOException {
        CategoryItemV4 result = new CategoryItemV4();
        // The token scopes this call to one message, which lets the tag 12 recursion stop at the
        // end of a child instead of reading on into the parent's remaining fields.
        long token = reader.beginMessage();

        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                // The returned unknown-field bytes are ignored; the call is still needed to close
                // the scope opened by beginMessage.
                reader.endMessageAndGetUnknownFields(token);
                return result;
            }
            switch(nextTag) {
                // Scalar tags overwrite on each occurrence, so if a tag repeats, the last value
                // wins.
                case 1:
                    long decodelong = ProtoAdapter.INT64.decode(reader).longValue();
                    result.catId = decodelong;
                    break;
                case 2:
                    String decodestr = ProtoAdapter.STRING.decode(reader);
                    result.title = decodestr;
                    break;
                case 3:
                    long decodelong2 = ProtoAdapter.INT64.decode(reader).longValue();
                    result.parentId = decodelong2;
                    break;
                case 4:
                    String decodestr2 = ProtoAdapter.STRING.decode(reader);
                    result.description = decodestr2;
                    break;
                case 5:
                    // Level and sort are read as INT32, while the ids at tags 1 and 3 are INT64 to
                    // fit the long fields.
                    int decodeint = ProtoAdapter.INT32.decode(reader).intValue();
                    result.level = decodeint;
                    break;
                case 6:
                    String decodestr3 = ProtoAdapter.STRING.decode(reader);
                    result.path = decodestr3;
                    break;
                case 7:
                    int decodeint2 = ProtoAdapter.INT32.decode(reader).intValue();
                    result.sort = decodeint2;
                    break;
                case 8:
                    String decodestr4 = ProtoAdapter.STRING.decode(reader);
                    result.categoryTag = decodestr4;
                    break;
                case 9:
                    String decodestr5 = ProtoAdapter.STRING.decode(reader);
                    result.icon = decodestr5;
                    break;
                case 10:
                    String decodestr6 = ProtoAdapter.STRING.decode(reader);
                    result.url = decodestr6;
                    break;
                case 11:
                    CategoryAd decodesubml = CategoryAd.decode(reader);
                    result.ad = decodesubml;
                    break;
                case 12:
                    // Each tag 12 is one child, decoded recursively and appended, so children keep
                    // their wire order; three tag-12 entries, for example, give a list of three in
                    // that order, each carrying its own nested children.
                    CategoryItemV4 item = CategoryItemV4.decode(reader);
                    result.children.add(item);
                    break;
                case 13:
                    ProductInfo product = ProductInfo.decode(reader);
                    result.products.add(product);
                    break;
                case 14:
                    AddonURL addonURL = AddonURL.decode(reader);
                    result.addonUrl.add(addonURL);
                    break;
                case 15:
                    String decodestr7 = ProtoAdapter.STRING.decode(reader);
                    result.layout = decodestr7;
                    break;
                case 16:
                    MarketingTag tag = MarketingTag.decode(reader);
                    result.marketingTags.add(tag);
                    break;
                // Unknown tags are read through and dropped using the peeked wire type, which
                // keeps the reader aligned on the next tag.
                default:
                    // skip unknown fields
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
    }

    /**
     * Describes one add-on link attached to a category, with text, target URL, icon and name. Its
     * fields are package-private and only name has a setter, so outside this package the others
     * are filled only through decode.
     */
    public static class AddonURL {
        String text;
        String gotoUrl;
        String icon;
        String name;

        public static AddonURL decode(byte[] bytes) throws IOException {
            ProtoReader protoReader = CommonUtil.getProtoReader(bytes);
            return decode(protoReader);
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static AddonURL decode(ProtoReader reader) throws IOException {
            AddonURL result = new AddonURL();
            // The scoping matches the outer decode: -1 from nextTag ends only this add-on message,
            // which returns control to the category loop at tag 14.
            long token = reader.beginMessage();

            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    reader.endMessageAndGetUnknownFields(token);
                    return result;
                }
                switch(nextTag) {
                    case 1:
                        String decodestr = ProtoAdapter.STRING.decode(reader);
                        result.text = decodestr;
                        break;
                    case 2:
                        String decodestr2 = ProtoAdapter.STRING.decode(reader);
                        result.gotoUrl = decodestr2;
                        break;
                    case 3:
                        String decodestr3 = ProtoAdapter.STRING.decode(reader);
                        result.icon = decodestr3;
                        break;
                    case 4:
                        String decodestr4 = ProtoAdapter.STRING.decode(reader);
                        result.name = decodestr4;
                        break;
                    // Unknown tags inside an add-on are skipped the same way as in the outer
                    // message.
                    default:
                        // skip unknown fields
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                        break;
                }
            }
        }
    }
}
