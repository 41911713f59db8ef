/*
 * Reads two byte-sized boolean fields, enabled at vtable offset 4 and locked at 6. A nonzero byte
 * is true, and an absent field is false.
 */
package com.google.ar.schemas.sceneform;

public final class ToggleTable extends com.google.flatbuffers.Table {
    public boolean isEnabled() {
        int offset = __offset(4);
        return offset != 0 && this.bb.get(offset + this.bb_pos) != 0;
    }

    public boolean isLocked() {
        int offset = __offset(6);
        return offset != 0 && this.bb.get(offset + this.bb_pos) != 0;
    }
}
