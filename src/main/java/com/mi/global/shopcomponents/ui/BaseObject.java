/*
 * Empty abstract base class with no members and no behaviour.
 */
package com.mi.global.shopcomponents.ui;

public abstract class BaseObject {
}
