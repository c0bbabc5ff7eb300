/*
 * Supplies the recently added pages (reciters, radio channels and live streams) and their tab
 * titles to a ViewPager. Each position goes through altPosition in both getItem and getPageTitle.
 * In locale configuration type 0 this reverses the order, and each title stays matched to its
 * fragment.
 */
package my.gardatra.mp3quran.ui.fragments.recentAddedPager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.ui.fragments.recentAddedPager.RecentAddedReciters.RecentAddedRecitersFragment;
import my.gardatra.mp3quran.ui.fragments.recentAddedPager.recentAddedRadios.RecentlyAddedRadioChannelsFragment;
import my.gardatra.mp3quran.ui.fragments.recentAddedPager.recentAddedVisual.RecentlyAddedStreamingFragment;

public class RecentlyAddedPagerAdapter extends FragmentPagerAdapter {
    /**
     * The first constructor fills three titles in order. getCount follows the array length, so an
     * array passed to the second constructor sets the page count.
     */
    private String[] tabs = new String[3];
    private Context mContext;

    RecentlyAddedPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        tabs[0] = context.getString(R.string.drawer_item_title_reciters);
        tabs[1] = context.getString(R.string.title_radio);
        tabs[2] = context.getString(R.string.title_livestream);
        mContext = context;
    }

    RecentlyAddedPagerAdapter(Context context, FragmentManager fm, String[] tabTitles) {
        super(fm);
        tabs = tabTitles;
        mContext = context;
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    @Override
    public Fragment getItem(int position) {
        // Example with three tabs in type 0: position 0 maps to 2, the streaming page, and
        // position 2 maps to 0, the reciters page. Any index other than 0 and 2 falls through to
        // the radio page.
        position = altPosition(position);
        switch (position) {
            case 0:
                return RecentAddedRecitersFragment.getInstance();
            case 1:
            default:
                return RecentlyAddedRadioChannelsFragment.getInstance();
            case 2:
                return RecentlyAddedStreamingFragment.getInstance();
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[altPosition(position)];
    }

    // Tabs are shown in reverse order for configuration type 0
    private int altPosition(int position) {
        if (Locale.getConfigurationType(Locale.getCurrent(mContext)) == 0) {
            position = tabs.length - 1 - position;
        }
        return position;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and recreate every page whenever the adapter
        // reports a data change.
        return POSITION_NONE;
    }
}
