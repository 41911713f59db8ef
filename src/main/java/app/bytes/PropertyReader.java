/*
 * Lookup contract for boolean flags and strings by numeric id and for integers by string key.
 */
package app.bytes;

public interface PropertyReader {

    boolean getBoolean(int flagId);

    int getInt(String key, boolean pullToRefresh);

    String getString(int propertyId);
}
