/*
 * Reads three consecutive 4-byte floats in place, with x at offset 0, y at 4 and z at 8. The
 * struct is therefore 12 bytes long, and structs and vectors that contain it step by that size.
 */
package com.google.ar.schemas.lull;

import java.nio.ByteBuffer;

public final class Vector3 extends com.google.flatbuffers.Struct {
    public Vector3 wrap(int position, ByteBuffer byteBuffer) {
        reset(position, byteBuffer);
        return this;
    }

    public void reset(int position, ByteBuffer byteBuffer) {
        this.bb_pos = position;
        this.bb = byteBuffer;
    }

    public float getX() {
        return this.bb.getFloat(this.bb_pos + 0);
    }

    public float getY() {
        return this.bb.getFloat(this.bb_pos + 4);
    }

    public float getZ() {
        return this.bb.getFloat(this.bb_pos + 8);
    }
}
