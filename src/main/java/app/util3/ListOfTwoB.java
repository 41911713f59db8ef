/*
 * Wraps exactly two objects, in argument order, into a List through Lists.asList.
 */
package app.util3;

import java.util.List;

import collections.Lists;

public abstract class ListOfTwoB {

	public static List listOf(Object o, Object o1) {
		return Lists.asList(new Object[] {
			o, o1
		});
	}
}
