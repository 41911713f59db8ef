/*
 * Wraps a table whose only read field, at vtable offset 4, is a byte vector; getData returns it as
 * a ByteBuffer view, or null when it is absent.
 */
package com.google.ar.schemas.sceneform;

import java.nio.ByteBuffer;

public final class BinaryBlob extends com.google.flatbuffers.Table {
    public BinaryBlob wrap(int position, ByteBuffer byteBuffer) {
        reset(position, byteBuffer);
        return this;
    }

    public void reset(int position, ByteBuffer byteBuffer) {
        __reset(position, byteBuffer);
    }

    public ByteBuffer getData() {
        return __vector_as_bytebuffer(4, 1);
    }
}
