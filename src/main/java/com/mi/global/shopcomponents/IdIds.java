/*
 * Holds the id of the main layout view as a static int constant.
 */
package com.mi.global.shopcomponents;

public final class IdIds {

    public final static int ID_MAIN = R.id.ly_main;
}
