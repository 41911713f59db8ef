/*
 * Adds insert and update/delete execution to a parameter-binding program.
 */
package app.sqlite;

public interface SqliteStatement extends SqliteProgram {
    public long executeInsert();

    public int executeUpdateDelete();
}
