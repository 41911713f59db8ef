/*
 * Runs the search page around one text box. Typing calls onInputChanged, which cancels tagged
 * requests and loads suggestions. A search from any source goes through search(), which fills the
 * box without triggering suggestions, records the word in the recent list in SharedPreferences and
 * swaps in the result fragment. The recommendation answer sets the hint word and the popular tags.
 * Both suggestion and recommendation answers may replace expId, which the analytics calls send.
 * The recent list is a JSON array of at most MAX_HISTORY words.
 */
package com.mi.global.shopcomponents.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mi.global.shop.R;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.newmodel.search.SearchRecommendResult;
import com.mi.global.shopcomponents.newmodel.search.SearchWordResult;
import com.mi.global.shopcomponents.search.newresult.NewSearchResultFragment;
import com.mi.global.shopcomponents.search.suggest.SearchSuggestListAdapter;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.shopcomponents.widget.TagsLayout;
import com.mi.util.RequestManager;
import com.xiaomi.elementcell.font.CamphorEditTextView;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import app.shop.request.ApiRequest;
import app.shop.request.ShopResponseHandler;
import butterknife.ButterKnife;

/**
 * The search page. Before anything is typed it shows the recent searches and the popular words
 * (the server's recommendations, whose shade word is the box's hint); while typing, the server's
 * suggestions; a search ("keyWord" in the intent, the search key, a recent or popular word) shows
 * NewSearchResultFragment for the word and adds it to the recent searches.
 */
public class SearchActivity extends BaseActivity {
    public static final String TAG = "SearchActivity";
    static final String PREF_NAME = "search_history";
    static final String PREF_KEY = "history";
    static final int MAX_HISTORY = 10;

    CamphorEditTextView etvSearchInput;
    TextView etvSearch;
    ImageView ivSearchClear;
    ListView rvSearchSuggest;
    TagsLayout tagsHistoryGroup;
    RelativeLayout layoutSearchRecord;
    TagsLayout tagsHotGroup;
    LinearLayout layoutSearchHot;
    ImageButton btnHistoryClear;
    FrameLayout fragmentRootView;

    private String viewId;
    private String expId = "";
    private String shadeWord;
    private final ArrayList<SearchRecommendResult.Recommend> hotWords = new ArrayList<>();
    /**
     * The list is final and only cleared and refilled, because it is the list handed to the
     * adapter at creation and onSuggestClick indexes it by row position.
     */
    private final ArrayList<SearchWordResult.DataBean> suggestions = new ArrayList<>();
    private SearchSuggestListAdapter suggestAdapter;
    /** Set while the box is filled by a search, so that the text change asks for no suggestions. */
    private boolean settingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        mCartView.setVisibility(View.GONE);
        viewId = getIntent().getStringExtra("viewId");

        // The adapter starts with an empty keyword, and loadSuggestions sets the typed word on it
        // before each refresh.
        suggestAdapter = new SearchSuggestListAdapter(this, "", suggestions);
        rvSearchSuggest.setAdapter(suggestAdapter);
        rvSearchSuggest.setOnItemClickListener((parent, view, position, id) -> onSuggestClick(position));
        etvSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes spaces alone count as empty: they hide the clear button and the
                // suggestions and send no request.
                onInputChanged(s.toString().trim());
            }
        });
        etvSearchInput.setOnEditorActionListener((v, actionId, event) -> {
            // Enter from a hardware key arrives as a key event rather than as the search action,
            // so either one starts a search. Returning true marks the action as handled.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                searchInput();
                return true;
            }
            return false;
        });
        etvSearch.setOnClickListener(v -> searchInput());
        // Clearing goes through onInputChanged just like typing does, which hides the suggestions
        // and the result fragment.
        ivSearchClear.setOnClickListener(v -> etvSearchInput.setText(""));
        btnHistoryClear.setOnClickListener(v -> {
            // After the empty list is saved, showHistory hides the recent-search section because
            // nothing is left in it.
            saveHistory(this, new ArrayList<>());
            showHistory();
        });

        showHistory();
        loadHotWords();
        SearchAnalyticsUtils.getInstance().trackActiveViewEvent(expId);

        String keyWord = getIntent().getStringExtra("keyWord");
        // A keyword from the caller is searched at once, after the recent and popular words have
        // been started, so the page under the results is filled too.
        if (!TextUtils.isEmpty(keyWord)) {
            search(keyWord);
        }
    }

    /** The typed words, or the hint (the shade word) when nothing is typed. */
    private void searchInput() {
        // For example, an empty box with the hint "phone" searches "phone". Before any shade word
        // has loaded, an empty box does nothing.
        String word = etvSearchInput.getText() == null ? "" : etvSearchInput.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            word = shadeWord;
        }
        if (!TextUtils.isEmpty(word)) {
            search(word);
        }
    }

    void search(String word) {
        // setText fires afterTextChanged synchronously, and the flag makes onInputChanged return.
        // Without it the search would hide the result fragment it is about to show and ask for
        // suggestions again.
        settingText = true;
        etvSearchInput.setText(word);
        etvSearchInput.setSelection(word.length());
        settingText = false;
        hideKeyboard();
        // The word is saved before showHistory redraws, so it shows first among the recent tags
        // right away.
        addHistory(this, word);
        showHistory();
        rvSearchSuggest.setVisibility(View.GONE);
        fragmentRootView.setVisibility(View.VISIBLE);
        // replace drops any earlier result fragment. commitAllowingStateLoss lets the commit go
        // through even after the activity state is saved, where commit would throw, though the
        // change may then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentRootView, NewSearchResultFragment.newInstance(word, viewId),
                        NewSearchResultFragment.TAG)
                .commitAllowingStateLoss();
    }

    private void onInputChanged(String word) {
        if (settingText) {
            return;
        }
        ivSearchClear.setVisibility(TextUtils.isEmpty(word) ? View.GONE : View.VISIBLE);
        fragmentRootView.setVisibility(View.GONE);
        // Only suggestion requests carry TAG (the recommendation request sets no tag), so this
        // cancel concerns them alone and keeps an answer for older text from replacing the current
        // one.
        RequestManager.getInstance().cancel(TAG);
        if (TextUtils.isEmpty(word)) {
            rvSearchSuggest.setVisibility(View.GONE);
            return;
        }
        loadSuggestions(word);
    }

    private void loadSuggestions(final String word) {
        // appendQueryParameter encodes the word, e.g. "red mi" becomes keyword=red%20mi.
        String url = Uri.parse(ConnectionHelper.getSearchSuggestUrl()).buildUpon()
                .appendQueryParameter("keyword", word).toString();
        ApiRequest<SearchWordResult> request = new ApiRequest<>(url, SearchWordResult.class,
                new ShopResponseHandler<SearchWordResult>() {
                    @Override
                    public void success(SearchWordResult result) {
                        // An answer that comes after a search has shown the result fragment is
                        // dropped, so the suggestions do not cover the results.
                        if (!isActivityAlive(SearchActivity.this) || fragmentRootView.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        suggestions.clear();
                        if (result != null && result.data != null && result.data.list != null) {
                            suggestions.addAll(result.data.list);
                            if (result.data.exp_id != null) {
                                expId = result.data.exp_id;
                            }
                        }
                        suggestAdapter.setKeyWord(word);
                        suggestAdapter.notifyDataSetChanged();
                        // An empty answer hides the list rather than showing it empty.
                        rvSearchSuggest.setVisibility(suggestions.isEmpty() ? View.GONE : View.VISIBLE);
                        SearchAnalyticsUtils.getInstance().trackExposeSuggestEvent(suggestions, word, expId);
                    }

                    @Override
                    public void error(int code, String message) {
                        // A server error answer hides the list, leaving any earlier suggestions
                        // out of view.
                        rvSearchSuggest.setVisibility(View.GONE);
                    }
                });
        request.setTag(TAG);
        RequestManager.getInstance().add(request);
    }

    /**
     * The first suggestion may be an activity (a product or an event) that opens its link; any
     * other suggestion is searched for.
     */
    private void onSuggestClick(int position) {
        // The list may have been cleared or refilled since it was drawn, so an out-of-range
        // position is ignored.
        if (position < 0 || position >= suggestions.size()) {
            return;
        }
        SearchWordResult.DataBean bean = suggestions.get(position);
        String word = etvSearchInput.getText() == null ? "" : etvSearchInput.getText().toString().trim();
        // Only the first row can be an activity. Position 0 with in_act and item_type "event" is
        // tracked as "event", "2", "click"; with another item_type as "product", "1",
        // "select_item". Any other row is tracked as "query", "3", "click".
        boolean activity = position == 0 && bean.in_act;
        boolean event = activity && "event".equals(bean.item_type);
        SearchAnalyticsUtils.getInstance().trackClickSuggestEvent(bean, word, position + 1, expId,
                activity ? (event ? "event" : "product") : "query",
                activity ? (event ? "2" : "1") : "3",
                activity && !event ? "select_item" : "click");
        // An activity without a link falls back to searching its name, and a row with neither link
        // nor name does nothing.
        if (activity && !TextUtils.isEmpty(bean.link)) {
            WebActivity.launch(this, bean.link);
        } else if (!TextUtils.isEmpty(bean.name)) {
            search(bean.name);
        }
    }

    private void loadHotWords() {
        ApiRequest<SearchRecommendResult> request = new ApiRequest<>(ConnectionHelper.getSearchRecommendUrl(),
                SearchRecommendResult.class, new ShopResponseHandler<SearchRecommendResult>() {
            @Override
            public void success(SearchRecommendResult result) {
                // With no data, the layout's own hint and popular section stay as they are.
                if (!isActivityAlive(SearchActivity.this) || result == null || result.data == null) {
                    return;
                }
                if (result.data.exp_id != null) {
                    expId = result.data.exp_id;
                }
                // shadeWord is stored even when empty, in which case searchInput finds no fallback
                // word. The hint changes only for a non-empty word.
                shadeWord = result.data.shade_word;
                if (!TextUtils.isEmpty(shadeWord)) {
                    etvSearchInput.setHint(shadeWord);
                }
                hotWords.clear();
                if (result.data.recommend != null) {
                    hotWords.addAll(result.data.recommend);
                }
                showHotWords();
                SearchAnalyticsUtils.getInstance().trackExposeRecommendEvent(hotWords, expId);
            }

            @Override
            public void error(int code, String message) {
                // On a server error the whole popular section is hidden.
                layoutSearchHot.setVisibility(View.GONE);
            }
        });
        RequestManager.getInstance().add(request);
    }

    private void showHotWords() {
        tagsHotGroup.removeAllViews();
        for (int i = 0; i < hotWords.size(); i++) {
            final SearchRecommendResult.Recommend hot = hotWords.get(i);
            // A nameless entry is skipped but keeps its index, so the position sent to analytics
            // is its place in the server's list; the third entry reports 3 even if the second was
            // skipped.
            if (hot == null || TextUtils.isEmpty(hot.name)) {
                continue;
            }
            final int index = i;
            tagsHotGroup.addView(makeTag(hot.name, v -> {
                SearchAnalyticsUtils.getInstance().trackClickRecommendEvent(index + 1, hot.name, hot.link, expId, hot.frmTrack);
                if (!TextUtils.isEmpty(hot.link)) {
                    WebActivity.launch(this, hot.link);
                } else {
                    search(hot.name);
                }
            }));
        }
        // The section is shown only when at least one tag was added, so a list of only nameless
        // entries hides it too.
        layoutSearchHot.setVisibility(tagsHotGroup.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void showHistory() {
        List<String> history = loadHistory(this);
        tagsHistoryGroup.removeAllViews();
        for (int i = 0; i < history.size(); i++) {
            final String word = history.get(i);
            final int index = i;
            tagsHistoryGroup.addView(makeTag(word, v -> {
                SearchAnalyticsUtils.getInstance().trackClickHistoryEvent(index + 1, word, expId);
                search(word);
            }));
            // Every redraw, including those after a search or a clear, sends one exposure event
            // per recent word.
            SearchAnalyticsUtils.getInstance().trackExposeHistoryEvent(index + 1, word, expId);
        }
        layoutSearchRecord.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private TextView makeTag(String text, View.OnClickListener listener) {
        TextView tag = new TextView(this);
        tag.setText(text);
        tag.setTextColor(0xff333333);
        tag.setTextSize(13);
        tag.setBackgroundResource(R.drawable.search_tag_bg);
        // 12dp and 6dp are converted to pixels by the screen density, e.g. density 3 gives 36 and
        // 18 px. The same values serve as padding and as the right and bottom gaps between tags.
        int h = (int) (12 * getResources().getDisplayMetrics().density);
        int v = (int) (6 * getResources().getDisplayMetrics().density);
        tag.setPadding(h, v, h, v);
        TagsLayout.MarginLayoutParams lp = new TagsLayout.MarginLayoutParams(
                TagsLayout.LayoutParams.WRAP_CONTENT, TagsLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, h, v);
        tag.setLayoutParams(lp);
        tag.setOnClickListener(listener);
        return tag;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etvSearchInput.getWindowToken(), 0);
        }
    }

    /** The recent searches, newest first. */
    static List<String> loadHistory(Context context) {
        List<String> list = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        try {
            // The list is stored as one JSON array string. A missing key reads as "[]", so there
            // are no recent searches until the first search.
            JSONArray array = new JSONArray(prefs.getString(PREF_KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception e) {
            // A damaged list counts as empty.
        }
        return list;
    }

    /** Puts the word first; a word searched before moves to the front; at most MAX_HISTORY are kept. */
    static void addHistory(Context context, String word) {
        List<String> list = loadHistory(context);
        // remove(Object) drops the earlier copy, so a repeated word moves rather than appearing
        // twice. For example, [b, a, c] plus a gives [a, b, c], and an eleventh word pushes out
        // the last one.
        list.remove(word);
        list.add(0, word);
        while (list.size() > MAX_HISTORY) {
            list.remove(list.size() - 1);
        }
        saveHistory(context, list);
    }

    static void saveHistory(Context context, List<String> list) {
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // the loadHistory in showHistory right after sees the new list.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(PREF_KEY, new JSONArray(list).toString()).apply();
    }
}
