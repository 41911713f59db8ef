/*
 * Builds a ListView in code whose rows are the texts of TYPES, read from string resources in array
 * order, so a row's position is its index in TYPES. A tap passes that resource id to the host
 * activity as the feedback type and then asks it to show the edit page, in that order.
 */
package com.mi.global.shopcomponents.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.mi.global.shopcomponents.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The first page of the feedback screen: the feedback types. Tapping one makes it the screen's
 * type (its title) and opens the edit page.
 */
public class FeedbackListFragment extends Fragment {
    /**
     * Array order is row order; the resource id, not its text, is what the activity receives.
     */
    static final int[] TYPES = {
            R.string.feedback_type_order,
            R.string.feedback_type_delivery,
            R.string.feedback_type_payment,
            R.string.feedback_type_app,
            R.string.feedback_type_other,
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        List<String> labels = new ArrayList<>();
        for (int type : TYPES) {
            labels.add(getString(type));
        }
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(),
                android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The host must be a FeedbackInstabugActivity for this cast to succeed.
                FeedbackInstabugActivity activity = (FeedbackInstabugActivity) getActivity();
                activity.setType(TYPES[position]);
                activity.switch2EditFragmet();
            }
        });
        return listView;
    }
}
