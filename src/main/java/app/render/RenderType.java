package app.render;

import codec.Codec;
import codec.CodecFactory;

public enum RenderType {
    NATIVE, RN, WEB;
    /**
     * Built once from every constant, in declaration order.
     */
    private static final Codec lookup = CodecFactory.create(values());
}
