/*
 * Views an eight-byte struct inside a ByteBuffer. The first value is the signed int at offset 0
 * and the second is the one at offset 4, and both are read from the buffer on each call.
 */
package com.google.ar.schemas.lull;

import java.nio.ByteBuffer;

public final class IntPair extends com.google.flatbuffers.Struct {
    public IntPair wrap(int position, ByteBuffer byteBuffer) {
        reset(position, byteBuffer);
        return this;
    }

    public void reset(int position, ByteBuffer byteBuffer) {
        this.bb_pos = position;
        this.bb = byteBuffer;
    }

    public int getSecond() {
        return this.bb.getInt(this.bb_pos + 4);
    }

    public int getFirst() {
        return this.bb.getInt(this.bb_pos + 0);
    }
}
