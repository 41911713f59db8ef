/*
 * Binds the notification consent sheet's sixteen id-bearing views into the fields that
 * CheckoutLayoutBinding declares. viewIdMap gives each view id a slot, mapBindings fills an array
 * of those slots with the views it finds, and the constructor hands them up in slot order.
 * pendingFlags records whether a rebind is owed, and since nothing is bound, executeBindings only
 * clears it.
 */
package shop.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mi.global.shop.R;
import com.xiaomi.elementcell.font.CamphorTextView;

/**
 * The binding of layout dialog_notification_authorize (the notification consent sheet), as
 * CheckoutLayoutBinding. It binds no variables.
 */
public class DialogNotificationAuthorizeBinding extends CheckoutLayoutBinding {
    /**
     * These slot numbers are the indexes that the constructor reads, so changing one means
     * changing the matching cast below.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slot 0 is the root.
        viewIdMap.put(R.id.check_box_first, 1);
        viewIdMap.put(R.id.check_box_second, 2);
        viewIdMap.put(R.id.logo_image, 3);
        viewIdMap.put(R.id.layout_first, 4);
        viewIdMap.put(R.id.layout_second, 5);
        viewIdMap.put(R.id.scroll_container, 6);
        viewIdMap.put(R.id.text_one, 7);
        viewIdMap.put(R.id.text_two, 8);
        viewIdMap.put(R.id.text_three, 9);
        viewIdMap.put(R.id.text_four, 10);
        viewIdMap.put(R.id.text_five, 11);
        viewIdMap.put(R.id.text_six, 12);
        viewIdMap.put(R.id.text_seven, 13);
        viewIdMap.put(R.id.text_eight, 14);
        viewIdMap.put(R.id.text_nine, 15);
        viewIdMap.put(R.id.text_ten, 16);
    }

    /**
     * Starts with all bits set. The constructor's invalidateAll sets it to 1, and it stays nonzero
     * until executeBindings clears it.
     */
    private long pendingFlags = -1L;

    public DialogNotificationAuthorizeBinding(DataBindingComponent component, View root) {
        // 17 slots hold the root at 0 plus the sixteen mapped ids; the null means the layout has
        // no includes.
        this(component, root, ViewDataBinding.mapBindings(component, root, 17, null, viewIdMap));
    }

    private DialogNotificationAuthorizeBinding(DataBindingComponent component, View root, Object[] views) {
        // Each cast must match the type and position of the superclass constructor's parameter, or
        // construction fails with a ClassCastException. The root's tag is then cleared and
        // replaced by setRootTag.
        super(component, root, 0,
                (CheckBox) views[1], (CheckBox) views[2], (ImageView) views[3],
                (LinearLayout) views[4], (LinearLayout) views[5], (NestedScrollView) views[6],
                (CamphorTextView) views[7], (CamphorTextView) views[8], (CamphorTextView) views[9],
                (CamphorTextView) views[10], (CamphorTextView) views[11], (CamphorTextView) views[12],
                (CamphorTextView) views[13], (CamphorTextView) views[14], (CamphorTextView) views[15],
                (CamphorTextView) views[16]);
        ((View) views[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are read and written only under this lock, so hasPendingBindings sees a
        // consistent value from any thread.
        synchronized (this) {
            pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return pendingFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }
}
