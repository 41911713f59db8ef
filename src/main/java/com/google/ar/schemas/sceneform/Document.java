/*
 * Reads a table with a title string at vtable offset 4 and, at 6, an offset to a UnionValue table
 * that readDetails wraps in the caller's object.
 */
package com.google.ar.schemas.sceneform;

import java.nio.ByteBuffer;

public final class Document extends com.google.flatbuffers.Table {
    public Document wrap(int position, ByteBuffer byteBuffer) {
        reset(position, byteBuffer);
        return this;
    }

    public void reset(int position, ByteBuffer byteBuffer) {
        __reset(position, byteBuffer);
    }

    public String getTitle() {
        int offset = __offset(4);
        if (offset != 0) {
            return __string(offset + this.bb_pos);
        }
        return null;
    }

    public UnionValue readDetails(UnionValue unionValue) {
        int offset = __offset(6);
        if (offset != 0) {
            // When the field is absent this returns null and leaves the passed object untouched.
            return unionValue.wrap(__indirect(offset + this.bb_pos), this.bb);
        }
        return null;
    }
}
