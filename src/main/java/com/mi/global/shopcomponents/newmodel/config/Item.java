/*
 * A Wire protobuf message holding a string-to-string map under tag 1, plus unrecognized tags kept
 * as unknown bytes; Config carries a list of these. Builder collects the map, and build() hands it
 * together with the unknown fields to the constructor, while newBuilder starts an edit from an
 * existing message. The private ProtoAdapter_Item, reached through ADAPTER, does the wire work. It
 * uses one map adapter, created in its constructor, for sizing, encoding and decoding.
 */
package com.mi.global.shopcomponents.newmodel.config;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.Map;

import okio.ByteString;

public final class Item extends Message<Item, Item.Builder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<Item> ADAPTER = new Item.ProtoAdapter_Item();

    @WireField(tag = 1, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final Map<String, String> content;

    public Item(Map<String, String> content) {
        this(content, ByteString.EMPTY);
    }

    public Item(Map<String, String> content, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.content = Internal.immutableCopyOf("content", content);
    }

    public Item.Builder newBuilder() {
        Item.Builder builder = new Item.Builder();
        builder.content = Internal.copyOf("content", this.content);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Item)) {
            return false;
        } else {
            Item o = (Item)other;
            // As in Config, unknown bytes decide first and then the maps are compared, which
            // ignores entry order.
            return !this.unknownFields().equals(o.unknownFields()) ? false : this.content.equals(o.content);
        }
    }

    public int hashCode() {
        // The hash is cached the same way as in Config, so a computed value of 0 is never stored
        // and is recomputed on each call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.content.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!this.content.isEmpty()) {
            builder.append(", content=").append(this.content);
        }

        return builder.replace(0, 2, "Item{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Item, Item.Builder> {
        public Map<String, String> content = Internal.newMutableMap();

        public Builder() {
        }

        public Item.Builder content(Map<String, String> content) {
            // The map is checked by checkElementsNotNull and then kept as the same object, so
            // later caller changes to it reach this builder.
            Internal.checkElementsNotNull(content);
            this.content = content;
            return this;
        }

        public Item build() {
            return new Item(this.content, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Item extends ProtoAdapter<Item> {
        private final ProtoAdapter<Map<String, String>> content;

        ProtoAdapter_Item() {
            super(FieldEncoding.LENGTH_DELIMITED, Item.class);
            // Protobuf maps travel as repeated entry records, each holding a key field and a value
            // field. This single adapter serves every size, encode and decode call for the content
            // field.
            this.content = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
        }

        public int encodedSize(Item value) {
            // Each map entry counts as its own tag-1 record, plus the stored unknown bytes.
            return this.content.encodedSizeWithTag(1, value.content) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, Item value) throws IOException {
            this.content.encodeWithTag(writer, 1, value.content);
            writer.writeBytes(value.unknownFields());
        }

        public Item decode(ProtoReader reader) throws IOException {
            Item.Builder builder = new Item.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                if (tag == 1) {
                    // The map adapter yields one entry per tag-1 record, so entries are merged
                    // with putAll. A key seen twice keeps the later value: {a=1} followed by {a=2}
                    // leaves a=2.
                    builder.content.putAll(this.content.decode(reader));
                } else {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                    builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public Item redact(Item value) {
            // Only the unknown fields are cleared; the map entries pass through unchanged.
            Item.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
