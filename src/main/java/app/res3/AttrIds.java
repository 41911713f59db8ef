package app.res3;

/** Data-binding variable ids of the payment form binding (their notifyPropertyChanged). */
public final class AttrIds {
    public static final int all = 0;
    public static final int otpViewModel = 1;

    private AttrIds() {
    }
}
