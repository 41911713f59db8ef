/*
 * Owns one PushMessageListener made in the constructor; getMessageListener returns that same
 * object on every call, so each holder has its own listener and all its callers share it.
 */
package app.push;

import com.moengage.pushbase.push.PushMessageListener;

public final class PushListenerHolder {
    @org.jetbrains.annotations.NotNull
    private PushMessageListener messageListener;

    public PushListenerHolder() {
        super();
        PushMessageListener pushMessageListener = new PushMessageListener();
        this.messageListener = pushMessageListener;
    }

    @org.jetbrains.annotations.NotNull
    public final PushMessageListener getMessageListener() {
        PushMessageListener messageListener = this.messageListener;
        return messageListener;
    }
}
