/*
 * Dialog fragment whose content is filled in by a caller-supplied ConvertListener. Creator.create
 * makes an instance, and setConvertListener and setTheme configure it in a chain. convert forwards
 * the holder and fragment to that listener. The layout id comes from the base class's layout
 * resource, and the view lookup cache is emptied when the view is destroyed.
 */
package com.mi.global.shop.voice.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ConvertDialog
  extends BaseDialogFragment
{
  /**
   * Shared factory; callers build dialogs with ConvertDialog.Creator.create().
   */
  public static final ConvertDialog.Creator Creator = new ConvertDialog.Creator(null);
  private HashMap _$_findViewCache;
  private ConvertListener convertListener;
  
  public void _$_clearFindViewByIdCache()
  {
    if (_$_findViewCache != null) {
      _$_findViewCache.clear();
    }
  }
  
  /**
   * With no listener set this does nothing; any exception the listener throws is printed and
   * swallowed, so it never reaches the caller.
   */
  public void convert(ViewHolder paramViewHolder, BaseDialogFragment paramBaseDialogFragment)
  {
    Intrinsics.b(paramViewHolder, "holder");
    Intrinsics.b(paramBaseDialogFragment, "dialogFragment");
    if (convertListener != null) {
      try
      {
        ConvertListener localConvertListener = convertListener;
        if (localConvertListener != null)
        {
          localConvertListener.convert(paramViewHolder, paramBaseDialogFragment);
          return;
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        return;
      }
    }
  }
  
  public int getLayoutId()
  {
    return getLayoutRes();
  }
  
  public void onDestroyView()
  {
    super.onDestroyView();
    _$_clearFindViewByIdCache();
  }
  
  public final ConvertDialog setConvertListener(ConvertListener paramConvertListener)
  {
    Intrinsics.b(paramConvertListener, "convertListener");
    convertListener = paramConvertListener;
    return this;
  }
  
  public final ConvertDialog setTheme(int paramInt)
  {
    setThemeRes(paramInt);
    return this;
  }
  
  public static final class Creator
  {
    private Creator() {}
    
    public Creator(DefaultConstructorMarker paramDefaultConstructorMarker)
    {
      this();
    }
    
    public final ConvertDialog create()
    {
      return new ConvertDialog();
    }
  }
}
