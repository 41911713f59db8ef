/*
 * Exposes a single public mutable int, item0, assigned in the static initializer.
 */
package com.mi.global.shopcomponents;

public abstract class Type4Ids
{
    public static int item0;
    
    static {
        Type4Ids.item0 = 2130970285;
    }
    
    public Type4Ids() {
        super();
    }
}
