package com.google.ar.schemas.lull;

import java.nio.ByteBuffer;

/**
 * Two signed ints; unlike IndexRange they are not widened as unsigned.
 */
public final class IntPair extends com.google.flatbuffers.Struct {
    public IntPair wrap(int i, ByteBuffer byteBuffer) {
        reset(i, byteBuffer);
        return this;
    }

    public void reset(int i, ByteBuffer byteBuffer) {
        this.bb_pos = i;
        this.bb = byteBuffer;
    }

    public int getSecond() {
        return this.bb.getInt(this.bb_pos + 4);
    }

    public int getFirst() {
        return this.bb.getInt(this.bb_pos + 0);
    }
}
