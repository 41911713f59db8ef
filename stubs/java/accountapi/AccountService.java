/*
 * Stand-in for the maker's account SDK's profile calls (its server can't be had here): every call
 * fails as with an unreachable server; no profile is made up and nothing is stored.
 */
package accountapi;

import android.graphics.Bitmap;

import java.io.IOException;

import accountexception.ApiErrorException;
import accountexception.DataException;
import accountexception.NetworkException;
import accountexception.ServerException;
import app.errors.AuthException;
import passport.PassportAccount;
import userprofile.ProfileData;

public final class AccountService {

    private AccountService() {
    }

    /** Uploads the picture as the account's avatar; the server's answer. */
    public static String uploadAvatar(PassportAccount account, Bitmap avatar)
            throws IOException, AuthException, NetworkException, ServerException, ApiErrorException, DataException {
        throw unreachable();
    }

    /** Stores the fields that the request sets in the account's profile. */
    public static void updateProfile(PassportAccount account, ProfileData profile)
            throws IOException, AuthException, NetworkException, ServerException, ApiErrorException, DataException {
        throw unreachable();
    }

    /** The account's profile as the server holds it. */
    public static ProfileData fetchProfile(PassportAccount account)
            throws IOException, AuthException, NetworkException, ServerException, ApiErrorException, DataException {
        throw unreachable();
    }

    private static IOException unreachable() {
        return new IOException("The maker's account profile service is not reachable");
    }
}
