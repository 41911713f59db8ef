/*
 * Decodes a protobuf-encoded search response into a tree of plain objects using Wire's
 * ProtoReader. Each nested class holds one message's fields and offers two static decode methods.
 * The byte-array one wraps the bytes in an okio Buffer and hands off to the reader one, which
 * loops over field tags until the reader reports the end of the message. Nested messages are read
 * by calling the child class's reader decode on the same reader, so one reader walks the whole
 * tree from NewSearchResult through Data into the product, store, support, discover and
 * recommendation lists. DiscoverListBean also parses its extend_infos JSON string lazily, the
 * first time a getter needs it.
 */
package com.mi.global.shopcomponents.search.newresult;

import android.util.Log;

import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.xiaomi.elementcell.bean.EnergyBundle;
import com.xiaomi.elementcell.bean.EnergyInfo;
import com.xiaomi.elementcell.bean.MarketingTag;

import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

import org.json.JSONObject;

/**
 * errno and errmsg are not declared here, so they come from BaseResult; decode fills them from
 * tags 1 and 2.
 */
public class NewSearchResult extends BaseResult {

    /**
     * Decode never assigns this field, so it stays null after decoding unless other code sets it.
     */
    public Object common;
    /**
     * Null when the message has no tag 3.
     */
    public Data data;

    /**
     * Entry point for raw response bytes: the bytes are written into an okio Buffer, which
     * ProtoReader reads as its source. An empty array yields an instance with every field at its
     * default, because nextTag reports the end at once.
     */
    public static NewSearchResult decode(byte[] byteString) throws java.io.IOException {
        Buffer buffer = new Buffer().write(byteString);
        return decode(new ProtoReader(buffer));
    }

    /**
     * Reads tags until the current message ends. When called from the byte-array overload, the
     * limit is the whole buffer.
     */
    public static NewSearchResult decode(ProtoReader protoReader) throws java.io.IOException {
        NewSearchResult result = new NewSearchResult();
        // The token records the enclosing limit. For a nested message, beginMessage also reads the
        // length prefix and bounds reading to that many bytes, so the loop stops at the end of
        // this message rather than at the end of the buffer.
        long token = protoReader.beginMessage();
        while (true) {
            int tag = protoReader.nextTag();
            // -1 means no bytes remain within the current message limit. endMessage must run
            // before returning so that the caller's loop resumes with its own limit restored.
            if (tag == -1) {
                protoReader.endMessage(token);
                return result;
            }
            switch (tag) {
                case 1:
                    // A single-valued field that appears twice on the wire keeps the later value,
                    // because each occurrence simply reassigns it.
                    result.errno = ProtoAdapter.INT32.decode(protoReader);
                    break;
                case 2:
                    result.errmsg = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 3:
                    // Data.decode continues on the same reader and consumes exactly the bytes of
                    // this nested message before control returns here.
                    result.data = Data.decode(protoReader);
                    break;
                default:
                    // Unknown tags must still be consumed: the raw adapter for the field's wire
                    // type reads and discards the value. Without this, the next nextTag call would
                    // read payload bytes as a tag. Decoding therefore keeps working when the bytes
                    // carry tags this class has no case for.
                    protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
                    break;
            }
        }
    }

    /**
     * Payload under tag 3 of the response: the search keyword, the main result provider, the
     * recommendations and exp_id. Any field whose tag is absent stays null.
     */
    public static class Data {

        public String keyword;
        public DataProviderBean data_provider;
        public RecommendDataBean recommend_data;
        public String exp_id;

        /**
         * Same wrapping as the outer decode, for decoding this message on its own rather than
         * nested inside a response.
         */
        public static Data decode(byte[] byteString) throws java.io.IOException {
            Buffer buffer = new Buffer().write(byteString);
            return decode(new ProtoReader(buffer));
        }


        public static Data decode(ProtoReader protoReader) throws java.io.IOException {
            Data data = new Data();
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                if (tag == -1) {
                    protoReader.endMessage(token);
                    return data;
                }
                switch (tag) {
                    case 1:
                        data.keyword = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 2:
                        data.data_provider = DataProviderBean.decode(protoReader);
                        break;
                    case 3:
                        data.recommend_data = RecommendDataBean.decode(protoReader);
                        break;
                    case 4:
                        data.exp_id = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    default:
                        protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
                        break;
                }
            }
        }
    }

    /**
     * Wrapper whose only read field is tag 6. Tags 1 through 5 and any other tag go to the default
     * branch and are skipped, so data is null unless tag 6 is present.
     */
    public static class RecommendDataBean{
        public RecommendData data;
        public static RecommendDataBean decode(byte[] bytes) throws java.io.IOException {
            Buffer buffer = new Buffer().write(bytes);
            return decode(new ProtoReader(buffer));
        }

        public static RecommendDataBean decode(ProtoReader protoReader) throws java.io.IOException {
            RecommendDataBean recommendDataBean = new RecommendDataBean();
            long token = protoReader.beginMessage();
            while(true) {
                int tag = protoReader.nextTag();
                if (tag == -1) {
                    protoReader.endMessage(token);
                    return recommendDataBean;
                } else {
                    switch(tag) {
                        case 6:
                            // A repeated tag 6 replaces the earlier RecommendData rather than
                            // merging with it.
                            recommendDataBean.data = RecommendData.decode(protoReader);
                            break;
                        default:
                            protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
                    }
                }
            }
        }
    }

    /**
     * Recommended items in three lists. The lists start empty, not null, so callers can iterate
     * them even when no tag appears.
     */
    public static class RecommendData{
        public List<CommodityListBean> commodity_list = new ArrayList<>();
        public List<StoreListBean> store_list = new ArrayList<>();
        public List<SupportListBean> support_list = new ArrayList<>();
        public static RecommendData decode(byte[] byteString) throws java.io.IOException {
            Buffer buffer = new Buffer().write(byteString);
            return decode(new ProtoReader(buffer));
        }

        /**
         * These lists are only appended to, never replaced, so every occurrence of a tag within
         * the message is kept.
         */
        public static RecommendData decode(ProtoReader protoReader) throws java.io.IOException {
            RecommendData data = new RecommendData();
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                if (tag == -1) {
                    protoReader.endMessage(token);
                    return data;
                }
                switch (tag) {
                    case 1:
                        // Each occurrence of tag 1 is one embedded message and appends one
                        // element, so list order matches wire order. For example, tags 1, 2, 1
                        // give two commodities and one store.
                        data.commodity_list.add(CommodityListBean.decode(protoReader));
                        break;
                    case 2:
                        data.store_list.add(StoreListBean.decode(protoReader));
                        break;
                    case 3:
                        data.support_list.add(SupportListBean.decode(protoReader));
                        break;
                    default:
                        protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
                        break;
                }
            }
        }
    }

    /**
     * Counts and paging values for the main results, plus the results themselves in data. Counts
     * are 0 when their tag is absent, so a real 0 cannot be told apart from a missing count.
     */
    public static class DataProviderBean {

        /**
         * Fields are declared in a different order from their tag numbers; the switch below
         * defines the mapping.
         */
        public long discover_total_count;
        public long current_size;
        public DataBean data;
        public long product_total_count;
        public long store_total_count;
        public long support_total_count;
        public long current_index;

        public static DataProviderBean decode(byte[] byteString) throws java.io.IOException {
            Buffer buffer = new Buffer().write(byteString);
            return decode(new ProtoReader(buffer));
        }

        public static DataProviderBean decode(ProtoReader protoReader) throws java.io.IOException {
            DataProviderBean dataProviderBean = new DataProviderBean();
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                if (tag == -1) {
                    protoReader.endMessage(token);
                    return dataProviderBean;
                }
                switch (tag) {
                    case 1:
                        // INT64.decode returns a boxed Long, which is unboxed into the primitive
                        // field.
                        dataProviderBean.product_total_count = ProtoAdapter.INT64.decode(protoReader);
                        break;
                    case 2:
                        dataProviderBean.store_total_count = ProtoAdapter.INT64.decode(protoReader);
                        break;
                    case 3:
                        dataProviderBean.support_total_count = ProtoAdapter.INT64.decode(protoReader);
                        break;
                    case 4:
                        dataProviderBean.current_index = ProtoAdapter.INT64.decode(protoReader);
                        break;
                    case 5:
                        dataProviderBean.current_size = ProtoAdapter.INT64.decode(protoReader);
                        break;
                    case 6:
                        // Null when tag 6 is absent, so any access through data needs a null
                        // check.
                        dataProviderBean.data = DataBean.decode(protoReader);
                        break;
                    case 7:
                        dataProviderBean.discover_total_count = ProtoAdapter.INT64.decode(protoReader);
                        break;
                    default:
                        protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
                }
            }
        }

    }

    /**
     * Main result lists by kind. Store and support entries reuse StoreListBean and
     * SupportListBean, the same classes the RecommendData lists use.
     */
    public static class DataBean {
        public List<ProductListBean> product_list = new ArrayList<>();
        public List<StoreListBean> store_list = new ArrayList<>();
        public List<SupportListBean> support_list = new ArrayList<>();
        public List<DiscoverListBean> discover_list = new ArrayList<>();

        public static DataBean decode(byte[] byteString) throws java.io.IOException {
            Buffer buffer = new Buffer().write(byteString);
            return decode(new ProtoReader(buffer));
        }

        public static DataBean decode(ProtoReader protoReader) throws java.io.IOException {
            DataBean dataBean = new DataBean();
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                if (tag == -1) {
                    protoReader.endMessage(token);
                    return dataBean;
                }
                switch (tag) {
                    case 1:
                        // Each tag 1 is a nested message, decoded as one ProductListBean and
                        // appended.
                        dataBean.product_list.add(ProductListBean.decode(protoReader));
                        break;
                    case 2:
                        dataBean.store_list.add(StoreListBean.decode(protoReader));
                        break;
                    case 3:
                        dataBean.support_list.add(SupportListBean.decode(protoReader));
                        break;
                    case 4:
                        dataBean.discover_list.add(DiscoverListBean.decode(protoReader));
                        break;
                    default:
                        protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
                        break;
                }
            }
        }
    }

    /**
     * One product entry: its summary under tag 1 and the commodities repeated under tag 2.
     */
    public static class ProductListBean {

        public ProductBean product;
        /**
         * Uses the same CommodityListBean type as RecommendData.commodity_list, so both paths
         * yield items of one shape.
         */
        public List<CommodityListBean> commodity = new ArrayList<>();

        public static ProductListBean decode(byte[] byteString) throws java.io.IOException {
            Buffer buffer = new Buffer().write(byteString);
            return decode(new ProtoReader(buffer));
        }

        public static ProductListBean decode(ProtoReader protoReader) throws java.io.IOException {
            ProductListBean productListBean = new ProductListBean();
            long token = protoReader.beginMessage();
            while(true) {
                int tag = protoReader.nextTag();
                if (tag == -1) {
                    protoReader.endMessage(token);
                    return productListBean;
                } else {
                    switch(tag) {
                        case 1:
                            productListBean.product = ProductBean.decode(protoReader);
                            break;
                        case 2:
                            productListBean.commodity.add(CommodityListBean.decode(protoReader));
                            break;
                        default:
                            protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
                    }
                }
            }
        }
    }

    /**
     * Holds price data both as strings (tags 4, 5 and 6) and as doubles (tags 7 to 10). The
     * doubles stay 0.0 when absent, so a 0.0 price is indistinguishable from a missing one.
     */
    public static class ProductBean {

        public double market_price_min_num;
        public long is_new;
        public String show_market_price;
        public double price_min_num;
        public String id;
        public double market_price_max_num;
        public String discount;
        public long is_sale;
        public String comb_first_spec;
        public double price_max_num;
        public String item_link;
        /**
         * Starts as an empty string, unlike the other string fields, so it reads "" rather than
         * null when tag 12 is absent.
         */
        public String comb_sec_spec = "";
        public FrmTrackBean frm_track;
        public String name;
        public String image;
        public long has_store;
        public String show_sales_price;
        /**
         * The three lists start empty and gain one element for each occurrence of their tags: 18
         * for energy, 22 for bundle_compliance_label and 19 for marketing_tags.
         */
        public List<EnergyInfo> energy = new ArrayList<>();
        public List<EnergyBundle> bundle_compliance_label = new ArrayList<>();
        public List<MarketingTag> marketing_tags = new ArrayList<>();

        public static ProductBean decode(byte[] byteString) throws java.io.IOException {
            Buffer buffer = new Buffer().write(byteString);
            return decode(new ProtoReader(buffer));
        }

        /**
         * Every case either assigns or appends and then breaks, and the default skips the value.
         * Any order of tags on the wire therefore decodes to the same object, apart from last-wins
         * overwrites.
         */
        public static ProductBean decode(ProtoReader protoReader) throws java.io.IOException {
            ProductBean productBean = new ProductBean();
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                if (tag == -1) {
                    protoReader.endMessage(token);
                    return productBean;
                }
                switch (tag) {
                    case 1:
                        productBean.id = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 2:
                        productBean.name = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 3:
                        productBean.is_sale = ProtoAdapter.INT64.decode(protoReader);
                        break;
                    case 4:
                        productBean.show_sales_price = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 5:
                        productBean.show_market_price = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 6:
                        productBean.discount = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 7:
                        productBean.price_max_num = ProtoAdapter.DOUBLE.decode(protoReader);
                        break;
                    case 8:
                        productBean.price_min_num = ProtoAdapter.DOUBLE.decode(protoReader);
                        break;
                    case 9:
                        productBean.market_price_max_num = ProtoAdapter.DOUBLE.decode(protoReader);
                        break;
                    case 10:
                        productBean.market_price_min_num = ProtoAdapter.DOUBLE.decode(protoReader);
                        break;
                    case 11:
                        productBean.comb_first_spec = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 12:
                        productBean.comb_sec_spec = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 13:
                        productBean.image = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 14:
                        productBean.is_new = ProtoAdapter.INT64.decode(protoReader);
                        break;
                    case 15:
                        productBean.has_store = ProtoAdapter.INT64.decode(protoReader);
                        break;
                    case 16:
                        productBean.item_link = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 17:
                        productBean.frm_track = FrmTrackBean.decode(protoReader);
                        break;
                    case 18:
                        // EnergyInfo.decode is given the shared reader, so it must read only its
                        // own nested message. Appends follow wire order.
                        productBean.energy.add(EnergyInfo.decode(protoReader));
                        break;
                    case 19:
                        productBean.marketing_tags.add(MarketingTag.decode(protoReader));
                        break;
                    // Tags 20 and 21 have no case and fall to the default branch, which skips
                    // them.
                    case 22:
                        productBean.bundle_compliance_label.add(EnergyBundle.decode(protoReader));
                        break;
                    default:
                        protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
                }
            }
        }
    }

    /**
     * Many fields match ProductBean by name but sit under different tag numbers. For example,
     * is_sale is tag 3 in ProductBean and tag 4 here, so the two switches cannot be merged.
     */
    public static class CommodityListBean {

        public String image;
        public String sales_price;
        public String short_name;
        public String market_price;
        public String name;
        public double raw_sales_price;
        public double raw_market_price;
        public List<EnergyInfo> energy = new ArrayList<>();
        public List<EnergyBundle> bundle_compliance_label = new ArrayList<>();
        public long is_new;
        public long is_sale;
        public List<MarketingTag> marketing_tags = new ArrayList<>();
        public String first_spec_value;
        public String id;
        public FrmTrackBean frm_track;
        public String discount;
        public String product_id;
        public String second_spec_value;
        public String item_link;
        public long has_store;

        public static CommodityListBean decode(byte[] byteString) throws java.io.IOException {
            Buffer buffer = new Buffer().write(byteString);
            return decode(new ProtoReader(buffer));
        }

        public static CommodityListBean decode(ProtoReader protoReader) throws java.io.IOException {
            CommodityListBean commodityListBean = new CommodityListBean();
            long begin = protoReader.beginMessage();
            while(true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    protoReader.endMessage(begin);
                    return commodityListBean;
                } else {
                    switch(nextTag) {
                        case 1:
                            commodityListBean.id = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 2:
                            commodityListBean.name = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 3:
                            commodityListBean.short_name = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 4:
                            commodityListBean.is_sale = ProtoAdapter.INT64.decode(protoReader);
                            break;
                        case 5:
                            commodityListBean.has_store = ProtoAdapter.INT64.decode(protoReader);
                            break;
                        case 6:
                            commodityListBean.image = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 7:
                            commodityListBean.first_spec_value = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 8:
                            commodityListBean.second_spec_value = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 9:
                            commodityListBean.item_link = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 10:
                            commodityListBean.is_new = ProtoAdapter.INT64.decode(protoReader);
                            break;
                        case 11:
                            commodityListBean.market_price = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 12:
                            commodityListBean.sales_price = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 13:
                            // Raw prices are doubles and stay 0.0 when absent, while market_price
                            // and sales_price are strings and stay null.
                            commodityListBean.raw_market_price = ProtoAdapter.DOUBLE.decode(protoReader);
                            break;
                        case 14:
                            commodityListBean.raw_sales_price = ProtoAdapter.DOUBLE.decode(protoReader);
                            break;
                        case 15:
                            commodityListBean.discount = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 16:
                            commodityListBean.product_id = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 17:
                            commodityListBean.frm_track = FrmTrackBean.decode(protoReader);
                            break;
                        // Tags 18 and 21 to 24 have no case and are skipped by the default branch.
                        // Energy is tag 19 here but 18 in ProductBean.
                        case 19:
                            commodityListBean.energy.add(EnergyInfo.decode(protoReader));
                            break;
                        case 20:
                            commodityListBean.marketing_tags.add(MarketingTag.decode(protoReader));
                            break;
                        case 25:
                            commodityListBean.bundle_compliance_label.add(EnergyBundle.decode(protoReader));
                            break;
                        default:
                            protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
                    }
                }
            }
        }
    }

    /**
     * Support entry. Every field except frm_track is a string and stays null when its tag is
     * absent.
     */
    public static class SupportListBean {

        public String title;
        public String description;
        public String image;
        public String link;
        public FrmTrackBean frm_track;
        public String tag;
        public String type;
        public String id;
        public String tag_text;

        public static SupportListBean decode(byte[] byteString) throws java.io.IOException {
            Buffer buffer = new Buffer().write(byteString);
            return decode(new ProtoReader(buffer));
        }

        public static SupportListBean decode(ProtoReader protoReader) throws java.io.IOException {
            SupportListBean supportListBean = new SupportListBean();
            long begin = protoReader.beginMessage();
            while(true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    protoReader.endMessage(begin);
                    return supportListBean;
                } else {
                    switch(nextTag) {
                        case 1:
                            supportListBean.title = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 2:
                            supportListBean.description = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 3:
                            supportListBean.link = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 4:
                            supportListBean.image = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 5:
                            supportListBean.tag = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 6:
                            supportListBean.type = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 7:
                            supportListBean.id = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 8:
                            supportListBean.tag_text = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 9:
                            // frm_track is tag 9 here, 17 in the product types and 13 in
                            // StoreListBean, so each class keeps its own mapping.
                            supportListBean.frm_track = FrmTrackBean.decode(protoReader);
                            break;
                        default:
                            protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
                    }
                }
            }
        }
    }
    
    /**
     * Three strings carried as a nested frm_track message by every result type, each null when its
     * tag is absent. When the parent has no frm_track tag, the parent's field is left null rather
     * than holding an empty FrmTrackBean.
     */
    public static class FrmTrackBean {

        public String alg;
        public String alg_group;
        public String alg_ver;

        public static FrmTrackBean decode(byte[] byteString) throws java.io.IOException {
            Buffer buffer = new Buffer().write(byteString);
            return decode(new ProtoReader(buffer));
        }

        public static FrmTrackBean decode(ProtoReader protoReader) throws java.io.IOException {
            FrmTrackBean frmTrackBean = new FrmTrackBean();
            long begin = protoReader.beginMessage();
            while(true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    protoReader.endMessage(begin);
                    return frmTrackBean;
                } else {
                    switch(nextTag) {
                        case 1:
                            frmTrackBean.alg = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 2:
                            frmTrackBean.alg_group = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 3:
                            frmTrackBean.alg_ver = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        default:
                            protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
                    }
                }
            }
        }
    }

    /**
     * Store entry. Longitude and latitude are decoded as strings, just as they arrive on the wire,
     * not as numbers.
     */
    public static class StoreListBean {

        public String id;
        public String name;
        public String link;
        public String address;
        public String state;
        public String city;
        public String weekend;
        public String longitude;
        public String latitude;
        public String storeType;
        public String image;
        /**
         * Repeated string field: each tag 12 appends one string, so two tag 12 entries give a
         * two-element list.
         */
        public List<String> mobileArr = new ArrayList<>();
        public FrmTrackBean frm_track;

        public static StoreListBean decode(byte[] byteString) throws java.io.IOException {
            Buffer buffer = new Buffer().write(byteString);
            return decode(new ProtoReader(buffer));
        }

        public static StoreListBean decode(ProtoReader protoReader) throws java.io.IOException {
            StoreListBean storeListBean = new StoreListBean();
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                if (tag == -1) {
                    protoReader.endMessage(token);
                    return storeListBean;
                }
                switch (tag) {
                    case 1:
                        storeListBean.id = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 2:
                        storeListBean.name = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 3:
                        storeListBean.link = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 4:
                        storeListBean.address = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 5:
                        storeListBean.state = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 6:
                        storeListBean.city = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 7:
                        storeListBean.weekend = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 8:
                        storeListBean.longitude = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 9:
                        storeListBean.latitude = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 10:
                        storeListBean.storeType = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 11:
                        storeListBean.image = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 12:
                        storeListBean.mobileArr.add(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 13:
                        storeListBean.frm_track = FrmTrackBean.decode(protoReader);
                        break;
                    default:
                        protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
                }
            }
        }
    }

    /**
     * Discover entry. Besides its decoded fields, it caches two values parsed on demand from
     * extend_infos.
     */
    public static class DiscoverListBean {

        public String title;
        public String update_time;
        public String add_time;
        public String material_id;
        public FrmTrackBean frm_track;
        public String desc;
        public String img_url;
        public String material_type;
        public String extend_infos;
        /**
         * Set only by parseExtendInfo. Null means the JSON has not been parsed yet or parsing
         * threw.
         */
        private String jumpUrl;
        /**
         * -1 marks "not yet parsed". It is also the fallback passed to optInt, so it stays -1 when
         * view_cnt is missing.
         */
        private int viewCnt = -1;

        public static DiscoverListBean decode(byte[] bytes) throws java.io.IOException {
            Buffer buffer = new Buffer().write(bytes);
            return decode(new ProtoReader(buffer));
        }

        // Reads jump_url and view_cnt out of the extend_infos JSON.
        private void parseExtendInfo(){
            // One parse fills both cached fields, so a getJumpUrl call also sets viewCnt and vice
            // versa. Example: extend_infos {"jump_url":"a","view_cnt":5} gives jumpUrl "a" and
            // viewCnt 5.
            try {
                JSONObject jsonObject = new JSONObject(extend_infos);
                // optString returns an empty string for a missing key, so jumpUrl becomes non-null
                // and later getJumpUrl calls skip parsing.
                jumpUrl = jsonObject.optString("jump_url");
                viewCnt = jsonObject.optInt("view_cnt", viewCnt);
            } catch (Exception e) {
                Log.w("NewSearchResult", e.toString());
            }
        }

        public String getJumpUrl() {
            // Parses only while nothing is cached and there is JSON to read. With extend_infos
            // null it returns null without parsing.
            if (jumpUrl == null && extend_infos != null) {
                parseExtendInfo();
            }
            return jumpUrl;
        }

        public int getViewCnt() {
            // When view_cnt is absent or parsing fails, viewCnt stays -1 and each call parses
            // extend_infos again. A view_cnt of -1 in the JSON is treated the same way.
            if (viewCnt == -1 && extend_infos != null) {
                parseExtendInfo();
            }
            return viewCnt;
        }

        /**
         * Tags 1 to 8 are strings and tag 9 is the nested frm_track; any other tag is skipped.
         */
        public static DiscoverListBean decode(ProtoReader protoReader) throws java.io.IOException {
            DiscoverListBean discoverListBean = new DiscoverListBean();
            long begin = protoReader.beginMessage();
            while(true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    protoReader.endMessage(begin);
                    return discoverListBean;
                } else {
                    switch(nextTag) {
                        case 1:
                            discoverListBean.material_id = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 2:
                            discoverListBean.material_type = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 3:
                            discoverListBean.title = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 4:
                            discoverListBean.desc = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 5:
                            discoverListBean.add_time = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 6:
                            discoverListBean.update_time = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 7:
                            discoverListBean.img_url = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 8:
                            // Stored as raw text. It is parsed only when getJumpUrl or getViewCnt
                            // is called, so bad JSON never makes decoding fail.
                            discoverListBean.extend_infos = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 9:
                            discoverListBean.frm_track = FrmTrackBean.decode(protoReader);
                            break;
                        default:
                            protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
                    }
                }
            }
        }
    }
}
