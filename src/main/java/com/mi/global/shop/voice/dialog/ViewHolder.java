/*
 * Wraps a dialog's root view and caches child views by id, so the setters look a view up once and
 * then change its text, image, background, visibility or listeners. Every setter goes through
 * findView and does nothing when the id is not found under the root view. Creator.create is a
 * factory equivalent to calling the constructor.
 */
package com.mi.global.shop.voice.dialog;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ViewHolder
{
  public static final ViewHolder.Creator Creator = new ViewHolder.Creator(null);
  private View rootView;
  /**
   * Id-to-view cache filled lazily by findView; it is never cleared, so it keeps views for as long
   * as this holder lives.
   */
  private SparseArray<View> views;
  
  public ViewHolder(View paramView)
  {
    Intrinsics.b(paramView, "view");
    rootView = paramView;
    views = new SparseArray();
  }
  
  // Looks the view up in the cache first, then in the root view, caching the result.
  public final <T extends View> T findView(int paramInt)
  {
    Object localObject2 = null;
    View localView2 = null;
    SparseArray localSparseArray = views;
    if (localSparseArray != null) {
      localView2 = (View)localSparseArray.get(paramInt);
    }
    View localView1 = localView2;
    // On a cache miss the root view is searched; a missing id yields null, which is still stored,
    // but SparseArray.get returns null for it too, so the next call searches again.
    if (localView2 == null)
    {
      localView1 = rootView;
      if (localView1 != null) {
        localView1 = localView1.findViewById(paramInt);
      } else {
        localView1 = null;
      }
      localSparseArray = views;
      localView2 = localView1;
      if (localSparseArray != null)
      {
        localSparseArray.put(paramInt, localView1);
        localView2 = localView1;
      }
    }
    Object localObject1 = localObject2;
    // This check only filters out null; the cast to T is unchecked, so asking for the wrong view
    // type fails with ClassCastException where the caller uses the result.
    if ((localView2 instanceof View)) {
      localObject1 = localView2;
    }
    return (T)localObject1;
  }
  
  @SuppressLint("NewApi")
  public final void setBackground(int paramInt, Drawable paramDrawable)
  {
    Intrinsics.b(paramDrawable, "drawable");
    View localView = findView(paramInt);
    if (localView != null) {
      localView.setBackground(paramDrawable);
    }
  }
  
  /**
   * The id must name an ImageView, since the found view is cast without a type check.
   */
  public final void setImageResource(int paramInt1, int paramInt2)
  {
    Object localObject = findView(paramInt1);
    if (localObject != null)
    {
      localObject = (ImageView)localObject;
      if (localObject != null) {
        ((ImageView)localObject).setImageResource(paramInt2);
      }
    }
  }
  
  public final void setOnCheckedChangeListener2(int paramInt, RadioGroup.OnCheckedChangeListener paramOnCheckedChangeListener)
  {
    Intrinsics.b(paramOnCheckedChangeListener, "listenerFun");
    Object localObject = findView(paramInt);
    if (localObject != null)
    {
      // Unlike the other setters, a view that is not a RadioGroup is skipped silently rather than
      // cast.
      if ((localObject instanceof RadioGroup))
      {
        localObject = (RadioGroup)localObject;
        if (localObject != null) {
          ((RadioGroup)localObject).setOnCheckedChangeListener(paramOnCheckedChangeListener);
        }
      }
    }
  }
  
  /**
   * Each call installs a fresh ClickListener wrapping the function, replacing any earlier click
   * listener on that view.
   */
  public final void setOnClickListener(int paramInt, Function0<Unit> paramFunction0)
  {
    Intrinsics.b(paramFunction0, "listenerFun");
    Object localObject = findView(paramInt);
    if (localObject != null)
    {
      localObject = (View)localObject;
      if (localObject != null) {
        ((View)localObject).setOnClickListener((View.OnClickListener)new ClickListener(paramFunction0));
      }
    }
  }
  
  /**
   * Both setText overloads require the id to name a TextView; this one keeps the span styling of
   * the text.
   */
  public final void setText(int paramInt, SpannableString paramSpannableString)
  {
    Intrinsics.b(paramSpannableString, "text");
    Object localObject = findView(paramInt);
    if (localObject != null)
    {
      localObject = (TextView)localObject;
      if (localObject != null) {
        ((TextView)localObject).setText((CharSequence)paramSpannableString);
      }
    }
  }
  
  public final void setText(int paramInt, String paramString)
  {
    Intrinsics.b(paramString, "text");
    Object localObject = findView(paramInt);
    if (localObject != null)
    {
      localObject = (TextView)localObject;
      if (localObject != null) {
        ((TextView)localObject).setText((CharSequence)paramString);
      }
    }
  }
  
  public final void setVisible(int paramInt, boolean paramBoolean)
  {
    Object localObject = findView(paramInt);
    if (localObject != null)
    {
      localObject = (View)localObject;
      if (localObject != null)
      {
        // 0 is View.VISIBLE and 8 is View.GONE, so hidden views also give up their layout space
        // instead of merely turning invisible.
        if (paramBoolean) {
          paramInt = 0;
        } else {
          paramInt = 8;
        }
        ((View)localObject).setVisibility(paramInt);
      }
    }
  }
  
  public static final class Creator
  {
    private Creator() {}
    
    public Creator(DefaultConstructorMarker paramDefaultConstructorMarker)
    {
      this();
    }
    
    public final ViewHolder create(View paramView)
    {
      Intrinsics.b(paramView, "view");
      return new ViewHolder(paramView);
    }
  }
}
