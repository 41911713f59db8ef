/*
 * Reads four int fields of a table: layer at vtable offset 4, order at 6, group at 8 and priority
 * at 10. Each is read at the table position plus its field offset, and each is 0 when absent.
 */
package com.google.ar.schemas.sceneform;

public final class LayerInfo extends com.google.flatbuffers.Table {
    public int getPriority() {
        int offset = __offset(10);
        if (offset != 0) {
            return this.bb.getInt(offset + this.bb_pos);
        }
        return 0;
    }

    public int getLayer() {
        int offset = __offset(4);
        if (offset != 0) {
            return this.bb.getInt(offset + this.bb_pos);
        }
        return 0;
    }

    public int getOrder() {
        int offset = __offset(6);
        if (offset != 0) {
            return this.bb.getInt(offset + this.bb_pos);
        }
        return 0;
    }

    public int getGroup() {
        int offset = __offset(8);
        if (offset != 0) {
            return this.bb.getInt(offset + this.bb_pos);
        }
        return 0;
    }
}
