package my.gardatra.mp3quran.ui.fragments.personalMoshaf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.databinding.FragmentViewpagerBinding;
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedReciter.DownloadsPagerAdapter;

/**
 * Hosts the downloads tabs (Quran and recorded radio) and sets up the activity's app bar for this
 * screen.
 */
public class DownloadsViewpagerFragment extends Fragment {
    public static final String TAG = "DownloadsViewpagerFragment";
    private FragmentViewpagerBinding binding;

    public static DownloadsViewpagerFragment getInstance() {
        return new DownloadsViewpagerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentViewpagerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initializeViews();
    }

    private void initializeViews() {
        // The host activity must contain appBar and collapsing_toolbar_layout.
        ((AppBarLayout) getActivity().findViewById(R.id.appBar)).setExpanded(false);
        ((CollapsingToolbarLayout) getActivity().findViewById(R.id.collapsing_toolbar_layout))
                .setTitle(getString(R.string.drawer_item_title_my_mushaf));

        // The child manager keeps the page fragments nested inside this fragment.
        binding.viewpager.setAdapter(new DownloadsPagerAdapter(getActivity(), getChildFragmentManager()));
        binding.tablayout.setupWithViewPager(binding.viewpager);
        // The adapter mirrors the tabs for configuration type 0, so the last item holds the Quran
        // downloads there.
        if (Locale.getConfigurationType(Locale.getCurrent(getContext())) == 0) {
            binding.viewpager.setCurrentItem(binding.viewpager.getAdapter().getCount() - 1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
