/*
 * Applies a language code: it saves the code through Registry under Constants.LANGUAGE, sets it as
 * the locale of the context's Resources, and writes the changed configuration back.
 */
package com.braneria.nahlawanahilarabicreader.utilities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class LanguageUtils {

    public static final String ENGLISH = "en";
    public static final String ARABIC = "ar";


    public static void updateLanguage(Context c, String lang) {
        try {
            // A failure to save is swallowed, and the locale is still applied.
            Registry.setValue(c, Constants.LANGUAGE, lang);
        }catch (Exception e){}

        Resources resources = c.getResources();

        Configuration configuration = resources.getConfiguration();
        // TextUtils.isEmpty is true for null too, so null or "" falls back to Locale.getDefault().
        if (!TextUtils.isEmpty(lang)) {
            configuration.locale = new Locale(lang);
        } else {
            configuration.locale = Locale.getDefault();
        }

        // The direction comes from English, so layout stays left-to-right even for "ar".
        Locale locale = new Locale(ENGLISH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(locale);
        } else {
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }


}
