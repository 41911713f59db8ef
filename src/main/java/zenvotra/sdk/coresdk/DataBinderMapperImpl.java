/*
 * Data-binding mapper that registers no layouts of its own. It lists a single dependency, the base
 * adapters mapper, for the framework to consult.
 */
package zenvotra.sdk.coresdk;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl
  extends androidx.databinding.e
{
  static
  {
    // Creates an empty SparseIntArray and keeps no reference to it.
    new SparseIntArray(0);
  }
  
  @Override
  public List<androidx.databinding.e> a()
  {
    // Capacity 1 matches the single mapper added below.
    ArrayList<androidx.databinding.e> result = new ArrayList<androidx.databinding.e>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
