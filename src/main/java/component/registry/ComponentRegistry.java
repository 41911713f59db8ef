/*
 * Maps each interface class to a Firebase Provider, built from a set of Registration pairs given
 * at construction. Each Registration carries one interface class and its provider. When two pairs
 * share a class, the one iterated later wins, because HashMap.put replaces the earlier value.
 */
package component.registry;

import com.google.firebase.inject.Provider;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ComponentRegistry {
    private final Map providers = new HashMap();

    public static class Registration {
        private final Class interfaceType;
        private final Provider provider;

        public Registration(Class interfaceType, Provider provider) {
            this.interfaceType = interfaceType;
            this.provider = provider;
        }

        final Provider getProvider() {
            return this.provider;
        }

        final Class getInterfaceType() {
            return this.interfaceType;
        }
    }

    public ComponentRegistry(Set registrations) {
        for (Registration registration : (Set<Registration>) registrations) {
            this.providers.put(registration.getInterfaceType(), registration.getProvider());
        }
    }
}
