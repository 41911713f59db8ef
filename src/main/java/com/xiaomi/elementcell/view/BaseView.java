/*
 * Empty abstract type with no members or behaviour of its own.
 */
package com.xiaomi.elementcell.view;

public abstract class BaseView {
}
