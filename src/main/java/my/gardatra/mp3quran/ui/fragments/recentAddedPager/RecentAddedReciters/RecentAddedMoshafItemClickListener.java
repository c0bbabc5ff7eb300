/*
 * Callbacks for taps on a moshaf row's name, favourite icon or play button; pos is the player's
 * track position, or 0.
 */
package my.gardatra.mp3quran.ui.fragments.recentAddedPager.RecentAddedReciters;

import android.view.View;

import my.gardatra.mp3quran.data.api.reciter.MoshafResponseModel;

public interface RecentAddedMoshafItemClickListener {
    void onItemClick(View v, MoshafResponseModel moshaf);

    void onFavClick(View v, MoshafResponseModel moshaf);

    void onPlayClick(View v, int pos, MoshafResponseModel moshaf);
}
