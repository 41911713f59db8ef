/*
 * Wire protobuf message holding a string-to-string map at tag 1 plus retained unknown fields;
 * Config carries a list of these. ProtoAdapter_Item encodes the map through a single map adapter
 * built once per adapter instance. decode fills a Builder whose build() produces the message, and
 * newBuilder reverses that for edits.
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
import java.util.Map;

public final class Item extends Message<Item, Item.Builder> {
  public static final ProtoAdapter<Item> ADAPTER = new ProtoAdapter_Item();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> content;

  public Item(Map<String, String> content) {
    this(content, f_2.EMPTY);
  }

  public Item(Map<String, String> content, f_2 unknownFields) {
    super(ADAPTER, unknownFields);
    this.content = Internal.immutableCopyOf("content", content);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.content = Internal.copyOf("content", content);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Item)) return false;
    Item o = (Item) other;
    return unknownFields().equals(o.unknownFields())
        && content.equals(o.content);
  }

  @Override
  public int hashCode() {
    // Same lazily cached hash as Config: 0 means unset, so a true hash of 0 is recomputed each
    // time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + content.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!content.isEmpty()) builder.append(", content=").append(content);
    // An empty map leaves the builder empty and yields "Item{}". Otherwise ", content={k=v}"
    // becomes "Item{content={k=v}}".
    return builder.replace(0, 2, "Item{").append('}').toString();
  }

  private static final class ProtoAdapter_Item extends ProtoAdapter<Item> {
    /**
     * Map fields travel as repeated entry records under one tag, and this adapter reads and writes
     * each entry's key and value as strings.
     */
    private final ProtoAdapter<Map<String, String>> content = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    ProtoAdapter_Item() {
      super(FieldEncoding.LENGTH_DELIMITED, Item.class);
    }

    @Override
    public int encodedSize(Item value) {
      return content.encodedSizeWithTag(1, value.content)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Item value) throws IOException {
      content.encodeWithTag(writer, 1, value.content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Item decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag 1 occurrence decodes one entry and merges it in, so a key seen twice keeps
          // the last value. For example, entries a=1 then a=2 leave a=2.
          case 1: builder.content.putAll(content.decode(reader)); break;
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
    public Item redact(Item value) {
      // The map holds only strings, so nothing inside it is redacted; only the unknown fields are
      // removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Item, Builder> {
    public Map<String, String> content;

    public Builder() {
      content = Internal.newMutableMap();
    }

    public Builder content(Map<String, String> content) {
      // Stores the caller's map itself after the null check, so edits to it before build() change
      // the result.
      Internal.checkElementsNotNull(content);
      this.content = content;
      return this;
    }

    @Override
    public Item build() {
      return new Item(content, super.buildUnknownFields());
    }
  }
}
