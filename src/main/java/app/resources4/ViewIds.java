/*
 * Holds view id values as public, non-final static ints. Twenty-three lettered fields get fixed
 * literals in the static block, and the named fields below alias the R.id entries of the same
 * name.
 */
package app.resources4;

import com.mi.global.shop.R;

public abstract class ViewIds {


    /**
     * Being non-final, these are not compile-time constants. They cannot serve as switch case
     * labels, and an assignment anywhere changes what every later reader sees.
     */
    public static int viewIdA;
    public static int viewIdB;
    public static int viewIdC;
    public static int viewIdD;


    public static int viewIdE;
    public static int viewIdF;
    public static int viewIdG;
    public static int viewIdH;
    public static int viewIdI;
    public static int viewIdJ;
    public static int viewIdK;
    public static int viewIdL;
    public static int viewIdM;
    public static int viewIdN;
    public static int viewIdO;
    public static int viewIdP;

    public static int viewIdQ;
    public static int viewIdR;
    public static int viewIdS;
    public static int viewIdT;
    public static int viewIdU;
    public static int viewIdV;
    public static int viewIdW;


    static {
        // Static fields are initialized in textual order, so this block runs before the named R.id
        // aliases below; neither group depends on the other.
        viewIdA = 2131296618;
        viewIdB = 2131296619;
        viewIdC = 2131296620;
        viewIdD = 2131296621;


        viewIdE = 2131296623;
        viewIdF = 2131296624;
        viewIdG = 2131296625;
        viewIdH = 2131296626;
        viewIdI = 2131296627;
        viewIdJ = 2131296628;
        viewIdK = 2131296629;
        viewIdL = 2131296630;
        viewIdM = 2131296631;
        viewIdN = 2131296632;
        viewIdO = 2131296633;
        viewIdP = 2131296634;

        viewIdQ = 2131296636;
        viewIdR = 2131296637;
        viewIdS = 2131297452;
        viewIdT = 2131297453;
        viewIdU = 2131297454;
        viewIdV = 2131297455;
        viewIdW = 2131300033;
    }

    // The view ids that callers name; each is the id resource of that name.
    public static int addonList = R.id.addonList;
    public static int bannerImage = R.id.bannerImage;
    public static int categoryIcon = R.id.categoryIcon;
    public static int categoryTitle = R.id.categoryTitle;
    public static int contentList = R.id.contentList;
    public static int divider = R.id.divider;
    public static int emptyView = R.id.emptyView;
    public static int footerIcon = R.id.footerIcon;
    public static int footerText = R.id.footerText;
    public static int newTag = R.id.newTag;
    public static int productEnergyLabel = R.id.productEnergyLabel;
    public static int productImage = R.id.productImage;
    public static int productList = R.id.productList;
    public static int productName = R.id.productName;
    public static int productNewTag = R.id.productNewTag;
    public static int productOriginPrice = R.id.productOriginPrice;
    public static int productSalePrice = R.id.productSalePrice;
    public static int recommendList = R.id.recommendList;
    public static int tabIndicator = R.id.tabIndicator;
    public static int tabTitle = R.id.tabTitle;
    public static int tagTitle = R.id.tagTitle;
    public static int titleLayout = R.id.titleLayout;
    public static int titleText = R.id.titleText;
}
