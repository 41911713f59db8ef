/*
 * Holds one mutable static int, item0, set once by a static block.
 */
package com.mi.global.shopcomponents;

public abstract class Type10Ids
{
    public static int item0;
    
    static {
        Type10Ids.item0 = 2131361803;
    }
    
    public Type10Ids() {
        super();
    }
}
