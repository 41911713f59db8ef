/*
 * Reads one byte-sized boolean at vtable offset 4; a nonzero byte is true and an absent field is
 * false.
 */
package com.google.ar.schemas.sceneform;

public final class VisibilityTable extends com.google.flatbuffers.Table {
    public boolean isVisible() {
        int offset = __offset(4);
        return offset != 0 && this.bb.get(offset + this.bb_pos) != 0;
    }
}
