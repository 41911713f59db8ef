/*
 * Wraps a Registry taken from the container in a new RegistryWrapper, so a Registry must be
 * registered for this to succeed.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import core.Registry;
import core.RegistryWrapper;

public final class WrappingComponentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        Registry registry = componentContainer.get(Registry.class);
        return new RegistryWrapper(registry);
    }
}
