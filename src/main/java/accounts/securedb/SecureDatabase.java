/*
 * Wraps a platform SQLite database, whose string cells are encrypted one by one through
 * DbCipherHelper, together with an optional SQLCipher database that stores values as given. Each
 * write runs on the plain database with encrypted strings and arguments, then on the SQLCipher
 * database with the raw values when it is present. Reads use only the SQLCipher database when it
 * is present; otherwise they query the plain database with encrypted string arguments and decrypt
 * the result into an in-memory cursor. Transaction calls reach both databases in the same order,
 * so callers pair beginTransaction with endTransaction and call setTransactionSuccessful between
 * them to commit.
 */
package accounts.securedb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import or.ErrorLog;

public class SecureDatabase {

    /**
     * Used only to pass to DbCipherHelper when encrypting or decrypting a string.
     */
    private final Context context;
    private final SQLiteDatabase plainDatabase;
    /**
     * May be null; every method checks it and then works on the plain database alone.
     */
    private final net.sqlcipher.database.SQLiteDatabase cipherDatabase;

    public SecureDatabase(Context context, SQLiteDatabase plainDatabase, net.sqlcipher.database.SQLiteDatabase cipherDatabase) {
        this.context = context;
        this.plainDatabase = plainDatabase;
        this.cipherDatabase = cipherDatabase;
    }

    /**
     * The plain transaction opens first, and endTransaction closes the two in that same order.
     */
    public void beginTransaction() {
        plainDatabase.beginTransaction();
        if (cipherDatabase != null) {
            cipherDatabase.beginTransaction();
        }
    }

    // Writes go to both databases; the SQLCipher result wins when that database is present.
    public int delete(String table, String whereClause, Object[] whereArgs) {
        ErrorLog.info("SecureDatabase", "insert#table:" + table
                + ", whereClause:" + whereClause
                + ", whereArgs:" + (whereArgs == null ? "null" : "[" + whereArgs.length + "]"));
        // Where-arguments are encrypted here because the plain database holds ciphertext; a
        // non-string argument becomes String.valueOf of it, so Long 7 becomes "7".
        int pRet = plainDatabase.delete(table, whereClause, encryptArgs(whereArgs));
        if (cipherDatabase != null) {
            // The SQLCipher database holds plain text, so its arguments are only turned into
            // strings.
            int cRet = cipherDatabase.delete(table, whereClause, toStringArray(whereArgs));
            ErrorLog.info("SecureDatabase", "use sql cipher " + cRet);
            return cRet;
        } else {
            ErrorLog.info("SecureDatabase", "use secure db " + pRet);
            return pRet;
        }
    }

    /**
     * Each database commits only if setTransactionSuccessful ran after its begin; otherwise its
     * changes since the begin are rolled back.
     */
    public void endTransaction() {
        this.plainDatabase.endTransaction();
        if (cipherDatabase != null) {
            cipherDatabase.endTransaction();
        }
    }

    /**
     * Returns the SQLCipher row id when that database is present, else the plain one; the platform
     * insert gives -1 on failure.
     */
    public long insert(String table, String nullColumnHack, ContentValues values) {
        ErrorLog.info("SecureDatabase", "insert#table:" + table
                + ", nullColumnHack:" + nullColumnHack
                + ", values:" + (values == null ? null : values.keySet()));
        // encryptValues builds a new ContentValues, so the caller's values stay plain for the
        // SQLCipher insert that follows.
        long pRet = plainDatabase.insert(table, nullColumnHack, encryptValues(values));
        if (cipherDatabase != null) {
            long cRet = cipherDatabase.insert(table, nullColumnHack, values);
            ErrorLog.info("SecureDatabase", "use sql cipher " + cRet);
            return cRet;
        } else {
            ErrorLog.info("SecureDatabase", "use secure db " + pRet);
            return pRet;
        }
    }

    public Cursor query(boolean distinct, String table, String[] columns, String selection, Object[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        ErrorLog.info("SecureDatabase", "query#distinct:" + distinct
                + ", table:" + table
                + ", columns:" + (columns == null ? "null" : String.join("/", columns))
                + ", selection:" + selection
                + ", selectionsArgs:" + (selectionArgs == null ? "null" : "[" + selectionArgs.length + "]")
                + ", groupBy:" + groupBy
                + ", having:" + having
                + ", orderBy:" + orderBy
                + ", limit:" + limit);
        if (cipherDatabase != null) {
            ErrorLog.info("SecureDatabase", "use sql cipher");
            // dumpCursor reads this cursor to its end, so it is closed and the same query runs
            // again to give the caller a cursor positioned before the first row.
            Cursor cursor = cipherDatabase.query(distinct, table, columns, selection, SecureDatabase.toStringArray(selectionArgs), groupBy, having, orderBy, limit);
            dumpCursor(cursor);
            cursor.close();
            return cipherDatabase.query(distinct, table, columns, selection, SecureDatabase.toStringArray(selectionArgs), groupBy, having, orderBy, limit);
        } else {
            // String selection arguments are encrypted so they are compared with stored
            // ciphertext; decryptCursor then reads every row into memory and closes this cursor.
            Cursor pRet = plainDatabase.query(distinct, table, columns, selection, encryptArgs(selectionArgs), groupBy, having, orderBy, limit);
            ErrorLog.info("SecureDatabase", "use secure db ");
            return decryptCursor(pRet);
        }
    }

    public Cursor rawQuery(String sql, Object[] selectionArgs) {
        ErrorLog.info("SecureDatabase", "rawQuery#sql:" + sql
                + ", selectionArgs:" + (selectionArgs == null ? "null" : "[" + selectionArgs.length + "]"));
        if (cipherDatabase != null) {
            ErrorLog.info("SecureDatabase", "use sql cipher");
            // Arguments go to SQLCipher unchanged, and as with query this first cursor only feeds
            // the log before a second rawQuery is returned.
            Cursor cursor = cipherDatabase.rawQuery(sql, selectionArgs);
            dumpCursor(cursor);
            cursor.close();
            return cipherDatabase.rawQuery(sql, selectionArgs);
        } else {
            // Only the arguments are encrypted, not text written inside the SQL string.
            Cursor pRet = plainDatabase.rawQuery(sql, encryptArgs(selectionArgs));
            ErrorLog.info("SecureDatabase", "use secure db ");
            return decryptCursor(pRet);
        }
    }

    /**
     * Must be called between beginTransaction and endTransaction for either database to commit.
     */
    public void setTransactionSuccessful() {
        plainDatabase.setTransactionSuccessful();
        if (cipherDatabase != null) {
            cipherDatabase.setTransactionSuccessful();
        }
    }

    public int update(String table, ContentValues values, String whereClause, Object[] whereArgs) {
        ErrorLog.info("SecureDatabase", "update#table:" + table
                + ", values:" + (values == null ? null : values.keySet())
                + ", whereClause:" + whereClause
                + ", whereArgs:" + (whereArgs == null ? "null" : "[" + whereArgs.length + "]"));
        // Only string values and string where-arguments are encrypted; numbers, blobs and nulls
        // pass unchanged.
        int pRet = plainDatabase.update(table, encryptValues(values), whereClause, encryptArgs(whereArgs));
        if (cipherDatabase != null) {
            // Returns the SQLCipher row count when that database is present, else the plain one.
            int cRet = cipherDatabase.update(table, values, whereClause, toStringArray(whereArgs));
            ErrorLog.info("SecureDatabase", "use sql cipher " + cRet);
            return cRet;
        } else {
            ErrorLog.info("SecureDatabase", "use secure db " + pRet);
            return pRet;
        }
    }

    // Copies all rows into a MatrixCursor, decrypting string columns on the way.
    private Cursor decryptCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        // Column names are copied from the source, so getColumnIndex on the result matches the
        // original query.
        MatrixCursor secureCursor = new MatrixCursor(cursor.getColumnNames());
        int columnCount = secureCursor.getColumnCount();
        while (cursor.moveToNext()) {
            Object[] row = new Object[columnCount];
            for (int index = 0; index < columnCount; ++index) {
                // The type is checked per cell in every row, since one SQLite column can hold
                // different types from row to row.
                switch (cursor.getType(index)) {
                    case Cursor.FIELD_TYPE_NULL:
                        row[index] = null;
                        break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        // Integers are boxed as Long and floats as Double; only strings pass
                        // through decryptString, and blobs are kept as read.
                        row[index] = Long.valueOf(cursor.getLong(index));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        row[index] = Double.valueOf(cursor.getDouble(index));
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        row[index] = decryptString(cursor.getString(index));
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        row[index] = cursor.getBlob(index);
                        break;
                    default:
                        throw new IllegalStateException("unknown data type");
                }
            }
            ErrorLog.info("SecureDatabase", "cursor row:" + String.join("/", cursor.getColumnNames()));
            secureCursor.addRow(row);
        }
        // The source cursor is closed here; the caller owns and must close the returned
        // MatrixCursor.
        cursor.close();
        return secureCursor;
    }

    private String decryptString(String cipherText) {
        // Null or empty strings come back unchanged without calling DbCipherHelper, matching
        // encryptString, so "" stays "".
        if (TextUtils.isEmpty(cipherText)) {
            return cipherText;
        }
        return DbCipherHelper.decrypt(context, cipherText);
    }

    /**
     * Moves the cursor past its last row, which is why query and rawQuery run their query again
     * afterwards.
     */
    private static void dumpCursor(Cursor cursor) {
        if (cursor == null) {
            ErrorLog.info("SecureDatabase", "dump cursor is null");
        }
        while (cursor.moveToNext()) {
            ErrorLog.info("SecureDatabase", "dump cursor row:" + cursor.getExtras());
        }
    }

    private ContentValues encryptValues(ContentValues contentValues) {
        if (contentValues == null) {
            return null;
        }
        ContentValues secureContentValue = new ContentValues();
        // putAll first keeps non-string entries as they are, then the loop overwrites only the
        // strings; {name:"a", age:3} becomes {name:encrypted "a", age:3}.
        secureContentValue.putAll(contentValues);
        // Iterates the caller's keys while writing into the copy, so the set being iterated is
        // never changed.
        for (String key : contentValues.keySet()) {
            Object value = contentValues.get(key);
            if (value instanceof String) {
                secureContentValue.put(key, encryptString((String) value));
            }
        }
        return secureContentValue;
    }

    private String encryptString(String plainText) {
        if (TextUtils.isEmpty(plainText)) {
            return plainText;
        }
        return DbCipherHelper.encrypt(context, plainText);
    }

    /**
     * A null array yields null; a null element becomes the string "null" through String.valueOf,
     * and strings are encrypted.
     */
    private String[] encryptArgs(Object[] args) {
        String[] stringArgs = args == null ? null : new String[args.length];
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                if (arg instanceof String) {
                    stringArgs[i] = encryptString((String)arg);
                } else {
                    stringArgs[i] = String.valueOf(arg);
                }
            }
        }
        return stringArgs;
    }

    /**
     * Like encryptArgs but with no encryption: {5L, "x"} becomes {"5", "x"}.
     */
    private static String[] toStringArray(Object[] objects) {
        if (objects == null) {
            return null;
        }
        String[] result = new String[objects.length];
        for (int i = 0; i < objects.length; i++) {
            result[i] = String.valueOf(objects[i]);
        }
        return result;
    }
}
