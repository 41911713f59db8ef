package com.mi.global.shopcomponents;

/**
 * Holds 174 int fields, drawable0 through drawable173, declared in string order and assigned in
 * numeric order below. None is final, so each read goes through the field at run time and any code
 * may overwrite it. They are not constant expressions and cannot serve as switch case labels. The
 * class is abstract, so it is never instantiated directly.
 */
public abstract class DrawableIds
{
    /**
     * Every field reads 0 until class initialization has run the static block. The first ordinary
     * read of any field triggers that, so callers see the assigned value.
     */
    public static int drawable0;
    public static int drawable1;
    /**
     * Declared third because names sort as text. Its value is assigned in the static block between
     * drawable9 and drawable11.
     */
    public static int drawable10;
    public static int drawable100;
    public static int drawable101;
    public static int drawable102;
    public static int drawable103;
    public static int drawable104;
    public static int drawable105;
    public static int drawable106;
    public static int drawable107;
    public static int drawable108;
    public static int drawable109;
    public static int drawable11;
    public static int drawable110;
    public static int drawable111;
    public static int drawable112;
    public static int drawable113;
    public static int drawable114;
    public static int drawable115;
    public static int drawable116;
    public static int drawable117;
    public static int drawable118;
    public static int drawable119;
    public static int drawable12;
    public static int drawable120;
    public static int drawable121;
    public static int drawable122;
    public static int drawable123;
    public static int drawable124;
    public static int drawable125;
    public static int drawable126;
    public static int drawable127;
    public static int drawable128;
    public static int drawable129;
    public static int drawable13;
    public static int drawable130;
    public static int drawable131;
    public static int drawable132;
    public static int drawable133;
    public static int drawable134;
    public static int drawable135;
    public static int drawable136;
    public static int drawable137;
    public static int drawable138;
    public static int drawable139;
    public static int drawable14;
    public static int drawable140;
    public static int drawable141;
    public static int drawable142;
    public static int drawable143;
    public static int drawable144;
    public static int drawable145;
    public static int drawable146;
    public static int drawable147;
    public static int drawable148;
    public static int drawable149;
    public static int drawable15;
    public static int drawable150;
    public static int drawable151;
    public static int drawable152;
    public static int drawable153;
    public static int drawable154;
    public static int drawable155;
    public static int drawable156;
    public static int drawable157;
    public static int drawable158;
    public static int drawable159;
    public static int drawable16;
    public static int drawable160;
    public static int drawable161;
    public static int drawable162;
    public static int drawable163;
    public static int drawable164;
    public static int drawable165;
    public static int drawable166;
    public static int drawable167;
    public static int drawable168;
    public static int drawable169;
    public static int drawable17;
    public static int drawable170;
    public static int drawable171;
    public static int drawable172;
    public static int drawable173;
    public static int drawable18;
    public static int drawable19;
    public static int drawable2;
    public static int drawable20;
    public static int drawable21;
    public static int drawable22;
    public static int drawable23;
    public static int drawable24;
    public static int drawable25;
    public static int drawable26;
    public static int drawable27;
    public static int drawable28;
    public static int drawable29;
    public static int drawable3;
    public static int drawable30;
    public static int drawable31;
    public static int drawable32;
    public static int drawable33;
    public static int drawable34;
    public static int drawable35;
    public static int drawable36;
    public static int drawable37;
    public static int drawable38;
    public static int drawable39;
    public static int drawable4;
    public static int drawable40;
    public static int drawable41;
    public static int drawable42;
    public static int drawable43;
    public static int drawable44;
    public static int drawable45;
    public static int drawable46;
    public static int drawable47;
    public static int drawable48;
    public static int drawable49;
    public static int drawable5;
    public static int drawable50;
    public static int drawable51;
    public static int drawable52;
    public static int drawable53;
    public static int drawable54;
    public static int drawable55;
    public static int drawable56;
    public static int drawable57;
    public static int drawable58;
    public static int drawable59;
    public static int drawable6;
    public static int drawable60;
    public static int drawable61;
    public static int drawable62;
    public static int drawable63;
    public static int drawable64;
    public static int drawable65;
    public static int drawable66;
    public static int drawable67;
    public static int drawable68;
    public static int drawable69;
    public static int drawable7;
    public static int drawable70;
    public static int drawable71;
    public static int drawable72;
    public static int drawable73;
    public static int drawable74;
    public static int drawable75;
    public static int drawable76;
    public static int drawable77;
    public static int drawable78;
    public static int drawable79;
    public static int drawable8;
    public static int drawable80;
    public static int drawable81;
    public static int drawable82;
    public static int drawable83;
    public static int drawable84;
    public static int drawable85;
    public static int drawable86;
    public static int drawable87;
    public static int drawable88;
    public static int drawable89;
    public static int drawable9;
    public static int drawable90;
    public static int drawable91;
    public static int drawable92;
    public static int drawable93;
    public static int drawable94;
    public static int drawable95;
    public static int drawable96;
    public static int drawable97;
    public static int drawable98;
    /**
     * A field declared here but not assigned below keeps the value 0. Change the declarations and
     * the static block together when adding or removing entries.
     */
    public static int drawable99;
    
    static {
        // Values do not follow the index. From drawable0 to drawable77 they come in 26 groups of
        // three, and each column rises on its own. drawable0, drawable3 and drawable6 read
        // 2131231027, 2131231038 and 2131231047, while drawable1, drawable4 and drawable7 read
        // 2131231792, 2131231793 and 2131231798.
        DrawableIds.drawable0 = 2131231027;
        DrawableIds.drawable1 = 2131231792;
        DrawableIds.drawable2 = 2131232617;
        DrawableIds.drawable3 = 2131231038;
        DrawableIds.drawable4 = 2131231793;
        DrawableIds.drawable5 = 2131232618;
        DrawableIds.drawable6 = 2131231047;
        DrawableIds.drawable7 = 2131231798;
        DrawableIds.drawable8 = 2131232619;
        DrawableIds.drawable9 = 2131231053;
        DrawableIds.drawable10 = 2131231800;
        DrawableIds.drawable11 = 2131232620;
        // drawable12 (2131231080) is 27 above drawable9 (2131231053). Steps inside a column are
        // uneven, so no value can be computed from its neighbours.
        DrawableIds.drawable12 = 2131231080;
        DrawableIds.drawable13 = 2131231802;
        DrawableIds.drawable14 = 2131232621;
        DrawableIds.drawable15 = 2131231146;
        DrawableIds.drawable16 = 2131231803;
        DrawableIds.drawable17 = 2131232622;
        DrawableIds.drawable18 = 2131231147;
        DrawableIds.drawable19 = 2131231804;
        // drawable20 (2131232624) skips 2131232623, which no field in this table holds.
        DrawableIds.drawable20 = 2131232624;
        DrawableIds.drawable21 = 2131231172;
        DrawableIds.drawable22 = 2131231805;
        DrawableIds.drawable23 = 2131232643;
        DrawableIds.drawable24 = 2131231182;
        DrawableIds.drawable25 = 2131231806;
        DrawableIds.drawable26 = 2131232644;
        DrawableIds.drawable27 = 2131231199;
        DrawableIds.drawable28 = 2131231819;
        DrawableIds.drawable29 = 2131232645;
        DrawableIds.drawable30 = 2131231200;
        DrawableIds.drawable31 = 2131231865;
        DrawableIds.drawable32 = 2131232646;
        DrawableIds.drawable33 = 2131231359;
        DrawableIds.drawable34 = 2131231894;
        DrawableIds.drawable35 = 2131232647;
        DrawableIds.drawable36 = 2131231361;
        DrawableIds.drawable37 = 2131231895;
        DrawableIds.drawable38 = 2131232648;
        DrawableIds.drawable39 = 2131231364;
        DrawableIds.drawable40 = 2131231903;
        DrawableIds.drawable41 = 2131232650;
        DrawableIds.drawable42 = 2131231371;
        DrawableIds.drawable43 = 2131231904;
        DrawableIds.drawable44 = 2131232651;
        DrawableIds.drawable45 = 2131231373;
        DrawableIds.drawable46 = 2131231905;
        DrawableIds.drawable47 = 2131232667;
        DrawableIds.drawable48 = 2131231375;
        DrawableIds.drawable49 = 2131231906;
        DrawableIds.drawable50 = 2131232677;
        DrawableIds.drawable51 = 2131231385;
        DrawableIds.drawable52 = 2131231912;
        DrawableIds.drawable53 = 2131232678;
        DrawableIds.drawable54 = 2131231400;
        DrawableIds.drawable55 = 2131231913;
        DrawableIds.drawable56 = 2131232679;
        DrawableIds.drawable57 = 2131231401;
        DrawableIds.drawable58 = 2131231914;
        DrawableIds.drawable59 = 2131232703;
        DrawableIds.drawable60 = 2131231402;
        DrawableIds.drawable61 = 2131231915;
        DrawableIds.drawable62 = 2131232704;
        DrawableIds.drawable63 = 2131231403;
        DrawableIds.drawable64 = 2131231920;
        DrawableIds.drawable65 = 2131232730;
        DrawableIds.drawable66 = 2131231404;
        DrawableIds.drawable67 = 2131231927;
        DrawableIds.drawable68 = 2131232747;
        DrawableIds.drawable69 = 2131231405;
        DrawableIds.drawable70 = 2131231939;
        DrawableIds.drawable71 = 2131232749;
        DrawableIds.drawable72 = 2131231415;
        DrawableIds.drawable73 = 2131231940;
        DrawableIds.drawable74 = 2131232754;
        DrawableIds.drawable75 = 2131231416;
        DrawableIds.drawable76 = 2131231941;
        DrawableIds.drawable77 = 2131232778;
        // From drawable78 to drawable149 the stride becomes four, in 18 groups. drawable78
        // (2131230811) is the smallest value in the table and drawable149 (2131232850) the
        // largest, so all values lie within a span of 2039.
        DrawableIds.drawable78 = 2131230811;
        DrawableIds.drawable79 = 2131231595;
        DrawableIds.drawable80 = 2131231952;
        DrawableIds.drawable81 = 2131232779;
        DrawableIds.drawable82 = 2131230813;
        DrawableIds.drawable83 = 2131231596;
        DrawableIds.drawable84 = 2131231953;
        DrawableIds.drawable85 = 2131232791;
        DrawableIds.drawable86 = 2131230816;
        DrawableIds.drawable87 = 2131231607;
        DrawableIds.drawable88 = 2131231954;
        DrawableIds.drawable89 = 2131232817;
        DrawableIds.drawable90 = 2131230830;
        DrawableIds.drawable91 = 2131231618;
        // drawable92 (2131232297) starts the third column of the four-wide groups. It falls
        // between the second column's 2131231618 and the fourth column's 2131232818.
        DrawableIds.drawable92 = 2131232297;
        DrawableIds.drawable93 = 2131232818;
        DrawableIds.drawable94 = 2131230831;
        DrawableIds.drawable95 = 2131231623;
        DrawableIds.drawable96 = 2131232314;
        DrawableIds.drawable97 = 2131232826;
        DrawableIds.drawable98 = 2131230832;
        DrawableIds.drawable99 = 2131231628;
        DrawableIds.drawable100 = 2131232407;
        DrawableIds.drawable101 = 2131232827;
        DrawableIds.drawable102 = 2131230833;
        DrawableIds.drawable103 = 2131231629;
        DrawableIds.drawable104 = 2131232408;
        DrawableIds.drawable105 = 2131232828;
        DrawableIds.drawable106 = 2131230834;
        DrawableIds.drawable107 = 2131231630;
        DrawableIds.drawable108 = 2131232409;
        DrawableIds.drawable109 = 2131232830;
        DrawableIds.drawable110 = 2131230835;
        DrawableIds.drawable111 = 2131231631;
        DrawableIds.drawable112 = 2131232431;
        DrawableIds.drawable113 = 2131232831;
        DrawableIds.drawable114 = 2131230867;
        DrawableIds.drawable115 = 2131231632;
        DrawableIds.drawable116 = 2131232432;
        DrawableIds.drawable117 = 2131232832;
        DrawableIds.drawable118 = 2131230868;
        DrawableIds.drawable119 = 2131231633;
        DrawableIds.drawable120 = 2131232445;
        DrawableIds.drawable121 = 2131232833;
        DrawableIds.drawable122 = 2131230885;
        DrawableIds.drawable123 = 2131231668;
        DrawableIds.drawable124 = 2131232446;
        DrawableIds.drawable125 = 2131232834;
        DrawableIds.drawable126 = 2131230895;
        DrawableIds.drawable127 = 2131231670;
        DrawableIds.drawable128 = 2131232454;
        DrawableIds.drawable129 = 2131232835;
        DrawableIds.drawable130 = 2131230902;
        DrawableIds.drawable131 = 2131231709;
        DrawableIds.drawable132 = 2131232455;
        DrawableIds.drawable133 = 2131232836;
        DrawableIds.drawable134 = 2131230903;
        DrawableIds.drawable135 = 2131231710;
        DrawableIds.drawable136 = 2131232456;
        DrawableIds.drawable137 = 2131232837;
        DrawableIds.drawable138 = 2131230914;
        DrawableIds.drawable139 = 2131231711;
        DrawableIds.drawable140 = 2131232457;
        DrawableIds.drawable141 = 2131232838;
        DrawableIds.drawable142 = 2131230919;
        DrawableIds.drawable143 = 2131231712;
        DrawableIds.drawable144 = 2131232570;
        DrawableIds.drawable145 = 2131232839;
        DrawableIds.drawable146 = 2131230948;
        DrawableIds.drawable147 = 2131231713;
        DrawableIds.drawable148 = 2131232571;
        DrawableIds.drawable149 = 2131232850;
        // From drawable150 to the end the stride returns to three, in 8 groups. drawable150,
        // drawable153 and drawable156 read 2131230957, 2131230968 and 2131231000.
        DrawableIds.drawable150 = 2131230957;
        DrawableIds.drawable151 = 2131231763;
        DrawableIds.drawable152 = 2131232581;
        DrawableIds.drawable153 = 2131230968;
        DrawableIds.drawable154 = 2131231765;
        DrawableIds.drawable155 = 2131232582;
        DrawableIds.drawable156 = 2131231000;
        DrawableIds.drawable157 = 2131231781;
        DrawableIds.drawable158 = 2131232583;
        DrawableIds.drawable159 = 2131231007;
        DrawableIds.drawable160 = 2131231785;
        DrawableIds.drawable161 = 2131232584;
        DrawableIds.drawable162 = 2131231009;
        DrawableIds.drawable163 = 2131231788;
        DrawableIds.drawable164 = 2131232585;
        DrawableIds.drawable165 = 2131231010;
        DrawableIds.drawable166 = 2131231789;
        DrawableIds.drawable167 = 2131232611;
        DrawableIds.drawable168 = 2131231011;
        DrawableIds.drawable169 = 2131231790;
        DrawableIds.drawable170 = 2131232615;
        DrawableIds.drawable171 = 2131231012;
        // drawable172 (2131231791) is 1 below drawable1 (2131231792), and drawable173 (2131232616)
        // is 1 below drawable2 (2131232617). The columns run on from the end of the list back to
        // its start.
        DrawableIds.drawable172 = 2131231791;
        DrawableIds.drawable173 = 2131232616;
    }
    
    /**
     * Public, but the class is abstract, so only a subclass constructor can invoke this. It does
     * nothing beyond the Object constructor.
     */
    public DrawableIds() {
        super();
    }
}
