/*
 * Describes a daily-pick activity: its id, time range and type, plus a list of child items, each
 * with links, images, text, prices, follow state, tags, energy labels, marketing tags and
 * categories. Fields carry Gson key names, and the same objects can be built from a protobuf
 * message with Wire. The top-level decode reads the activity fields and hands each child message
 * to Children.decode, which passes tag, energy, marketing tag, category and bundle entries to
 * their own decoders on the shared ProtoReader. Lists start empty so the decoders can append in
 * wire order.
 */
package com.xiaomi.elementcell.bean;

import java.io.IOException;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

/*
 DailyPickElement 数据
 */
public class ElementDailyPickBean implements Serializable {
    /**
     * Every top-level field carries Expose, so a Gson set to require Expose still maps all of
     * them.
     */
    @SerializedName("act_id")
    @Expose
    public int act_id;

    @SerializedName("start_time")
    @Expose
    public long start_time;

    @SerializedName("end_time")
    @Expose
    public long end_time;

    @SerializedName("act_type")
    @Expose
    public int act_type;

    @SerializedName("children")
    @Expose
    public List<Children>children = new ArrayList<>();

    /**
     * One item of the activity; Gson maps it through the annotated keys, and protobuf builds it
     * through Children.decode.
     */
    public static class Children implements Serializable {

        /**
         * These three have no Gson annotations, so a Gson that requires Expose skips them, and the
         * protobuf decode never sets them; they keep 0 unless assigned in code.
         */
        public long start_time;
        public long end_time;

        public int act_id;

        @SerializedName("child_id")
        @Expose
        public long child_id;
        @SerializedName("buy_url")
        @Expose
        public String buy_url;
        @SerializedName("pre_img_url")
        @Expose
        public String pre_img_url;
        @SerializedName("img_url")
        @Expose
        public String img_url;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("desc")
        @Expose
        public String desc;
        @SerializedName("tags")
        @Expose
        public List<Tag>tags = new ArrayList<>();
        @SerializedName("price")
        @Expose
        public String price;
        @SerializedName("disct_price")
        @Expose
        public String disct_price;
        @SerializedName("is_follow")
        @Expose
        public boolean is_follow;
        @SerializedName("goods_ids")
        @Expose
        public String goods_ids;
        @SerializedName("gift_url")
        @Expose
        public String giftUrl;
        /**
         * Not annotated and not decoded, so it stays 0 unless set in code.
         */
        public int tab_position;

        @Expose
        @SerializedName("energy")
        public List<EnergyInfo>energy = new ArrayList<>();

        /**
         * Has Expose but no SerializedName, so Gson uses the field name itself as the JSON key;
         * protobuf fills it from tag 22.
         */
        @Expose
        public List<EnergyBundle>bundle_compliance_label = new ArrayList<>();

        @Expose
        @SerializedName("marketing_tags")
        public List<MarketingTag>marketing_tags = new ArrayList<>();

        @Expose
        @SerializedName("categories")
        public List<CategoryInfo>categories = new ArrayList<>();

        /**
         * Leaves out tab_position, categories and bundle_compliance_label.
         */
        @Override
        public String toString() {
            return "Children{" +
                    "start_time=" + start_time +
                    ", end_time=" + end_time +
                    ", act_id=" + act_id +
                    ", child_id=" + child_id +
                    ", buy_url='" + buy_url + '\'' +
                    ", pre_img_url='" + pre_img_url + '\'' +
                    ", img_url='" + img_url + '\'' +
                    ", name='" + name + '\'' +
                    ", desc='" + desc + '\'' +
                    ", tags=" + tags +
                    ", price='" + price + '\'' +
                    ", disct_price='" + disct_price + '\'' +
                    ", is_follow=" + is_follow +
                    ", goods_ids='" + goods_ids + '\'' +
                    ", giftUrl='" + giftUrl + '\'' +
                    ", energy='" + energy + '\'' +
                    ", marketing_tags'" + marketing_tags + '\'' +
                    '}';
        }

        public static Children decode(byte[] data) throws IOException {
            return decode(new ProtoReader(new Buffer().write(data)));
        }

        /**
         * Handles tags 1 to 15 and 22; repeated tags 7, 13, 14, 15 and 22 each append one nested
         * message to their list, while scalar tags overwrite on repeat.
         */
        public static Children decode(ProtoReader reader) throws IOException {
            Children info = new Children();
            // As at the top level, the beginMessage token must reach endMessage after the loop.
            long mLong = reader.beginMessage();
            while (true) {
                int t = reader.nextTag();
                if (t == -1) {
                    break;
                }
                switch (t) {
                    case 1:
                        // child_id is read as a 32-bit value and widened into the long field.
                        info.child_id = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 2:
                        info.buy_url = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        info.pre_img_url = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 4:
                        info.img_url = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 5:
                        info.name = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 6:
                        info.desc = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 7:
                        info.tags.add(Tag.decode(reader));
                        break;
                    case 8:
                        info.price = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 9:
                        info.disct_price = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 10:
                        info.is_follow = ProtoAdapter.BOOL.decode(reader);
                        break;
                    case 11:
                        info.goods_ids = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 12:
                        info.giftUrl = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 13:
                        info.energy.add(EnergyInfo.decode(reader));
                        break;
                    case 14:
                        info.marketing_tags.add(MarketingTag.decode(reader));
                        break;
                    case 15:
                        // CategoryInfo.decode reads id, title and parent id only, so each
                        // category's description stays null here.
                        info.categories.add(CategoryInfo.decode(reader));
                        break;
                    // Tags 16 to 21 are not handled; they fall to the default branch and are
                    // discarded.
                    case 22:
                        info.bundle_compliance_label.add(EnergyBundle.decode(reader));
                        break;

                    default:
                        // Any other tag is read by its wire type and discarded, keeping the reader
                        // aligned.
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                        break;
                }
            }
            reader.endMessage(mLong);
            return info;
        }
    }

    /**
     * A label attached to a child item, with a numeric type, a name and detail text.
     */
    public static class Tag implements Serializable {
        @SerializedName("type")
        @Expose
        public int type;

        @SerializedName("name")
        @Expose
        public String name;

        @SerializedName("detail")
        @Expose
        public String detail;

        public static Tag decode(byte[] data) throws IOException {
            return decode(new ProtoReader(new Buffer().write(data)));
        }
        @Override
        public String toString() {
            return "Tag{" +
                    "type=" + type +
                    ", name='" + name + '\'' +
                    ", detail='" + detail + '\'' +
                    '}';
        }

        /**
         * Tags 1 to 3 map to type, name and detail; unset tags leave 0 or null.
         */
        public static Tag decode(ProtoReader reader) throws IOException {
            Tag info = new Tag();
            long mLong = reader.beginMessage();
            while (true) {
                int t = reader.nextTag();
                if (t == -1) {
                    break;
                }
                switch (t) {
                    case 1:
                        info.type = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 2:
                        info.name = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        info.detail = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                        break;
                }
            }
            reader.endMessage(mLong);
            return info;
        }
    }

    /**
     * Treats the whole array as one top-level message.
     */
    public static ElementDailyPickBean decode(byte[] data) throws IOException {
        return decode(new ProtoReader(new Buffer().write(data)));
    }

    @Override
    public String toString() {
        return "ElementDailyPickBean{" +
                "act_id=" + act_id +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", act_type=" + act_type +
                ", children=" + children +
                '}';
    }

    /**
     * Reads the activity fields; each tag 5 decodes one Children message from the same reader and
     * appends it, so children keep wire order.
     */
    public static ElementDailyPickBean decode(ProtoReader reader) throws IOException {
        ElementDailyPickBean info = new ElementDailyPickBean();
        long mLong = reader.beginMessage();
        while (true) {
            int t = reader.nextTag();
            if (t == -1) {
                break;
            }
            switch (t) {
                case 1:
                    info.act_id = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    // Start and end times are read as 32-bit ints and widened into the long
                    // fields.
                    info.start_time = ProtoAdapter.INT32.decode(reader);
                    break;
                case 3:
                    info.end_time = ProtoAdapter.INT32.decode(reader);
                    break;
                case 4:
                    info.act_type = ProtoAdapter.INT32.decode(reader);
                    break;
                case 5:
                    info.children.add(Children.decode(reader));
                    break;

                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        // Hands back the beginMessage token so the reader can check it ended exactly at this
        // message's limit.
        reader.endMessage(mLong);
        return info;
    }
}
