package shop.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;

/**
 * 列表布局绑定类。
 */
public abstract class ListLayoutBinding extends ViewDataBinding {
    // 加载视图
    public final EmptyLoadingViewPlus loadingView;

    // 列表视图
    public final RecyclerView listView;

    /**
     * 构造绑定类。
     *
     * @param componentRef 组件引用
     * @param root         根 View
     * @param id           标识参数
     * @param loadingView   加载视图参数
     * @param listView      列表参数
     */
    protected ListLayoutBinding(Object componentRef, View root, int id, EmptyLoadingViewPlus loadingView, RecyclerView listView) {
        // The third argument is ViewDataBinding's observed-field count. ListLayoutBindingImpl
        // passes 0.
        super(componentRef, root, id);
        // Both views are final and set only here.
        this.loadingView = loadingView;
        this.listView = listView;
    }

    /** The layout's variable "activity": the screen that shows this list. No view reads it. */
    protected Object mActivity;

    public void setActivity(Object activity) {
        mActivity = activity;
    }

    public Object getActivity() {
        return mActivity;
    }
}
