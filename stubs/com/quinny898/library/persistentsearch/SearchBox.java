package com.quinny898.library.persistentsearch;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the persistent search box library, which is not served: a text field that shows
 * when revealed and reports each typed text to its listener. Only the members the app calls.
 */
public class SearchBox extends EditText {
    private SearchListener listener;

    public interface SearchListener {
        void onSearchTermChanged(String term);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onSearchTermChanged(s.toString());
                }
            }
        });
    }

    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores id and activity and shows at once, where the library animates a circular reveal from
     * that menu item.
     */
    public void revealFromMenuItem(int id, Activity activity) {
        setVisibility(VISIBLE);
        requestFocus();
    }

    public void hideCircularly(Activity activity) {
        listener = null;
        setText("");
        setVisibility(GONE);
    }
}
