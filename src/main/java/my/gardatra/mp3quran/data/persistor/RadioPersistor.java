/*
 * Delegates radio station storage to static methods on Radio, and separately builds a list of
 * recordings by scanning local storage. getRecordedRadios does not touch the Radio store: it walks
 * the Radio folder under TrackPersistor's local path one level deep and wraps each file in a new
 * Radio object.
 */
package my.gardatra.mp3quran.data.persistor;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import my.gardatra.mp3quran.data.model.Radio;

public class RadioPersistor {

    public static void update(Context context, Radio radio) {
        Radio.update(context, radio);
    }

    /**
     * Radio.update takes the list before the context, the reverse of the single-item overload;
     * unlike most list updates in these persistors, this one returns nothing.
     */
    public static void update(Context context, List<Radio> radios) {
        Radio.update(radios, context);
    }

    public static void updatePlayedDate(Context context, Radio radio) {
        Radio.updatePlayedDate(context, radio);
    }

    public static void delete(Context context, Radio radio) {
        Radio.delete(context, radio);
    }

    public static Radio getRadio(Context context, String radioUrl) {
        return Radio.getRadio(context, radioUrl);
    }

    public static List<Radio> getRadios(Context context) {
        return Radio.getRadios(context);
    }

    public static List<Radio> getRecentRadios(Context context) {
        return Radio.getRecentRadios(context);
    }

    public static List<Radio> getPlayedRadio(Context context) {
        return Radio.getPlayedRadio(context);
    }

    public static List<Radio> getFavRadio(Context context) {
        return Radio.getFavRadios(context);
    }


    // Recordings live in Radio/<folder>/<name>.mp3; the result groups them by folder name.
    public static LinkedHashMap<String, List<Radio>> getRecordedRadios(Context context) {
        // A LinkedHashMap keeps folders in the order File.list returned them, which is not
        // guaranteed to be sorted.
        LinkedHashMap<String, List<Radio>> radios = new LinkedHashMap<>();
        File file = new File(TrackPersistor.getLocalPath(context) + File.separator + "Radio");
        if (file.exists()) {
            if (file.list().length > 0) {
                for (String folderName : file.list()) {
                    File dir = new File(file.getPath() + File.separator + folderName);
                    // Plain files at the Radio level give null from list() and are skipped, and
                    // empty folders are skipped too, so no key maps to an empty list.
                    if (dir.list() != null && dir.list().length > 0) {
                        List<Radio> radiosList = new ArrayList<>();
                        for (String s : dir.list()) {
                            // The path is built from dir's string form plus the entry name.
                            // replace strips every ".mp3" occurrence, so "a.mp3.mp3" becomes "a",
                            // while a file without that suffix keeps its full name.
                            Radio r = new Radio(dir + File.separator + s, s.replace(".mp3", ""));
                            radiosList.add(r);
                        }
                        if (radiosList.size() > 0) {
                            radios.put(folderName, radiosList);
                        }
                    }
                }
            }
        }
        return radios;
    }
}
