/*
 * Groups resource id integers into six arrays (attrIds, groupIds, itemIds, layoutIds, styleIds,
 * tabIds), each with named index constants whose values are positions in that array. Everything is
 * assigned once in the static initializer, so the class has no behaviour, and reading any field
 * triggers that initializer. A caller pairs an array with one of its own index constants, for
 * example styleIds[styleIdsIndex11], to pick one entry.
 */
package com.xiaomi.shopviews.widget;

public final class StyleableIds {
    /**
     * Twenty-one entries; attrIdsIndex0 through attrIdsIndex20 name positions 0 to 20, one
     * constant per slot.
     */
    public static final int[] attrIds;
    /**
     * The declaration order of these constants mixes the arrays and carries no meaning. Only the
     * assigned values matter, and each one is a position in the array named by its prefix.
     */
    public static final int groupIdsIndex3;
    /**
     * tabIdsIndex0 to tabIdsIndex2 name the three entries of tabIds.
     */
    public static final int tabIdsIndex0;
    public static final int groupIdsIndex4;
    public static final int tabIdsIndex1;
    public static final int groupIdsIndex5;
    public static final int tabIdsIndex2;
    public static final int groupIdsIndex6;
    /**
     * layoutIdsIndex0 through layoutIdsIndex28 name all twenty-nine positions of layoutIds.
     */
    public static final int layoutIdsIndex0;
    /**
     * itemIdsIndex0 through itemIdsIndex4 name all five positions of itemIds.
     */
    public static final int itemIdsIndex0;
    public static final int layoutIdsIndex1;
    public static final int itemIdsIndex1;
    public static final int layoutIdsIndex2;
    public static final int itemIdsIndex2;
    public static final int layoutIdsIndex3;
    public static final int itemIdsIndex3;
    public static final int layoutIdsIndex4;
    public static final int itemIdsIndex4;
    public static final int layoutIdsIndex5;
    public static final int layoutIdsIndex6;
    /**
     * styleIdsIndex0 through styleIdsIndex39 name all forty positions of styleIds.
     */
    public static final int styleIdsIndex0;
    public static final int layoutIdsIndex7;
    public static final int styleIdsIndex1;
    public static final int layoutIdsIndex8;
    public static final int styleIdsIndex2;
    public static final int layoutIdsIndex9;
    public static final int styleIdsIndex3;
    public static final int layoutIdsIndex10;
    public static final int styleIdsIndex4;
    public static final int layoutIdsIndex11;
    public static final int styleIdsIndex5;
    public static final int layoutIdsIndex12;
    public static final int styleIdsIndex6;
    public static final int layoutIdsIndex13;
    public static final int styleIdsIndex7;
    public static final int layoutIdsIndex14;
    public static final int styleIdsIndex8;
    public static final int layoutIdsIndex15;
    public static final int styleIdsIndex9;
    public static final int layoutIdsIndex16;
    public static final int styleIdsIndex10;
    public static final int layoutIdsIndex17;
    public static final int styleIdsIndex11;
    public static final int layoutIdsIndex18;
    public static final int styleIdsIndex12;
    public static final int layoutIdsIndex19;
    public static final int styleIdsIndex13;
    public static final int layoutIdsIndex20;
    public static final int styleIdsIndex14;
    public static final int layoutIdsIndex21;
    public static final int styleIdsIndex15;
    public static final int layoutIdsIndex22;
    /**
     * The attrIds index constants start here; attrIdsIndex20 is the last valid index of that
     * array.
     */
    public static final int attrIdsIndex0;
    public static final int styleIdsIndex16;
    public static final int layoutIdsIndex23;
    public static final int attrIdsIndex1;
    public static final int styleIdsIndex17;
    public static final int layoutIdsIndex24;
    public static final int attrIdsIndex2;
    public static final int styleIdsIndex18;
    public static final int layoutIdsIndex25;
    public static final int attrIdsIndex3;
    public static final int styleIdsIndex19;
    public static final int layoutIdsIndex26;
    public static final int attrIdsIndex4;
    public static final int styleIdsIndex20;
    public static final int layoutIdsIndex27;
    public static final int attrIdsIndex5;
    public static final int styleIdsIndex21;
    public static final int layoutIdsIndex28;
    public static final int attrIdsIndex6;
    public static final int styleIdsIndex22;
    public static final int attrIdsIndex7;
    public static final int styleIdsIndex23;
    public static final int attrIdsIndex8;
    public static final int styleIdsIndex24;
    public static final int attrIdsIndex9;
    public static final int styleIdsIndex25;
    public static final int attrIdsIndex10;
    public static final int styleIdsIndex26;
    public static final int attrIdsIndex11;
    public static final int styleIdsIndex27;
    public static final int attrIdsIndex12;
    public static final int styleIdsIndex28;
    public static final int attrIdsIndex13;
    public static final int styleIdsIndex29;
    public static final int attrIdsIndex14;
    public static final int styleIdsIndex30;
    public static final int attrIdsIndex15;
    public static final int styleIdsIndex31;
    public static final int attrIdsIndex16;
    public static final int styleIdsIndex32;
    public static final int attrIdsIndex17;
    public static final int styleIdsIndex33;
    public static final int attrIdsIndex18;
    public static final int styleIdsIndex34;
    public static final int attrIdsIndex19;
    public static final int styleIdsIndex35;
    public static final int attrIdsIndex20;
    public static final int styleIdsIndex36;
    public static final int styleIdsIndex37;
    /**
     * groupIdsIndex0 through groupIdsIndex6 span the seven entries of groupIds; their declarations
     * are split, with 3 to 6 near the top.
     */
    public static final int groupIdsIndex0;
    public static final int styleIdsIndex38;
    public static final int groupIdsIndex1;
    public static final int styleIdsIndex39;
    public static final int groupIdsIndex2;
    /**
     * final fixes only the array reference; the elements stay writable, and every reader shares
     * the one static array.
     */
    public static final int[] groupIds;
    public static final int[] itemIds;
    public static final int[] layoutIds;
    public static final int[] styleIds;
    public static final int[] tabIds;

    static {
        // These are blank finals set here, not constant expressions, so they are not compile-time
        // constants: callers read them at run time and cannot use them as switch case labels. Each
        // must be assigned exactly once in this block or the class will not compile.
        groupIdsIndex3 = 3;
        tabIdsIndex0 = 0;
        groupIdsIndex4 = 4;
        tabIdsIndex1 = 1;
        groupIdsIndex5 = 5;
        tabIdsIndex2 = 2;
        groupIdsIndex6 = 6;
        layoutIdsIndex0 = 0;
        itemIdsIndex0 = 0;
        layoutIdsIndex1 = 1;
        itemIdsIndex1 = 1;
        layoutIdsIndex2 = 2;
        itemIdsIndex2 = 2;
        layoutIdsIndex3 = 3;
        itemIdsIndex3 = 3;
        layoutIdsIndex4 = 4;
        itemIdsIndex4 = 4;
        layoutIdsIndex5 = 5;
        layoutIdsIndex6 = 6;
        styleIdsIndex0 = 0;
        layoutIdsIndex7 = 7;
        styleIdsIndex1 = 1;
        layoutIdsIndex8 = 8;
        styleIdsIndex2 = 2;
        layoutIdsIndex9 = 9;
        styleIdsIndex3 = 3;
        layoutIdsIndex10 = 10;
        styleIdsIndex4 = 4;
        layoutIdsIndex11 = 11;
        styleIdsIndex5 = 5;
        layoutIdsIndex12 = 12;
        styleIdsIndex6 = 6;
        layoutIdsIndex13 = 13;
        styleIdsIndex7 = 7;
        layoutIdsIndex14 = 14;
        styleIdsIndex8 = 8;
        layoutIdsIndex15 = 15;
        styleIdsIndex9 = 9;
        layoutIdsIndex16 = 16;
        styleIdsIndex10 = 10;
        layoutIdsIndex17 = 17;
        styleIdsIndex11 = 11;
        layoutIdsIndex18 = 18;
        styleIdsIndex12 = 12;
        layoutIdsIndex19 = 19;
        styleIdsIndex13 = 13;
        layoutIdsIndex20 = 20;
        styleIdsIndex14 = 14;
        layoutIdsIndex21 = 21;
        styleIdsIndex15 = 15;
        layoutIdsIndex22 = 22;
        attrIdsIndex0 = 0;
        styleIdsIndex16 = 16;
        layoutIdsIndex23 = 23;
        attrIdsIndex1 = 1;
        styleIdsIndex17 = 17;
        layoutIdsIndex24 = 24;
        attrIdsIndex2 = 2;
        styleIdsIndex18 = 18;
        layoutIdsIndex25 = 25;
        attrIdsIndex3 = 3;
        styleIdsIndex19 = 19;
        layoutIdsIndex26 = 26;
        attrIdsIndex4 = 4;
        styleIdsIndex20 = 20;
        layoutIdsIndex27 = 27;
        attrIdsIndex5 = 5;
        styleIdsIndex21 = 21;
        layoutIdsIndex28 = 28;
        attrIdsIndex6 = 6;
        styleIdsIndex22 = 22;
        attrIdsIndex7 = 7;
        styleIdsIndex23 = 23;
        attrIdsIndex8 = 8;
        styleIdsIndex24 = 24;
        attrIdsIndex9 = 9;
        styleIdsIndex25 = 25;
        attrIdsIndex10 = 10;
        styleIdsIndex26 = 26;
        attrIdsIndex11 = 11;
        styleIdsIndex27 = 27;
        attrIdsIndex12 = 12;
        styleIdsIndex28 = 28;
        attrIdsIndex13 = 13;
        styleIdsIndex29 = 29;
        attrIdsIndex14 = 14;
        styleIdsIndex30 = 30;
        attrIdsIndex15 = 15;
        styleIdsIndex31 = 31;
        attrIdsIndex16 = 16;
        styleIdsIndex32 = 32;
        attrIdsIndex17 = 17;
        styleIdsIndex33 = 33;
        attrIdsIndex18 = 18;
        styleIdsIndex34 = 34;
        attrIdsIndex19 = 19;
        styleIdsIndex35 = 35;
        attrIdsIndex20 = 20;
        styleIdsIndex36 = 36;
        styleIdsIndex37 = 37;
        groupIdsIndex0 = 0;
        styleIdsIndex38 = 38;
        groupIdsIndex1 = 1;
        styleIdsIndex39 = 39;
        groupIdsIndex2 = 2;
        // Values ascend, with the first entry far below the rest. If an entry is inserted or
        // removed, every later position shifts by one, and the index constants must be updated to
        // match. For example, inserting a value before position 5 would make attrIdsIndex5 point
        // at the new entry.
        attrIds = new int[]{16843037, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695,
                2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703,
                2130968704, 2130968705, 2130968706, 2130968707, 2130968708};
        // Seven entries, read through groupIdsIndex0 to groupIdsIndex6; for example
        // groupIds[groupIdsIndex3] is 2130969297.
        groupIds = new int[]{2130968651, 2130968823, 2130969263, 2130969297, 2130969553, 2130969577, 2130969798};
        // Five entries, at positions 0 to 4, named by itemIdsIndex0 to itemIdsIndex4.
        itemIds = new int[]{2130968973, 2130969390, 2130969391, 2130969703, 2130969705};
        // Forty ascending entries. The largest jumps in value come between positions 10 and 11 and
        // between 29 and 30, so neighbouring index constants do not mean neighbouring values;
        // styleIds[styleIdsIndex11] is 2130969933.
        styleIds = new int[]{2130969264, 2130969265, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969275,
                2130969276, 2130969277, 2130969279, 2130969933, 2130969934, 2130969935, 2130969936, 2130969937,
                2130969938, 2130969939, 2130969940, 2130969941, 2130969942, 2130969943, 2130969944, 2130969945,
                2130969946, 2130969947, 2130969948, 2130969949, 2130969952, 2130969953, 2130970063, 2130970064,
                2130970065, 2130970066, 2130970067, 2130970068, 2130970069, 2130970070, 2130970071, 2130970072};
        // Three entries, read through tabIdsIndex0 to tabIdsIndex2.
        tabIds = new int[]{2130969634, 2130969635, 2130969636};
        // Twenty-nine consecutive values, so position n holds the first value plus n:
        // layoutIds[layoutIdsIndex28] is 2130969481 + 28 = 2130969509.
        layoutIds = new int[]{2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488,
                2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496,
                2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504,
                2130969505, 2130969506, 2130969507, 2130969508, 2130969509};
    }
}
