/*
 * Reads a whole scene buffer: readRootAs locates the root table, and the accessors reach
 * sub-tables through it. Single fields (header at vtable offset 4, anchor at 6, transform at 12,
 * placement at 22) hold offsets that are followed with __indirect. Vector fields (materials at 8,
 * entities at 10, lights at 14, nodes at 18) hold offsets to tables and are indexed together with
 * their paired count methods. Every view reads the caller's ByteBuffer directly, so that buffer
 * must stay unchanged while views are in use.
 */
package com.google.ar.schemas.sceneform;

import com.google.ar.schemas.lull.Scene;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SceneFile extends com.google.flatbuffers.Table {
    /**
     * Allocates a fresh SceneFile, while readRootAs lets a caller reuse one across buffers.
     */
    public static SceneFile getRootAs(ByteBuffer byteBuffer) {
        return readRootAs(byteBuffer, new SceneFile());
    }

    /**
     * For example, if the buffer position is 10 and the int stored there is 20, the root table is
     * at 30. The read is absolute, so the buffer's position does not move.
     */
    public static SceneFile readRootAs(ByteBuffer byteBuffer, SceneFile sceneFile) {
        // Sets little-endian order on the caller's own buffer, since FlatBuffers data is
        // little-endian; the change stays on that buffer after this method returns.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The root table's offset is stored at the buffer's current position.
        return sceneFile.wrap(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
    }

    public Transform readTransform(Transform transform) {
        int offset = __offset(12);
        if (offset != 0) {
            return transform.wrap(__indirect(offset + this.bb_pos), this.bb);
        }
        return null;
    }

    public Placement getPlacement() {
        return readPlacement(new Placement());
    }

    public Placement readPlacement(Placement placement) {
        int offset = __offset(22);
        if (offset != 0) {
            return placement.wrap(__indirect(offset + this.bb_pos), this.bb);
        }
        return null;
    }

    public Header getHeader() {
        return readHeader(new Header());
    }

    public Header readHeader(Header header) {
        int offset = __offset(4);
        if (offset != 0) {
            return header.wrap(__indirect(offset + this.bb_pos), this.bb);
        }
        return null;
    }

    public SceneFile wrap(int position, ByteBuffer byteBuffer) {
        reset(position, byteBuffer);
        return this;
    }

    public void reset(int position, ByteBuffer byteBuffer) {
        __reset(position, byteBuffer);
    }

    public BinaryBlob getEntityAt(int i) {
        return readEntityAt(new BinaryBlob(), i);
    }

    /**
     * Entities are a vector of 4-byte offsets, so entry i is read at the vector start plus i * 4
     * and resolved to its BinaryBlob table; for example, i = 1 reads the offset at byte 4. Keep i
     * below getEntityCount().
     */
    public BinaryBlob readEntityAt(BinaryBlob binaryBlob, int i) {
        int offset = __offset(10);
        if (offset != 0) {
            return binaryBlob.wrap(__indirect(__vector(offset) + (i * 4)), this.bb);
        }
        return null;
    }

    public int getEntityCount() {
        int offset = __offset(10);
        if (offset != 0) {
            return __vector_len(offset);
        }
        return 0;
    }

    public SceneGroup getNodeAt(int i) {
        return readNodeAt(new SceneGroup(), i);
    }

    /**
     * Nodes follow the same offset scheme as entities; keep i below getNodeCount().
     */
    public SceneGroup readNodeAt(SceneGroup sceneGroup, int i) {
        int offset = __offset(18);
        if (offset != 0) {
            return sceneGroup.wrap(__indirect(__vector(offset) + (i * 4)), this.bb);
        }
        return null;
    }

    public int getNodeCount() {
        int offset = __offset(18);
        if (offset != 0) {
            return __vector_len(offset);
        }
        return 0;
    }

    public Catalog getMaterialAt(int i) {
        return readMaterialAt(new Catalog(), i);
    }

    public Catalog readMaterialAt(Catalog catalog, int i) {
        int offset = __offset(8);
        if (offset != 0) {
            return catalog.wrap(__indirect(__vector(offset) + (i * 4)), this.bb);
        }
        return null;
    }

    public int getMaterialCount() {
        int offset = __offset(8);
        if (offset != 0) {
            return __vector_len(offset);
        }
        return 0;
    }

    public Scene getAnchor() {
        return readAnchor(new Scene());
    }

    /**
     * Returns null when the anchor is absent, leaving the passed Scene unchanged.
     */
    public Scene readAnchor(Scene scene) {
        int offset = __offset(6);
        if (offset != 0) {
            return scene.wrap(__indirect(offset + this.bb_pos), this.bb);
        }
        return null;
    }

    public Asset getLightAt(int i) {
        return readLightAt(new Asset(), i);
    }

    /**
     * Lights follow the same offset scheme as entities; keep i below getLightCount().
     */
    public Asset readLightAt(Asset asset, int i) {
        int offset = __offset(14);
        if (offset != 0) {
            return asset.wrap(__indirect(__vector(offset) + (i * 4)), this.bb);
        }
        return null;
    }

    public int getLightCount() {
        int offset = __offset(14);
        if (offset != 0) {
            return __vector_len(offset);
        }
        return 0;
    }

    public Transform getTransform() {
        return readTransform(new Transform());
    }
}
