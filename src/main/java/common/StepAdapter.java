/*
 * A RecyclerView adapter over a list of StepItem rows that the caller owns. Each row binds a
 * number view and a title view. The inflater is taken once from the constructor's context and
 * reused for every row.
 */
package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shop.R;
import com.zenvotra.tradeinsdk.model.StepItem;

import java.util.List;

/**
 * Numbered instruction steps, one row each.
 */
public class StepAdapter extends RecyclerView.Adapter<StepAdapter.StepViewHolder> {
    /**
     * Built from the given context, so rows are inflated with that context's theme.
     */
    private final LayoutInflater inflater;
    private final List<StepItem> steps;

    public StepAdapter(Context context, List<StepItem> steps) {
        this.inflater = LayoutInflater.from(context);
        this.steps = steps;
    }

    @Override
    public StepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new StepViewHolder(inflater.inflate(R.layout.zv_item_step, parent, false));
    }

    @Override
    public void onBindViewHolder(StepViewHolder holder, int position) {
        StepItem step = steps.get(position);
        holder.number.setText(step.number);
        holder.title.setText(step.title);
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    /**
     * Finds both text views once, when the row is inflated.
     */
    static class StepViewHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView title;

        StepViewHolder(View view) {
            super(view);
            number = view.findViewById(R.id.zv_step_number);
            title = view.findViewById(R.id.zv_step_title);
        }
    }
}
