package com.mi.global.shopcomponents.review;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * The pages of the review list (to review, reviewed) and their tab titles, which the activity's
 * tab mediator shows; a changed title is shown again at once.
 */
public class ReviewPagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public ReviewPagerAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments, List<String> titles) {
        super(activity);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    public void setPageTitle(int position, String title) {
        if (position < 0 || position >= titles.size()) {
            return;
        }
        titles.set(position, title);
        notifyItemChanged(position);
    }
}
