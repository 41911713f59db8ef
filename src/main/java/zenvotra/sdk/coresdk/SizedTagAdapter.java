/*
 * RecyclerView adapter that shows one item per tag. onCreateViewHolder inflates LayoutIds.m and
 * gives its ViewIds.o child the fixed gridWidth by gridHeight size. Each holder records the height
 * its item view had when inflated. onBindViewHolder gives itemHeight to the first itemWidth
 * positions and restores the recorded height for the rest. It also stores the position's tag on
 * the label.
 */
package zenvotra.sdk.coresdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SizedTagAdapter
  extends RecyclerView.Adapter
{
  public LayoutInflater inflater;
  public String[] tags;
  public final int itemWidth;
  public final int itemHeight;
  public int gridWidth;
  public int gridHeight;
  
  public SizedTagAdapter(Context context, String[] tags, int itemWidth, int itemHeight, int gridWidth, int gridHeight)
  {
    inflater = LayoutInflater.from(context);
    this.tags = tags;
    this.itemWidth = itemWidth;
    this.itemHeight = itemHeight;
    this.gridWidth = gridWidth;
    this.gridHeight = gridHeight;
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(LayoutIds.m, parent, false);
    // The parent's params serve only as a starting point; both width and height are overwritten
    // below.
    ViewGroup.LayoutParams itemViewLp = new ViewGroup.LayoutParams(parent.getLayoutParams());
    itemViewLp.height = gridHeight;
    itemViewLp.width = gridWidth;
    view.findViewById(ViewIds.o).setLayoutParams(itemViewLp);
    return new ItemViewHolder(view);
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ItemViewHolder itemHolder = (ItemViewHolder) holder;
    ViewGroup.LayoutParams itemViewLp = itemHolder.itemView.getLayoutParams();
    // For example, with itemWidth 3, positions 0 to 2 get itemHeight and position 3 onward get
    // defaultHeight. Restoring defaultHeight matters because recycled holders would otherwise keep
    // a height set for an earlier position.
    itemViewLp.height = itemWidth > position ? itemHeight : itemHolder.defaultHeight;
    itemHolder.itemView.setLayoutParams(itemViewLp);
    
    // The tag string is set as the view's tag object, not as its displayed text.
    itemHolder.label.setTag(tags[position]);
  }
  
  @Override
  public int getItemCount() {
    // tags must stay in step with this count, since onBindViewHolder indexes tags by position.
    return tags.length;
  }
  
  public class ItemViewHolder
    extends RecyclerView.ViewHolder
  {
    public TextView label;
    private final int defaultHeight;
    
    public ItemViewHolder(View view)
    {
      super(view);
      // Inflating with the parent and attachToRoot false gives the view layout params from the
      // parent, so this reads the layout's own height before any binding changes it.
      defaultHeight = view.getLayoutParams().height;
      label = view.findViewById(ViewIds.U);
    }
  }
}
