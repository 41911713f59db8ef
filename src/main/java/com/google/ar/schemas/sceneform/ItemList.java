/*
 * Reads a table whose field at vtable offset 4 is a vector of offsets to Payload tables;
 * readItemAt follows entry i with __indirect and reuses the given Payload.
 */
package com.google.ar.schemas.sceneform;

import java.nio.ByteBuffer;

public final class ItemList extends com.google.flatbuffers.Table {
    public ItemList wrap(int position, ByteBuffer byteBuffer) {
        reset(position, byteBuffer);
        return this;
    }

    public void reset(int position, ByteBuffer byteBuffer) {
        __reset(position, byteBuffer);
    }

    public Payload getItemAt(int i) {
        return readItemAt(new Payload(), i);
    }

    /**
     * Entry i sits at byte i * 4 of the vector, so entry 2 is at byte 8; this returns null when
     * the vector is absent.
     */
    public Payload readItemAt(Payload payload, int i) {
        int offset = __offset(4);
        if (offset != 0) {
            return payload.wrap(__indirect(__vector(offset) + (i * 4)), this.bb);
        }
        return null;
    }
}
