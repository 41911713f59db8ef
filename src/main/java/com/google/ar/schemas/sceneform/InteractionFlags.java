/*
 * Reads three boolean fields stored as single bytes at vtable offsets 4, 6 and 8. Any nonzero byte
 * is true, and an absent field is false.
 */
package com.google.ar.schemas.sceneform;

public final class InteractionFlags extends com.google.flatbuffers.Table {
    public boolean isSelectable() {
        int offset = __offset(4);
        return offset != 0 && this.bb.get(offset + this.bb_pos) != 0;
    }

    public boolean isDraggable() {
        int offset = __offset(6);
        return offset != 0 && this.bb.get(offset + this.bb_pos) != 0;
    }

    public boolean isRotatable() {
        int offset = __offset(8);
        return offset != 0 && this.bb.get(offset + this.bb_pos) != 0;
    }
}
