/*
 * Binds a two-level filter banner: a title acting as a dropdown over the top-level sections, and
 * below it the chosen section's children shown as a two-option toggle or as a tab strip.
 * bindContent picks the starting section and child from the data, wires the title to
 * showSpinnerPopup and calls bindTabs. Later picks in the popup, the tabs or the toggle update the
 * shared spinnerIndex and tabIndex fields, then report a click whose link joins the section path
 * and the child path with a slash. The view fields are set in bindContent and read directly by
 * every helper, so a bind must come first.
 */
package com.xiaomi.adapter.layout;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.SiftListInfo;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.elementcell.font.FontManager;
import com.xiaomi.elementcell.view.ListPopup;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import storefront.DrawableIds;
import storefront.ResourceIds;
import colorres.ColorRes;
import element.ExposureTracker;

public class ElementBannerSelectLayout extends BaseElementLayout {

    private CamphorTextView titleView;
    private TabLayout tabLayout;
    private ListPopup spinnerPopup;
    private LinearLayout choiceContainer;
    private CamphorTextView firstChoiceView;
    private CamphorTextView secondChoiceView;
    private Space spacerView;

    /**
     * Index of the section shown in the title. It is kept across binds, so a bind whose entries
     * all carry zero keeps the earlier value instead of going back to 0.
     */
    private int spinnerIndex = 0;
    /**
     * Index of the selected child within that section. Every selection path writes it before
     * reporting, because reportChoice uses it as the child position.
     */
    private int tabIndex = 0;

    public ElementBannerSelectLayout(boolean skipExposure, ExposureTracker exposureTracker,
                                     int pagePosition, int pageId, int offset,
                                     int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.skipExposure = skipExposure;
    }
    @Override
    void bindContent(BaseViewHolder baseViewHolder, List dataList, ExposureTracker exposureTracker,
                     int position, ElementInfo elementInfo, int relationDataId, int listIndex) {
        // Nothing is bound when there are no sections or skipExposure is set, and the view fields
        // stay as they were from any earlier bind.
        if (elementInfo == null || elementInfo.getSiftList() == null
                || elementInfo.getSiftList().size() <= 0 || skipExposure) {
            return;
        }
        titleView = baseViewHolder.itemView.findViewById(ResourceIds.siftTitle);
        tabLayout = baseViewHolder.itemView.findViewById(ResourceIds.siftTabLayout);
        choiceContainer = baseViewHolder.itemView.findViewById(ResourceIds.siftChoiceContainer);
        firstChoiceView = baseViewHolder.itemView.findViewById(ResourceIds.siftFirstChoice);
        secondChoiceView = baseViewHolder.itemView.findViewById(ResourceIds.siftSecondChoice);
        spacerView = baseViewHolder.itemView.findViewById(ResourceIds.siftSpacer);

        List<SiftListInfo> siftList = elementInfo.getSiftList();
        ArrayList<String> titles = new ArrayList<>();
        // The last entry carrying a non-zero spinner or tab index decides the initial selection.
        for (int i = 0; i < siftList.size(); i++) {
            titles.add(siftList.get(i).getTitle());
            if (siftList.get(i).getSpinnerIndex() != 0) {
                spinnerIndex = siftList.get(i).getSpinnerIndex();
                tabIndex = siftList.get(i).getTabIndex();
            } else if (siftList.get(i).getTabIndex() != 0) {
                tabIndex = siftList.get(i).getTabIndex();
            }
        }

        // The title shows the section at spinnerIndex. For example, entries A, then B with spinner
        // index 1, show B.
        titleView.setText(siftList.get(spinnerIndex).getTitle());
        // With one section there is nothing to choose, so the arrow is removed and
        // showSpinnerPopup ignores clicks.
        if (titles.size() < 2) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            applyTitleArrow(baseViewHolder.itemView.getContext(), false);
        }

        // The lambda captures this bind's titles and lists, but they only reach the popup when it
        // is first created.
        titleView.setOnClickListener(
                view -> showSpinnerPopup(titles, baseViewHolder, siftList, elementInfo,
                        relationDataId, listIndex, view)
        );

        // This must run after the loop above, because bindTabs builds the child row from
        // spinnerIndex and tabIndex.
        bindTabs(siftList, baseViewHolder.itemView, elementInfo, relationDataId, listIndex);

        // Exposure is recorded only for an ExposureConstraintLayout item view whose current
        // section has a child at tabIndex. The link is section path, slash, child path, so section
        // path phones with child path new gives phones/new, and the child position is fixed at 1.
        if (baseViewHolder.itemView instanceof ExposureConstraintLayout) {
            ButtonInfo buttonInfo = new ButtonInfo();
            if (siftList.size() > 0) {
                if (spinnerIndex < siftList.size()
                        && siftList.get(spinnerIndex).getChildren() != null) {
                    if (tabIndex < siftList.get(spinnerIndex).getChildren().size()
                            && siftList.get(spinnerIndex).getChildren().get(tabIndex) != null) {
                        buttonInfo.setGotoUrl(
                                siftList.get(spinnerIndex).getPath()
                                        + "/" + siftList.get(spinnerIndex).getChildren().get(tabIndex).getPath());
                        buttonInfo.setText(siftList.get(spinnerIndex).getTitle());
                        buttonInfo.setChildPosition(1);
                        trackButtonExposure((ExposureConstraintLayout) baseViewHolder.itemView,
                                elementInfo, buttonInfo);
                    }
                }
            }
        }
    }

    // Two children are shown as a pair of text choices, more than two as tabs.
    private void bindTabs(List<SiftListInfo> sectionList, View itemView, ElementInfo elementInfo,
                          int relationDataId, int listIndex) {
        List<SiftListInfo> tabList = sectionList.get(spinnerIndex).getChildren();
        // With no children or a single child there is nothing to switch between, so the tab strip,
        // the toggle and the spacer are all hidden.
        if (tabList == null || tabList.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
            choiceContainer.setVisibility(View.GONE);
            spacerView.setVisibility(View.GONE);
            return;
        }

        spacerView.setVisibility(View.VISIBLE);

        if (sectionList.get(spinnerIndex).getChildren().size() != 2) {
            choiceContainer.setVisibility(View.GONE);
            TabLayout layout = tabLayout;
            if (layout == null) {
                return;
            }
            // Listeners are cleared and tabs removed because this runs on every bind and after
            // each section change. The new listener is attached only after the loop, so neither
            // the automatic selection of the first added tab nor selectTab below produces a
            // report.
            layout.clearOnTabSelectedListeners();
            tabLayout.removeAllTabs();
            tabLayout.setVisibility(View.VISIBLE);

            for (int index = 0; index < sectionList.get(spinnerIndex).getChildren().size(); index++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(sectionList.get(spinnerIndex).getChildren().get(index).getTitle());
                tab.setTag(index);
                tabLayout.addTab(tab, index);
                // Only the tab at tabIndex is selected here. If tabIndex is past the last tab, the
                // first tab stays selected, because TabLayout selects a tab added to an empty
                // strip.
                if (index == tabIndex) {
                    tabLayout.selectTab(tab);
                }
            }

            // The TabLayout's first child is the strip holding the tab views, and both helpers
            // style it once all tabs exist.
            applyTabFont(itemView.getContext(), (ViewGroup) tabLayout.getChildAt(0));
            styleTabContainer((LinearLayout) tabLayout.getChildAt(0));

            tabLayout.addOnTabSelectedListener(
                    new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            // Selecting the tab that is already current sends no report.
                            if (tabIndex == tab.getPosition()) {
                                return;
                            }
                            // This is updated before reportChoice, which reads it as the child
                            // position.
                            tabIndex = tab.getPosition();
                            reportChoice(
                                    sectionList.get(spinnerIndex).getPath()
                                            + "/"
                                            + sectionList.get(spinnerIndex)
                                            .getChildren().get(tabIndex).getPath(),
                                    elementInfo.getSiftList()
                                            .get(spinnerIndex).getTitle(),
                                    sectionList.get(spinnerIndex)
                                            .getChildren().get(tabIndex).getTitle(),
                                    itemView, elementInfo, listIndex, relationDataId);
                            Log.d("ElementBannerSelectLayout->onTabSelected", "" + tab.getPosition());
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                            Log.d("ElementBannerSelectLayout->onTabSelected", "" + tab.getPosition());
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                            Log.d("ElementBannerSelectLayout->onTabReselected", "" + tab.getPosition());
                        }
                    });
        } else {
            // Exactly two children: the toggle shows their titles, and a blank title leaves the
            // text the view already had.
            choiceContainer.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(sectionList.get(spinnerIndex).getChildren().get(0).getTitle())) {
                firstChoiceView.setText(sectionList.get(spinnerIndex).getChildren().get(0).getTitle());
            }
            if (!TextUtils.isEmpty(sectionList.get(spinnerIndex).getChildren().get(1).getTitle())) {
                secondChoiceView.setText(sectionList.get(spinnerIndex).getChildren().get(1).getTitle());
            }
            // A tabIndex of 0 highlights the first option, and any other value highlights the
            // second.
            if (tabIndex == 0) {
                firstChoiceView.setTextColor(ContextCompat.getColor(itemView.getContext(), ColorRes.textSelected));
                secondChoiceView.setTextColor(ContextCompat.getColor(itemView.getContext(), ColorRes.textUnselected));
            } else {
                firstChoiceView.setTextColor(ContextCompat.getColor(itemView.getContext(), ColorRes.textUnselected));
                secondChoiceView.setTextColor(ContextCompat.getColor(itemView.getContext(), ColorRes.textSelected));
            }
            // These handlers set the colours and tabIndex themselves, and they report on every
            // click, even on the option already selected.
            firstChoiceView.setOnClickListener(view ->
                            onFirstChoiceClicked(itemView, sectionList, elementInfo, listIndex, relationDataId, view)
                    );
            secondChoiceView.setOnClickListener(view ->
                            onSecondChoiceClicked(itemView, sectionList, elementInfo, listIndex, relationDataId, view)
                    );
        }
    }

    /**
     * Walks each tab view inside the strip. Its AppCompatTextView children get the regular-weight
     * font with all-caps turned off, and other child views are left unchanged.
     */
    private void applyTabFont(Context context, ViewGroup tabGroup) {
        int count = tabGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            ViewGroup tabItem = (ViewGroup) tabGroup.getChildAt(i);
            int childCount = tabItem.getChildCount();
            for (int j = 0; j < childCount; j++) {
                View view = tabItem.getChildAt(j);
                if (view instanceof AppCompatTextView) {
                    Typeface typeface = FontManager.INSTANCE.getTypefaceForWeight(context, FontManager.FontWeight.REGULAR);
                    ((TextView) view).setTypeface(typeface);
                    ((TextView) view).setAllCaps(false);
                }
            }
        }
    }

    private void onPopupDismissed(BaseViewHolder baseViewHolder) {
        // Puts the title arrow back to its collapsed image when the popup reports it was
        // dismissed.
        applyTitleArrow(baseViewHolder.itemView.getContext(), false);
    }

    private void onSpinnerItemSelected(List<SiftListInfo> sectionList, BaseViewHolder baseViewHolder,
                                       ElementInfo elementInfo, int relationDataId, int listIndex,
                                       int selectedIndex) {
        // The popup closes on every pick. Picking the current section changes nothing and reports
        // nothing.
        spinnerPopup.dismiss();
        if (selectedIndex == spinnerIndex) {
            return;
        }
        titleView.setText(sectionList.get(selectedIndex).getTitle());
        // spinnerIndex must change and tabIndex return to 0 before bindTabs. That way the child
        // row is rebuilt for the new section with its first child selected.
        spinnerIndex = selectedIndex;
        tabIndex = 0;
        bindTabs(sectionList, baseViewHolder.itemView, elementInfo, relationDataId, listIndex);

        List<SiftListInfo> tabList = sectionList.get(spinnerIndex).getChildren();
        // A section without children still switches but sends no report. Otherwise the report uses
        // its first child's path and child position 1.
        if (tabList == null || tabIndex >= tabList.size()) {
            return;
        }

        ButtonInfo buttonInfo = new ButtonInfo();
        buttonInfo.setGotoUrl(
                sectionList.get(spinnerIndex).getPath()
                        + "/" + sectionList.get(spinnerIndex).getChildren().get(tabIndex).getPath());
        buttonInfo.setText(elementInfo.getSiftList().get(spinnerIndex).getTitle());
        buttonInfo.setChildPosition(1);
        trackItemClick(false, baseViewHolder.itemView, elementInfo, listIndex, relationDataId, buttonInfo);
    }

    private void showSpinnerPopup(ArrayList<String> titles, BaseViewHolder baseViewHolder,
                                  List<SiftListInfo> sectionList, ElementInfo elementInfo,
                                  int relationDataId, int listIndex, View parentView) {
        if (titles.size() < 2) {
            return;
        }
        // The popup is built once and cached. Its listeners and items keep the lists, holder and
        // spinnerIndex from the call that created it. Later calls only flip the arrow and show the
        // popup again below the title.
        if (spinnerPopup == null) {
            spinnerPopup = new ListPopup(parentView);
            spinnerPopup.setOnDismissListener(() -> onPopupDismissed(baseViewHolder));
            spinnerPopup.setOnItemSelectListener(
                    selectedIndex -> onSpinnerItemSelected(sectionList, baseViewHolder,
                            elementInfo, relationDataId, listIndex, selectedIndex)
            );
            spinnerPopup.setItems(titles, spinnerIndex);
        }
        applyTitleArrow(baseViewHolder.itemView.getContext(), true);
        spinnerPopup.showAsDropDown(parentView);
    }

    private void onFirstChoiceClicked(View itemView, List<SiftListInfo> sectionList,
                                      ElementInfo elementInfo, int listIndex,
                                      int relationDataId, View clickedView) {
        // Highlights the first option, sets tabIndex to 0 before reporting, and reports the
        // current section's first child.
        firstChoiceView.setTextColor(ContextCompat.getColor(itemView.getContext(), ColorRes.textSelected));
        secondChoiceView.setTextColor(ContextCompat.getColor(itemView.getContext(), ColorRes.textUnselected));
        tabIndex = 0;
        reportChoice(
                sectionList.get(spinnerIndex).getPath()
                        + "/" + sectionList.get(spinnerIndex).getChildren().get(tabIndex).getPath(),
                elementInfo.getSiftList().get(spinnerIndex).getTitle(),
                sectionList.get(spinnerIndex).getChildren().get(tabIndex).getTitle(),
                itemView, elementInfo, listIndex, relationDataId);
    }

    private void onSecondChoiceClicked(View itemView, List<SiftListInfo> sectionList,
                                       ElementInfo elementInfo, int listIndex,
                                       int relationDataId, View clickedView) {
        // Same as the first option, but with tabIndex 1 and the second child.
        firstChoiceView.setTextColor(ContextCompat.getColor(itemView.getContext(), ColorRes.textUnselected));
        secondChoiceView.setTextColor(ContextCompat.getColor(itemView.getContext(), ColorRes.textSelected));
        tabIndex = 1;
        reportChoice(
                sectionList.get(spinnerIndex).getPath()
                        + "/" + sectionList.get(spinnerIndex).getChildren().get(tabIndex).getPath(),
                elementInfo.getSiftList().get(spinnerIndex).getTitle(),
                sectionList.get(spinnerIndex).getChildren().get(tabIndex).getTitle(),
                itemView, elementInfo, listIndex, relationDataId);
    }

    private void reportChoice(String url, String segmentTitle, String Title, View itemView,
                              ElementInfo elementInfo, int listIndex, int relationDataId) {
        // Packs a selection into a ButtonInfo and sends it through trackItemClick. The text is the
        // section title, the name is the child title and the child position is tabIndex.
        ButtonInfo buttonInfo = new ButtonInfo();
        buttonInfo.setGotoUrl(url);
        buttonInfo.setText(segmentTitle);
        buttonInfo.setName(Title);
        buttonInfo.setChildPosition(tabIndex);
        trackItemClick(false, itemView, elementInfo, listIndex, relationDataId, buttonInfo);
    }

    private void applyTitleArrow(Context context, boolean isExpanded) {
        // Draws the arrow to the right of the title, expanded while the popup is open and
        // collapsed otherwise, with 15 pixels between text and arrow.
        titleView.setCompoundDrawablePadding(15);
        titleView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(context, isExpanded ? DrawableIds.arrowExpanded : DrawableIds.arrowCollapsed),
                null
        );
    }

    private void styleTabContainer(LinearLayout tabContainer) {
        // Puts dividers only between adjacent tabs, not at the ends, insets them by 8 pixels, and
        // centres the tabs in the strip.
        tabContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabContainer.setDividerDrawable(ContextCompat.getDrawable(titleView.getContext(), DrawableIds.tabDivider));
        tabContainer.setDividerPadding(8);
        tabContainer.setGravity(Gravity.CENTER);
    }
}
