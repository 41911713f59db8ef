/* Part of the maker's account SDK stand-in (see accountapi.AccountService): a profile's gender. */
package userprofile;

public enum Gender {
    MALE,
    FEMALE
}
