/*
 * Reads one float field at vtable offset 4, giving 0.0 when the field is absent.
 */
package com.google.ar.schemas.sceneform;

public final class FloatHolder extends com.google.flatbuffers.Table {
    public float getValue() {
        int offset = __offset(4);
        if (offset != 0) {
            return this.bb.getFloat(offset + this.bb_pos);
        }
        return 0.0f;
    }
}
