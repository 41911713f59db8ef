/*
 * Decodes the payload of a recommendation response from protobuf into a tree of plain objects.
 * RecommendData.decode reads repeated field 1 into items, field 2 into a Pagination and field 3
 * into algorithm. Each Item in turn holds a SkuInfo decoded from its own field 1. Every nested
 * decode runs on the caller's ProtoReader between beginMessage and endMessage, so one reader walks
 * the whole tree in a single pass.
 */
package com.mi.global.shopcomponents.newmodel.recommend;


import java.io.IOException;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

/**
 * 猜你喜欢数据
 */
public class RecommendData{
    /**
     * Each field-1 Item is appended in wire order. The list starts empty, so a response without
     * items gives an empty list, not null.
     */
    public List<Item> items = new ArrayList<>();

    /**
     * Stays null when field 2 is absent, so check it before reading page numbers.
     */
    public Pagination pagination;

    public String algorithm;


    public static class Item{
        public SkuInfo sku_info;


        public static Item decode(byte[] bytes) throws IOException {
            Buffer buffer = new Buffer();
            buffer = buffer.write(bytes);
            return decode(new ProtoReader(buffer));
        }

        public static Item decode(ProtoReader reader) throws IOException {
            Item result = new Item();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) break;
                switch (nextTag){
                    case 1:
                        // A repeated field 1 replaces the earlier SkuInfo, and an Item without it
                        // keeps sku_info null.
                        result.sku_info = SkuInfo.decode(reader);
                        break;

                    default:
                        // peekFieldEncoding reports the wire type of the tag just read, and its
                        // raw adapter consumes that value. Unknown fields are therefore skipped
                        // without breaking the tag loop.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        fieldEncoding.rawProtoAdapter().decode(reader);
                        break;
                }

            }
            reader.endMessage(token);
            return result;
        }
    }

    /**
     * Fields for one recommended SKU. Each is decoded as a protobuf string, including price,
     * discount and origin_price, so no numeric parsing happens during decoding.
     */
    public static class SkuInfo{
        public String sku_id;

        public String title;

        public String price;

        public String discount;

        public String origin_price;

        public String image_url;

        public String go_to_url;

        public String view_id;

        public String product_id;

        public String commodity_id;
        /**
         * Field 11 is the highest tag read. Its tag byte is 0x5A: 11 shifted left by 3, plus wire
         * type 2.
         */
        public String bg_color;


        public static SkuInfo decode(byte[] bytes) throws IOException {
            Buffer buffer = new Buffer();
            buffer = buffer.write(bytes);
            return decode(new ProtoReader(buffer));
        }

        public static SkuInfo decode(ProtoReader reader) throws IOException {
            SkuInfo result = new SkuInfo();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) break;
                switch (nextTag){
                    case 1:
                        result.sku_id = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        result.title = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        result.price = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 4:
                        result.discount = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 5:
                        result.origin_price = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 6:
                        result.image_url = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 7:
                        result.go_to_url = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 8:
                        result.view_id = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 9:
                        result.product_id = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 10:
                        result.commodity_id = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 11:
                        result.bg_color = ProtoAdapter.STRING.decode(reader);
                        break;

                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        fieldEncoding.rawProtoAdapter().decode(reader);
                        break;
                }

            }
            reader.endMessage(token);
            return result;
        }

    }

    /**
     * Paging state for the recommendation list, decoded from int32 fields 1 to 4 and bool field 5.
     */
    public static  class Pagination{
        public int total_count;
        public int current_page;
        public int total_page;
        public int page_size;
        /**
         * Defaults to false when field 5 is absent, so a missing flag reads as no further page.
         */
        public boolean has_next;

        public static Pagination decode(byte[] bytes) throws IOException {
            Buffer buffer = new Buffer();
            buffer = buffer.write(bytes);
            return decode(new ProtoReader(buffer));
        }

        public static Pagination decode(ProtoReader reader) throws IOException {
            Pagination result = new Pagination();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) break;
                switch (nextTag){
                    case 1:
                        // Example: bytes 0x08 0x14 are tag 1 as a varint, setting total_count to
                        // 20.
                        result.total_count = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 2:
                        result.current_page = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 3:
                        result.total_page = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 4:
                        result.page_size = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 5:
                        // Tag byte 0x28 is field 5 with the varint wire type, and a following 0x01
                        // sets has_next to true.
                        result.has_next = ProtoAdapter.BOOL.decode(reader);
                        break;

                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        fieldEncoding.rawProtoAdapter().decode(reader);
                        break;
                }

            }
            reader.endMessage(token);
            return result;
        }

    }


    /**
     * Entry point for a raw payload; nested messages are then decoded on the reader this creates.
     */
    public static RecommendData decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer = buffer.write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static RecommendData decode(ProtoReader reader) throws IOException {
        RecommendData result = new RecommendData();
        // At the top level the limit is the end of the input, so the loop runs until the bytes are
        // exhausted. An empty array yields empty items, with pagination and algorithm left null.
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) break;
            switch (nextTag){
                case 1:
                    // Each field-1 occurrence is a separate Item message, so three on the wire
                    // give an items size of 3, in order.
                    result.items.add(Item.decode(reader));
                    break;
                case 2:
                    result.pagination = Pagination.decode(reader);
                    break;
                case 3:
                    result.algorithm = ProtoAdapter.STRING.decode(reader);
                    break;

                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
            }

        }
        // Must pair with the beginMessage token above so that the enclosing RecommendResult decode
        // resumes reading its own fields.
        reader.endMessage(token);
        return result;
    }
}
