/*
 * Reads six 16-bit fields of a table: default at vtable offset 4, min at 6, max at 8, offset at
 * 10, scale at 12 and step at 14. Each is returned as an unsigned value in an int, and each reads
 * as 0 when absent.
 */
package com.google.ar.schemas.sceneform;

import java.nio.ByteBuffer;

public final class ShortRange extends com.google.flatbuffers.Table {
    public ShortRange wrap(int position, ByteBuffer byteBuffer) {
        reset(position, byteBuffer);
        return this;
    }

    public void reset(int position, ByteBuffer byteBuffer) {
        __reset(position, byteBuffer);
    }

    public int getMinValue() {
        int offset = __offset(6);
        if (offset != 0) {
            // Masking with 65535 undoes sign extension: a stored 0xFFFF read as -1 comes back as
            // 65535, so results run from 0 to 65535.
            return this.bb.getShort(offset + this.bb_pos) & 65535;
        }
        return 0;
    }

    public int getMaxValue() {
        int offset = __offset(8);
        if (offset != 0) {
            return this.bb.getShort(offset + this.bb_pos) & 65535;
        }
        return 0;
    }

    public int getDefaultValue() {
        int offset = __offset(4);
        if (offset != 0) {
            return this.bb.getShort(offset + this.bb_pos) & 65535;
        }
        return 0;
    }

    public int getStepValue() {
        int offset = __offset(14);
        if (offset != 0) {
            return this.bb.getShort(offset + this.bb_pos) & 65535;
        }
        return 0;
    }

    public int getOffsetValue() {
        int offset = __offset(10);
        if (offset != 0) {
            return this.bb.getShort(offset + this.bb_pos) & 65535;
        }
        return 0;
    }

    public int getScaleValue() {
        int offset = __offset(12);
        if (offset != 0) {
            return this.bb.getShort(offset + this.bb_pos) & 65535;
        }
        return 0;
    }
}
