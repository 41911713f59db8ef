/*
 * Wraps one boolean and reports whether another boolean equals it.
 */
package value.compare;

public final class BooleanValue {

    private final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    public boolean matches(boolean other) {
        return this.value == other;
    }
}
