/*
 * Binds double, null, long, blob and string values to indexed parameters of a closeable compiled
 * program.
 */
package app.sqlite;

import java.io.Closeable;

public interface SqliteProgram extends Closeable {
    void bindDouble(int index, double value);

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindBlob(int index, byte[] value);

    void bindString(int index, String value);
}
