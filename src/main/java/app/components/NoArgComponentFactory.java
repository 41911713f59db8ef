/*
 * Gives the component container a new DefaultHandler each time create runs, with no other
 * component needed.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import core.DefaultHandler;

public final class NoArgComponentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new DefaultHandler();
    }
}
