/*
 * Holds lookup data as mutable static state: int arrays named styleable_groupN, and int fields
 * named attr_groupN_indexK whose value is the position K. A caller reads one entry by indexing a
 * group's array with a field of the same group number. For example,
 * styleable_group90[attr_group90_index3] gives the fourth of five entries, 2130969515. Only
 * matching names tie a field to its array, and nothing here checks that a field fits its array's
 * length. The class is abstract and declares no methods, so it is used only through its static
 * members, which class initialization fills on first use without any earlier call.
 */
package app.res;

/**
 * Styleable attribute arrays and the index constants that point into them.
 * Each attr_groupN_indexK holds the position K of an attribute within styleable_groupN.
 */
public abstract class ResourceIds {
	/**
	 * Declarations mix groups and indexes in no sorted order. Each initializer is a literal that
	 * reads no other field, so reordering, adding or removing a declaration leaves every other
	 * value as it is. Used on its own array, 10 picks the eleventh entry of styleable_group23,
	 * 2130968728.
	 */
	public static int attr_group23_index10 = 10;
	/**
	 * 8 is the ninth of ten positions in styleable_group71 (0 to 9), so the lookup yields
	 * 2130969356. Index 9 is the last valid one, and 10 would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int attr_group71_index8 = 8;
	public static int attr_group90_index3 = 3;
	/**
	 * There is no initializer, so Java sets this to 0 when the class is initialized, like the
	 * other index0 fields here. It selects the first of styleable_group100's two entries,
	 * 2130969597.
	 */
	public static int attr_group100_index0;
	/**
	 * Not final, so this is not a compile-time constant. Readers load its current value at run
	 * time, it cannot be used as a switch case label, and an assignment from any code that can
	 * reach this public field changes every later lookup that uses it.
	 */
	public static int attr_group120_index2 = 2;
	/**
	 * Position 38 of the 65 entries in styleable_group122 holds 2130969199, so one long array is
	 * read through many separate position fields.
	 */
	public static int attr_group122_index38 = 38;
	public static int attr_group23_index11 = 11;
	public static int attr_group27_index0;
	public static int attr_group71_index9 = 9;
	public static int attr_group90_index4 = 4;
	/**
	 * The second and last position of styleable_group100, yielding 2130970271; index 2 would be
	 * out of bounds.
	 */
	public static int attr_group100_index1 = 1;
	public static int attr_group120_index3 = 3;
	public static int attr_group122_index39 = 39;
	public static int attr_group23_index12 = 12;
	public static int attr_group27_index1 = 1;
	/**
	 * Defaults to 0 and selects 16843039, the first of the eight entries in styleable_group110;
	 * index 7 selects the last, 2130969549.
	 */
	public static int attr_group110_index0;
	public static int attr_group120_index4 = 4;
	public static int attr_group122_index40 = 40;
	public static int attr_group23_index13 = 13;
	public static int attr_group27_index2 = 2;
	public static int attr_group63_index0;
	public static int attr_group72_index0;
	public static int attr_group91_index0;
	public static int attr_group110_index1 = 1;
	public static int attr_group120_index5 = 5;
	public static int attr_group122_index41 = 41;
	/**
	 * Defaults to 0, which selects 2130968674. styleable_group19 has twelve entries, and a field
	 * is declared for each position 0 through 11, so every entry of that array has a named index.
	 */
	public static int attr_group19_index0;
	public static int attr_group23_index14 = 14;
	public static int attr_group27_index3 = 3;
	public static int attr_group43_index0;
	public static int attr_group63_index1 = 1;
	public static int attr_group72_index1 = 1;
	public static int attr_group91_index1 = 1;
	public static int attr_group110_index2 = 2;
	public static int attr_group120_index6 = 6;
	public static int attr_group122_index42 = 42;
	public static int attr_group19_index1 = 1;
	public static int attr_group23_index15 = 15;
	public static int attr_group27_index4 = 4;
	public static int attr_group43_index2 = 2;
	public static int attr_group72_index2 = 2;
	public static int attr_group91_index2 = 2;
	/**
	 * Defaults to 0, the only valid position of the single-entry styleable_group103, which holds
	 * 2130969306.
	 */
	public static int attr_group103_index0;
	public static int attr_group110_index3 = 3;
	public static int attr_group120_index7 = 7;
	public static int attr_group122_index43 = 43;
	public static int attr_group19_index2 = 2;
	public static int attr_group23_index16 = 16;
	public static int attr_group27_index5 = 5;
	public static int attr_group43_index3 = 3;
	public static int attr_group72_index3 = 3;
	public static int attr_group91_index3 = 3;
	public static int attr_group110_index4 = 4;
	public static int attr_group120_index8 = 8;
	public static int attr_group122_index44 = 44;
	public static int attr_group19_index3 = 3;
	public static int attr_group23_index17 = 17;
	public static int attr_group27_index6 = 6;
	public static int attr_group43_index4 = 4;
	public static int attr_group72_index4 = 4;
	public static int attr_group91_index4 = 4;
	public static int attr_group104_index0;
	public static int attr_group110_index5 = 5;
	public static int attr_group120_index9 = 9;
	public static int attr_group122_index45 = 45;
	public static int attr_group19_index4 = 4;
	public static int attr_group43_index5 = 5;
	public static int attr_group72_index5 = 5;
	public static int attr_group91_index5 = 5;
	public static int attr_group110_index6 = 6;
	public static int attr_group120_index10 = 10;
	public static int attr_group122_index46 = 46;
	public static int attr_group19_index5 = 5;
	public static int attr_group28_index0;
	public static int attr_group67_index0;
	public static int attr_group72_index6 = 6;
	public static int attr_group91_index6 = 6;
	public static int attr_group110_index7 = 7;
	/**
	 * Position 12 of styleable_group120 holds 2130969158; the array has sixteen entries, 0 to 15,
	 * and index 14 further down selects 2130970095.
	 */
	public static int attr_group120_index12 = 12;
	public static int attr_group122_index47 = 47;
	public static int attr_group19_index6 = 6;
	public static int attr_group25_index3 = 3;
	public static int attr_group28_index1 = 1;
	public static int attr_group44_index0;
	/**
	 * 10 selects 2130969990 in styleable_group72. The same value is at 19 in styleable_group68 and
	 * at 9 in styleable_group107, so a position is only meaningful with the array of its own
	 * group.
	 */
	public static int attr_group72_index10 = 10;
	public static int attr_group91_index7 = 7;
	public static int attr_group106_index0;
	public static int attr_group120_index14 = 14;
	public static int attr_group122_index48 = 48;
	public static int attr_group19_index7 = 7;
	public static int attr_group28_index2 = 2;
	public static int attr_group44_index1 = 1;
	public static int attr_group68_index0;
	public static int attr_group72_index11 = 11;
	public static int attr_group91_index8 = 8;
	public static int attr_group106_index1 = 1;
	public static int attr_group122_index49 = 49;
	public static int attr_group19_index8 = 8;
	public static int attr_group26_index0;
	public static int attr_group68_index1 = 1;
	public static int attr_group91_index9 = 9;
	public static int attr_group106_index2 = 2;
	public static int attr_group121_index0;
	public static int attr_group122_index50 = 50;
	public static int attr_group19_index9 = 9;
	public static int attr_group26_index1 = 1;
	public static int attr_group29_index0;
	public static int attr_group45_index0;
	public static int attr_group68_index2 = 2;
	public static int attr_group73_index0;
	public static int attr_group91_index10 = 10;
	public static int attr_group106_index3 = 3;
	public static int attr_group122_index51 = 51;
	public static int attr_group19_index10 = 10;
	public static int attr_group26_index3 = 3;
	public static int attr_group29_index1 = 1;
	public static int attr_group45_index1 = 1;
	public static int attr_group68_index3 = 3;
	public static int attr_group73_index1 = 1;
	public static int attr_group91_index11 = 11;
	public static int attr_group106_index4 = 4;
	/**
	 * Index 0 of group 122 is declared between the index 51 and index 52 fields of the same group,
	 * so declaration order does not follow position. The value 0 selects 16842766.
	 */
	public static int attr_group122_index0;
	public static int attr_group122_index52 = 52;
	public static int attr_group19_index11 = 11;
	public static int attr_group26_index4 = 4;
	public static int attr_group45_index2 = 2;
	public static int attr_group68_index4 = 4;
	public static int attr_group91_index12 = 12;
	public static int attr_group106_index5 = 5;
	public static int attr_group122_index1 = 1;
	public static int attr_group122_index53 = 53;
	public static int attr_group26_index5 = 5;
	public static int attr_group30_index0;
	public static int attr_group45_index3 = 3;
	public static int attr_group68_index5 = 5;
	public static int attr_group74_index0;
	public static int attr_group91_index13 = 13;
	public static int attr_group106_index6 = 6;
	public static int attr_group122_index2 = 2;
	public static int attr_group122_index54 = 54;
	/**
	 * 1 selects 2130969203, the second of styleable_group20's nine entries, right after 16843065
	 * at 0.
	 */
	public static int attr_group20_index1 = 1;
	public static int attr_group26_index6 = 6;
	public static int attr_group30_index1 = 1;
	public static int attr_group45_index4 = 4;
	public static int attr_group68_index6 = 6;
	public static int attr_group74_index1 = 1;
	public static int attr_group106_index7 = 7;
	public static int attr_group117_index0;
	public static int attr_group122_index3 = 3;
	/**
	 * 57 selects 2130969974 in styleable_group122; 2130969864 sits two places earlier, at 55.
	 */
	public static int attr_group122_index57 = 57;
	public static int attr_group20_index2 = 2;
	public static int attr_group26_index7 = 7;
	public static int attr_group30_index2 = 2;
	public static int attr_group45_index5 = 5;
	public static int attr_group68_index7 = 7;
	public static int attr_group74_index2 = 2;
	public static int attr_group92_index0;
	public static int attr_group106_index8 = 8;
	public static int attr_group122_index4 = 4;
	public static int attr_group122_index58 = 58;
	public static int attr_group20_index3 = 3;
	public static int attr_group26_index8 = 8;
	public static int attr_group45_index6 = 6;
	public static int attr_group68_index8 = 8;
	public static int attr_group74_index3 = 3;
	public static int attr_group92_index1 = 1;
	public static int attr_group106_index9 = 9;
	/**
	 * Defaults to 0 and, with the index1 and index2 fields, covers all three entries of
	 * styleable_group118. Position 0 holds 16842754.
	 */
	public static int attr_group118_index0;
	public static int attr_group122_index5 = 5;
	public static int attr_group122_index59 = 59;
	public static int attr_group20_index4 = 4;
	public static int attr_group26_index9 = 9;
	public static int attr_group31_index0;
	public static int attr_group45_index7 = 7;
	public static int attr_group68_index9 = 9;
	public static int attr_group118_index1 = 1;
	public static int attr_group122_index6 = 6;
	/**
	 * Position 60 of styleable_group122 gives 2130969977, four places before the array's last
	 * entry at 64.
	 */
	public static int attr_group122_index60 = 60;
	public static int attr_group20_index5 = 5;
	public static int attr_group26_index10 = 10;
	public static int attr_group31_index1 = 1;
	/**
	 * 12 selects 2130969204 in styleable_group45, the first entry after the array's two opening
	 * rows of six.
	 */
	public static int attr_group45_index12 = 12;
	public static int attr_group68_index10 = 10;
	public static int attr_group75_index0;
	public static int attr_group93_index0;
	public static int attr_group107_index0;
	public static int attr_group118_index2 = 2;
	public static int attr_group122_index7 = 7;
	public static int attr_group122_index61 = 61;
	public static int attr_group20_index6 = 6;
	public static int attr_group26_index11 = 11;
	public static int attr_group31_index2 = 2;
	public static int attr_group45_index13 = 13;
	public static int attr_group68_index11 = 11;
	public static int attr_group75_index1 = 1;
	public static int attr_group93_index1 = 1;
	public static int attr_group107_index1 = 1;
	public static int attr_group122_index8 = 8;
	public static int attr_group122_index62 = 62;
	public static int attr_group20_index7 = 7;
	public static int attr_group26_index12 = 12;
	public static int attr_group31_index3 = 3;
	public static int attr_group45_index14 = 14;
	public static int attr_group68_index12 = 12;
	public static int attr_group93_index2 = 2;
	public static int attr_group107_index2 = 2;
	public static int attr_group119_index0;
	public static int attr_group122_index9 = 9;
	public static int attr_group122_index63 = 63;
	public static int attr_group20_index8 = 8;
	public static int attr_group26_index13 = 13;
	public static int attr_group31_index4 = 4;
	public static int attr_group45_index15 = 15;
	public static int attr_group68_index13 = 13;
	public static int attr_group76_index0;
	public static int attr_group93_index3 = 3;
	public static int attr_group107_index3 = 3;
	public static int attr_group119_index1 = 1;
	public static int attr_group122_index10 = 10;
	public static int attr_group122_index64 = 64;
	public static int attr_group26_index14 = 14;
	public static int attr_group31_index5 = 5;
	public static int attr_group45_index16 = 16;
	public static int attr_group68_index14 = 14;
	public static int attr_group76_index1 = 1;
	public static int attr_group93_index4 = 4;
	public static int attr_group107_index4 = 4;
	public static int attr_group119_index2 = 2;
	public static int attr_group122_index11 = 11;
	public static int attr_group21_index0;
	public static int attr_group26_index15 = 15;
	public static int attr_group31_index6 = 6;
	/**
	 * 19 selects 2130969878, the second to last of styleable_group45's 21 entries; index 20 is the
	 * last and holds 2130970261.
	 */
	public static int attr_group45_index19 = 19;
	public static int attr_group68_index15 = 15;
	public static int attr_group93_index5 = 5;
	public static int attr_group107_index5 = 5;
	public static int attr_group119_index3 = 3;
	public static int attr_group122_index12 = 12;
	public static int attr_group123_index0;
	public static int attr_group21_index1 = 1;
	public static int attr_group26_index16 = 16;
	public static int attr_group31_index7 = 7;
	public static int attr_group45_index20 = 20;
	public static int attr_group68_index16 = 16;
	public static int attr_group77_index0;
	public static int attr_group93_index6 = 6;
	public static int attr_group107_index6 = 6;
	public static int attr_group119_index4 = 4;
	public static int attr_group122_index13 = 13;
	public static int attr_group123_index1 = 1;
	public static int attr_group21_index2 = 2;
	public static int attr_group26_index17 = 17;
	public static int attr_group31_index8 = 8;
	/**
	 * 19 selects 2130969990 in styleable_group68, whose 21 entries run from 0 to 20; 2130969991
	 * follows at 20.
	 */
	public static int attr_group68_index19 = 19;
	public static int attr_group77_index1 = 1;
	public static int attr_group93_index7 = 7;
	/**
	 * 9 selects 2130969990 in styleable_group107. Using this field on styleable_group68 instead
	 * would return 2130969062, a different entry.
	 */
	public static int attr_group107_index9 = 9;
	public static int attr_group119_index5 = 5;
	public static int attr_group122_index14 = 14;
	public static int attr_group123_index2 = 2;
	public static int attr_group21_index3 = 3;
	public static int attr_group26_index18 = 18;
	public static int attr_group31_index9 = 9;
	public static int attr_group46_index0;
	public static int attr_group68_index20 = 20;
	public static int attr_group77_index2 = 2;
	public static int attr_group93_index8 = 8;
	public static int attr_group107_index10 = 10;
	public static int attr_group119_index6 = 6;
	public static int attr_group122_index15 = 15;
	public static int attr_group21_index4 = 4;
	public static int attr_group26_index19 = 19;
	public static int attr_group31_index10 = 10;
	public static int attr_group93_index9 = 9;
	public static int attr_group119_index7 = 7;
	public static int attr_group122_index16 = 16;
	public static int attr_group21_index5 = 5;
	public static int attr_group26_index20 = 20;
	public static int attr_group31_index11 = 11;
	public static int attr_group47_index0;
	public static int attr_group69_index0;
	public static int attr_group78_index0;
	public static int attr_group93_index10 = 10;
	public static int attr_group108_index0;
	public static int attr_group119_index8 = 8;
	public static int attr_group122_index17 = 17;
	/**
	 * Defaults to 0, which picks 16842804, the first of styleable_group125's eight entries.
	 */
	public static int attr_group125_index0;
	public static int attr_group21_index6 = 6;
	public static int attr_group26_index21 = 21;
	public static int attr_group31_index12 = 12;
	public static int attr_group47_index1 = 1;
	public static int attr_group69_index1 = 1;
	public static int attr_group78_index1 = 1;
	public static int attr_group93_index11 = 11;
	public static int attr_group108_index2 = 2;
	public static int attr_group119_index9 = 9;
	public static int attr_group122_index18 = 18;
	public static int attr_group125_index1 = 1;
	public static int attr_group21_index7 = 7;
	public static int attr_group26_index22 = 22;
	public static int attr_group31_index13 = 13;
	public static int attr_group69_index2 = 2;
	public static int attr_group78_index2 = 2;
	public static int attr_group93_index12 = 12;
	public static int attr_group108_index3 = 3;
	public static int attr_group119_index10 = 10;
	public static int attr_group122_index19 = 19;
	public static int attr_group125_index2 = 2;
	public static int attr_group21_index8 = 8;
	public static int attr_group26_index23 = 23;
	public static int attr_group31_index14 = 14;
	public static int attr_group93_index13 = 13;
	public static int attr_group108_index4 = 4;
	public static int attr_group119_index11 = 11;
	public static int attr_group122_index20 = 20;
	public static int attr_group125_index3 = 3;
	public static int attr_group21_index9 = 9;
	public static int attr_group26_index24 = 24;
	public static int attr_group31_index15 = 15;
	/**
	 * 1 selects 2130969000, the entry right after styleable_group70's first value, 16843277.
	 */
	public static int attr_group70_index1 = 1;
	public static int attr_group93_index14 = 14;
	public static int attr_group108_index5 = 5;
	public static int attr_group119_index12 = 12;
	public static int attr_group122_index21 = 21;
	public static int attr_group125_index4 = 4;
	public static int attr_group21_index10 = 10;
	public static int attr_group26_index25 = 25;
	public static int attr_group31_index16 = 16;
	public static int attr_group50_index0;
	public static int attr_group70_index2 = 2;
	public static int attr_group80_index0;
	public static int attr_group93_index15 = 15;
	public static int attr_group108_index6 = 6;
	public static int attr_group119_index13 = 13;
	public static int attr_group122_index22 = 22;
	public static int attr_group125_index5 = 5;
	/**
	 * Defaults to 0. With the fields for 1 through 7, it names all eight positions of
	 * styleable_group11, the first being 16842964.
	 */
	public static int attr_group11_index0;
	public static int attr_group21_index11 = 11;
	public static int attr_group26_index26 = 26;
	public static int attr_group31_index17 = 17;
	public static int attr_group50_index1 = 1;
	public static int attr_group70_index3 = 3;
	public static int attr_group80_index1 = 1;
	public static int attr_group93_index16 = 16;
	public static int attr_group108_index7 = 7;
	public static int attr_group119_index14 = 14;
	public static int attr_group122_index23 = 23;
	public static int attr_group125_index6 = 6;
	public static int attr_group11_index1 = 1;
	public static int attr_group26_index27 = 27;
	public static int attr_group31_index18 = 18;
	public static int attr_group50_index2 = 2;
	public static int attr_group70_index4 = 4;
	public static int attr_group80_index2 = 2;
	public static int attr_group93_index17 = 17;
	public static int attr_group108_index8 = 8;
	public static int attr_group119_index15 = 15;
	public static int attr_group122_index24 = 24;
	public static int attr_group125_index7 = 7;
	public static int attr_group11_index2 = 2;
	public static int attr_group22_index0;
	public static int attr_group26_index28 = 28;
	public static int attr_group31_index19 = 19;
	public static int attr_group70_index6 = 6;
	public static int attr_group93_index18 = 18;
	public static int attr_group108_index9 = 9;
	public static int attr_group119_index16 = 16;
	public static int attr_group122_index25 = 25;
	public static int attr_group11_index3 = 3;
	public static int attr_group22_index1 = 1;
	public static int attr_group26_index29 = 29;
	public static int attr_group31_index20 = 20;
	public static int attr_group70_index7 = 7;
	public static int attr_group93_index19 = 19;
	public static int attr_group108_index10 = 10;
	public static int attr_group119_index17 = 17;
	public static int attr_group122_index26 = 26;
	public static int attr_group11_index4 = 4;
	public static int attr_group26_index30 = 30;
	public static int attr_group31_index21 = 21;
	public static int attr_group70_index8 = 8;
	public static int attr_group93_index20 = 20;
	public static int attr_group108_index11 = 11;
	public static int attr_group119_index18 = 18;
	public static int attr_group122_index27 = 27;
	public static int attr_group11_index5 = 5;
	public static int attr_group23_index0;
	public static int attr_group26_index31 = 31;
	public static int attr_group70_index9 = 9;
	/**
	 * 23 selects 2130969996, the second to last of styleable_group93's 25 entries.
	 */
	public static int attr_group93_index23 = 23;
	public static int attr_group108_index12 = 12;
	public static int attr_group119_index19 = 19;
	/**
	 * 28 selects 2130969086 in styleable_group122; positions 26 and 27 hold 2130969079 and
	 * 2130969080.
	 */
	public static int attr_group122_index28 = 28;
	public static int attr_group11_index6 = 6;
	public static int attr_group23_index1 = 1;
	public static int attr_group26_index32 = 32;
	public static int attr_group32_index0;
	public static int attr_group54_index0;
	public static int attr_group93_index24 = 24;
	public static int attr_group108_index13 = 13;
	public static int attr_group119_index20 = 20;
	public static int attr_group122_index29 = 29;
	public static int attr_group11_index7 = 7;
	public static int attr_group23_index2 = 2;
	public static int attr_group26_index33 = 33;
	public static int attr_group32_index1 = 1;
	public static int attr_group54_index1 = 1;
	/**
	 * Defaults to 0 and selects 16843191, the first of styleable_group71's four smaller values at
	 * 0 to 3.
	 */
	public static int attr_group71_index0;
	public static int attr_group108_index14 = 14;
	public static int attr_group119_index21 = 21;
	public static int attr_group122_index30 = 30;
	public static int attr_group23_index3 = 3;
	public static int attr_group26_index34 = 34;
	public static int attr_group54_index2 = 2;
	public static int attr_group71_index1 = 1;
	public static int attr_group108_index15 = 15;
	public static int attr_group119_index22 = 22;
	public static int attr_group122_index31 = 31;
	public static int attr_group23_index4 = 4;
	public static int attr_group26_index35 = 35;
	public static int attr_group71_index2 = 2;
	public static int attr_group108_index16 = 16;
	public static int attr_group119_index23 = 23;
	public static int attr_group122_index32 = 32;
	public static int attr_group13_index0;
	public static int attr_group23_index5 = 5;
	public static int attr_group26_index36 = 36;
	public static int attr_group71_index3 = 3;
	public static int attr_group108_index17 = 17;
	public static int attr_group119_index24 = 24;
	public static int attr_group122_index33 = 33;
	public static int attr_group13_index1 = 1;
	public static int attr_group23_index6 = 6;
	/**
	 * 37 selects 2130969864 in styleable_group26. The same value is at 17 in styleable_group23, at
	 * 55 in styleable_group122 and at 0 in styleable_group76, so each group needs its own field
	 * for it.
	 */
	public static int attr_group26_index37 = 37;
	public static int attr_group71_index4 = 4;
	public static int attr_group108_index18 = 18;
	public static int attr_group119_index25 = 25;
	public static int attr_group122_index34 = 34;
	public static int attr_group13_index2 = 2;
	public static int attr_group23_index7 = 7;
	/**
	 * 39 selects 2130969878, third from the end of styleable_group26's 42 entries.
	 */
	public static int attr_group26_index39 = 39;
	public static int attr_group71_index5 = 5;
	public static int attr_group90_index0;
	public static int attr_group108_index19 = 19;
	public static int attr_group122_index35 = 35;
	public static int attr_group23_index8 = 8;
	public static int attr_group26_index40 = 40;
	public static int attr_group71_index6 = 6;
	public static int attr_group90_index1 = 1;
	/**
	 * Defaults to 0, the only valid position in the one-entry styleable_group99, which holds
	 * 2130969541.
	 */
	public static int attr_group99_index0;
	public static int attr_group108_index20 = 20;
	public static int attr_group120_index0;
	public static int attr_group122_index36 = 36;
	public static int attr_group23_index9 = 9;
	public static int attr_group26_index41 = 41;
	public static int attr_group71_index7 = 7;
	public static int attr_group90_index2 = 2;
	public static int attr_group108_index21 = 21;
	/**
	 * 1 selects 16842902, the second of styleable_group120's sixteen entries.
	 */
	public static int attr_group120_index1 = 1;
	/**
	 * 37 selects 2130969198 in styleable_group122. This final field declaration sits in the middle
	 * of that group's range, another case of positions declared out of order.
	 */
	public static int attr_group122_index37 = 37;

	/**
	 * Each array initializer builds a separate array when the class is initialized. Neither the
	 * field nor its elements are final, so storing into an element or assigning a new array is
	 * seen by every later reader of this field. This array has 29 entries, indexes 0 to 28, listed
	 * in ascending order.
	 */
	public static int[] styleable_group1 = {
		2130968673, 2130968681, 2130968682, 2130968947, 2130968948, 2130968949, 
		2130968950, 2130968951, 2130968952, 2130968996, 2130969027, 2130969028, 
		2130969062, 2130969196, 2130969205, 2130969246, 2130969247, 2130969252, 
		2130969282, 2130969342, 2130969488, 2130969641, 2130969729, 2130969741, 
		2130969742, 2130970001, 2130970008, 2130970181, 2130970195
	};
	/**
	 * One entry, so 0 is the only valid index. The same value, 16842931, also opens
	 * styleable_group40 and styleable_group62.
	 */
	public static int[] styleable_group2 = {
		16842931
	};
	public static int[] styleable_group3 = {
		16843071
	};
	/**
	 * Empty, so its length is 0: a loop over it runs no times, and reading any index, even 0,
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static int[] styleable_group4 = {
	};
	public static int[] styleable_group5 = {
		2130968673, 2130968681, 2130968891, 2130969196, 2130970008, 2130970195
	};
	public static int[] styleable_group6 = {
		2130969093, 2130969301
	};
	public static int[] styleable_group7 = {
		16842994, 2130968761, 2130968762, 2130969477, 2130969478, 2130969636, 
		2130969881, 2130969887
	};
	/**
	 * Holds the same six values in the same order as styleable_group113, yet the two fields refer
	 * to distinct arrays, so changing an element of one leaves the other unchanged.
	 */
	public static int[] styleable_group8 = {
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};
	public static int[] styleable_group9 = {
		16842960, 16843161
	};
	public static int[] styleable_group10 = {
		16843161, 16843849, 16843850, 16843851
	};
	public static int[] styleable_group11 = {
		16842964, 16843919, 16844096, 2130969062, 2130969095, 2130969464, 
		2130969465, 2130969988
	};
	public static int[] styleable_group12 = {
		2130969982, 2130969983, 2130969985, 2130969986
	};
	public static int[] styleable_group13 = {
		2130969451, 2130969452, 2130969453
	};
	public static int[] styleable_group14 = {
		16843033, 2130969914, 2130970179, 2130970180
	};
	public static int[] styleable_group15 = {
		16843074, 2130970155, 2130970156, 2130970157
	};
	public static int[] styleable_group16 = {
		16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
	};
	public static int[] styleable_group17 = {
		16842804, 2130968651, 2130968652, 2130968653, 2130968654, 2130968655, 
		2130969046, 2130969047, 2130969048, 2130969049, 2130969051, 2130969052, 
		2130969053, 2130969054, 2130969066, 2130969133, 2130969158, 2130969170, 
		2130969371, 2130969468, 2130970095, 2130970131
	};
	/**
	 * 127 entries, indexes 0 to 126. The first two values are smaller than the rest, and the list
	 * rises steadily to 2130970308 at the end.
	 */
	public static int[] styleable_group18 = {
		16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 
		2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 
		2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 
		2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 
		2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 
		2130968607, 2130968608, 2130968609, 2130968610, 2130968615, 2130968621, 
		2130968622, 2130968623, 2130968624, 2130968649, 2130968736, 2130968754, 
		2130968755, 2130968756, 2130968757, 2130968758, 2130968764, 2130968765, 
		2130968831, 2130968840, 2130968901, 2130968902, 2130968903, 2130968904, 
		2130968905, 2130968906, 2130968907, 2130968914, 2130968915, 2130968922, 
		2130968963, 2130969024, 2130969025, 2130969026, 2130969033, 2130969038, 
		2130969056, 2130969057, 2130969059, 2130969060, 2130969061, 2130969246, 
		2130969270, 2130969473, 2130969474, 2130969475, 2130969476, 2130969479, 
		2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 
		2130969486, 2130969487, 2130969690, 2130969691, 2130969692, 2130969728, 
		2130969730, 2130969758, 2130969762, 2130969763, 2130969764, 2130969823, 
		2130969829, 2130969830, 2130969831, 2130969906, 2130969907, 2130970056, 
		2130970106, 2130970108, 2130970109, 2130970110, 2130970112, 2130970113, 
		2130970114, 2130970115, 2130970125, 2130970126, 2130970200, 2130970201, 
		2130970202, 2130970203, 2130970277, 2130970299, 2130970300, 2130970301, 
		2130970302, 2130970303, 2130970304, 2130970305, 2130970306, 2130970307, 
		2130970308
	};
	public static int[] styleable_group19 = {
		2130968674, 2130968685, 2130968686, 2130968688, 2130968689, 2130968690, 
		2130969248, 2130969249, 2130969551, 2130969649, 2130970273, 2130970274
	};
	public static int[] styleable_group20 = {
		16843065, 2130969203, 2130969291, 2130969596, 2130969870, 2130969872, 
		2130970213, 2130970216, 2130970218
	};
	public static int[] styleable_group21 = {
		2130968683, 2130969062, 2130969108, 2130969109, 2130969110, 2130969111, 
		2130969112, 2130969206, 2130969640, 2130969681, 2130969683, 2130969684
	};
	public static int[] styleable_group22 = {
		16843072, 2130969337
	};
	/**
	 * 19 entries, 0 to 18. Three smaller values come first, and 2130969864 at 17 is followed by
	 * 2130969867 at 18.
	 */
	public static int[] styleable_group23 = {
		16843039, 16843040, 16843840, 2130968683, 2130968721, 2130968722, 
		2130968723, 2130968724, 2130968725, 2130968727, 2130968728, 2130968729, 
		2130969186, 2130969681, 2130969683, 2130969684, 2130969687, 2130969864, 
		2130969867
	};
	public static int[] styleable_group24 = {
		2130968628
	};
	public static int[] styleable_group25 = {
		16843071, 16843072, 2130968796, 2130968797, 2130968798, 2130968800, 
		2130968801, 2130968802, 2130968953, 2130968954, 2130968956, 2130968957, 
		2130968959
	};
	/**
	 * 42 entries, 0 to 41. The first seven are smaller values, and 2130968834 starts the larger
	 * run at position 7.
	 */
	public static int[] styleable_group26 = {
		16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 
		2130968834, 2130968835, 2130968838, 2130968839, 2130968842, 2130968843, 
		2130968844, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 
		2130968851, 2130968852, 2130968857, 2130968858, 2130968859, 2130968861, 
		2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 
		2130968890, 2130969085, 2130969204, 2130969253, 2130969259, 2130969788, 
		2130969864, 2130969867, 2130969878, 2130970127, 2130970136
	};
	/**
	 * Seven entries. 2130969834 sits at 4 and 2130969889 at 6 here, but at 1 and 2 in
	 * styleable_group69, which shows why positions are kept per group.
	 */
	public static int[] styleable_group27 = {
		2130968833, 2130968853, 2130968854, 2130968855, 2130969834, 2130969888, 
		2130969889
	};
	public static int[] styleable_group28 = {
		2130969292, 2130969294, 2130969296
	};
	public static int[] styleable_group29 = {
		2130968880, 2130968883
	};
	public static int[] styleable_group30 = {
		2130968881, 2130969541, 2130969835
	};
	public static int[] styleable_group31 = {
		2130968896, 2130968897, 2130968898, 2130968961, 2130969097, 2130969098, 
		2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 
		2130969107, 2130969179, 2130969555, 2130969811, 2130969813, 2130969989, 
		2130970181, 2130970183, 2130970184, 2130970199
	};
	public static int[] styleable_group32 = {
		2130969381, 2130969382
	};
	public static int[] styleable_group33 = {
		16843173, 16843551, 16844359, 2130968629, 2130969367
	};
	public static int[] styleable_group34 = {
		16843015, 2130968759, 2130968766, 2130968767
	};
	/**
	 * Shares its first 13 entries with styleable_group38. At position 13, this array holds
	 * 16843551 while styleable_group38 holds 16843189, so 16843551 is at 13 here but at 15 there.
	 */
	public static int[] styleable_group35 = {
		16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 
		16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 
		16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 
		16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632, 
		2130968633, 2130968716, 2130968717, 2130968718, 2130968827, 2130968942, 
		2130968943, 2130969045, 2130969137, 2130969138, 2130969139, 2130969140, 
		2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 
		2130969147, 2130969148, 2130969149, 2130969151, 2130969152, 2130969153, 
		2130969154, 2130969155, 2130969189, 2130969383, 2130969384, 2130969385, 
		2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 
		2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 
		2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 
		2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 
		2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 
		2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 
		2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 
		2130969428, 2130969430, 2130969431, 2130969435, 2130969436, 2130969437, 
		2130969438, 2130969439, 2130969440, 2130969441, 2130969444, 2130969457, 
		2130969629, 2130969630, 2130969703, 2130969716, 2130969726, 2130969752, 
		2130969753, 2130969754, 2130970228, 2130970230, 2130970232, 2130970283
	};
	public static int[] styleable_group36 = {
		16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 
		16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 
		16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 
		16843840, 16844091, 16844092, 2130968716, 2130968717, 2130968718, 
		2130968827, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 
		2130968939, 2130968942, 2130968943, 2130969137, 2130969138, 2130969139, 
		2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 
		2130969146, 2130969147, 2130969148, 2130969149, 2130969151, 2130969152, 
		2130969153, 2130969154, 2130969155, 2130969189, 2130969374, 2130969383, 
		2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 
		2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 
		2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 
		2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 
		2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 
		2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 
		2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 
		2130969426, 2130969427, 2130969428, 2130969430, 2130969431, 2130969435, 
		2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 
		2130969444, 2130969449, 2130969457
	};
	public static int[] styleable_group37 = {
		2130968945, 2130969722
	};
	public static int[] styleable_group38 = {
		16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 
		16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 
		16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 
		16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 
		16843840, 2130968632, 2130968633, 2130968716, 2130968717, 2130968718, 
		2130968827, 2130968938, 2130968942, 2130968943, 2130969023, 2130969045, 
		2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 
		2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 
		2130969149, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 
		2130969189, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 
		2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 
		2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 
		2130969400, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 
		2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 
		2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 
		2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969425, 
		2130969426, 2130969427, 2130969428, 2130969430, 2130969431, 2130969435, 
		2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 
		2130969444, 2130969457, 2130969629, 2130969630, 2130969703, 2130969716, 
		2130969726, 2130969754, 2130970230, 2130970232
	};
	public static int[] styleable_group39 = {
		2130969366, 2130969987
	};
	public static int[] styleable_group40 = {
		16842931, 2130969378, 2130969379, 2130969380, 2130969429, 2130969442, 
		2130969443
	};
	public static int[] styleable_group41 = {
		2130968647, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 
		2130968995, 2130968997, 2130968998, 2130968999, 2130969561
	};
	public static int[] styleable_group42 = {
		2130968642, 2130968643, 2130968712, 2130968900, 2130969050, 2130969184, 
		2130969905, 2130970143
	};
	public static int[] styleable_group43 = {
		2130968895, 2130969062, 2130969105, 2130969204, 2130969878, 2130969885
	};
	public static int[] styleable_group44 = {
		2130968719, 2130968720
	};
	/**
	 * 21 entries, 0 to 20; the single smaller value, 16842766, comes first at position 0.
	 */
	public static int[] styleable_group45 = {
		16842766, 2130968683, 2130968684, 2130968735, 2130969062, 2130969085, 
		2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 
		2130969204, 2130969251, 2130969553, 2130969737, 2130969788, 2130969864, 
		2130969867, 2130969878, 2130970261
	};
	public static int[] styleable_group46 = {
		2130968719
	};
	public static int[] styleable_group47 = {
		2130969354, 2130969470
	};
	public static int[] styleable_group48 = {
		2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 
		2130969165, 2130969166
	};
	public static int[] styleable_group49 = {
		16844082, 16844083, 16844095, 16844143, 16844144, 2130969156, 2130969168, 
		2130969170, 2130969171, 2130970238
	};
	public static int[] styleable_group50 = {
		16843017, 16843264, 2130969181
	};
	public static int[] styleable_group51 = {
		16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 
		16843275, 16844048, 16844049, 16844050, 16844051
	};
	public static int[] styleable_group52 = {
		16843173, 16844052
	};
	public static int[] styleable_group53 = {
		2130968631, 2130968732, 2130968752, 2130968962, 2130968986, 2130969271, 
		2130969272, 2130969273, 2130969274, 2130969673, 2130969790, 2130969796, 
		2130969806, 2130970291
	};
	/**
	 * Holds the four values found at positions 13 to 16 of styleable_group23, here at positions 0
	 * to 3.
	 */
	public static int[] styleable_group54 = {
		2130969681, 2130969683, 2130969684, 2130969687
	};
	public static int[] styleable_group55 = {
		16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 
		16843558, 16843559, 16843560, 16843770, 16843840, 2130968989, 2130969182, 
		2130969629, 2130969631, 2130970228, 2130970230, 2130970232
	};
	/**
	 * 16843554 is at 1 here but at 3 in styleable_group55, whose second and third entries,
	 * 16843552 and 16843553, do not appear in this array.
	 */
	public static int[] styleable_group56 = {
		16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 
		16843560, 16843770, 16843840, 2130968989, 2130969182, 2130969629, 2130969631, 
		2130970230, 2130970232, 2130970293, 2130970294, 2130970295, 2130970296, 
		2130970297
	};
	public static int[] styleable_group57 = {
		2130968989, 2130969045, 2130969182, 2130969364, 2130969631, 2130969703, 
		2130969707, 2130969708, 2130969709, 2130969710, 2130969890, 2130970230
	};
	/**
	 * Matches styleable_group56 at positions 0 to 15. From 16 on, this array holds 2130970292 to
	 * 2130970296 while styleable_group56 holds 2130970293 to 2130970297, so 2130970293 is at 17
	 * here and at 16 there.
	 */
	public static int[] styleable_group58 = {
		16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 
		16843560, 16843770, 16843840, 2130968989, 2130969182, 2130969629, 2130969631, 
		2130970230, 2130970232, 2130970292, 2130970293, 2130970294, 2130970295, 
		2130970296
	};
	public static int[] styleable_group59 = {
		2130969182, 2130969631, 2130969632, 2130969633, 2130969651, 2130969653, 
		2130969654, 2130970234, 2130970235, 2130970236, 2130970279, 2130970280, 
		2130970281
	};
	public static int[] styleable_group60 = {
		16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 
		16843701, 16843702, 2130968716, 2130968717, 2130968718, 2130968827, 2130968942, 
		2130968943, 2130969189, 2130969383, 2130969384, 2130969385, 2130969386, 
		2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 
		2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 
		2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 
		2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 
		2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 
		2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 
		2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969430, 
		2130969431, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 
		2130969440, 2130969441, 2130969444, 2130969457, 2130969552, 2130969557, 
		2130969595, 2130969599
	};
	public static int[] styleable_group61 = {
		16842927, 16842948, 16843046, 16843047, 16843048, 2130969028, 2130969036, 
		2130969558, 2130969876
	};
	public static int[] styleable_group62 = {
		16842931, 16842996, 16842997, 16843137
	};
	public static int[] styleable_group63 = {
		2130969281, 2130969293
	};
	public static int[] styleable_group64 = {
		16843436, 16843437
	};
	public static int[] styleable_group65 = {
		2130968676, 2130968677, 2130968678, 2130968679
	};
	public static int[] styleable_group66 = {
		2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521
	};
	public static int[] styleable_group67 = {
		16843296
	};
	public static int[] styleable_group68 = {
		16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968683, 
		2130968684, 2130968972, 2130969062, 2130969252, 2130969254, 2130969256, 2130969257, 
		2130969260, 2130969261, 2130969788, 2130969864, 2130969867, 2130969990, 2130969991
	};
	public static int[] styleable_group69 = {
		2130968832, 2130969834, 2130969889
	};
	/**
	 * Ten entries: 16843277 at 0, then nine larger values at 1 to 9.
	 */
	public static int[] styleable_group70 = {
		16843277, 2130969000, 2130969001, 2130969002, 2130969003, 2130969646, 
		2130969761, 2130970311, 2130970312, 2130970313
	};
	public static int[] styleable_group71 = {
		16843191, 16843192, 16843193, 16843194, 2130969335, 2130969346, 2130969347, 
		2130969355, 2130969356, 2130969360
	};
	public static int[] styleable_group72 = {
		16843237, 2130968799, 2130968834, 2130968836, 2130968837, 2130968838, 
		2130969788, 2130969864, 2130969867, 2130969984, 2130969990, 2130969991
	};
	/**
	 * Holds the same two values as styleable_group75, but each array is built separately, and both
	 * groups have fields for positions 0 and 1. 2130970262 is at 1 here and at 0 in
	 * styleable_group117.
	 */
	public static int[] styleable_group73 = {
		2130968766, 2130970262
	};
	public static int[] styleable_group74 = {
		2130969029, 2130969034, 2130969035, 2130969037
	};
	public static int[] styleable_group75 = {
		2130968766, 2130970262
	};
	public static int[] styleable_group76 = {
		2130969864, 2130969867
	};
	public static int[] styleable_group77 = {
		16843958, 16844159, 2130969468
	};
	/**
	 * Differs from styleable_group77 only at position 0; positions 1 and 2 hold the same two
	 * values in both.
	 */
	public static int[] styleable_group78 = {
		16842804, 16844159, 2130969468
	};
	public static int[] styleable_group79 = {
		2130968882, 2130969365
	};
	public static int[] styleable_group80 = {
		2130969640, 2130970002, 2130970182
	};
	public static int[] styleable_group81 = {
		16842766, 16842960, 16843156, 16843230, 16843231, 16843232
	};
	public static int[] styleable_group82 = {
		16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 
		16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 
		2130968611, 2130968613, 2130968630, 2130968946, 2130969260, 2130969261, 
		2130969650, 2130969871, 2130970205
	};
	public static int[] styleable_group83 = {
		16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 
		2130969734, 2130969992
	};
	public static int[] styleable_group84 = {
		2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605
	};
	public static int[] styleable_group85 = {
		2130968632, 2130968633, 2130969045, 2130969628, 2130969630, 2130969703, 
		2130969752, 2130969753, 2130969754, 2130970230
	};
	public static int[] styleable_group86 = {
		2130969652, 2130969655
	};
	public static int[] styleable_group87 = {
		2130968639, 2130968988, 2130969374, 2130969606, 2130969629, 2130969879
	};
	public static int[] styleable_group88 = {
		2130969014, 2130969375
	};
	public static int[] styleable_group89 = {
		2130970091, 2130970092, 2130970093
	};
	public static int[] styleable_group90 = {
		16843093, 16843097, 16843173, 2130969515, 2130969864
	};
	/**
	 * 14 entries, 0 to 13. 2130969360 at 11 also appears at 9 in styleable_group71.
	 */
	public static int[] styleable_group91 = {
		2130968683, 2130969062, 2130969333, 2130969334, 2130969339, 2130969340, 
		2130969343, 2130969344, 2130969345, 2130969358, 2130969359, 2130969360, 
		2130969370, 2130969559
	};
	public static int[] styleable_group92 = {
		2130969193, 2130969560
	};
	/**
	 * 25 entries, 0 to 24. Here 2130969360 recurs at 19, and 2130969559 follows at 20.
	 */
	public static int[] styleable_group93 = {
		16842964, 16842973, 16843039, 2130969062, 2130969193, 2130969334, 2130969336, 
		2130969338, 2130969339, 2130969340, 2130969341, 2130969346, 2130969347, 2130969348, 
		2130969349, 2130969350, 2130969351, 2130969352, 2130969357, 2130969360, 
		2130969559, 2130969864, 2130969867, 2130969996, 2130969997
	};
	public static int[] styleable_group94 = {
		2130968877, 2130970090
	};
	public static int[] styleable_group95 = {
		2130968648, 2130969042, 2130969043, 2130969044, 2130969466, 2130969548, 
		2130969556, 2130969635, 2130969644, 2130969657, 2130969789, 2130969909, 
		2130969910, 2130969911, 2130969912, 2130969913, 2130970208, 2130970209, 
		2130970210
	};
	public static int[] styleable_group96 = {
		16843126, 16843465, 2130969672
	};
	public static int[] styleable_group97 = {
		2130969981
	};
	public static int[] styleable_group98 = {
		16842972, 16843551, 2130969417, 2130969629, 2130970283
	};
	public static int[] styleable_group99 = {
		2130969541
	};
	public static int[] styleable_group100 = {
		2130969597, 2130970271
	};
	public static int[] styleable_group101 = {
		2130969680, 2130969686
	};
	public static int[] styleable_group102 = {
		16842948, 16842987, 16842993, 2130969125, 2130969126, 2130969127, 2130969128, 
		2130969129, 2130969376, 2130969778, 2130969904, 2130969970
	};
	public static int[] styleable_group103 = {
		2130969306
	};
	public static int[] styleable_group104 = {
		2130968726
	};
	public static int[] styleable_group105 = {
		16842970, 16843039, 16843296, 16843364, 2130968884, 2130968937, 2130969018, 
		2130969188, 2130969265, 2130969372, 2130969755, 2130969756, 2130969820, 2130969821, 
		2130969999, 2130970050, 2130970284
	};
	/**
	 * Ten entries counting up from 2130968967 with one step skipped. 2130968971 at 4 is followed
	 * by 2130968973 at 5, so past 4 a position cannot be found by subtracting the first value.
	 */
	public static int[] styleable_group106 = {
		2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968973, 
		2130968974, 2130968975, 2130968976, 2130968977
	};
	public static int[] styleable_group107 = {
		2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 
		2130968959, 2130969864, 2130969867, 2130969990, 2130969991
	};
	/**
	 * 22 entries, 0 to 21. Five smaller values lead, then 2130969190 at 5.
	 */
	public static int[] styleable_group108 = {
		16842766, 16842788, 16843078, 16843486, 16843487, 2130969190, 2130969191, 
		2130969368, 2130969369, 2130970144, 2130970145, 2130970146, 2130970147, 2130970148, 
		2130970152, 2130970153, 2130970154, 2130970158, 2130970213, 2130970214, 
		2130970215, 2130970217
	};
	public static int[] styleable_group109 = {
		2130969898, 2130969899, 2130969900
	};
	public static int[] styleable_group110 = {
		16843039, 2130968612, 2130968634, 2130968680, 2130968683, 2130968684, 2130969062, 2130969549
	};
	public static int[] styleable_group111 = {
		16842930, 16843126, 16843131, 16843362, 2130969729
	};
	public static int[] styleable_group112 = {
		16842960, 2130968944
	};
	public static int[] styleable_group113 = {
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};
	/**
	 * Its single entry, 16843161, is also position 1 of styleable_group9 and position 0 of
	 * styleable_group10.
	 */
	public static int[] styleable_group114 = {
		16843161
	};
	public static int[] styleable_group115 = {
		2130969019
	};
	public static int[] styleable_group116 = {
		16843044, 16843045, 16843074, 2130969880, 2130969908, 2130970054, 2130970055, 
		2130970057, 2130970149, 2130970150, 2130970151, 2130970212, 2130970219, 2130970220
	};
	public static int[] styleable_group117 = {
		2130970262
	};
	public static int[] styleable_group118 = {
		16842754, 16842994, 16843087
	};
	/**
	 * 26 entries, mostly consecutive from 2130970058. Index 22 holds 2130970080 and index 23 holds
	 * 2130970082, so from 23 on a value is one more than the first value plus its index.
	 */
	public static int[] styleable_group119 = {
		2130970058, 2130970059, 2130970060, 2130970061, 2130970062, 2130970063, 
		2130970064, 2130970065, 2130970066, 2130970067, 2130970068, 2130970069, 2130970070, 
		2130970071, 2130970072, 2130970073, 2130970074, 2130970075, 2130970076, 
		2130970077, 2130970078, 2130970079, 2130970080, 2130970082, 2130970083, 
		2130970084
	};
	/**
	 * Sixteen entries, 0 to 15. Its last two, 2130970095 and 2130970131, also end
	 * styleable_group17.
	 */
	public static int[] styleable_group120 = {
		16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 
		16843106, 16843107, 16843108, 16843692, 16844165, 2130969158, 2130969170, 
		2130970095, 2130970131
	};
	public static int[] styleable_group121 = {
		2130970129
	};
	/**
	 * 65 entries, 0 to 64, the range the attr_group122 fields reach. The last, 2130970046, is read
	 * through attr_group122_index64.
	 */
	public static int[] styleable_group122 = {
		16842766, 16842906, 16843039, 16843071, 16843088, 2130968741, 2130968742, 
		2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 
		2130968750, 2130968751, 2130968980, 2130968981, 2130968982, 2130968983, 
		2130968984, 2130968985, 2130969074, 2130969075, 2130969076, 2130969078, 
		2130969079, 2130969080, 2130969086, 2130969087, 2130969088, 2130969089, 
		2130969090, 2130969091, 2130969092, 2130969096, 2130969197, 2130969198, 
		2130969199, 2130969200, 2130969209, 2130969210, 2130969211, 2130969212, 
		2130969698, 2130969699, 2130969700, 2130969701, 2130969702, 2130969719, 
		2130969720, 2130969721, 2130969731, 2130969732, 2130969733, 2130969864, 
		2130969867, 2130969974, 2130969975, 2130969976, 2130969977, 2130969978, 
		2130970044, 2130970045, 2130970046
	};
	/**
	 * Three entries, each with an attr_group123 field. Position 0 holds 16842804, a value that
	 * also starts styleable_group16, 17, 26, 78 and 125.
	 */
	public static int[] styleable_group123 = {
		16842804, 2130969083, 2130969084
	};
	/**
	 * 30 entries, 0 to 29, in five rows of six; 2130970194 is at 29.
	 */
	public static int[] styleable_group124 = {
		16842927, 16843072, 2130968760, 2130968892, 2130968893, 2130968947, 
		2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130969488, 
		2130969489, 2130969550, 2130969559, 2130969638, 2130969639, 2130969729, 
		2130970001, 2130970006, 2130970007, 2130970181, 2130970185, 2130970186, 
		2130970187, 2130970188, 2130970189, 2130970190, 2130970193, 2130970194
	};
	/**
	 * Eight entries, whose fields run from 0 to 7. 2130968683 is at 7 here, but at 3 in
	 * styleable_group23 and at 0 in styleable_group91.
	 */
	public static int[] styleable_group125 = {
		16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 
		2130968683
	};
	/**
	 * Twelve entries: 16843552 to 16843560 fill positions 0 to 8, then 16843770, 16843840 and
	 * 2130970228 take 9 to 11.
	 */
	public static int[] styleable_group126 = {
		16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 
		16843559, 16843560, 16843770, 16843840, 2130970228
	};
	public static int[] styleable_group127 = {
		16842960, 2130968656, 2130968940, 2130968941, 2130969058, 2130969375, 
		2130969626, 2130969703, 2130969971, 2130970229, 2130970231
	};
	/**
	 * 2130968944 at 0 is also position 1 of styleable_group112.
	 */
	public static int[] styleable_group128 = {
		2130968944, 2130969770, 2130969771, 2130969772, 2130969773
	};
	public static int[] styleable_group129 = {
		16842752, 16842970, 2130969682, 2130969685, 2130970141
	};
	/**
	 * 16842964 is at 0 both here and in styleable_group68, but 2130968683 and 2130968684 are at 1
	 * and 2 here and at 6 and 7 there.
	 */
	public static int[] styleable_group130 = {
		16842964, 2130968683, 2130968684
	};
	/**
	 * Its single entry, 16842948, also starts styleable_group35, 36, 38 and 60.
	 */
	public static int[] styleable_group131 = {
		16842948
	};
	/**
	 * Three entries. 16842960 at 0 is also at 0 in styleable_group9, styleable_group112 and
	 * styleable_group127.
	 */
	public static int[] styleable_group132 = {
		16842960, 16842994, 16842995
	};
}
