/*
 * Moves account data between two storage modes recorded as booleans in a private SharedPreferences
 * file. copyAccounts, while the SQLCipher database is still in use, replaces every account in the
 * destination store with the first account and password of the source store, then sets the
 * not-using-SQLCipher flag. migrate acts only after that flag is set, and repeats on each call
 * until it records success: it rewrites the string cells of the accounts table through
 * SecureDatabase so that plain cells are stored encrypted, and deletes each rewritten account's
 * authtokens and extras rows.
 */
package accounts.securedb;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import com.xiaomi.accounts.AccountDatabase;
import com.xiaomi.accounts.AccountStore;
import or.ErrorLog;

public abstract class SecureDatabaseMigrator {

    private static final String TAG = "SecureDatabaseMigrator";

    public static void migrate(Context context) {
        // Skips while the SQLCipher database is still in use, that is until copyAccounts or
        // setNotUsingSqlCipher sets the flag.
        if (!isNotUsingSqlCipher(context)) {
            ErrorLog.info(TAG, "use sql cipher, no need check");
            return;
        }
        SharedPreferences preferences = getPreferences(context);
        boolean hasChecked = preferences.getBoolean("has_checked_migrated_data", false);
        if (hasChecked) {
            ErrorLog.info(TAG, "has checked, skip");
            return;
        }

        // Without a key nothing can be encrypted; the checked flag stays unset so a later call
        // tries again.
        if (!DbCipherHelper.hasKey(context)) {
            ErrorLog.info(TAG, "has no key, skip check");
            return;
        }

        SecureDatabase database = AccountDatabase.getSecureDatabase(context);
        Cursor cursor = database.rawQuery("select * from accounts", null);
        // An empty or missing result also leaves the checked flag unset.
        if (cursor == null || cursor.getCount() == 0) {
            ErrorLog.info(TAG, "accounts cursor empty");
            if (cursor != null) {
                cursor.close();
            }
            return;
        }

        // All rewrites and deletes share one transaction, so they commit together or roll back
        // together.
        database.beginTransaction();
        try {
            boolean allSuccess = true;
            String[] columns = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                long accountId = cursor.getLong(cursor.getColumnIndex("_id"));
                ContentValues values = new ContentValues();
                for (int i = 0; i < columns.length; i++) {
                    // Only string cells are gathered; number and blob columns are not in the
                    // update and stay as they are.
                    if (cursor.getType(i) == Cursor.FIELD_TYPE_STRING) {
                        String plainText = cursor.getString(i);
                        // The cursor yields decrypted text and update encrypts string values itself,
                        // so the text is put as read. Cells that DbCipherHelper still reports as
                        // encrypted are skipped, so this step does not encrypt them twice.
                        if (!TextUtils.isEmpty(plainText) && !DbCipherHelper.isEncrypted(plainText)) {
                            values.put(columns[i], plainText);
                        }
                    }
                }
                // A row with no string to rewrite gets no update and keeps its authtokens and
                // extras.
                if (values.size() > 0) {
                    int ret = database.update("accounts", values, "_id=?", new Object[]{accountId});
                    ErrorLog.info(TAG, "update accounts, ret=" + ret);
                    if (ret < 0) {
                        // keep going, but do not commit the transaction
                        allSuccess = false;
                    } else {
                        // After an account row is rewritten, its authtokens and extras rows are
                        // deleted rather than rewritten.
                        int token = database.delete("authtokens", "accounts_id=?", new Object[]{accountId});
                        ErrorLog.info(TAG, "delete authtokens, ret=" + token);
                        int ext = database.delete("extras", "accounts_id=?", new Object[]{accountId});
                        ErrorLog.info(TAG, "delete extras, ret=" + ext);
                    }
                }
            }
            // The flag is written only when the transaction will commit; otherwise the next call
            // repeats the whole check.
            if (allSuccess) {
                database.setTransactionSuccessful();
                preferences.edit().putBoolean("has_checked_migrated_data", true).commit();
            }
        } finally {
            // Ends the transaction and closes the cursor even when an update or delete throws.
            database.endTransaction();
            cursor.close();
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("xiaomi_account_db_type", Context.MODE_PRIVATE);
    }

    /**
     * Returns true at once if the flag is already set; with no source account it only sets the
     * flag. Returns false, leaving the flag unset, when the destination rejects the account.
     */
    public static boolean copyAccounts(Context context, AccountStore srcAccountStore, AccountStore dstAccountStore) {
        if (isNotUsingSqlCipher(context)) {
            ErrorLog.info(TAG, "has migrated, skip");
            return true;
        }
        Account[] allAccounts = srcAccountStore.getAccounts();
        if (allAccounts == null || allAccounts.length == 0) {
            ErrorLog.info(TAG, "no account in sql cipher, skip");
        } else {
            // Only the first account is copied, and its password is used even when empty.
            Account account = allAccounts[0];
            String password = srcAccountStore.getPassword(account);
            if (TextUtils.isEmpty(password)) {
                ErrorLog.info(TAG, "sql cipher db password empty");
            }
            Account[] allDepAccounts = dstAccountStore.getAccounts();
            if (allDepAccounts != null) {
                for (Account depAccount : allDepAccounts) {
                    try {
                        // getResult waits for each removal; any Throwable is logged so the
                        // remaining removals still run.
                        dstAccountStore.removeAccount(depAccount, null, null).getResult();
                    } catch (Throwable e) {
                        ErrorLog.error(TAG, "remove dep account failed", e);
                    }
                }
            }
            if (!dstAccountStore.addAccount(account, password, null)) {
                ErrorLog.info(TAG, "add account failed");
                return false;
            }
        }
        setNotUsingSqlCipher(context, true);
        return true;
    }

    public static boolean isNotUsingSqlCipher(Context context) {
        // Defaults to false, so the SQLCipher database counts as in use until the flag is written.
        return getPreferences(context).getBoolean("not_use_sql_cipher_database", false);
    }

    public static void setNotUsingSqlCipher(Context context, boolean notUsing) {
        // commit writes synchronously; its boolean result is ignored.
        getPreferences(context).edit().putBoolean("not_use_sql_cipher_database", notUsing).commit();
    }
}
