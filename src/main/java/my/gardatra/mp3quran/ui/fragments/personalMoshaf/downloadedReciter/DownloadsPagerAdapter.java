/*
 * Provides the two tabs of the downloads screen, Quran downloads and radio downloads, each as a
 * fragment with a title. getItem and getPageTitle both map the position through altPosition, so
 * each fragment stays paired with its own title. Returning POSITION_NONE makes the pager recreate
 * pages when the data set changes.
 */
package my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedReciter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedRadio.DownloadedRadioFragment;

public class DownloadsPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;

    private String[] tabs = new String[2];

    public DownloadsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.tabs[0] = context.getString(R.string.title_quran);
        this.tabs[1] = context.getString(R.string.title_radio);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return this.tabs.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (altPosition(position)) {
            // Default shares the branch with case 0, so any index other than 1 gives the Quran
            // downloads fragment.
            default:case 0:
                return DownloadsFragment.getInstance();
            case 1:
                return DownloadedRadioFragment.getInstance();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[altPosition(position)];
    }

    // Tab order is mirrored for configuration type 0
    private int altPosition(int position)
    {
        // The order is mirrored here: with two tabs, position 0 maps to 1 and position 1 maps to
        // 0.
        if (Locale.getConfigurationType(Locale.getCurrent(mContext)) == 0)
            return this.tabs.length - 1 - position;
        return position;
    }

    @Override
    public int getItemPosition(@Nullable Object object) {
        return PagerAdapter.POSITION_NONE;
    }


}
