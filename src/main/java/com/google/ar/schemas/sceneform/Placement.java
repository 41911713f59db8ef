/*
 * Reads a table with a float scale at vtable offset 4 and a Vector3 origin at 6. The origin is a
 * struct stored inline in the table, so readOrigin wraps it at the field's own position instead of
 * following an offset.
 */
package com.google.ar.schemas.sceneform;

import com.google.ar.schemas.lull.Vector3;
import java.nio.ByteBuffer;

public final class Placement extends com.google.flatbuffers.Table {
    public Placement wrap(int position, ByteBuffer byteBuffer) {
        reset(position, byteBuffer);
        return this;
    }

    public void reset(int position, ByteBuffer byteBuffer) {
        __reset(position, byteBuffer);
    }

    public Vector3 getOrigin() {
        return readOrigin(new Vector3());
    }

    public Vector3 readOrigin(Vector3 vector3) {
        int offset = __offset(6);
        if (offset != 0) {
            return vector3.wrap(offset + this.bb_pos, this.bb);
        }
        return null;
    }

    public float getScale() {
        int offset = __offset(4);
        if (offset != 0) {
            return this.bb.getFloat(offset + this.bb_pos);
        }
        // An absent scale reads as 0.0.
        return 0.0f;
    }
}
