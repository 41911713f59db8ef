/*
 * Reads x, y and z as separate int fields of a table at vtable offsets 4, 6 and 8, not as an
 * inline struct like Vector3, so each can be absent and then reads as 0.
 */
package com.google.ar.schemas.sceneform;

public final class IntVector3 extends com.google.flatbuffers.Table {
    public int getX() {
        int offset = __offset(4);
        if (offset != 0) {
            return this.bb.getInt(offset + this.bb_pos);
        }
        return 0;
    }

    public int getY() {
        int offset = __offset(6);
        if (offset != 0) {
            return this.bb.getInt(offset + this.bb_pos);
        }
        return 0;
    }

    public int getZ() {
        int offset = __offset(8);
        if (offset != 0) {
            return this.bb.getInt(offset + this.bb_pos);
        }
        return 0;
    }
}
