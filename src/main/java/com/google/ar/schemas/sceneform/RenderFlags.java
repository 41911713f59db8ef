/*
 * Reads four byte-sized boolean fields: static at vtable offset 4, cast shadow at 6, receive
 * shadow at 8 and hidden at 10. A nonzero byte is true, and an absent field reads as false.
 */
package com.google.ar.schemas.sceneform;

public final class RenderFlags extends com.google.flatbuffers.Table {
    public boolean isHidden() {
        int offset = __offset(10);
        return offset != 0 && this.bb.get(offset + this.bb_pos) != 0;
    }

    public boolean isStatic() {
        int offset = __offset(4);
        return offset != 0 && this.bb.get(offset + this.bb_pos) != 0;
    }

    public boolean isCastShadow() {
        int offset = __offset(6);
        return offset != 0 && this.bb.get(offset + this.bb_pos) != 0;
    }

    public boolean isReceiveShadow() {
        int offset = __offset(8);
        return offset != 0 && this.bb.get(offset + this.bb_pos) != 0;
    }
}
