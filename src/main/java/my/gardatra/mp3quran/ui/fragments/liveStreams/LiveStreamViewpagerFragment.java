/*
 * Hosts the live-streams screen, a two-page ViewPager with radio channels and live streaming,
 * whose pages and tab titles come from a LiveStreamPagerAdapter. The layout is inflated in
 * onCreateView, and the pager, adapter and tabs are wired only in onActivityCreated, once both the
 * view and the host activity exist. The pages are created through the child fragment manager, so
 * they belong to this fragment rather than to the activity.
 */
package my.gardatra.mp3quran.ui.fragments.liveStreams;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;

public class LiveStreamViewpagerFragment extends Fragment {


    public static final String TAG = "LiveStreamViewpagerFragment";

    public LiveStreamViewpagerFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a new instance on each call, the same as newInstance; no arguments are set, so every
     * instance starts in the same state.
     */
    public static LiveStreamViewpagerFragment getInstance() {
        return new LiveStreamViewpagerFragment();
    }


    public static LiveStreamViewpagerFragment newInstance() {
        return new LiveStreamViewpagerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_viewpager, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getView() returns the inflated pager layout, and
        // getActivity() supplies the context the adapter uses for tab titles and the locale check.
        initializeViews(getActivity(), getView());
    }

    TabLayout tabLayout;
    ViewPager viewPager;

    private void initializeViews(Activity activity, View hostView) {
        ((AppBarLayout) getActivity().findViewById(R.id.appBar)).setExpanded(false);

        viewPager = hostView.findViewById(R.id.viewpager);
        LiveStreamPagerAdapter livePagerAdapter = new LiveStreamPagerAdapter(activity, getChildFragmentManager());
        viewPager.setAdapter(livePagerAdapter);

        tabLayout = hostView.findViewById(R.id.tablayout);
        // The tabs take their labels from the adapter's getPageTitle, which is why the adapter is
        // set on the pager first.
        tabLayout.setupWithViewPager(viewPager);

        // For type 0 (Arabic) the adapter mirrors the pages, so page 1 holds radio. Selecting it opens on
        // radio, the same tab an RTL layout shows at page 0.
        if (Locale.getConfigurationType(Locale.getCurrent(getContext())) == 0) {
            viewPager.setCurrentItem(1);
        }

    }

}
