/*
 * Reads a table with an int entity id at vtable offset 4 and two inline Vector3 structs, position
 * at 6 and rotation at 8. The vectors are wrapped at the table position plus their field offset,
 * with no indirection, and return null when absent. The id reads as 0 when absent.
 */
package com.google.ar.schemas.sceneform;

import com.google.ar.schemas.lull.Vector3;
import java.nio.ByteBuffer;

public final class Transform extends com.google.flatbuffers.Table {
    public Transform wrap(int position, ByteBuffer byteBuffer) {
        reset(position, byteBuffer);
        return this;
    }

    public void reset(int position, ByteBuffer byteBuffer) {
        __reset(position, byteBuffer);
    }

    /**
     * Allocates a new Vector3 on each call; readPosition lets a caller reuse one.
     */
    public Vector3 getPosition() {
        return readPosition(new Vector3());
    }

    public Vector3 readPosition(Vector3 vector3) {
        int offset = __offset(6);
        if (offset != 0) {
            return vector3.wrap(offset + this.bb_pos, this.bb);
        }
        return null;
    }

    public Vector3 getRotation() {
        return readRotation(new Vector3());
    }

    public Vector3 readRotation(Vector3 vector3) {
        int offset = __offset(8);
        if (offset != 0) {
            return vector3.wrap(offset + this.bb_pos, this.bb);
        }
        return null;
    }

    public int getEntityId() {
        int offset = __offset(4);
        if (offset != 0) {
            return this.bb.getInt(offset + this.bb_pos);
        }
        return 0;
    }
}
