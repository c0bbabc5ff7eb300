package my.gardatra.mp3quran.ui.fragments.liveStreams;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.ui.fragments.liveStreams.radio.RadioChannelsFragment;
import my.gardatra.mp3quran.ui.fragments.liveStreams.video.LiveStreamingFragment;

/**
 * Two fixed tabs, radio and live stream. In a left-to-right layout the page order is mirrored, so
 * radio ends up on the right.
 */
public class LiveStreamPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private String[] tabs = new String[2];

    LiveStreamPagerAdapter(Context mContext, FragmentManager fm) {
        super(fm);
        tabs[0] = mContext.getString(R.string.title_radio);
        tabs[1] = mContext.getString(R.string.title_livestream);
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Any mapped index other than 1 gives the radio page.
        if (altPosition(position) != 1) {
            return RadioChannelsFragment.getInstance();
        }
        return LiveStreamingFragment.getInstance();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[altPosition(position)];
    }

    /**
     * For type 0 (Arabic) the index is mirrored over two tabs (0 becomes 1, 1 becomes 0), as in the other pagers; otherwise it is
     * unchanged. getItem and getPageTitle both use it, so each page keeps its matching title.
     */
    private int altPosition(int position) {
        return Locale.getConfigurationType(Locale.getCurrent(mContext)) == 0 ? (tabs.length - 1) - position : position;
    }

    /**
     * POSITION_NONE makes the pager recreate its pages on notifyDataSetChanged instead of keeping
     * the ones it has.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // It enable refresh for fragments in viewPager
        return POSITION_NONE;
    }
}
