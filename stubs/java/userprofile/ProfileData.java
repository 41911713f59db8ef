/*
 * Part of the maker's account SDK stand-in (see accountapi.AccountService): the profile fields of
 * an update; a field left null (or an empty nickname) is not changed.
 */
package userprofile;

import java.util.Calendar;

public final class ProfileData {
    private final String userId;
    private final String nickname;
    private final Calendar birthday;
    private final Gender gender;

    public ProfileData(String userId, String nickname, Calendar birthday, Gender gender) {
        this.userId = userId;
        this.nickname = nickname;
        this.birthday = birthday;
        this.gender = gender;
    }

    /** The gender the profile holds for its user. */
    public Gender getUser() {
        return gender;
    }
}
