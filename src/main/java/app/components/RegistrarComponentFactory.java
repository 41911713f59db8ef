/*
 * Contributes one ComponentRegistry.Registration that pairs the Marker class with a provider of
 * CommonStore, so SetComponentFactory can gather it with the other registrations.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.inject.Provider;

import common.CommonStore;
import component.registry.ComponentRegistry;
import component.registry.Marker;

public final class RegistrarComponentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        // A provider is passed, so this registration holds a handle rather than a built
        // CommonStore.
        Provider provider = componentContainer.getProvider(CommonStore.class);
        return new ComponentRegistry.Registration(Marker.class, provider);
    }
}
