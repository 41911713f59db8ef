/*
 * Holds a private, raw-typed HashMap of values with no accessors.
 */
package app.base;

import java.util.HashMap;
import java.util.Map;

public class PropertyStore {

    private Map values = new HashMap<>();

}
