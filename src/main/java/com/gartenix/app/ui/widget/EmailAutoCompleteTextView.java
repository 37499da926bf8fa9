package com.gartenix.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;

/**
 * An email field that offers the common mail domains: typing "anna" or "anna@g" suggests
 * "anna@gmail.com" and the others that still match.
 */
public class EmailAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private static final String[] EMAIL_SUFFIX = {"@gmail.com", "@yahoo.com", "@hotmail.com", "@icloud.com"};

    private final ArrayAdapter<String> mAdapter;

    public EmailAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>());
        setAdapter(mAdapter);
        // With a threshold of 1, suggestions start from the first typed character.
        setThreshold(1);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String value = text.toString();
        int at = value.indexOf('@');
        String name = at < 0 ? value : value.substring(0, at);
        // Change notifications are held back so that clearing and re-adding do not each refresh
        // the dropdown. The filter run by the super call publishes the result.
        mAdapter.setNotifyOnChange(false);
        mAdapter.clear();
        // An empty name, as when "@" is typed first, gives no suggestions.
        if (!name.isEmpty()) {
            for (String suffix : EMAIL_SUFFIX) {
                mAdapter.add(name + suffix);
            }
        }
        // The filter runs on the rebuilt list, so only the domains that still match the typed text
        // remain.
        super.performFiltering(text, keyCode);
    }
}
