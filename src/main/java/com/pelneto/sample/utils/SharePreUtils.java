/*
 * Keeps the app's user settings and reading progress in one private SharedPreferences file, and
 * exposes them as paired save and get methods. Every write opens an editor on that file, puts one
 * value and calls apply(). Every read passes a default, which is returned when the key was never
 * written. The one cross-call dependency is saveCurrentPageLesson: it reads the stored lesson type
 * first and uses it to choose the key it writes, so saveTypeLesson must run before it for the page
 * to land under the right type. Most methods run on a shared, lazily created instance that holds
 * no state of its own; the two activation methods are static.
 */
package com.pelneto.sample.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelneto.sample.R;

/**
 * Instances carry no fields of their own. All data lives in the preferences file named by
 * SHARE_NAME, so every instance and the static methods see the same values.
 */
public class SharePreUtils {
    /**
     * Created on the first getInstance() call and reused afterwards.
     */
    private static SharePreUtils sharePreUtils;

    /**
     * This is the name of the preferences file every method opens. The key constants are not
     * final, so reassigning one at run time would send later reads and writes to a different entry
     * and leave the old value where it was.
     */
    private static String SHARE_NAME = "SpeakingEnglish";
    /**
     * All keys share one namespace within the file. Several methods pair their name with a key of
     * unrelated spelling, such as position-tab keys that hold times or ids. A key must always be
     * read with the type it was written with, because SharedPreferences throws ClassCastException
     * when, for example, getInt meets a stored String.
     */
    private static String RATING = "rating";
    private static String CURRENT_POSITION = "current_position";
    private static String CURRENT_PAGE = "current_page";
    private static String CURRENT_PAGE_SUC_KHEO_LA_VANG = "current_page_suc_kheo_la_vang";
    private static String CURRENT_PAGE_HOC_LAM_GIAU = "current_page_hoc_lam_giau";
    private static String CURRENT_PAGE_LESSON = "current_page_lesson";
    private static String CURRENT_PAGE_LOI_PHAT_DAY = "current_page_loi_phat_day";
    private static String LAST_POSITION = "last_position";
    private static String CURRENT_POSITION_TAB = "current_position_tab";
    private static String CURRENT_POSITION_TAB_7 = "current_position_tab_7";
    private static String CURRENT_POSITION_TAB_6 = "current_position_tab_6";
    private static String CURRENT_POSITION_TAB_5 = "current_position_tab_5";
    private static String CURRENT_POSITION_TAB_4 = "current_position_tab_4";
    private static String CURRENT_POSITION_TAB_3 = "current_position_tab_3";
    private static String CURRENT_POSITION_TAB_2 = "current_position_tab_2";
    private static String CURRENT_POSITION_TAB_1 = "current_position_tab_1";
    private static String POS = "POS";
    private static String SOUND = "sound";
    private static String SOUND_NAME = "sound_name";
    private static String SOUND_URI = "sound_uri";
    private static String STATUS = "STATUS";
    private static String KIND_OF_LEARN = "kind_of_learn";
    private static String SHOW_QUOTE = "show_quote";
    private static String SAVE_TIME_RING_TONE = "time_ring_tone";
    private static String SAVE_SOUND_NAME = "save_sound_name";
    private static String NOTI_INDEX = "noti_index";
    private static String TIME_SHOW_QUOTE = "time_show_quote";
    private static String SIZE_FONT = "size_font";
    private static String SIZE_FONT_BOOK = "size_font_book";
    private static String CATEGORY_FONT_BOOK = "category_font_book";
    private static String SAVE_FONT_FORMAT = "save_font_format";
    private static String BOOK_NAME = "book_name";
    private static String IS_SHOW_ALL = "is_show_all";
    private static String SOUND_ANSWER = "sound_answer";
    private static String TIME_START = "time_start";

    /**
     * Writes the chosen font category index as a plain int, with no range check.
     */
    public void saveFontCategory(Context context, int posPager) {
        // Each call looks the preferences up by name. The library hands back one shared instance
        // per file name, so repeated calls work on the same in-memory map rather than reloading
        // the file.
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt(CATEGORY_FONT_BOOK, posPager);
        // apply() updates the in-memory map at once and writes to disk in the background without
        // reporting success; commit() would block and return a result instead.
        editor.apply();
    }
    public int getFontCategory(Context context) {
        // Returns 0 when no category was ever saved.
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(CATEGORY_FONT_BOOK, 0);
    }


    /**
     * The book text size is stored separately from the general size written by saveSizeFont,
     * although both read back as 18 when unset.
     */
    public void saveSizeFontBook(Context context, int sizeFont) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt(SIZE_FONT_BOOK, sizeFont);
        editor.apply();
    }

    public int getSizeFontBook(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(SIZE_FONT_BOOK, 18);
    }

    /**
     * Stores the font format code as a plain int; no range is enforced, and an unset value reads
     * back as 3.
     */
    public void saveFontFormat(Context context, int type) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt(SAVE_FONT_FORMAT, type);
        editor.apply();
    }

    public int getFontFormat(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(SAVE_FONT_FORMAT, 3);
    }

    /**
     * A null bookName removes the entry, since SharedPreferences treats putString with null as a
     * removal, so getBookName then falls back to the empty string.
     */
    public void saveBookName(Context context, String bookName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putString(BOOK_NAME, bookName);
        editor.apply();
    }

    /**
     * An empty result means either that nothing was saved or that the entry was removed; the two
     * cases cannot be told apart here.
     */
    public String getBookName(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getString(BOOK_NAME, "");
    }

    /**
     * The activation flag is reached through static methods, so callers need no instance; it reads
     * false until it is set.
     */
    private static String ACTIVE_CODE = "active_code";

    public static void setActiveCode(Context context, boolean isActive) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(ACTIVE_CODE, isActive);
        editor.apply();
    }

    public static boolean isActiveCode(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getBoolean(ACTIVE_CODE, false);
    }

    /**
     * Builds the instance on the first call and returns the same object afterwards. Because the
     * class has no fields, which instance a caller holds has no effect on the stored values.
     */
    public static SharePreUtils getInstance() {
        if (sharePreUtils == null) {
            sharePreUtils = new SharePreUtils();
        }
        return sharePreUtils;
    }

    /**
     * This key holds which content set is active, using the int codes declared just below.
     */
    private static String TYPE_LESSON = "type_lesson";

    /**
     * These lesson type codes are stored under TYPE_LESSON and compared in saveCurrentPageLesson.
     * They are public and not final, so changing one at run time changes that comparison too.
     * CHUYEN_PHONG_THE has no page key of its own there.
     */
    public static int CHUYEN_PHONG_THE = 4;
    public static int SUC_KHOE_LA_VANG = 3;
    public static int HOC_LAM_GIAU = 2;
    public static int LESSON = 0;
    public static int LOI_PHAT_DAY = 1;

    /**
     * Stores the code as given; any int is accepted, including codes that match none of the
     * constants.
     */
    public void saveTypeLesson(Context context, int typeLesson) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt(TYPE_LESSON, typeLesson);
        editor.apply();
    }

    /**
     * Returns 0, which equals LESSON, when no type was ever saved.
     */
    public int getTypeLesson(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(TYPE_LESSON, 0);
    }
    /**
     * Each content set keeps its own total under a separate key, and all four totals read back as
     * 0 until saved.
     */
    private static String SAVE_TOTAL_LESSON = "save_total_lesson";
    private static String SAVE_TOTAL_LOI_PHAT_DAY = "save_total_loi_phat_day";
    private static String SAVE_TOTAL_SUC_KHEO_LA_VANG = "save_total_suc_kheo_la_vang";
    private static String SAVE_TOTAL_HOC_LAM_GIAU = "save_total_hoc_lam_giau";
    /**
     * Totals are stored exactly as passed in; nothing rejects negative values or checks them
     * against a page count.
     */
    public void saveTotalLesson(Context context, int total) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(SAVE_TOTAL_LESSON, total);
        editor.apply();
    }

    public int getTotalLesson(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(SAVE_TOTAL_LESSON, 0);
    }

    public void saveTotalLoiPhatDay(Context context, int total) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(SAVE_TOTAL_LOI_PHAT_DAY, total);
        editor.apply();
    }

    public int getTotalLoiPhatDay(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(SAVE_TOTAL_LOI_PHAT_DAY, 0);
    }

    public void saveTotalSucKheoLaVang(Context context, int total) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(SAVE_TOTAL_SUC_KHEO_LA_VANG, total);
        editor.apply();
    }

    public int getTotalSucKheoLaVang(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(SAVE_TOTAL_SUC_KHEO_LA_VANG, 0);
    }

    public void saveTotalHocLamGiau(Context context, int total) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(SAVE_TOTAL_HOC_LAM_GIAU, total);
        editor.apply();
    }

    public int getTotalHocLamGiau(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(SAVE_TOTAL_HOC_LAM_GIAU, 0);
    }

    /**
     * Resolves the page key from the stored lesson type rather than from an argument. For example,
     * after saveTypeLesson(ctx, 3), calling saveCurrentPageLesson(ctx, 12) reads 3, matches
     * SUC_KHOE_LA_VANG and writes 12 under CURRENT_PAGE_SUC_KHEO_LA_VANG, so
     * getCurrentPageSucKheoLaVang then returns 12.
     */
    public void saveCurrentPageLesson(Context context, int position) {
        // The starting value is the fallback: a type of 4 (CHUYEN_PHONG_THE), or any unmatched
        // code, leaves the page under CURRENT_PAGE_LESSON.
        String curPager = CURRENT_PAGE_LESSON;
        // Reads through the shared instance, which opens the same file this instance would, so the
        // result does not depend on which instance runs the method.
        int typeLesson = SharePreUtils.getInstance().getTypeLesson(context);
        if (typeLesson  == SharePreUtils.LESSON) {
            curPager = CURRENT_PAGE_LESSON;
        } else if (typeLesson == LOI_PHAT_DAY) {
            curPager = CURRENT_PAGE_LOI_PHAT_DAY;
        } else if (typeLesson == HOC_LAM_GIAU) {
            curPager = CURRENT_PAGE_HOC_LAM_GIAU;
        } else if (typeLesson == SUC_KHOE_LA_VANG) {
            curPager = CURRENT_PAGE_SUC_KHEO_LA_VANG;
        }

        // Only the one chosen key is written; pages already saved for the other types stay
        // untouched.
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(curPager, position);
        editor.apply();

    }

    /**
     * Reads only the CURRENT_PAGE_LESSON key, whatever type is stored; pages saved for other types
     * are read through their own getters. Pages default to 1, whereas positions default to 0.
     */
    public int getCurrentPageLesson(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(CURRENT_PAGE_LESSON, 1);
    }

    /**
     * Writes the LOI_PHAT_DAY page key directly, without checking the stored type;
     * saveCurrentPageLesson reaches the same key when the type is 1.
     */
    public void saveCurrentPageLoiPhatDay(Context context, int position) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(CURRENT_PAGE_LOI_PHAT_DAY, position);
        editor.apply();
    }

    public int getCurrentPageLoiPhatDay(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(CURRENT_PAGE_LOI_PHAT_DAY, 1);
    }

    /**
     * This is the same key that saveCurrentPageLesson writes when the stored type is 3.
     */
    public void saveCurrentPageSucKheoLaVang(Context context, int position) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(CURRENT_PAGE_SUC_KHEO_LA_VANG, position);
        editor.apply();
    }

    public int getCurrentPageSucKheoLaVang(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(CURRENT_PAGE_SUC_KHEO_LA_VANG, 1);
    }

    /**
     * This is the same key that saveCurrentPageLesson writes when the stored type is 2.
     */
    public void saveCurrentPageHocLamGiau(Context context, int position) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(CURRENT_PAGE_HOC_LAM_GIAU, position);
        editor.apply();
    }

    public int getCurrentPageHocLamGiau(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(CURRENT_PAGE_HOC_LAM_GIAU, 1);
    }

    /**
     * The general text size is kept apart from the book size; 18 is returned until a value is
     * saved.
     */
    public void saveSizeFont(Context context, int sizeFont) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt(SIZE_FONT, sizeFont);
        editor.apply();
    }

    public int getSizeFont(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(SIZE_FONT, 18);
    }

    /**
     * Stores the version code under the TIME_SHOW_QUOTE key, so that key holds this int here.
     */
    public void saveVersionCode(Context context, int versionCode) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt(TIME_SHOW_QUOTE, versionCode);
        editor.apply();
    }

    /**
     * Returns -1 when nothing was saved, which keeps the unset state distinct from any saved code
     * of 0 or more.
     */
    public int getVersionCode(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(TIME_SHOW_QUOTE, -1);
    }

    /**
     * The time is kept as text and is not parsed or checked here.
     */
    public void setTimeRingTone(Context context, String time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putString(SAVE_TIME_RING_TONE, time);
        editor.apply();
    }

    /**
     * The default is the text "6:0", without zero padding, whereas getTimeStart and getTimeEnd
     * default to the "08:00" form. Code that parses these strings meets both forms.
     */
    public String getTimeRingTone(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getString(SAVE_TIME_RING_TONE, "6:0");
    }

    public void saveNameSound(Context context, String nameSound) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putString(SAVE_SOUND_NAME, nameSound);
        editor.apply();
    }

    /**
     * The default comes from a string resource and is looked up on each call, so it follows the
     * current locale; a saved name is returned exactly as stored.
     */
    public String getNameSound(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getString(SAVE_SOUND_NAME, context.getString(R.string.str_choose_ring_tone));
    }

    /**
     * The ring tone index is stored as an int under the SOUND key and reads 0 when unset.
     */
    public void saveIndexRingTone(Context context, int index) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt(SOUND, index);
        editor.apply();
    }

    public int getIndexRingTone(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(SOUND, 0);
    }

    /**
     * The quote notification flag reads false until it is enabled.
     */
    public void setNotificationQuote(Context context, boolean showQuote) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(SHOW_QUOTE, showQuote);
        editor.apply();
    }

    public boolean isNotificationQuote(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getBoolean(SHOW_QUOTE, false);
    }

    /**
     * Stores the sound URI text under the KIND_OF_LEARN key; a null value removes the entry, so
     * the getter falls back to its default.
     */
    public void saveUriSound(Context context, String uriSound) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putString(KIND_OF_LEARN, uriSound);
        editor.apply();
    }

    public String getUriSound(Context context) {
        // The default is a path into the device's internal media audio table, the same form that
        // RingToneActivity saves (OverlayService puts "content://media" in front). It is returned
        // as text and is not checked here.
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getString(KIND_OF_LEARN, "/internal/audio/media/10");
    }

    /**
     * This sound flag lives under the POS key. It is separate from the IS_SOUND flag written by
     * saveSound, so the two can hold different values.
     */
    public void setSound(Context context, boolean statusSound) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(POS, statusSound);
        editor.apply();
    }

    /**
     * Defaults to true, so sound counts as on until it is turned off.
     */
    public boolean isSound(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getBoolean(POS, true);
    }

    /**
     * The music name is stored under SOUND_NAME. Its default in getNameMusic is a fixed literal
     * rather than a string resource, so that default does not follow the locale.
     */
    public void saveNameMusic(Context context, String nameMusic) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putString(SOUND_NAME, nameMusic);
        editor.apply();
    }

    public String getNameMusic(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getString(SOUND_NAME, "Nhạc nền 1");
    }

    /**
     * The music id is stored as an int under SOUND_URI and reads 0 when unset.
     */
    public void saveIdMusic(Context context, int id) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt(SOUND_URI, id);
        editor.apply();
    }

    public int getIdMusic(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(SOUND_URI, 0);
    }

    /**
     * The notification id, background id, background count, animation type and topic total are
     * each stored under their own numbered CURRENT_POSITION_TAB key, and all read back as 0 when
     * unset.
     */
    public void saveIdNotification(Context context, int id) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt(CURRENT_POSITION_TAB_5, id);
        editor.apply();
    }

    public int getIdNotification(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(CURRENT_POSITION_TAB_5, 0);
    }

    /**
     * Uses the TAB_6 key; it is not shared with any other setter here.
     */
    public void saveIdSetBackground(Context context, int id) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt(CURRENT_POSITION_TAB_6, id);
        editor.apply();
    }

    public int getIdSetBackground(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(CURRENT_POSITION_TAB_6, 0);
    }

    /**
     * Uses the TAB_4 key for the background count.
     */
    public void saveNumberInfoBackGround(Context context, int number) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt(CURRENT_POSITION_TAB_4, number);
        editor.apply();
    }

    public int getNumberInfoBackground(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(CURRENT_POSITION_TAB_4, 0);
    }
    /**
     * The background-set flag reads false until it is saved.
     */
    private static String SET_BACKGROUND = "set_background";

    public void saveSetBackground(Context context, boolean selected) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(SET_BACKGROUND, selected);
        editor.apply();
    }

    public boolean getSetBackground(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getBoolean(SET_BACKGROUND, false);
    }
    /**
     * The key text is mixed case. Preference keys are case-sensitive, so it must keep exactly this
     * spelling to reach values already stored.
     */
    private static String SET_BACKGROUND_SHOW_ALL = "set_Background_show_all";

    public void saveBackgroundShowAll(Context context, boolean showAll) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(SET_BACKGROUND_SHOW_ALL, showAll);
        editor.apply();
    }

    /**
     * Returns false until it is saved; this flag is independent of the IS_SHOW_ALL flag, which
     * defaults to true.
     */
    public boolean getBackgroundShowAll(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getBoolean(SET_BACKGROUND_SHOW_ALL, false);
    }
    /**
     * The random-background flag reads false until it is saved.
     */
    private static String SET_BACKGROUND_RANDOM = "set_background_random";

    public void saveBackgroundRandom(Context context, boolean selected) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(SET_BACKGROUND_RANDOM, selected);
        editor.apply();
    }

    public boolean getBackgroundRandom(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getBoolean(SET_BACKGROUND_RANDOM, false);
    }

    /**
     * Stores the animation type code as a plain int under TAB_3, with no range check.
     */
    public void saveAnimationType(Context context, int type) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt(CURRENT_POSITION_TAB_3, type);
        editor.apply();
    }

    public int getAnimationType(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(CURRENT_POSITION_TAB_3, 0);
    }

    /**
     * The topic total goes under TAB_2; it is distinct from the per-type lesson totals above.
     */
    public void saveTotalTopic(Context context, int totalTopic) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt(CURRENT_POSITION_TAB_2, totalTopic);
        editor.apply();
    }

    public int getTotalTopic(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(CURRENT_POSITION_TAB_2, 0);
    }

    /**
     * The current page defaults to 1 and is kept apart from the per-type page keys used by
     * saveCurrentPageLesson.
     */
    public void saveCurrentPage(Context context, int currentPage) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt(CURRENT_PAGE, currentPage);
        editor.apply();
    }

    public int getCurrentPage(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(CURRENT_PAGE, 1);
    }

    /**
     * Current and last positions are separate keys, both 0 when unset, and neither write touches
     * the other.
     */
    public void saveCurrentPosition(Context context, int currentPosition) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt(CURRENT_POSITION, currentPosition);
        editor.apply();
    }

    public int getCurrentPosition(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(CURRENT_POSITION, 0);
    }

    public void saveLastPosition(Context context, int lastTopic) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt(LAST_POSITION, lastTopic);
        editor.apply();
    }

    public int getLastPosition(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(LAST_POSITION, 0);
    }

    /**
     * The audio status flag is stored under the STATUS key and reads false until saved.
     */
    public void saveCheckStatusAudio(Context context, boolean isStatus) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(STATUS, isStatus);
        editor.apply();
    }

    public boolean getCheckStatusAudio(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getBoolean(STATUS, false);
    }

    /**
     * The rating flag reads false until it is saved.
     */
    public void saveCheckRating(Context context, boolean isRating) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(RATING, isRating);
        editor.apply();
    }

    public boolean getCheckRating(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getBoolean(RATING, false);
    }

    /**
     * NOTI_INDEX, written here, and INDEX_NOTIFICATION, written by saveIndexNotification, are two
     * distinct keys, so these two index pairs keep separate values.
     */
    public void saveNotificationIndex(Context context, int index) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(NOTI_INDEX, index);
        editor.apply();
    }

    public int getNotificationIndex(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(NOTI_INDEX, 0);
    }

    /**
     * Show-all defaults to true, while the background show-all flag under its own key defaults to
     * false.
     */
    public void saveShowAll(Context context, boolean showAll) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(IS_SHOW_ALL, showAll);
        editor.apply();
    }

    public boolean getShowAll(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getBoolean(IS_SHOW_ALL, true);
    }

    /**
     * This second sound flag is independent of the POS flag used by setSound and isSound, and it
     * also defaults to true.
     */
    private static String IS_SOUND = "is_sound";

    public void saveSound(Context context, boolean isSound) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(IS_SOUND, isSound);
        editor.apply();
    }

    public boolean getSound(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getBoolean(IS_SOUND, true);
    }

    /**
     * This flag is read by isAutoShow and written by setAutoShow; it is false until set.
     */
    private static String SHOW_INFORM_ADD_WORD_DIALOG = "show_inform_add_word_dialog";

    public boolean isAutoShow(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getBoolean(SHOW_INFORM_ADD_WORD_DIALOG, false);
    }

    public void setAutoShow(Context context, boolean autoShow) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(SHOW_INFORM_ADD_WORD_DIALOG, autoShow);
        editor.apply();
    }

    /**
     * The right-to-left flag is stored under the SHOW_INFORM_DIALOG key and defaults to false.
     */
    private static String SHOW_INFORM_DIALOG = "show_inform_dialog";

    public boolean isShowRightToLeft(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getBoolean(SHOW_INFORM_DIALOG, false);
    }

    public void setShowRightToLeft(Context context, boolean showRightToLeft) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(SHOW_INFORM_DIALOG, showRightToLeft);
        editor.apply();
    }

    private static String INDEX_NOTIFICATION = "index_notification";

    /**
     * Stores the index under INDEX_NOTIFICATION, which reads back 0 when unset.
     */
    public void saveIndexNotification(Context context, int index) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(INDEX_NOTIFICATION, index);
        editor.apply();
    }

    public int getIndexNotification(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(INDEX_NOTIFICATION, 0);
    }

    /**
     * The random-word and by-heart flags each have their own key and default to false.
     */
    private static String SHOW_WORD_RANDOM = "show_word_random";

    public boolean isShowWordRandom(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getBoolean(SHOW_WORD_RANDOM, false);
    }

    public void setShowWordRandom(Context context, boolean showWordRandom) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(SHOW_WORD_RANDOM, showWordRandom);
        editor.apply();
    }
    private static String WORD_BY_HEART = "word_by_heart";

    public boolean isWordByHeart(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getBoolean(WORD_BY_HEART, false);
    }

    public void setWordByHeart(Context context, boolean wordByHeart) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(WORD_BY_HEART, wordByHeart);
        editor.apply();
    }
    /**
     * The delay option flag is only stored and read back here; it defaults to false.
     */
    private static String TIME_DELAY_OPTION = "time_delay_option";

    public boolean isTimeDelayOption(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getBoolean(TIME_DELAY_OPTION, false);
    }

    public void setTimeDelayOption(Context context, boolean timeDelayOption) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(TIME_DELAY_OPTION, timeDelayOption);
        editor.apply();
    }

    /**
     * The delay is saved as text with no format check, and an unset value reads as "00:30".
     */
    private static String TIME_DELAY = "time_delay";

    public void saveTimeDelay(Context context, String timeType) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putString(TIME_DELAY, timeType);
        editor.apply();
    }

    public String getTimeDelay(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getString(TIME_DELAY, "00:30");
    }

    /**
     * The notification flag defaults to true, so notifications count as on until switched off.
     */
    private static String SHOW_NOTIFICATION = "show_notification";

    public void setShowNotification(Context context, boolean showNotification) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(SHOW_NOTIFICATION, showNotification);
        editor.apply();
    }

    public boolean isShowNotification(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getBoolean(SHOW_NOTIFICATION, true);
    }

    /**
     * The notification type is a boolean, so only two kinds can be stored; it reads false when
     * unset.
     */
    private static String TYPE_NOTIFICATION = "type_notification";

    public void setTypeNotification(Context context, boolean typeNotification) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(TYPE_NOTIFICATION, typeNotification);
        editor.apply();
    }

    public boolean getTypeNotification(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getBoolean(TYPE_NOTIFICATION, false);
    }

    /**
     * Start and end times are plain strings with defaults "08:00" and "20:00"; nothing here checks
     * that the start comes before the end.
     */
    public void saveTimeStart(Context context, String timeStart) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putString(TIME_START, timeStart);
        editor.apply();
    }

    public String getTimeStart(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getString(TIME_START, "08:00");
    }

    private static String TIME_END = "time_end";

    public void saveTimeEnd(Context context, String timeEnd) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putString(TIME_END, timeEnd);
        editor.apply();
    }

    public String getTimeEnd(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getString(TIME_END, "20:00");
    }

    /**
     * The subscribe flag is stored under the SOUND_ANSWER key and defaults to true.
     */
    public void setSubscribe(Context context, boolean subscribe) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(SOUND_ANSWER, subscribe);
        editor.apply();
    }

    public boolean isSubscribe(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getBoolean(SOUND_ANSWER, true);
    }

    /**
     * The auto-show hour is stored as an int under CURRENT_POSITION_TAB and reads 0 when unset.
     */
    public void saveTimeAutoShow(Context context, int hour) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt(CURRENT_POSITION_TAB, hour);
        editor.apply();
    }

    public int getTimeAutoShow(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(CURRENT_POSITION_TAB, 0);
    }

    /**
     * Hour and minute are separate keys: the hour defaults to 0 and the minute to 30, so an unset
     * pair reads as 0 and 30.
     */
    public void saveNumberHourInfo(Context context, int hourInfo) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt(CURRENT_POSITION_TAB_1, hourInfo);
        editor.apply();
    }

    public int getNumberHourInfo(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(CURRENT_POSITION_TAB_1, 0);
    }

    public void saveNumberMinuteInfo(Context context, int minuteInfo) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt(CURRENT_POSITION_TAB_7, minuteInfo);
        editor.apply();
    }

    public int getNumberMinuteInfo(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getInt(CURRENT_POSITION_TAB_7, 30);
    }

    /**
     * The vibrate flag reads false until set. Like every write here it goes through apply(), so
     * readers see the new value at once, even before it reaches disk.
     */
    private static String VIBRATE = "vibrate";

    public boolean isVibrate(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getBoolean(VIBRATE, false);
    }

    public void setVibrate(Context context, boolean vibrate) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(VIBRATE, vibrate);
        editor.apply();
    }
}
