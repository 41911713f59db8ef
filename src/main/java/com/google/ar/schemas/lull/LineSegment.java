/*
 * Views a 24-byte struct made of two Vector3 values laid back to back. The start point is at
 * offset 0 and the end point is at offset 12, right after the start's three 4-byte floats.
 */
package com.google.ar.schemas.lull;

import java.nio.ByteBuffer;

public final class LineSegment extends com.google.flatbuffers.Struct {
    public LineSegment wrap(int position, ByteBuffer byteBuffer) {
        reset(position, byteBuffer);
        return this;
    }

    public void reset(int position, ByteBuffer byteBuffer) {
        this.bb_pos = position;
        this.bb = byteBuffer;
    }

    /**
     * Allocates a new view on each call, while readEndPoint lets a caller reuse one object.
     */
    public Vector3 getEndPoint() {
        return readEndPoint(new Vector3());
    }

    public Vector3 readEndPoint(Vector3 vector3) {
        return vector3.wrap(this.bb_pos + 12, this.bb);
    }

    public Vector3 getStartPoint() {
        return readStartPoint(new Vector3());
    }

    public Vector3 readStartPoint(Vector3 vector3) {
        return vector3.wrap(this.bb_pos + 0, this.bb);
    }
}
