/*
 * Reads a table whose field at vtable offset 4 is a byte vector; getBytes returns a ByteBuffer
 * view of it, or null when the field is absent.
 */
package com.google.ar.schemas.sceneform;

import java.nio.ByteBuffer;

public final class Payload extends com.google.flatbuffers.Table {
    public Payload wrap(int position, ByteBuffer byteBuffer) {
        reset(position, byteBuffer);
        return this;
    }

    public void reset(int position, ByteBuffer byteBuffer) {
        __reset(position, byteBuffer);
    }

    public ByteBuffer getBytes() {
        return __vector_as_bytebuffer(4, 1);
    }
}
