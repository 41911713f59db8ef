/*
 * Reads x and y as two float fields of a table at vtable offsets 4 and 6, not as an inline struct,
 * so each falls back to 0.0 when absent.
 */
package com.google.ar.schemas.sceneform;

public final class Vector2 extends com.google.flatbuffers.Table {
    public float getX() {
        int offset = __offset(4);
        if (offset != 0) {
            return this.bb.getFloat(offset + this.bb_pos);
        }
        return 0.0f;
    }

    public float getY() {
        int offset = __offset(6);
        if (offset != 0) {
            return this.bb.getFloat(offset + this.bb_pos);
        }
        return 0.0f;
    }
}
