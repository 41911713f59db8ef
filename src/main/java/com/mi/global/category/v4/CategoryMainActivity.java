package com.mi.global.category.v4;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mi.global.category.CategoryLayouts;
import com.mi.global.category.CategoryViewIds;
import com.mi.global.category.ui.CategoryFragment;

public final class CategoryMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CategoryLayouts.layout);
        // Runs only on a fresh start. On recreation savedInstanceState is non-null and the
        // fragment manager restores the earlier fragments itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(CategoryViewIds.container, CategoryFragment.newInstance())
                    .commit();
        }
        // The category page loads once it is told that the user sees it (a pager tells its pages
        // so); this screen shows it at once, when its view exists.
        getWindow().getDecorView().post(() -> getSupportFragmentManager()
                .findFragmentById(CategoryViewIds.container).setUserVisibleHint(true));
    }
}
