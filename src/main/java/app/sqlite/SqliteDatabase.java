/*
 * Declares a closeable database handle: transaction control, SQL execution with or without bind
 * arguments, update with a conflict-algorithm code, Cursor-returning queries, and compilation of
 * reusable SqliteStatement objects.
 */
package app.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface SqliteDatabase extends Closeable {
    void beginTransaction();

    boolean inTransaction();

    void endTransaction();

    void execSql(String sql, Object[] bindArgs);

    void setTransactionSuccessful();

    int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs);

    String getPath();

    void release();

    boolean isReadOnly();

    boolean isOpen();

    List getAttachedDbs();

    /**
     * Accepts a platform CancellationSignal so a caller can cancel a running query; query takes no
     * signal.
     */
    Cursor queryWithSignal(SupportSQLiteQuery supportSQLiteQuery, CancellationSignal cancellationSignal);

    void execSqlNoArgs(String sql);

    Cursor rawQuery(String sql);

    SqliteStatement compileStatement(String sql);

    Cursor query(SupportSQLiteQuery query);
}
