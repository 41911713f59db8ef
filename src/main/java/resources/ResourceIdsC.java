/*
 * Holds one resource id as a public static int; it is not final, so any code can reassign it at
 * runtime.
 */
package resources;

public abstract class ResourceIdsC {
	public static int resIdQuaternary = 2131296351;
}
