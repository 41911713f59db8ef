/*
 * Wraps exactly five objects, in argument order, into a List through Lists.asList.
 */
package app.util3;

import java.util.List;

import collections.Lists;

public abstract class ListOfFive {

	public static List listOf(Object o, Object o1, Object o2, Object o3, Object o4) {
		return Lists.asList(new Object[] {
			o, o1, o2, o3, o4
		});
	}

}
