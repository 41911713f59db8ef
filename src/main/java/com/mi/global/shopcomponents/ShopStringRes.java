package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name; final, so they can name views in annotations.
 */
public abstract class ShopStringRes {
    public static final int arErrorLeftButton = R.string.arErrorLeftButton;
    public static final int arErrorMessage = R.string.arErrorMessage;
    public static final int arErrorRightButton = R.string.arErrorRightButton;
    public static final int discountLabel = R.string.discountLabel;
    public static final int salePriceLabel = R.string.salePriceLabel;
    public static final int tradeInImeiLengthError = R.string.tradeInImeiLengthError;
    public static final int tradeInInstructionsStep1 = R.string.tradeInInstructionsStep1;
    public static final int tradeInInstructionsStep2 = R.string.tradeInInstructionsStep2;
    public static final int tradeInInstructionsStep3 = R.string.tradeInInstructionsStep3;
    public static final int tradeInInstructionsTitle = R.string.tradeInInstructionsTitle;
}
