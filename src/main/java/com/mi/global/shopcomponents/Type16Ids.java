package com.mi.global.shopcomponents;

public abstract class Type16Ids
{
    public static int item0;
    
    static {
        // The largest value across these tables. Integer.MAX_VALUE (2147483647) minus it leaves
        // 15728637, so it fits in int with room to spare.
        Type16Ids.item0 = 2131755010;
    }
    
    public Type16Ids() {
        super();
    }

    // Named resources that the code reads through this holder.
    public static final int defaultContainer = R.raw.default_container;
}
