/*
 * Wire protobuf message holding a repeated list of Item entries at tag 1, plus any unrecognised
 * fields kept as raw bytes. ProtoAdapter_Config sizes, encodes, decodes and redacts it. decode
 * collects entries in a Builder whose build() calls the two-argument constructor. newBuilder goes
 * the other way, so an instance is changed by moving it to a builder and rebuilding.
 */
package com.mi.global.shop.newmodel.config;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import i.f_2;

import java.io.IOException;
import java.util.List;

public final class Config extends Message<Config, Config.Builder> {
  public static final ProtoAdapter<Config> ADAPTER = new ProtoAdapter_Config();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = ".Item#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Item> item;

  public Config(List<Item> item) {
    this(item, f_2.EMPTY);
  }

  public Config(List<Item> item, f_2 unknownFields) {
    super(ADAPTER, unknownFields);
    this.item = Internal.immutableCopyOf("item", item);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.item = Internal.copyOf("item", item);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Config)) return false;
    Config o = (Config) other;
    return unknownFields().equals(o.unknownFields())
        && item.equals(o.item);
  }

  @Override
  public int hashCode() {
    // The cached hash uses 0 to mean not yet computed, so a message whose hash really is 0 is
    // recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + item.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!item.isEmpty()) builder.append(", item=").append(item);
    // Each present field is prefixed with ", ", and replacing the first two characters turns that
    // into the header. For example, ", item=[A]" becomes "Config{item=[A]}", and an empty list
    // gives "Config{}".
    return builder.replace(0, 2, "Config{").append('}').toString();
  }

  public static final class ProtoAdapter_Config extends ProtoAdapter<Config> {
    public ProtoAdapter_Config() {
      super(FieldEncoding.LENGTH_DELIMITED, Config.class);
    }

    @Override
    public int encodedSize(Config value) {
      // Must count exactly what encode writes: the repeated Item records under tag 1 plus the
      // retained unknown bytes.
      return Item.ADAPTER.asRepeated().encodedSizeWithTag(1, value.item)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Config value) throws IOException {
      Item.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.item);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Config decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Each tag 1 record is one Item appended in wire order. Other tags are stored as unknown
      // fields, so re-encoding keeps them.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.item.add(Item.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Config redact(Config value) {
      Builder builder = value.newBuilder();
      // Redacts every Item through its own adapter, then drops all unknown fields.
      Internal.redactElements(builder.item, Item.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Config, Builder> {
    public List<Item> item;

    public Builder() {
      item = Internal.newMutableList();
    }

    public Builder item(List<Item> item) {
      // Rejects lists containing null. The list itself is kept rather than copied here, so later
      // changes by the caller show up in this builder.
      Internal.checkElementsNotNull(item);
      this.item = item;
      return this;
    }

    @Override
    public Config build() {
      return new Config(item, super.buildUnknownFields());
    }
  }
}
