/*
 * Builds a vertical stack of energy-label rows, one per EnergyInfo, each an image followed by a
 * text. Tapping the image opens the entry's energy info link and tapping the text opens its
 * product energy info link, both as PDFs. The style setters only store values; refresh removes all
 * rows, fills unset values from resources and rebuilds, so a setter takes effect only after
 * refresh, requestRefresh or one of the setEnergyLabel methods. Each row is an
 * EnergyLabelItemLayout that receives the style values through bind.
 */
package com.xiaomi.adapter.layout;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mi.global.shopcomponents.util.DensityUtil;
import com.xiaomi.elementcell.bean.EnergyInfo;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.List;

import app.util3.Logger;
import res.ColorRes;
import res.DimenRes;
import app.ui.AccessibilityHelper;

public class EnergyLabelLayout
    extends LinearLayout
{

  public EnergyLabelLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    // Gravity 16 is CENTER_VERTICAL.
    setGravity(16);
    initView();
  }

  private void addLabels()
  {
    // Rows after the first get an 8dp top margin; the params come from the row's own initLayout,
    // which creates LinearLayout params, so the cast holds.
    for(int i = 0; i < energyInfos.size(); i++)
    {
      labelsNumber = energyInfos.size();
      EnergyLabelItemLayout energyLabelItemLayout = new EnergyLabelItemLayout(context);
      // intervalSpace becomes the row's text left margin, i.e. the gap between image and text.
      energyLabelItemLayout.bind((EnergyInfo)energyInfos.get(i), fontColor, fontSize, intervalSpace, textTopMargin, textViewWidth, labelWidth, labelHeight, underline);
      if(i > 0)
        ((android.widget.LinearLayout.LayoutParams)energyLabelItemLayout.getLayoutParams()).topMargin = DensityUtil.dpToPx(8F);
      addView(energyLabelItemLayout);
    }

  }

  private void initView()
  {
    // Orientation 1 is vertical, and -2 is WRAP_CONTENT for both sizes.
    setOrientation(1);
    setLayoutParams(new android.view.ViewGroup.LayoutParams(-2, -2));
  }

  private void applyDefaults()
  {
    // Zero means unset for every value but textTopMargin, so a zero size, width or colour (0 is
    // fully transparent) is replaced by the resource default.
    if(intervalSpace == 0)
      intervalSpace = (int)getResources().getDimension(DimenRes.energyLabelSpacing);
    if(fontColor == 0)
      fontColor = getResources().getColor(ColorRes.energyLabelText);
    if(fontSize == 0)
      fontSize = (int)getResources().getDimension(DimenRes.energyLabelFontSize);
    // textTopMargin uses Integer.MIN_VALUE as its unset marker, so an explicit 0 or negative
    // margin is kept; unset becomes 0.
    if(textTopMargin == 0x80000000)
      textTopMargin = 0;
    if(textViewWidth == 0)
      textViewWidth = (int)getResources().getDimension(DimenRes.energyLabelTextWidth);
    if(labelWidth == 0)
      labelWidth = (int)getResources().getDimension(DimenRes.energyLabelImageWidth);
    if(labelHeight == 0)
      labelHeight = (int)getResources().getDimension(DimenRes.energyLabelImageHeight);
  }

  public void refresh()
  {
    removeAllViews();
    applyDefaults();
    // With null or empty data the layout is left empty after the old rows are removed.
    if(energyInfos != null && energyInfos.size() > 0)
      addLabels();
  }

  public void requestRefresh()
  {
    refresh();
  }

  public int getLabelsNumber()
  {
    return labelsNumber;
  }

  /**
   * Stores the list without rebuilding; labelsNumber reports the new count at once, before any
   * refresh.
   */
  public void setData(List<EnergyInfo> energyInfos)
  {
    this.energyInfos = energyInfos;
    if(energyInfos != null)
      labelsNumber = energyInfos.size();
  }

  /**
   * Null or empty input returns without clearing the old rows. The small-cell text width is
   * written to the field, and applyDefaults only fills zeros, so it stays for later refreshes.
   */
  public void setEnergyLabelInSmallCell(List<EnergyInfo> energyLabels)
  {
    if(energyLabels == null || energyLabels.isEmpty())
      return;
    energyInfos = energyLabels;
    textViewWidth = (int)getResources().getDimension(DimenRes.energyLabelSmallCellTextWidth);
    refresh();
  }

  public void setEnergyLabelWithData(List<EnergyInfo> energyLabels)
  {
    if(energyLabels == null || energyLabels.isEmpty())
      return;
    energyInfos = energyLabels;
    refresh();
  }

  public void setFontColor(int fontColor)
  {
    this.fontColor = fontColor;
  }

  public void setFontSize(int fontSize)
  {
    this.fontSize = fontSize;
  }

  public void setIntervalSpace(int intervalSpace)
  {
    this.intervalSpace = intervalSpace;
  }

  public void setLabelHeight(int labelHeight)
  {
    this.labelHeight = labelHeight;
  }

  public void setLabelWidth(int labelWidth)
  {
    this.labelWidth = labelWidth;
  }

  public void setTextTopMargin(int topMargin)
  {
    textTopMargin = topMargin;
  }

  public void setTextViewWidth(int textViewWidth)
  {
    this.textViewWidth = textViewWidth;
  }

  List energyInfos = null;

  int fontColor;

  int fontSize;

  int intervalSpace;

  int labelHeight;

  int labelWidth;

  int labelsNumber;

  /**
   * Integer.MIN_VALUE marks not set; see applyDefaults.
   */
  int textTopMargin = 0x80000000;

  int textViewWidth;

  /**
   * Set to true here and never changed in this class; passed to each row's bind.
   */
  private boolean underline = true;

  Context context;

  /**
   * One horizontal row of image and text; each bind call runs buildItem, which adds another image
   * and text view.
   */
  static class EnergyLabelItemLayout extends LinearLayout {


    private void applyVisibility(ImageView imageView, TextView textView, EnergyInfo energyInfo) {
      String energy_image = energyInfo.getEnergy_image();
      String product_energy_info = energyInfo.getProduct_energy_info();
      // With no image both views are hidden; with an image but no product energy link only the
      // text is hidden.
      if (energy_image == null || energy_image.isEmpty()) {
        imageView.setVisibility(8);
        textView.setVisibility(8);
      } else if (product_energy_info == null || product_energy_info.isEmpty()) {
        imageView.setVisibility(0);
        textView.setVisibility(8);
      } else {
        imageView.setVisibility(0);
        textView.setVisibility(0);
      }
    }

    private void initLayout() {
      setLayoutParams(new LayoutParams(-2, -2));
      setGravity(16);
      setOrientation(0);
    }

    private void bindContent(ImageView imageView, TextView textView, EnergyInfo energyInfo) {
      // Glide loads the image into the view asynchronously; the description lets accessibility
      // services read the image.
      Glide.with(this.context).load(energyInfo.getEnergy_image()).into(imageView);
      imageView.setContentDescription(energyInfo.getDescription());
      textView.setText(energyInfo.getProduct_energy());
      textView.setAccessibilityDelegate(AccessibilityHelper.Companion.getButtonDelegate());
    }

    /**
     * Content and listeners are set first, then visibility and sizes, and the image is added
     * before the text.
     */
    private void buildItem(EnergyInfo energyInfo) {
      ImageView imageView = new ImageView(this.context);
      imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      TextView textView = new CamphorTextView(this.context);
      bindContent(imageView, textView, energyInfo);
      setClickListeners(imageView, textView, energyInfo);
      applyVisibility(imageView, textView, energyInfo);
      applyLayoutParams(imageView, textView);
      addView(imageView);
      addView(textView);
    }

    private void setClickListeners(ImageView imageView, TextView textView, EnergyInfo energyInfo) {
      imageView.setOnClickListener(view -> {
        onEnergyInfoClick(energyInfo, view);
      });

      textView.setOnClickListener(view -> {
        onProductEnergyClick(energyInfo, view);
      });
    }

    private void onEnergyInfoClick(EnergyInfo energyInfo, View view) {
      openPdf(this.context, energyInfo.getEnergy_info());
    }

    private void onProductEnergyClick(EnergyInfo energyInfo, View view) {
      openPdf(this.context, energyInfo.getProduct_energy_info());
    }

    private void applyLayoutParams(ImageView imageView, TextView textView) {
      LayoutParams layoutParams;
      setGravity(16);

      // The image takes the bound width and height and a top margin from resources.
      layoutParams = new LayoutParams(this.imageWidth, this.imageHeight);
      layoutParams.topMargin = (int) getResources().getDimension(DimenRes.energyLabelImageTopMargin);
      imageView.setLayoutParams(layoutParams);
      if (this.underline) {
        // This params object was just given to the image, so zeroing it removes the image's top
        // margin in this branch before the variable is reused for the text.
        layoutParams.topMargin = 0;
        layoutParams = new LayoutParams(this.textWidth, -2);
        layoutParams.leftMargin = this.textLeftMargin;
        layoutParams.topMargin = this.textTopMargin;
        textView.setLayoutParams(layoutParams);
        textView.setTextSize((float) this.textSize);
        textView.setTextColor(this.textColor);
        textView.setGravity(16);
        // The text is centred vertically and at least as tall as the image so both line up.
        textView.setMinHeight(this.imageHeight);
      } else {
        layoutParams = new LayoutParams(this.textWidth, -2);
        layoutParams.leftMargin = this.textLeftMargin;
        layoutParams.topMargin = this.textTopMargin;
        textView.setLayoutParams(layoutParams);
        textView.setTextSize((float) this.textSize);
        // Paint flags 9 are UNDERLINE_TEXT_FLAG plus ANTI_ALIAS_FLAG, replacing any flags set
        // before.
        textView.setPaintFlags(9);
        textView.setTextColor(this.textColor);
      }
    }

    private void openPdf(Context context, String str) {
      // An empty link does nothing.
      if (TextUtils.isEmpty(str)) {
        return;
      }
      Uri fileUri;
      try {
          fileUri = Uri.parse(str);
          String scheme = fileUri.getScheme();
          //---- 判断协议类型,并进行对应处理 ----
          if (TextUtils.isEmpty(scheme) && str.startsWith("//")) {
              fileUri = Uri.parse("https:" + str);
              scheme = fileUri.getScheme();
          }
          //--- 如果都不是，直接返回 ---
          if (!TextUtils.equals(scheme, "http") && !TextUtils.equals(scheme, "https")) {
              Logger.logError("EnergyLabelLayout", "invalid pdf url");
              return;
          }
      } catch (Exception e) {
          Logger.logError("EnergyLabelLayout", "invalid pdf url");
          return;
      }
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setDataAndType(fileUri, "application/pdf");
      // 0x40000000 is FLAG_ACTIVITY_NO_HISTORY, so the viewer is not kept in the back stack.
      intent.setFlags(1073741824);
      try {
          List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
          // When no app handles the PDF type, a plain VIEW intent with only the URI is started
          // instead; a failure to start either is caught and printed.
          if (resolveInfos == null || resolveInfos.size() <= 0) {
              context.startActivity(new Intent("android.intent.action.VIEW", fileUri));
          } else {
              context.startActivity(intent);
          }
      } catch (ActivityNotFoundException e) {
          e.printStackTrace();
      }
    }

    public void bind(EnergyInfo energyInfo, int textColor, int textSize, int textLeftMargin, int textTopMargin, int textWidth, int imageWidth, int imageHeight, boolean underline) {
      // A null entry leaves the row empty.
      if (energyInfo != null) {
        this.textColor = textColor;
        this.textSize = textSize;
        this.textLeftMargin = textLeftMargin;
        this.textTopMargin = textTopMargin;
        this.textWidth = textWidth;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.underline = underline;
        buildItem(energyInfo);
      }
    }

    EnergyLabelItemLayout(Context context) {
      super(context);
      this.underline = true;
      this.context = context;
      initLayout();
    }

    int textColor;
    int textLeftMargin;
    int textSize;
    int textTopMargin;
    int textWidth;
    int imageWidth;
    int imageHeight;
    boolean underline;
    Context context;
  }

}
