/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.mi.global.shopcomponents.widget.dialog;

public class OrderTraceDialog$Builder {}
