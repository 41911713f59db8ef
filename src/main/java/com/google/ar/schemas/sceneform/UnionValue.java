/*
 * Reads a FlatBuffers union as a one-byte tag at vtable offset 4 plus a value at 6. getTag tells
 * which table type the value holds, and readUnion then points the caller's table of that type at
 * the value through __union.
 */
package com.google.ar.schemas.sceneform;

import java.nio.ByteBuffer;

public final class UnionValue extends com.google.flatbuffers.Table {
    public UnionValue wrap(int position, ByteBuffer byteBuffer) {
        reset(position, byteBuffer);
        return this;
    }

    public void reset(int position, ByteBuffer byteBuffer) {
        __reset(position, byteBuffer);
    }

    public com.google.flatbuffers.Table readUnion(com.google.flatbuffers.Table table) {
        int offset = __offset(6);
        if (offset != 0) {
            return __union(table, offset);
        }
        return null;
    }

    public byte getTag() {
        int offset = __offset(4);
        if (offset != 0) {
            return this.bb.get(offset + this.bb_pos);
        }
        // An absent tag reads as 0, the tag FlatBuffers uses for an empty union.
        return (byte) 0;
    }
}
