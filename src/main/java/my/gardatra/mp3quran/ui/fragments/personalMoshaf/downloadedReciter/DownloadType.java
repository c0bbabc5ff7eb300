/*
 * Common contract for downloads-list rows, which are either tracks (TYPE_TRACK) or moshafs
 * (TYPE_MOSHAF), with selection state for each item.
 */
package my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedReciter;

public interface DownloadType {
    int TYPE_TRACK = 101;
    int TYPE_MOSHAF = 102;

    int getType();

    boolean isSelected = false;

    int reciterIdForDownloads = 0;

    int getReciterIdForDownloads();

    void setIsSelected(boolean isSelected);

    boolean isSelected();
}
