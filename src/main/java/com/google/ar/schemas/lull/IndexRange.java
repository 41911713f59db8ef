/*
 * Reads a fixed eight-byte struct in place from a ByteBuffer, with start at offset 0 and end at
 * offset 4; masking returns each as unsigned, so a stored -1 reads as 4294967295.
 */
package com.google.ar.schemas.lull;

import java.nio.ByteBuffer;

public final class IndexRange extends com.google.flatbuffers.Struct {
    public IndexRange wrap(int position, ByteBuffer byteBuffer) {
        reset(position, byteBuffer);
        return this;
    }

    public void reset(int position, ByteBuffer byteBuffer) {
        this.bb_pos = position;
        this.bb = byteBuffer;
    }

    public long getEnd() {
        return this.bb.getInt(this.bb_pos + 4) & 4294967295L;
    }

    public long getStart() {
        return this.bb.getInt(this.bb_pos + 0) & 4294967295L;
    }
}
