/*
 * Hosts the recently added pages in a ViewPager with tabs, set up once the activity exists. It
 * also changes the host's action bar and collapsing toolbar. The host must therefore be an
 * AppCompatActivity that contains the appBar and collapsing_toolbar_layout views. The up arrow it
 * enables is handled in onOptionsItemSelected as a back press.
 */
package my.gardatra.mp3quran.ui.fragments.recentAddedPager;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;

public class RecentlyAddedViewpagerFragment extends Fragment {
    public static final String TAG = "RecentlyAddedViewpagerFragment";
    TabLayout tabLayout;
    ViewPager viewPager;

    public static RecentlyAddedViewpagerFragment getInstance() {
        return new RecentlyAddedViewpagerFragment();
    }

    /**
     * Gives the same result as getInstance; no arguments are set.
     */
    public static RecentlyAddedViewpagerFragment newInstance() {
        RecentlyAddedViewpagerFragment fragment = new RecentlyAddedViewpagerFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_viewpager, container, false);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initializeViews(getActivity(), getView());
    }

    private void initializeViews(final Activity activity, View mainView) {
        // Needed for onOptionsItemSelected to receive the home item.
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppBarLayout) getActivity().findViewById(R.id.appBar)).setExpanded(false);
        ((CollapsingToolbarLayout) getActivity().findViewById(R.id.collapsing_toolbar_layout))
                .setTitle(getString(R.string.recently_added));

        // Attach a PagerAdapter to the ViewPager.
        viewPager = mainView.findViewById(R.id.viewpager);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        viewPager.setAdapter(new RecentlyAddedPagerAdapter(activity, getChildFragmentManager()));
        // Set up the TabLayout to use the ViewPager with the adapter.
        tabLayout = mainView.findViewById(R.id.tablayout);
        // Tab titles come from the adapter's getPageTitle, which are already in the locale's
        // order.
        tabLayout.setupWithViewPager(viewPager);
        // With reversed tab order, select the last item so the first tab shows
        if (Locale.getConfigurationType(Locale.getCurrent(getContext())) == 0) {
            // With three pages this selects item 2, which altPosition maps to 0, the reciters
            // page.
            viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts like the system back button and leaves this screen.
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
