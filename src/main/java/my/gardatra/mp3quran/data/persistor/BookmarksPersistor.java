/*
 * Keeps the set of bookmarked page numbers as one JSON integer array in a private
 * SharedPreferences file. Every query or change goes through getAll, which parses the stored
 * string into a fresh HashSet. Add and remove edit that copy and hand it to store, which wipes the
 * file and writes the re-serialized set back. Both writes use apply, so they are committed
 * asynchronously. Read and write failures surface as unchecked RuntimeException rather than
 * checked exceptions.
 */
package my.gardatra.mp3quran.data.persistor;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import my.gardatra.mp3quran.business.json.JacksonParser;

public class BookmarksPersistor {

    public static final String BOOKMARKS_DATABASE_NAME = "bookmarksPrefs";
    public static final String BOOKMARKS_KEY = "bookmarks";
    public static final String TAG = "BookmarksPersistor";


    /**
     * Parses the whole stored array on every call, even though only membership of one page is
     * needed.
     */
    public static boolean isBookmark(Context context, int pageNum) {
        Set<Integer> bookmarks = getAll(context);
        return bookmarks.contains(pageNum);
    }

    /**
     * Adding a page that is already present leaves the set unchanged but still rewrites the stored
     * JSON; removing an absent page behaves the same way.
     */
    public static void addBookmark(Context context, int pageNum) {
        Set<Integer> bookmarks = getAll(context);
        bookmarks.add(pageNum);
        store(context, bookmarks);
    }

    public static void removeBookmark(Context context, int pageNum) {
        Set<Integer> bookmarks = getAll(context);
        bookmarks.remove(pageNum);
        store(context, bookmarks);
    }

    /**
     * Returns a new mutable set on each call, so changing it has no stored effect until it is
     * passed to store. A missing key and a null parse result both yield an empty set.
     */
    public static Set<Integer> getAll(Context context) {
        String json = context.getSharedPreferences(BOOKMARKS_DATABASE_NAME, Context.MODE_PRIVATE)
                .getString(BOOKMARKS_KEY, null);
        Set<Integer> bookmarks;
        try {
            if (json == null) {
                bookmarks = new HashSet<>();
            } else {
                Integer[] bookmarksArray = JacksonParser.getInstance()
                        .readJson(json, Integer[].class);
                if (bookmarksArray == null) {
                    bookmarks = new HashSet<>();
                } else {
                    bookmarks = new HashSet<>(Arrays.asList(bookmarksArray));
                }
            }
            return bookmarks;
        } catch (IOException e) {
            Log.e(TAG, "error at reading bookmarks", e);
            // Malformed stored JSON ends here, so any public method of this class can throw this
            // unchecked exception.
            throw new RuntimeException("error at reading bookmarks");
        }
    }

    private static void clear(Context context) {
        context.getSharedPreferences(BOOKMARKS_DATABASE_NAME, Context.MODE_PRIVATE)
                .edit().clear().apply();
    }

    private static void store(Context context, Set<Integer> bookmarks) {
        // Clearing removes every key in this preferences file, not only the bookmarks key, before
        // the new value is put.
        clear(context);
        String json = null;
        try {
            json = JacksonParser.getInstance().writeJson(bookmarks);
        } catch (JsonProcessingException e) {
            Log.e(TAG, "error at writing bookmarks", e);
            throw new RuntimeException("error at writing bookmarks");
        }
        context.getSharedPreferences(BOOKMARKS_DATABASE_NAME, Context.MODE_PRIVATE)
                .edit().putString(BOOKMARKS_KEY, json).apply();
    }
}
