/*
 * Base RecyclerView adapter backed by a public, mutable list; the item count is always the list's
 * current size.
 */
package zenvotra.sdk.coresdk;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder, Item>
  extends RecyclerView.Adapter<VH>
{
  public ArrayList<Item> items = new ArrayList<Item>();
  
  @Override
  public int getItemCount() {
    return items.size();
  }
}
