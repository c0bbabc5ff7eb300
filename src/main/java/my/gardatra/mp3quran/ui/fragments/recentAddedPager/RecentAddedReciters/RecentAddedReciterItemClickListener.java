/*
 * Row callbacks from the recent reciters list: open a stored Moshaf, or play a moshaf from a
 * position.
 */
package my.gardatra.mp3quran.ui.fragments.recentAddedPager.RecentAddedReciters;

import android.view.View;

import my.gardatra.mp3quran.data.api.reciter.MoshafResponseModel;
import my.gardatra.mp3quran.data.model.Moshaf;

public interface RecentAddedReciterItemClickListener {
    void onMoshaf(View view, Moshaf model);

    void onPlayClick(View view, int position, MoshafResponseModel moshaf);
}
