/*
 * Wraps a private, initially empty parameter map that has no accessors.
 */
package app.params;

import java.util.HashMap;
import java.util.Map;

/**
 * wrapper of parameters
 */
public class ParameterHolder {

    private Map params = new HashMap();

}
