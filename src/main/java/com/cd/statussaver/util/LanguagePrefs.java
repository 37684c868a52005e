package com.cd.statussaver.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The language the user chose for the app, kept in SharedPreferences. */
public class LanguagePrefs {
    public static final String PREFS_NAME = "language_prefs";
    public static final String KEY_LANGUAGE = "language";

    private final SharedPreferences prefs;

    public LanguagePrefs(Context context) {
        // The name and key are public because the tests write this same file.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getLanguage() {
        // Returns "en" until the user has chosen a language.
        return prefs.getString(KEY_LANGUAGE, "en");
    }
}
