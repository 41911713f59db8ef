/*
 * Data binding mapper for this module's twelve layouts. A binding is created in two steps: the
 * static layoutIds table turns a layout resource id into a small local constant, then a switch
 * checks the view's tag string and constructs the matching binding class. getLayoutId maps in the
 * other direction, from a tag string back to a layout resource id. collectDependencies lists the
 * mappers of the libraries this module builds on. The constants, the table entries, the tag
 * strings and the switch cases must all be kept in step: a layout added to one and not the others
 * either returns null or throws.
 */
package com.mi.global.user;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.res2.LayoutRes;

import com.mi.global.user.databinding.LoopViewsBinding;

import shop.binding2.AnalyticsListLayoutBindingImpl;
import shop.binding2.DialogNotificationAuthorizeBinding;
import shop.binding2.EmptyListLayoutBindingImpl;
import shop.binding2.FormLayoutBindingImpl;
import shop.binding2.UserBinding;
import shop.binding2.ListLayoutBindingImpl;
import shop.binding2.ListPlusLayoutBindingImpl;
import shop.binding2.ScrollHeaderLayoutBinding;
import shop.binding2.TitleListLayoutBindingImpl;
import shop.binding2.UserCenterLayoutBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids run from 1 to 12 with no zero, because SparseIntArray.get returns 0 for a missing
     * key and getDataBinder reads 0 as "not a layout of this module".
     */
    private static final int LAYOUT_ACTIVITYABOUT = 1;
    private static final int LAYOUT_ACTIVITYFEEDBACK = 2;
    private static final int LAYOUT_ACTIVITYNOTIFICATION = 3;
    private static final int LAYOUT_ACTIVITYORDERLIST = 4;
    private static final int LAYOUT_ACTIVITYPERMISSIONMANAGER = 5;
    private static final int LAYOUT_ACTIVITYSETTING = 6;
    private static final int LAYOUT_ACTIVITYSWITCHREGION = 7;
    private static final int LAYOUT_ACTIVITYUSERINFOEDIT = 8;
    private static final int LAYOUT_DIALOGNOTIFICATIONAUTHORIZE = 9;
    private static final int LAYOUT_FRAGMENTUSER = 10;
    private static final int LAYOUT_USERINFOEDITSELECTBIRTHDAYTCALENDARDIALOG = 11;
    private static final int LAYOUT_ACTIVITYUSERWEB = 12;
    /**
     * The constructor argument is only an initial capacity; the twelve puts below still succeed
     * because the array grows as needed.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(11);

    static {
        // Each entry maps a layout resource id to its local constant. The numbers written here
        // must equal the LAYOUT_ constants, because the switch in getDataBinder compares against
        // those constants. For example, feedback_layout is stored as 2, which is
        // LAYOUT_ACTIVITYFEEDBACK, and that case expects the tag "layout/activity_feedback_0".
        layoutIds.put(LayoutRes.activity_about, 1);
        layoutIds.put(LayoutRes.feedback_layout, 2);
        layoutIds.put(LayoutRes.activity_notification, 3);
        layoutIds.put(LayoutRes.activity_order_list, 4);
        layoutIds.put(LayoutRes.activity_permission_manager, 5);
        layoutIds.put(LayoutRes.activity_setting, 6);
        layoutIds.put(LayoutRes.activity_switch_region, 7);
        layoutIds.put(LayoutRes.activity_user_info_edit, 8);
        layoutIds.put(LayoutRes.dialog_notification_authorize, 9);
        layoutIds.put(LayoutRes.fragment_user, 10);
        layoutIds.put(LayoutRes.user_info_edit_select_birthdayt_calendar_dialog, 11);
        layoutIds.put(LayoutRes.activity_user_web, 12);
    }

    /**
     * Returns the mappers of the base adapters library, shopcomponents and the paytm native SDK
     * module. The data binding runtime uses this list to also search those modules for layouts
     * that are not in this table. The list is rebuilt on every call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.mi.global.shopcomponents.DataBinderMapperImpl());
        result.add(new net.calnero.paytm.nativesdk.DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves a single root view to its binding. For example, the resource id
     * LayoutRes.activity_setting gives 6 from layoutIds, and the view must then carry the tag
     * "layout/activity_setting_0", which yields an AnalyticsListLayoutBindingImpl. An id missing
     * from the table returns null. A known id with a missing tag throws RuntimeException, and a
     * known id with any other tag throws IllegalArgumentException that includes the tag it
     * received.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // A value above zero means the id is one of the twelve entries in the table; zero means
        // the key is absent.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                // Tags are compared with equals against String literals, so a tag object that is
                // not a String with exactly this text goes to the throw in its case.
                switch (localizedLayoutId) {
                    case LAYOUT_ACTIVITYABOUT:
                        if ("layout/activity_about_0".equals(tag)) {
                            return new ScrollHeaderLayoutBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
                    case LAYOUT_ACTIVITYFEEDBACK:
                        if ("layout/activity_feedback_0".equals(tag)) {
                            return new FormLayoutBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
                    case LAYOUT_ACTIVITYNOTIFICATION:
                        if ("layout/activity_notification_0".equals(tag)) {
                            return new ListLayoutBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
                    case LAYOUT_ACTIVITYORDERLIST:
                        if ("layout/activity_order_list_0".equals(tag)) {
                            return new ListPlusLayoutBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_order_list is invalid. Received: " + tag);
                    case LAYOUT_ACTIVITYPERMISSIONMANAGER:
                        if ("layout/activity_permission_manager_0".equals(tag)) {
                            return new EmptyListLayoutBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_permission_manager is invalid. Received: " + tag);
                    case LAYOUT_ACTIVITYSETTING:
                        if ("layout/activity_setting_0".equals(tag)) {
                            return new AnalyticsListLayoutBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
                    case LAYOUT_ACTIVITYSWITCHREGION:
                        if ("layout/activity_switch_region_0".equals(tag)) {
                            return new TitleListLayoutBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_switch_region is invalid. Received: " + tag);
                    case LAYOUT_ACTIVITYUSERINFOEDIT:
                        if ("layout/activity_user_info_edit_0".equals(tag)) {
                            return new UserCenterLayoutBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_user_info_edit is invalid. Received: " + tag);
                    case LAYOUT_DIALOGNOTIFICATIONAUTHORIZE:
                        if ("layout/dialog_notification_authorize_0".equals(tag)) {
                            return new DialogNotificationAuthorizeBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for dialog_notification_authorize is invalid. Received: " + tag);
                    case LAYOUT_FRAGMENTUSER:
                        if ("layout/fragment_user_0".equals(tag)) {
                            return new UserBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_user is invalid. Received: " + tag);
                    case LAYOUT_USERINFOEDITSELECTBIRTHDAYTCALENDARDIALOG:
                        if ("layout/user_info_edit_select_birthdayt_calendar_dialog_0".equals(tag)) {
                            return new LoopViewsBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for user_info_edit_select_birthdayt_calendar_dialog is invalid. Received: " + tag);
                    case LAYOUT_ACTIVITYUSERWEB:
                        if ("layout/activity_user_web_0".equals(tag)) {
                            return new com.mi.global.user.databinding.UserWebBinding(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_user_web is invalid. Received: " + tag);
                    // Every value stored in layoutIds has a case above, so this branch is reached
                    // only if the table and the switch stop matching.
                    default:
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * The multi-root variant never builds a binding. It returns null for a null or empty array,
     * for an id not in the table, or when the first view has a tag. Only a non-empty array for a
     * known id whose first view has no tag reaches the throw.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        } else {
            throw new RuntimeException("view must have a tag");
        }
    }

    /**
     * Reverse lookup from a root view tag to the layout resource id. A null tag or an unknown tag
     * returns 0. The tag "layout/activity_feedback_0" returns feedback_layout, which matches how
     * that resource is entered in the forward table.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_about_0":
                return LayoutRes.activity_about;
            case "layout/activity_feedback_0":
                return LayoutRes.feedback_layout;
            case "layout/activity_notification_0":
                return LayoutRes.activity_notification;
            case "layout/activity_order_list_0":
                return LayoutRes.activity_order_list;
            case "layout/activity_permission_manager_0":
                return LayoutRes.activity_permission_manager;
            case "layout/activity_setting_0":
                return LayoutRes.activity_setting;
            case "layout/activity_switch_region_0":
                return LayoutRes.activity_switch_region;
            case "layout/activity_user_info_edit_0":
                return LayoutRes.activity_user_info_edit;
            case "layout/dialog_notification_authorize_0":
                return LayoutRes.dialog_notification_authorize;
            case "layout/fragment_user_0":
                return LayoutRes.fragment_user;
            case "layout/user_info_edit_select_birthdayt_calendar_dialog_0":
                return LayoutRes.user_info_edit_select_birthdayt_calendar_dialog;
            case "layout/activity_user_web_0":
                return LayoutRes.activity_user_web;
            default:
                return 0;
        }
    }

    /**
     * Only binding id 0 has a name, "_all". Every other id returns null because this mapper names
     * no other binding variables.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
