/*
 * Checked exception that carries an integer status code next to its message; both constructors
 * reject a null or empty message through Preconditions before the superclass stores it.
 */
package app.error;

import com.google.android.gms.common.internal.Preconditions;

public class StatusException extends Exception {
    private final int code;

    public int getCode() {
        return code;
    }

    public StatusException(String content, int code) {
        super(Preconditions.checkNotEmpty(content, "Provided message must not be empty."));
        this.code = code;
    }

    public StatusException(String content, int code, Throwable exception) {
        super(Preconditions.checkNotEmpty(content, "Provided message must not be empty."), exception);
        this.code = code;
    }
}
