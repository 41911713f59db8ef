/*
 * Reads one int field at vtable offset 4, giving 0 when the field is absent.
 */
package com.google.ar.schemas.sceneform;

public final class IntHolder extends com.google.flatbuffers.Table {
    public int getValue() {
        int offset = __offset(4);
        if (offset != 0) {
            return this.bb.getInt(offset + this.bb_pos);
        }
        return 0;
    }
}
