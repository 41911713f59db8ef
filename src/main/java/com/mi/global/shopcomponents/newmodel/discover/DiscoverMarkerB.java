/*
 * An empty abstract class that declares no fields or methods.
 */
package com.mi.global.shopcomponents.newmodel.discover;

public abstract class DiscoverMarkerB {
}
