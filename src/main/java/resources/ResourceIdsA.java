/*
 * Holds two resource id values as public static ints; they are not final, so any code can reassign
 * them at runtime.
 */
package resources;

public abstract class ResourceIdsA {
	public static int resIdPrimary = 2131099921;

	public static int resIdSecondary = 2131099922;
}
