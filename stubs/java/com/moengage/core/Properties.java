package com.moengage.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for MoEngage's event properties (MoEngage, an analytics and engagement service, is not
 * served and can't be had here): the attributes an event carries.
 */
public class Properties {
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public Properties addAttribute(String name, Object value) {
        attributes.put(name, value);
        return this;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }
}
