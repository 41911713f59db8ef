package com.google.ar.schemas.sceneform;

import java.nio.ByteBuffer;

/**
 * Missing piece of Sceneform's scene-file schema (Sceneform is not served): the header table of
 * a scene file (slot 4 of SceneFile), of which only wrapping is read.
 */
public final class Header extends com.google.flatbuffers.Table {
    public Header wrap(int i, ByteBuffer byteBuffer) {
        __reset(i, byteBuffer);
        return this;
    }
}
