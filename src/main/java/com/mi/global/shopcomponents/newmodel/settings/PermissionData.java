/*
 * Holds a permission entry: an array of permission strings with a title, a description and an open
 * flag.
 */
package com.mi.global.shopcomponents.newmodel.settings;

/**
 * 描述：权限实体类
 */
public class PermissionData {
    public String[] permission;
    public String title;
    public boolean isOpen;
    public String desc;
}
