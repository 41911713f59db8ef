/*
 * Reads a FlatBuffers table whose fields are vectors: flags at vtable offset 4, indices at 6,
 * vertices at 8, index ranges at 10 and int pairs at 14. The buffer getters return views of the
 * underlying data. Each count method returns 0 when its field is absent, so check counts before
 * asking for an element.
 */
package com.google.ar.schemas.lull;

import java.nio.ByteBuffer;

public final class MeshData extends com.google.flatbuffers.Table {
    public MeshData wrap(int position, ByteBuffer byteBuffer) {
        reset(position, byteBuffer);
        return this;
    }

    public void reset(int position, ByteBuffer byteBuffer) {
        __reset(position, byteBuffer);
    }

    /**
     * Element size 2 is passed to the library helper, so each index takes two bytes. The result is
     * null when the field is absent.
     */
    public ByteBuffer getIndexBuffer() {
        return __vector_as_bytebuffer(6, 2);
    }

    public int getIndexCount() {
        int offset = __offset(6);
        if (offset != 0) {
            return __vector_len(offset);
        }
        return 0;
    }

    /**
     * Works like the index buffer but with 4-byte elements.
     */
    public ByteBuffer getVertexBuffer() {
        return __vector_as_bytebuffer(8, 4);
    }

    public int getVertexCount() {
        int offset = __offset(8);
        if (offset != 0) {
            return __vector_len(offset);
        }
        return 0;
    }

    public IndexRange getRangeAt(int i) {
        return readRangeAt(new IndexRange(), i);
    }

    /**
     * IndexRange elements are stored inline at eight bytes each, so element i starts at the vector
     * start plus i * 8; for example, i = 3 starts 24 bytes in. Callers must keep i below
     * getRangeCount(), because the index is used as given.
     */
    public IndexRange readRangeAt(IndexRange indexRange, int i) {
        int offset = __offset(10);
        if (offset != 0) {
            return indexRange.wrap(__vector(offset) + (i * 8), this.bb);
        }
        return null;
    }

    public int getRangeCount() {
        int offset = __offset(10);
        if (offset != 0) {
            return __vector_len(offset);
        }
        return 0;
    }

    public IntPair getPairAt(int i) {
        return readPairAt(new IntPair(), i);
    }

    public IntPair readPairAt(IntPair intPair, int i) {
        int offset = __offset(14);
        if (offset != 0) {
            return intPair.wrap(__vector(offset) + (i * 8), this.bb);
        }
        return null;
    }

    public int getPairCount() {
        int offset = __offset(14);
        if (offset != 0) {
            return __vector_len(offset);
        }
        return 0;
    }

    public ByteBuffer getFlagBuffer() {
        return __vector_as_bytebuffer(4, 1);
    }

    public int getFlagCount() {
        int offset = __offset(4);
        if (offset != 0) {
            return __vector_len(offset);
        }
        return 0;
    }
}
