package app.utilholder;

/**
 * Serialization formats. Code using ordinal() or values() depends on the declaration order.
 */
public enum SerialFormat {
    PROTOBUF,
    JSON;

    private static final aw.a_2 entries = aw.b_2.a(values());
}
