/*
 * Function0 whose invoke calls InboxUiManager.createHandler and returns null; InboxUiManager uses
 * it as its lazy initializer.
 */
package inbox;

import functions.Function0;

public final class InboxUiLoadAction implements Function0 {
    @Override
    public final Object invoke() {
        InboxUiManager.createHandler();
        return null;
    }
}
