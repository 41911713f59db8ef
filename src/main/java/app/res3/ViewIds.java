package app.res3;

/**
 * View id constants.
 */
public abstract class ViewIds {
  /**
   * Names differ only by letter case and a 0 or 1 suffix, e.g. viewUpperA, viewa and viewa0 are
   * three separate fields; always pick by exact name.
   */
  public static int viewUpperA = 2131297745;
  /**
   * Values do not follow name order: viewUpperA0 at 2131299160 is larger than viewUpperB at
   * 2131297808.
   */
  public static int viewUpperA0 = 2131299160;
  public static int viewUpperA1 = 2131299899;
  public static int viewUpperB = 2131297808;
  public static int viewUpperB0 = 2131299180;
  public static int viewUpperB1 = 2131299900;
  public static int viewUpperC = 2131297838;
  public static int viewUpperC0 = 2131299196;
  public static int viewUpperC1 = 2131299986;
  public static int viewUpperD = 2131297839;
  public static int viewUpperD0 = 2131299200;
  public static int viewUpperD1 = 2131299987;
  public static int viewUpperE = 2131297881;
  public static int viewUpperE0 = 2131299216;
  public static int viewUpperE1 = 2131299988;
  public static int viewUpperF = 2131297891;
  public static int viewUpperF0 = 2131299217;
  public static int viewUpperF1 = 2131299998;
  public static int viewUpperG = 2131297919;
  public static int viewUpperG0 = 2131299220;
  public static int viewUpperG1 = 2131300092;
  public static int viewUpperH = 2131297927;
  public static int viewUpperH0 = 2131299222;
  public static int viewUpperH1 = 2131300095;
  public static int viewUpperI = 2131297936;
  public static int viewUpperI0 = 2131299229;
  public static int viewUpperI1 = 2131300101;
  public static int viewUpperJ = 2131297967;
  public static int viewUpperJ0 = 2131299230;
  public static int viewUpperJ1 = 2131300119;
  public static int viewUpperK = 2131298080;
  public static int viewUpperK0 = 2131299247;
  public static int viewUpperK1 = 2131300120;
  public static int viewUpperL = 2131298114;
  public static int viewUpperL0 = 2131299248;
  public static int viewUpperM = 2131298130;
  public static int viewUpperM0 = 2131299249;
  public static int viewUpperN = 2131298179;
  public static int viewUpperN0 = 2131299272;
  public static int viewUpperO = 2131298186;
  public static int viewUpperO0 = 2131299346;
  public static int viewUpperP = 2131298187;
  public static int viewUpperP0 = 2131299385;
  public static int viewUpperQ = 2131298198;
  public static int viewUpperQ0 = 2131299464;
  public static int viewUpperR = 2131298253;
  public static int viewUpperR0 = 2131299470;
  public static int viewUpperS = 2131298278;
  public static int viewUpperS0 = 2131299521;
  public static int viewUpperT = 2131298282;
  public static int viewUpperT0 = 2131299586;
  public static int viewUpperU = 2131298283;
  public static int viewUpperU0 = 2131299617;
  public static int viewUpperV = 2131298289;
  public static int viewUpperV0 = 2131299623;
  public static int viewUpperW = 2131298293;
  public static int viewUpperW0 = 2131299637;
  public static int viewUpperX = 2131298294;
  public static int viewUpperX0 = 2131299645;
  public static int viewUpperY = 2131298296;
  public static int viewUpperY0 = 2131299666;
  public static int viewUpperZ = 2131298506;
  public static int viewUpperZ0 = 2131299690;
  /**
   * Lower-case names start a separate series from the upper-case ones above; viewa is not an alias
   * of viewUpperA.
   */
  public static int viewa = 2131296366;
  public static int viewa0 = 2131298507;
  public static int viewa1 = 2131299710;
  public static int viewb = 2131296421;
  public static int viewb0 = 2131298536;
  public static int viewb1 = 2131299714;
  public static int viewc = 2131296490;
  public static int viewc0 = 2131298538;
  public static int viewc1 = 2131299735;
  public static int viewd = 2131296491;
  public static int viewd0 = 2131298544;
  public static int viewd1 = 2131299736;
  public static int viewe = 2131296516;
  public static int viewe0 = 2131298626;
  public static int viewe1 = 2131299829;
  public static int viewf = 2131296534;
  public static int viewf0 = 2131298652;
  public static int viewf1 = 2131299831;
  public static int viewg = 2131296649;
  public static int viewg0 = 2131298655;
  public static int viewg1 = 2131299850;
  public static int viewh = 2131296769;
  public static int viewh0 = 2131298656;
  public static int viewh1 = 2131299851;
  public static int viewi = 2131296791;
  public static int viewi0 = 2131298658;
  public static int viewi1 = 2131299863;
  public static int viewj = 2131296837;
  public static int viewj0 = 2131298722;
  public static int viewj1 = 2131299870;
  public static int viewk = 2131296840;
  public static int viewk0 = 2131298724;
  public static int viewk1 = 2131299878;
  public static int viewl = 2131296897;
  public static int viewl0 = 2131298726;
  public static int viewl1 = 2131299879;
  public static int viewm = 2131296921;
  public static int viewm0 = 2131298729;
  public static int viewm1 = 2131299880;
  public static int viewn = 2131296939;
  public static int viewn0 = 2131298730;
  public static int viewn1 = 2131299881;
  public static int viewo = 2131296959;
  public static int viewo0 = 2131298735;
  public static int viewo1 = 2131299882;
  public static int viewp = 2131297278;
  public static int viewp0 = 2131298738;
  public static int viewp1 = 2131299883;
  public static int viewq = 2131297308;
  public static int viewq0 = 2131298740;
  public static int viewq1 = 2131299886;
  public static int viewr = 2131297436;
  public static int viewr0 = 2131298742;
  public static int viewr1 = 2131299887;
  public static int views = 2131297456;
  public static int views0 = 2131298747;
  public static int views1 = 2131299889;
  public static int viewt = 2131297606;
  public static int viewt0 = 2131298748;
  public static int viewt1 = 2131299890;
  public static int viewu = 2131297651;
  public static int viewu0 = 2131298809;
  public static int viewu1 = 2131299891;
  public static int viewv = 2131297652;
  public static int viewv0 = 2131298854;
  public static int viewv1 = 2131299893;
  public static int vieww = 2131297724;
  public static int vieww0 = 2131298868;
  public static int vieww1 = 2131299894;
  public static int viewx = 2131297725;
  public static int viewx0 = 2131299035;
  public static int viewx1 = 2131299895;
  public static int viewy = 2131297727;
  public static int viewy0 = 2131299146;
  public static int viewy1 = 2131299896;
  public static int viewz = 2131297744;
  public static int viewz0 = 2131299148;
  public static int viewz1 = 2131299897;
}
