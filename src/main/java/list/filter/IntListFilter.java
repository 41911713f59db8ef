/*
 * Integer predicate that passes a value only when the held list contains it; a null list rejects
 * every value.
 */
package list.filter;

import java.util.List;

import app.selreto.Filters;

public class IntListFilter  implements Filters.IntPredicate {
    private List values;

    public IntListFilter(List values) {
        this.values = values;
    }

    @Override
    public boolean test(int value) {
        if (this.values != null) {
            // value is boxed to Integer, so only Integer elements can match.
            return this.values.contains(value);
        }
        return false;
    }

}
