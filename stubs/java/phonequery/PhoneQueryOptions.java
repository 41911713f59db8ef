package phonequery;

/**
 * Stand-in for the phone-number library's query options (see PhoneAccountLoader): the flags of
 * one query.
 */
public final class PhoneQueryOptions {
    public final int flags;

    private PhoneQueryOptions(int flags) {
        this.flags = flags;
    }

    public static PhoneQueryOptions buildOptions(int flags) {
        return new PhoneQueryOptions(flags);
    }
}
