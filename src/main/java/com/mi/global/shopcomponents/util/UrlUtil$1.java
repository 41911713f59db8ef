/*
 * Gson TypeToken that captures Map<String, Object> as a generic type for deserialization.
 */
package com.mi.global.shopcomponents.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class UrlUtil$1 extends TypeToken<Map<String, Object>> {}
