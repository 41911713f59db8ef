package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name. Not final, like the other holders of this package.
 */
public abstract class ShopStringRes {
    public static int arErrorLeftButton = R.string.arErrorLeftButton;
    public static int arErrorMessage = R.string.arErrorMessage;
    public static int arErrorRightButton = R.string.arErrorRightButton;
    public static int discountLabel = R.string.discountLabel;
    public static int salePriceLabel = R.string.salePriceLabel;
    public static int tradeInImeiLengthError = R.string.tradeInImeiLengthError;
    public static int tradeInInstructionsStep1 = R.string.tradeInInstructionsStep1;
    public static int tradeInInstructionsStep2 = R.string.tradeInInstructionsStep2;
    public static int tradeInInstructionsStep3 = R.string.tradeInInstructionsStep3;
    public static int tradeInInstructionsTitle = R.string.tradeInInstructionsTitle;
}
