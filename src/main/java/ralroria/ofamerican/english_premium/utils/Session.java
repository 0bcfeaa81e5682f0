/*
 * Reads and writes named settings in one private SharedPreferences file, fetched again on every
 * call, so the class holds no state of its own. The setters use apply, which updates memory at
 * once and writes to disk in the background. A get right after a set therefore already sees the
 * new value.
 */
package ralroria.ofamerican.english_premium.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences. Every getter has a default its callers can use.
 */
public class Session {
    private static final String PREF_NAME = "SESSION";

    private static SharedPreferences pref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getColorTheme(Context context) {
        // Returns the theme colour as a hex string, or #3F51B5 when none was saved.
        return pref(context).getString("color_theme", "#3F51B5");
    }

    /**
     * True once DatabaseHelper has created the database and reported finished().
     */
    public static boolean getDoneCopyDb(Context context) {
        return pref(context).getBoolean("done_copy_db", false);
    }

    public static void setDoneCopyDb(Context context, boolean done) {
        pref(context).edit().putBoolean("done_copy_db", done).apply();
    }

    public static String getFirstLoadPackage(Context context) {
        // Returns an empty string until a package has been stored.
        return pref(context).getString("first_load_package", "");
    }

    public static void setFirstLoadPackage(Context context, String value) {
        pref(context).edit().putString("first_load_package", value).apply();
    }

    public static String getLangSwitch(Context context) {
        // lang_switch, screen_home and token all default to an empty string, so callers can test
        // isEmpty instead of null.
        return pref(context).getString("lang_switch", "");
    }

    /**
     * Counts the collocations entries shown; the collocations screens send the user to
     * PremiumActivity past their limits.
     */
    public static int getLimitCollocations(Context context) {
        // Starts at 0 and grows by one for each entry shown. The detail screen acts only on values
        // above 6, so seven entries are shown before previous or next start to redirect.
        return pref(context).getInt("limit_collocations", 0);
    }

    public static void setLimitCollocations(Context context, int value) {
        pref(context).edit().putInt("limit_collocations", value).apply();
    }

    /**
     * 1 shows the topic words in one column, 2 in two.
     */
    public static int getOptionViewTopicList(Context context) {
        return pref(context).getInt("option_view_topic_list", 1);
    }

    public static void setOptionViewTopicList(Context context, int value) {
        pref(context).edit().putInt("option_view_topic_list", value).apply();
    }

    public static String getScreenHome(Context context) {
        return pref(context).getString("screen_home", "");
    }

    /**
     * "start" matches the beginning of a word; any other value matches anywhere.
     */
    public static String getSearchType(Context context) {
        return pref(context).getString("search_type", "start");
    }

    /**
     * Text zoom of the web pages, in percent.
     */
    public static int getSizeContent(Context context) {
        // 100 means normal size; 150 would show text half as large again.
        return pref(context).getInt("size_content", 100);
    }

    public static String getToken(Context context) {
        return pref(context).getString("token", "");
    }
}
