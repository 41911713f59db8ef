/*
 * Process-wide store of one mutable list, reached through the instance singleton; the private
 * constructor keeps instance the only object, and getItems hands out the live list itself, so
 * every caller sees changes made by the others.
 */
package app.push;

import java.util.ArrayList;
import java.util.List;

public final class PendingPushStore {
    @org.jetbrains.annotations.NotNull
    public static final PendingPushStore instance;
    @org.jetbrains.annotations.NotNull
    private static final List items;

    static {
        PendingPushStore pendingPushStore = new PendingPushStore();
        instance = pendingPushStore;
        List list = new ArrayList();
        items = list;
    }

    private PendingPushStore() {
        super();
    }

    @org.jetbrains.annotations.NotNull
    public final List getItems() {
        return PendingPushStore.items;
    }
}
