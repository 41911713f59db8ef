package shop.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.widget.EmptyLoadingView;

/**
 * 空列表布局绑定类。
 */
public abstract class EmptyListLayoutBinding extends ViewDataBinding {
    // 空列表视图
    public final EmptyLoadingView emptyView;

    // 列表视图
    public final RecyclerView listView;

    /**
     * 构造绑定类。
     *
     * @param componentRef 组件引用
     * @param root         根 View
     * @param id           标识
     * @param emptyListView 空列表视图参数
     * @param listView      列表参数
     */
    protected EmptyListLayoutBinding(Object componentRef, View root, int id, EmptyLoadingView emptyListView, RecyclerView listView) {
        // The third argument is ViewDataBinding's observed-field count. EmptyListLayoutBindingImpl
        // passes 0.
        super(componentRef, root, id);
        // The emptyListView parameter is stored in the emptyView field.
        this.emptyView = emptyListView;
        this.listView = listView;
    }
}
