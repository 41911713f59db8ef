/*
 * A Wire protobuf message whose single field is a repeated list of Item messages under tag 1, with
 * unrecognized tags carried along as unknown-field bytes. Instances are built through Builder,
 * whose mutable list build() hands to the constructor; newBuilder goes the other way for edits.
 * ProtoAdapter_Config does the wire work: it sizes and encodes the list plus the stored unknown
 * bytes, and it decodes by appending each tag-1 Item. Its redact redacts every Item and drops the
 * unknown fields.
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
import java.util.List;

import okio.ByteString;

public final class Config extends Message<Config, Config.Builder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<Config> ADAPTER = new Config.ProtoAdapter_Config();

    @WireField(tag = 1, adapter = ".Item#ADAPTER", label = WireField.Label.REPEATED)
    public final List<Item> item;

    public Config(List<Item> item) {
        this(item, ByteString.EMPTY);
    }

    public Config(List<Item> item, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.item = Internal.immutableCopyOf("item", item);
    }

    public Config.Builder newBuilder() {
        Config.Builder builder = new Config.Builder();
        builder.item = Internal.copyOf("item", this.item);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Config)) {
            return false;
        } else {
            Config o = (Config)other;
            // Unknown fields are compared first, so two messages with equal items but different
            // unknown bytes are not equal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : this.item.equals(o.item);
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited field, with 0 meaning not yet computed. A message
        // whose hash really is 0 recomputes it on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.item.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!this.item.isEmpty()) {
            builder.append(", item=").append(this.item);
        }

        // The first two characters, the leading ", ", are replaced by the prefix. For example, ",
        // item=[x]" becomes "Config{item=[x]}", and an empty list gives "Config{}".
        return builder.replace(0, 2, "Config{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Config, Config.Builder> {
        public List<Item> item = Internal.newMutableList();

        public Builder() {
        }

        /**
         * The list passes checkElementsNotNull and is then stored as the same object, so later
         * changes the caller makes to it show up in this builder.
         */
        public Config.Builder item(List<Item> item) {
            Internal.checkElementsNotNull(item);
            this.item = item;
            return this;
        }

        public Config build() {
            return new Config(this.item, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_Config extends ProtoAdapter<Config> {
        public ProtoAdapter_Config() {
            super(FieldEncoding.LENGTH_DELIMITED, Config.class);
        }

        public int encodedSize(Config value) {
            // A repeated field is written as one tag-1 record per Item, so the size is the sum
            // over the list plus the raw unknown bytes that encode appends.
            return Item.ADAPTER.asRepeated().encodedSizeWithTag(1, value.item) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, Config value) throws IOException {
            Item.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.item);
            writer.writeBytes(value.unknownFields());
        }

        public Config decode(ProtoReader reader) throws IOException {
            Config.Builder builder = new Config.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // Each tag-1 record holds exactly one Item, appended in arrival order. The loop
                // ends only when nextTag reports -1.
                if (tag == 1) {
                    builder.item.add(Item.ADAPTER.decode(reader));
                } else {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                    // Unknown tags keep their encoding and value, so encode can write them back
                    // unchanged after the items.
                    builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public Config redact(Config value) {
            Config.Builder builder = value.newBuilder();
            Internal.redactElements(builder.item, Item.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
