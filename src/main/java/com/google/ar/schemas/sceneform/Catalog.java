/*
 * Reads a table holding a vector of offsets to Document tables at vtable offset 4, a one-byte kind
 * at 6 and a label string at 8. Use readEntryAt together with getEntryCount to walk the vector.
 */
package com.google.ar.schemas.sceneform;

import java.nio.ByteBuffer;

public final class Catalog extends com.google.flatbuffers.Table {
    public Catalog wrap(int position, ByteBuffer byteBuffer) {
        reset(position, byteBuffer);
        return this;
    }

    public void reset(int position, ByteBuffer byteBuffer) {
        __reset(position, byteBuffer);
    }

    public int getKind() {
        int offset = __offset(6);
        if (offset != 0) {
            // Masking with 255 reads the byte as unsigned, so a stored -1 comes back as 255; an
            // absent field gives 0.
            return this.bb.get(offset + this.bb_pos) & 255;
        }
        return 0;
    }

    public String getLabel() {
        int offset = __offset(8);
        if (offset != 0) {
            return __string(offset + this.bb_pos);
        }
        return null;
    }

    public Document readEntryAt(Document document, int i) {
        int offset = __offset(4);
        if (offset != 0) {
            // Elements are 4-byte offsets, so __indirect resolves entry i, read at byte i * 4, to
            // its table.
            return document.wrap(__indirect(__vector(offset) + (i * 4)), this.bb);
        }
        return null;
    }

    public int getEntryCount() {
        int offset = __offset(4);
        if (offset != 0) {
            return __vector_len(offset);
        }
        return 0;
    }
}
