/*
 * Callbacks for a moshaf row: opening it, toggling its favourite, and starting playback at a
 * position.
 */
package my.gardatra.mp3quran.ui.fragments.reciters;

import android.view.View;

import my.gardatra.mp3quran.data.model.Moshaf;

public interface MoshafItemClickListener {

    void onItemClick(View view, Moshaf moshaf);

    void onFavClick(View v, Moshaf moshaf);

    void onPlayClick(View view, int position, Moshaf moshaf);
}
