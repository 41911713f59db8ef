package com.zenvotra.tradeinsdk.api;

/**
 * Placeholder class for api stuff
 */
public final class ApiPlaceholder {
}
