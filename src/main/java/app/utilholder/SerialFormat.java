/*
 * Enum naming the two serialization formats offered, protobuf and JSON.
 */
package app.utilholder;

public enum SerialFormat {
    PROTOBUF,
    JSON;

    private static final kotlin.enums.EnumEntries<SerialFormat> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
