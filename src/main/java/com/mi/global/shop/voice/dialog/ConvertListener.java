/*
 * Callback that fills a dialog's views through the given ViewHolder and fragment.
 */
package com.mi.global.shop.voice.dialog;

public abstract interface ConvertListener
{
  public abstract void convert(ViewHolder paramViewHolder, BaseDialogFragment paramBaseDialogFragment);
}
