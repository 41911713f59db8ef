/*
 * Builds a default AppConfig from fixed literal values, several empty sets, a set copied from
 * Defaults.items() and one from SetFactory.create().
 */
package app.config;

import java.util.HashSet;

import app.defaults.Defaults;
import app.util.SetFactory;

public abstract class ConfigDefaults {
    public final static AppConfig createDefault() {

        // Every call builds new HashSet instances, including a fresh copy of Defaults.items(), so
        // those sets are not shared between two results.
        return new AppConfig(
                1800000L,
                60L,
                30,
                new HashSet<>(),
                new HashSet<>(Defaults.items()),
                43200L,
                new HashSet<>(),
                new HashSet<>(),
                true,
                new HashSet<>(),
                43200L,
                1000,
                false,
                3L,
                SetFactory.create()
        );
    }
}
