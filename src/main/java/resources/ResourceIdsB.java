/*
 * Holds one resource id as a public static int; it is not final, so any code can reassign it at
 * runtime.
 */
package resources;

public abstract class ResourceIdsB {
	public static int resIdTertiary = 2131165683;
}
