/*
 * Holds two mutable static ids, item0 and item1, set in the static block; item1 is one more than
 * item0.
 */
package com.mi.global.shopcomponents;

public abstract class Type5Ids
{
    public static int item0;
    public static int item1;
    
    static {
        Type5Ids.item0 = 2131034135;
        Type5Ids.item1 = 2131034136;
    }
    
    public Type5Ids() {
        super();
    }
}
