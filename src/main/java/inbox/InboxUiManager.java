/*
 * Tries to load an optional module by reflectively instantiating a class named by string, and logs
 * instead of failing when that class is absent. createHandler and loadInboxModule discard the
 * created instance and return null, so loadHandler, which reads the lazy holder built on
 * InboxUiLoadAction, also yields null. getMessages triggers that load and then returns an empty
 * list every time.
 */
package inbox;

import logger.Logger;

import java.util.List;

import lazy.Lazy;
import lazy.LazyKt;

import collections.CollectionUtils;

public final class InboxUiManager {
    public static final InboxUiManager instance = new InboxUiManager();
    private static final Lazy handlerLoader = LazyKt.lazy(new InboxUiLoadAction());

    private InboxUiManager() {
    }

    public static InboxUiHandler createHandler() {
        loadInboxModule();
        return null;
    }

    private final InboxUiHandler loadHandler() {
        return (InboxUiHandler) handlerLoader.getValue();
    }

    private static final InboxUiHandler loadInboxModule() {
        try {
            // Any Throwable, including a missing class or a failing constructor, is caught and
            // logged, so callers never see it.
            Class.forName("com.moengage.inbox.ui.internal.InboxUIHandlerImpl").newInstance();
        } catch (Throwable th) {
            Logger.Companion.logWithDefaults(Logger.Companion, 3, null, null, () -> moduleNotFoundMessage(), 6, null);
        }
        return null;
    }

    private static final String moduleNotFoundMessage() {
        return "Core_InboxUIManager loadHandler() : InboxUI module not found";
    }

    public final List getMessages() {
        loadHandler();
        return CollectionUtils.emptyList();
    }
}
