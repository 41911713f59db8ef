/*
 * Builds a LazyHolder from the container's provider of DefaultHandler, rather than from a
 * DefaultHandler itself.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.inject.Provider;

import core.DefaultHandler;
import core.LazyHolder;

public final class ProviderComponentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        // getProvider returns a Provider, not an instance; a DefaultHandler is obtained only by
        // calling that provider's get.
        Provider provider = componentContainer.getProvider(DefaultHandler.class);
        return new LazyHolder(provider);
    }
}
