/*
 * Builds a ComponentRegistry from the Registration components in the container, such as the one
 * RegistrarComponentFactory contributes.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import component.registry.ComponentRegistry;

import java.util.Set;

public final class SetComponentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        // setOf gathers every component registered under Registration into one set.
        Set set = componentContainer.setOf(ComponentRegistry.Registration.class);
        return new ComponentRegistry(set);
    }
}
