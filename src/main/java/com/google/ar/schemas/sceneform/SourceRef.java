/*
 * Reads one string field at vtable offset 4, returning null when it is absent.
 */
package com.google.ar.schemas.sceneform;

public final class SourceRef extends com.google.flatbuffers.Table {
    public String getSource() {
        int offset = __offset(4);
        if (offset != 0) {
            return __string(offset + this.bb_pos);
        }
        return null;
    }
}
