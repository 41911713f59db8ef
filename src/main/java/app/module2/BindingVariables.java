package app.module2;

/**
 * Binding variable ids (the generated BR) of the bindings in app.databinding. liveDataValue is
 * the id a LiveData reports for a change of its whole value (BR._all).
 */
public final class BindingVariables {

    public static final int liveDataValue = 0;

    public static final int clickListener = 1;

    public static final int viewModel = 2;

    private BindingVariables() {
    }
}
