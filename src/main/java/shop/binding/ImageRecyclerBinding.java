/*
 * Inflates and binds a LinearLayout holding an image and a list. The inflate overloads feed the
 * new root to bind, which looks up the image, then the list, and throws naming the first id it
 * cannot find. A returned binding therefore always has both views.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View holder for the image-and-list layout. getRoot() returns the root LinearLayout.
 */
public final class ImageRecyclerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RecyclerView recyclerView;

    private ImageRecyclerBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
                                 @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; when asked, the root is added with addView
        // afterwards, and the parent passed here still supplies its layout params.
        View root = inflater.inflate(LayoutIds.imageRecyclerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageRecyclerBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so on a break it names the view that was null.
        missingId:
        {
            id = ShopComponentIds.imageRecyclerImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ShopComponentIds.imageRecyclerList;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ImageRecyclerBinding((LinearLayout) rootView, imageView, recyclerView);
        }
        // Example: a layout with the image but no list exits with id equal to imageRecyclerList,
        // and the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
