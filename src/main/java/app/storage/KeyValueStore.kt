/*
 * Keeps string values by key in the KEY_VALUE_STORE table through the database adapter, with
 * KeyValueHelper converting between cursor rows, KeyValueEntry objects and content values. put
 * first calls get to look for an existing row, then either updates it or inserts a new one. Each
 * written row carries the current UTC time in milliseconds. Database errors in get, put, insert
 * and update are logged at level 1 and swallowed, so get returns null and writes simply have no
 * effect on failure.
 */
package app.storage

import android.content.Context
import android.database.Cursor
import com.moengage.core.internal.model.SdkInstance
import app.util.concurrent.TimeUtils
import database.DbQuery
import database.WhereClause
import entity.KeyValueEntry
import adapter.DbAdapter
import contract.DbProjection

internal class KeyValueStore(
    context: Context,
    private val dbAdapter: DbAdapter,
    private val sdkInstance: SdkInstance,
) {
    private val tag = "Core_KeyValueStore"
    private val helper = KeyValueHelper(context, sdkInstance)

    /**
     * Removes the rows whose key column equals the given key; unlike the other methods, this one
     * catches no exceptions here.
     */
    fun delete(key: String) {
        dbAdapter.delete(
            "KEY_VALUE_STORE",
            WhereClause("key = ?", arrayOf(key)),
        )
    }

    fun get(key: String): KeyValueEntry? {
        var cursor: Cursor? = null
        return try {
            cursor =
                dbAdapter.query(
                    "KEY_VALUE_STORE",
                    DbQuery(
                        DbProjection.columns(),
                        WhereClause(
                            "key = ? ",
                            arrayOf(key),
                        ),
                    ),
                )
            // A null cursor and an empty result both mean the key is absent; if several rows
            // match, only the first is read.
            if (cursor == null || !cursor.moveToFirst()) {
                null
            } else {
                helper.toKeyValueEntry(cursor)
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(
                logLevel = 1,
                throwable = t,
            ) { "$tag get() : " }
            null
        } finally {
            // Closing in finally releases the cursor whether the row was read, was absent or the
            // query threw.
            cursor?.close()
        }
    }

    fun put(
        key: String,
        value: Any,
    ) {
        try {
            // Looking the key up first decides between update and insert, and lets an update keep
            // the existing row's id.
            val keyValueEntry = get(key)

            if (keyValueEntry != null) {
                update(
                    KeyValueEntry(
                        id = keyValueEntry.id,
                        key = key,
                        value = value.toString(),
                        lastModifiedTime = TimeUtils.currentUtcTimeMillis(),
                    ),
                )
            } else {
                insert(
                    key = key,
                    value = value,
                )
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(
                logLevel = 1,
                throwable = t,
            ) { "$tag put() : " }
        }
    }

    private fun insert(
        key: String,
        value: Any,
    ) {
        try {
            // The value is stored as value.toString(), e.g. an Int 5 is kept as the text "5" and
            // comes back from get as a string.
            val values =
                helper.toContentValues(
                    keyStateEntry =
                    KeyValueEntry(
                        key = key,
                        id = -1,
                        value = value.toString(),
                        lastModifiedTime = TimeUtils.currentUtcTimeMillis(),
                    ),
                )
            dbAdapter.insert("KEY_VALUE_STORE", values)
        } catch (t: Throwable) {
            sdkInstance.logger.log(
                logLevel = 1,
                throwable = t,
            ) { "$tag insert() : " }
        }
    }

    private fun update(keyValueEntry: KeyValueEntry) {
        try {
            val values = helper.toContentValues(keyStateEntry = keyValueEntry)
            // Rows are matched by key rather than by id, so every row with this key receives the
            // new values.
            dbAdapter.update(
                "KEY_VALUE_STORE",
                values,
                WhereClause(
                    "key = ? ",
                    arrayOf(keyValueEntry.key),
                ),
            )
        } catch (t: Throwable) {
            sdkInstance.logger.log(
                logLevel = 1,
                throwable = t,
            ) { "$tag update() : " }
        }
    }
}
