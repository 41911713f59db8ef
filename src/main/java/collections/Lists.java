package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class Lists {

    /**
     * A list holding the given elements in order; it can be read and changed without touching the
     * array.
     */
    public static <T> List<T> asList(T[] elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }
}
