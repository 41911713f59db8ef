/*
 * Reads two int fields from a table, width at vtable offset 4 and height at 6. Each returns 0 when
 * absent, so a missing size reads as zero by zero.
 */
package com.google.ar.schemas.sceneform;

public final class IntSize extends com.google.flatbuffers.Table {
    public int getWidth() {
        int offset = __offset(4);
        if (offset != 0) {
            return this.bb.getInt(offset + this.bb_pos);
        }
        return 0;
    }

    public int getHeight() {
        int offset = __offset(6);
        if (offset != 0) {
            return this.bb.getInt(offset + this.bb_pos);
        }
        return 0;
    }
}
