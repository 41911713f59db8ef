/*
 * Hands the container whatever Registry.getInstance returns instead of constructing a Registry, so
 * this component needs no container lookup.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import core.Registry;

public final class StaticComponentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return Registry.getInstance();
    }
}
