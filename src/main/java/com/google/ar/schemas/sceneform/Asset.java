/*
 * Reads a table with a name string at vtable offset 4, a byte vector at 8 and a ShortRange
 * sub-table at 10. Absent fields give null, or 0 for the length.
 */
package com.google.ar.schemas.sceneform;

import java.nio.ByteBuffer;

public final class Asset extends com.google.flatbuffers.Table {
    public Asset wrap(int position, ByteBuffer byteBuffer) {
        reset(position, byteBuffer);
        return this;
    }

    public void reset(int position, ByteBuffer byteBuffer) {
        __reset(position, byteBuffer);
    }

    public ByteBuffer getBytes() {
        return __vector_as_bytebuffer(8, 1);
    }

    public int getBytesLength() {
        int offset = __offset(8);
        if (offset != 0) {
            return __vector_len(offset);
        }
        return 0;
    }

    public String getName() {
        int offset = __offset(4);
        if (offset != 0) {
            return __string(offset + this.bb_pos);
        }
        return null;
    }

    public ShortRange getBounds() {
        return readBounds(new ShortRange());
    }

    /**
     * The field holds an offset to a separate table, so __indirect follows it and the reused
     * ShortRange is rewrapped at that target.
     */
    public ShortRange readBounds(ShortRange shortRange) {
        int offset = __offset(10);
        if (offset != 0) {
            return shortRange.wrap(__indirect(offset + this.bb_pos), this.bb);
        }
        return null;
    }
}
