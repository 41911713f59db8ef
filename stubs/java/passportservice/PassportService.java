/*
 * Stand-in for the maker's account profile server (it can't be had here): every profile request
 * fails as with an unreachable server; no profile is made up.
 */
package passportservice;

import java.io.IOException;

import passport.PassportAccount;

public final class PassportService {

    private PassportService() {
    }

    /** The account's profile (name and avatar) as the server holds it. */
    public static UserInfo getUserInfo(PassportAccount account) throws IOException {
        throw new IOException("The maker's account profile service is not reachable");
    }

    /** A profile answer of the server. */
    public static final class UserInfo {
        private final String userName;
        private final String avatarUrl;

        public UserInfo(String userName, String avatarUrl) {
            this.userName = userName;
            this.avatarUrl = avatarUrl;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }
}
