/*
 * Exposes a single public mutable int, item0, assigned in the static initializer.
 */
package com.mi.global.shopcomponents;

public abstract class Type3Ids
{
    public static int item0;
    
    static {
        Type3Ids.item0 = 2130903043;
    }
    
    public Type3Ids() {
        super();
    }
}
