package com.payu.sdk;

import java.util.LinkedHashMap;

/**
 * Stand-in for the PayU SDK's payment parameters (the SDK is not served; payment is billing):
 * names and values, in the order they were put.
 */
public class Params extends LinkedHashMap<String, String> {
}
