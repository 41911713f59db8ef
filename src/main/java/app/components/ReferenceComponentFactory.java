/*
 * Creates a CommonStore for the component container, passing it a ConfigProvider taken from that
 * container.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import common.CommonStore;
import core.ConfigProvider;

public final class ReferenceComponentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        // This is the same ConfigProvider lookup that the ModelFileHelper factory makes.
        ConfigProvider configProvider = componentContainer.get(ConfigProvider.class);
        return new CommonStore(configProvider);
    }
}
