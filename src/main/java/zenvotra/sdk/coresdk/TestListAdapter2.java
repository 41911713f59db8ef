/*
 * Expandable list adapter that shows tests split into groups. Group names come from groups, and
 * each name is a key into testsByGroup for that group's tests. Position 0 is treated as the tests
 * still to run and shows a start button on each child. Position 1 is treated as the completed
 * tests and shows a check icon. A button click passes the child's BaseTestParams to the
 * OnTestClickListener.
 */
package zenvotra.sdk.coresdk;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestParams;

public class TestListAdapter2 extends BaseExpandableListAdapter {

    public Context context;
    public List<String> groups;
    /**
     * Every entry in groups must be a key here. Otherwise the get calls below return null and the
     * size or get call on that result throws a NullPointerException.
     */
    public HashMap<String, List<BaseTestParams>> testsByGroup;
    public OnTestClickListener listener;

    public TestListAdapter2(Context context, List<String> groups,
                                         HashMap<String, List<BaseTestParams>> testsByGroup,
                                         OnTestClickListener listener) {
        this.context = context;
        this.groups = groups;
        this.testsByGroup = testsByGroup;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks up the group's name first and then the list stored under that name. For example,
        // groups ["a", "b"] with two tests under "b" gives 2 for position 1.
        return this.testsByGroup.get(this.groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.testsByGroup.get(this.groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds returns false, so the list does not rely on
        // ids to track items when data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        int layout;
        // The first group uses one header layout, and every other position uses the "done" layout.
        if(groupPosition==0){
            layout= R.layout.item_expandable_group;
        } else {
            layout= R.layout.item_expandable_group_done;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A header view is inflated on every call, and the passed convertView is not reused for
        // groups.
        convertView = inflater.inflate(layout, null);

        TextView txtTitle = convertView.findViewById(R.id.txt_title);
        ImageView imgExpand = convertView.findViewById(R.id.img_expand);
        // Marks the expand icon as selected while the group is open, so its look can follow the
        // expanded state.
        imgExpand.setSelected(isExpanded);
        if(groupPosition==0){
            // The count goes through %d and the resource text is appended to the pattern. For
            // example, 3 tests give "3 " followed by the to_be_tested string. A '%' in that string
            // would be parsed as a format specifier.
            txtTitle.setText(String.format(Locale.getDefault(),"%d " + context.getString(R.string.to_be_tested),
                    this.testsByGroup.get(this.groups.get(groupPosition)).size()));
        }else {
            txtTitle.setText(String.format(Locale.getDefault(),"%d " + context.getString(R.string.completed_test),
                    this.testsByGroup.get(this.groups.get(groupPosition)).size()));
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BaseTestParams item = this.testsByGroup.get(this.groups.get(groupPosition)).get(childPosition);
        // Child rows reuse convertView when one is given, so every visible property must be set
        // again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_test2, parent, false);
        }

        TextView txtTestName = convertView.findViewById(R.id.txt_test_name);
        ImageView imgQuestion = convertView.findViewById(R.id.img_question);
        Button btnClick = convertView.findViewById(R.id.btn_test);
        ProgressBar progressBar = convertView.findViewById(R.id.loading);
        CardView cardView = convertView.findViewById(R.id.container);
        // Padding is set again on every bind from four dimension resources.
        cardView.setContentPadding(context.getResources().getDimensionPixelSize(R.dimen.defaultPadding),
                context.getResources().getDimensionPixelSize(R.dimen.defaultPadding2),
                context.getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd),
                context.getResources().getDimensionPixelSize(R.dimen.defaultPaddingBottom));

        // The test name is a string resource id taken from the test model's TestTypeEnum id.
        txtTestName.setText(context.getString(item.getTestModel().getId().getStringId()));
        // Resets the row to its default state: button hidden, question icon shown and spinner
        // hidden. This keeps a recycled row from holding another group's state.
        btnClick.setVisibility(View.GONE);
        imgQuestion.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        // Groups other than 0 and 1 keep the defaults set just above.
        if (groupPosition == 1){
            imgQuestion.setImageResource(R.drawable.ic_check_circle_red_400_24dp);
        } else if (groupPosition == 0){
            progressBar.setVisibility(View.GONE);
            imgQuestion.setVisibility(View.GONE);
            btnClick.setVisibility(View.VISIBLE);
            // The lambda captures this row's item, so a recycled button gets a new listener bound
            // to the current test.
            btnClick.setOnClickListener(v -> onTestButtonClick(item, v));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    private void onTestButtonClick(BaseTestParams item, View view) {
        // The listener field is used without a null check, so it must be set before any start
        // button is clicked.
        listener.onTestSelected(item);
    }

    /**
     * Callback that receives the BaseTestParams of the row whose button was clicked.
     */
    public interface OnTestClickListener {
        void onTestSelected(BaseTestParams params);
    }
}
