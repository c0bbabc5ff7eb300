/*
 * Hosts the recently played tabs. It inflates a layout holding a ViewPager and a TabLayout,
 * attaches a RecentlyPlayedPagerAdapter owned by the child fragment manager, and links the tabs to
 * the pager. Once the activity exists, it also sets up the host's bars: it shows the up arrow,
 * collapses the app bar and sets the title. The up arrow is routed back to the activity's back
 * handling.
 */
package my.gardatra.mp3quran.ui.fragments.recentlyPlayed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;

public class RecentlyPlayedViewpagerFragment extends Fragment {
    public static final String TAG                                      = "RecentlyPlayedViewpagerFragment";

    ViewPager                               viewPager;
    TabLayout                               tabLayout;

    /**
     * Returns a new instance with no arguments, exactly as newInstance does.
     */
    public static RecentlyPlayedViewpagerFragment getInstance() {
        return new RecentlyPlayedViewpagerFragment();
    }

    public static RecentlyPlayedViewpagerFragment newInstance() {
        return new RecentlyPlayedViewpagerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_viewpager, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here rather than in onCreateView because initializeViews reaches into the
        // activity's support action bar, app bar and collapsing toolbar.
        initializeViews(getActivity(),getView());
    }

    private void initializeViews(final Activity activity, View mainView) {
        // Needed so onOptionsItemSelected receives the home item for the up arrow enabled below.
        setHasOptionsMenu(true);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppBarLayout) getActivity().findViewById(R.id.appBar)).setExpanded(false);
        ((CollapsingToolbarLayout) getActivity().findViewById(R.id.collapsing_toolbar_layout)).setTitle(getString(R.string.last_played));

        viewPager = mainView.findViewById(R.id.viewpager);

        // The child fragment manager makes the tab fragments belong to this fragment, not to the
        // activity.
        RecentlyPlayedPagerAdapter adapter = new RecentlyPlayedPagerAdapter(activity, getChildFragmentManager());

        viewPager.setAdapter(adapter);

        tabLayout = mainView.findViewById(R.id.tablayout);
        // setupWithViewPager takes tab labels from getPageTitle, so the labels follow the same
        // mirrored order as the pages.
        tabLayout.setupWithViewPager(viewPager);

        /*
         * The rtl activity has reverse tabs and positions
         * so we need to override the current selection in order to select the last tab position
         */
        if (Locale.getConfigurationType(Locale.getCurrent(getContext())) == 0) {
            // Position 2 maps through altPosition to 3 - 1 - 2 = 0, the reciters page. This relies
            // on the adapter having exactly three tabs.
            viewPager.setCurrentItem(2);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow; pressing it acts like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
