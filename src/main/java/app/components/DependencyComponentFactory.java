/*
 * Supplies the component container with a new ModelFileHelper built around a ConfigProvider taken
 * from that container.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import core.ConfigProvider;
import model.file.ModelFileHelper;

public final class DependencyComponentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        // get resolves the ConfigProvider right away, so one must be available from the container.
        ConfigProvider configProvider = componentContainer.get(ConfigProvider.class);
        return new ModelFileHelper(configProvider);
    }
}
