/*
 * Supplies views to the YRN container. Each call for the loading or retry view builds a new
 * OwnMiRNLoadingOrRetryView from the given context and params. The downgrade view and the React
 * root view provider are always returned as null, so the container gets neither of them from here.
 */
package app.rn;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.mi.global.shop.rn.view.OwnMiRNLoadingOrRetryView;
import com.xiaomi.yrn.env.api.outer.IYRNContainerProvider;
import com.xiaomi.yrn.env.api.outer.IYRNLoadingRetryViewProvider;
import com.xiaomi.yrn.env.api.outer.IYRNReactRootViewProvider;

public class RnContainerProvider implements IYRNContainerProvider {
    @Override
    public IYRNLoadingRetryViewProvider getLoadingOrRetryViewProvider(Context container, Bundle params) {
        return new OwnMiRNLoadingOrRetryView(container, params);
    }

    @Override
    public View getDowngradeView(Context container, Bundle params) {
        return null;
    }

    @Override
    public IYRNReactRootViewProvider getReactRootViewProvider(Context container, Bundle params) {
        return null;
    }
}
