/*
 * Wraps a double and compares it against other values with primitive ==, < and >, so NaN matches
 * nothing.
 */
package value.compare;

public final class DoubleValue {
    private final double value;

    public DoubleValue(double value) {
        this.value = value;
    }

    public Double getValue() {
        return this.value;
    }

    public boolean isEqualTo(double other) {
        return getValue().doubleValue() == other;
    }

    public final boolean isGreaterThan(double other) {
        return getValue() > other;
    }

    public final boolean isWithinRange(double startInclusive, double endExclusive) {
        // Half-open range [start, end): for example, 2.0 is within 2.0 to 3.0, but 3.0 is not.
        return (isGreaterThan(startInclusive) || isEqualTo(startInclusive)) && isLessThan(endExclusive);
    }

    public final boolean isLessThan(double other) {
        return getValue() < other;
    }
}
