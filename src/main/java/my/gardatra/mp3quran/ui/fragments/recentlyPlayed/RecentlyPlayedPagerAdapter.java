/*
 * Supplies the three pages of a recently played screen: reciter tracks, radio channels and
 * livestream video. Titles come from string resources, or from an array the caller passes in. Both
 * getItem and getPageTitle pass the pager position through altPosition, so a page and its title
 * always match. The order is mirrored when the current locale's configuration type is 0.
 */
package my.gardatra.mp3quran.ui.fragments.recentlyPlayed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.ui.fragments.recentlyPlayed.recentPlayedRadio.RecentlyPlayedRadioChannelsFragment;
import my.gardatra.mp3quran.ui.fragments.recentlyPlayed.recentPlayedReciter.RecentPlayedReciterFragment;
import my.gardatra.mp3quran.ui.fragments.recentlyPlayed.recentPlayedVideo.RecentlyPlayedVideoFragment;

public class RecentlyPlayedPagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles in logical order. The array's length sets the page count and the range that
     * altPosition mirrors.
     */
    private String[] tabs;
    /**
     * Kept so altPosition can read the current locale on every call, so the mapping follows the
     * locale at that moment.
     */
    private Context mContext;

    RecentlyPlayedPagerAdapter(@NonNull Context c, @NonNull FragmentManager fragmentManager) {
        super(fragmentManager);
        // The index order matches the cases in getItem: 0 reciters, 1 radio, 2 livestream.
        tabs = new String[3];
        tabs[0] = c.getString(R.string.drawer_item_title_reciters);
        tabs[1] = c.getString(R.string.title_radio);
        tabs[2] = c.getString(R.string.title_livestream);

        mContext = c;
    }

    /**
     * The count and titles come from the caller's array, but fragments are still chosen by logical
     * index in getItem.
     */
    RecentlyPlayedPagerAdapter(@NonNull Context c, @NonNull FragmentManager fragmentManager, String[] tabs) {
        super(fragmentManager);
        this.tabs = tabs;
        mContext = c;
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Override
    public Fragment getItem(int position) {
        // With three tabs and configuration type 0, pager position 0 maps to 2 (the video
        // fragment), 1 stays 1, and 2 maps to 0 (the reciters).
        switch (altPosition(position)) {
            case 0:
                return RecentPlayedReciterFragment.getInstance();

            case 2:
                return RecentlyPlayedVideoFragment.getInstance();

            // Covers logical index 1 and any other index that is not 0 or 2.
            default:
                return RecentlyPlayedRadioChannelsFragment.getInstance();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[altPosition(position)];
    }

    /**
     * It handles RTL as well as normal order
     *
     * @param pos the original position
     *
     * @return the flipped position to handle RTL
     */
    private int altPosition(int pos) {
        return Locale.getConfigurationType(Locale.getCurrent(mContext)) == 0 ?
                (tabs.length - 1) - pos :
                pos;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager treat every page as changed, so it rebuilds pages when
        // notifyDataSetChanged is called.
        return PagerAdapter.POSITION_NONE;
    }
}
