// Stand-in for the casty library (pl.droidsonroids.casty), which no registry serves here: the
// app-wide holder of the media queue last handed to the Cast player, and where it starts.
package pl.droidsonroids.casty;

import android.content.Context;

import com.google.android.gms.cast.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class QueueDataProvider {
    private static QueueDataProvider instance;
    private final List<MediaInfo> queue = new ArrayList<>();
    private int startIndex;

    public static synchronized QueueDataProvider getInstance(Context context) {
        if (instance == null) instance = new QueueDataProvider();
        return instance;
    }

    void setQueue(List<MediaInfo> items, int startIndex) {
        queue.clear();
        queue.addAll(items);
        this.startIndex = startIndex;
    }
}
