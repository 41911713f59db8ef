/*
 * Abstract base exposing ten views of a screen with a header, tabs and a pager as public final
 * fields. These are two buttons, two icons, a container, a header layout, the tab layout, title
 * and subtitle text and the view pager. A subclass maps its layout and passes the views in
 * constructor order, buttons first and pager last.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.calnero.paytm.nativesdk.widget.RoboTextView;

public abstract class TabsPagerBinding extends ViewDataBinding {

    public final RelativeLayout headerLayout;
    public final ImageView leftIcon;
    public final LinearLayout container;
    public final Button primaryButton;
    public final ImageView rightIcon;
    public final Button secondaryButton;
    public final TabLayout tabLayout;
    public final RoboTextView subtitleText;
    public final TextView titleText;
    public final ViewPager viewPager;

    /**
     * TabsPagerLayoutBinding fills these parameters from slots 10, 4, 7, 2, 1, 5, 9, 3, 6 and 8,
     * in that order.
     */
    protected TabsPagerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button primaryButton, Button secondaryButton, ImageView leftIcon, ImageView rightIcon, LinearLayout container, RelativeLayout headerLayout, TabLayout tabLayout, TextView titleText, RoboTextView subtitleText, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.container = container;
        this.headerLayout = headerLayout;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.viewPager = viewPager;
    }
}
