/*
 * Callback for the retry button in the empty-state list view.
 */
package my.gardatra.mp3quran.ui.fragments.reciters;

public interface TryAgainClickListener {
    void onTryAgainClicked();
}
