// Stand-in for the old support library's Fragment, which ARouter 1.5.2 tests a fragment route's
// object against; the app's fragments are androidx ones, so none is this type.
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {
    private Bundle arguments;

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public Bundle getArguments() {
        return arguments;
    }
}
