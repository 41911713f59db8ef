/*
 * Stand-in for the maker's account (passport) server's user-info calls (the server can't be had
 * here): every call fails as with an unreachable server; nothing is changed.
 */
package app.account.aidl;

import java.io.IOException;

import accountexception.NetworkException;
import accountexception.ServerException;
import passport.PassportAccount;
import passporterror.PassportRequestException;
import passporterror.PassportServerException;
import profile.UpdateNicknameRequest;
import response.ResponseException;

public final class PassportApi {

    private PassportApi() {
    }

    /** Sets the account's nickname to the request's. */
    public static void updateNickname(PassportAccount account, UpdateNicknameRequest request)
            throws IOException, PassportRequestException, PassportServerException, ServerException,
            NetworkException, ResponseException {
        throw new IOException("The maker's account service is not reachable");
    }
}
