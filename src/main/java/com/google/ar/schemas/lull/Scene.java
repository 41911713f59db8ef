package com.google.ar.schemas.lull;

import java.nio.ByteBuffer;

/**
 * Table read in place from the buffer it wraps; nothing is copied.
 */
public final class Scene extends com.google.flatbuffers.Table {
    public Scene wrap(int position, ByteBuffer byteBuffer) {
        reset(position, byteBuffer);
        return this;
    }

    public void reset(int position, ByteBuffer byteBuffer) {
        // Sets the table's position and finds its vtable: the first int of a table is a signed
        // offset back to it, and the vtable's first short is its own size in bytes.
        __reset(position, byteBuffer);
    }

    public LineSegment getSegment() {
        return readSegment(new LineSegment());
    }

    public LineSegment readSegment(LineSegment lineSegment) {
        int offset = __offset(10);
        if (offset != 0) {
            // The segment is an inline struct, so it sits at the field position with no
            // indirection.
            return lineSegment.wrap(offset + this.bb_pos, this.bb);
        }
        return null;
    }

    public MeshData getMeshAt(int i) {
        return readMeshAt(new MeshData(), i);
    }

    public MeshData readMeshAt(MeshData meshData, int i) {
        int offset = __offset(6);
        if (offset != 0) {
            // Meshes are a vector of 4-byte offsets to tables. i is not checked against the vector
            // length.
            return meshData.wrap(__indirect(__vector(offset) + (i * 4)), this.bb);
        }
        return null;
    }
}
