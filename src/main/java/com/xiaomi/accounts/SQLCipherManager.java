/*
 * Wraps SQLCipher setup: loading native libraries, opening an existing encrypted database and
 * migrating one file into another with a key string. On failure, both open and migrate ask
 * RecoveryPolicy what to do: rethrow, or recover quietly, where open deletes the file and migrate
 * returns false.
 */
package com.xiaomi.accounts;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

import recovery.RecoveryPolicy;

abstract class SQLCipherManager {
    // Opens an existing database; if that fails, the file is deleted unless the policy asks to rethrow.
    static void openDatabase(Context context, File file, cipher.CipherDatabase cipherDatabase) {
        // A missing file is skipped, so nothing is opened or deleted.
        if (file.exists()) {
            try {
                cipherDatabase.open();
            } catch (SQLiteException e) {
                logging.AppLog.error("SQLCipherManager", "open database failed, maybe corrupted, keystore changed or wrong password");
                // The database is closed before the policy check, so it is closed whether the
                // error is rethrown or the file is deleted.
                cipherDatabase.close();
                if (RecoveryPolicy.shouldThrowOnFailure(context)) {
                    logging.AppLog.error("SQLCipherManager", "you need take some works to fix it.");
                    throw e;
                }
                boolean delete = file.delete();
                logging.AppLog.debug("SQLCipherManager", "delete old database file result: " + delete);
            }
        }
    }

    static void loadLibraries(Context context) {
        logging.AppLog.info("SQLCipherManager", "SQLiteDatabase.loadLibs()");
        // SQLCipher needs its native libraries loaded before any SQLiteDatabase use.
        SQLiteDatabase.loadLibs(context);
    }

    static boolean migrateToEncrypted2(Context context, File file, File file2, String str) {
        try {
            cipher.CipherMigrator.migrate(context, file, file2, str);
            return true;
        } catch (IOException e) {
            logging.AppLog.warn("SQLCipherManager", "migrateToEncrypted() failed", e);
            // The IOException is wrapped because the method declares no checked exceptions; a
            // SQLiteException is rethrown unchanged.
            if (RecoveryPolicy.shouldThrowOnFailure(context)) {
                throw new RuntimeException(e);
            }
            // With the policy off, callers see false instead of an exception.
            return false;
        } catch (SQLiteException e2) {
            logging.AppLog.warn("SQLCipherManager", "migrateToEncrypted() failed", e2);
            if (RecoveryPolicy.shouldThrowOnFailure(context)) {
                throw e2;
            }
            return false;
        }
    }
}
