/*
 * Gives typed access to one row of the permission management list: its item layout, title,
 * description and switch. inflate, with or without a parent, inflates the row and passes it to
 * bind. bind looks up all four views by id in a fixed order, throws a NullPointerException naming
 * the first missing id, and casts each view to its field's type.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.mi.global.shop.R;

/** View binding of layout item_permission_manage: the views that its callers use, by id. */
public final class ItemPermissionBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout itemLayout;
    public final TextView titleText;
    public final TextView descText;
    public final Switch switchButton;

    private ItemPermissionBinding(LinearLayout rootView, LinearLayout itemLayout, TextView titleText, TextView descText, Switch switchButton) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.titleText = titleText;
        this.descText = descText;
        this.switchButton = switchButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemPermissionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent, even unattached, lets the row's layout_ attributes resolve against
        // it; addView is done by hand only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_permission_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds each view by its id; a missing one is reported by its resource name. */
    public static ItemPermissionBinding bind(View rootView) {
        // Index order feeds the casts below: views[0] is the item layout, [1] the title, [2] the
        // description and [3] the switch.
        int[] ids = {R.id.permission_manage_item, R.id.permission_manage_title, R.id.permission_manage_desc, R.id.permission_manage_switch};
        View[] views = new View[ids.length];
        for (int k = 0; k < ids.length; k++) {
            views[k] = rootView.findViewById(ids[k]);
            if (views[k] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[k]));
            }
        }
        // findViewById also matches the view it is called on, so itemLayout is rootView itself if
        // the layout gives its root that id.
        return new ItemPermissionBinding((LinearLayout) rootView, (LinearLayout) views[0], (TextView) views[1], (TextView) views[2], (Switch) views[3]);
    }
}
