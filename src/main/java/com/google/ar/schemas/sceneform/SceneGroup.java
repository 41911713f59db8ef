/*
 * Reads a table with a name string at vtable offset 4, a vector of offsets to ItemList tables at 8
 * and a vector of inline Vector3 structs at 10. Each vector has a count method that returns 0 when
 * the vector is absent.
 */
package com.google.ar.schemas.sceneform;

import com.google.ar.schemas.lull.Vector3;
import java.nio.ByteBuffer;

public final class SceneGroup extends com.google.flatbuffers.Table {
    public SceneGroup wrap(int position, ByteBuffer byteBuffer) {
        reset(position, byteBuffer);
        return this;
    }

    public void reset(int position, ByteBuffer byteBuffer) {
        __reset(position, byteBuffer);
    }

    public ItemList getChildAt(int i) {
        return readChildAt(new ItemList(), i);
    }

    /**
     * Children are offsets, so entry i, read at byte i * 4, is followed to its table.
     */
    public ItemList readChildAt(ItemList itemList, int i) {
        int offset = __offset(8);
        if (offset != 0) {
            return itemList.wrap(__indirect(__vector(offset) + (i * 4)), this.bb);
        }
        return null;
    }

    public int getChildCount() {
        int offset = __offset(8);
        if (offset != 0) {
            return __vector_len(offset);
        }
        return 0;
    }

    public String getName() {
        int offset = __offset(4);
        if (offset != 0) {
            return __string(offset + this.bb_pos);
        }
        return null;
    }

    public Vector3 getPointAt(int i) {
        return readPointAt(new Vector3(), i);
    }

    /**
     * Points are stored inline at 12 bytes each, so there is no __indirect step: point i starts at
     * the vector start plus i * 12, so i = 2 starts at byte 24.
     */
    public Vector3 readPointAt(Vector3 vector3, int i) {
        int offset = __offset(10);
        if (offset != 0) {
            return vector3.wrap(__vector(offset) + (i * 12), this.bb);
        }
        return null;
    }

    public int getPointCount() {
        int offset = __offset(10);
        if (offset != 0) {
            return __vector_len(offset);
        }
        return 0;
    }
}
