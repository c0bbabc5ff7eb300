/*
 * Shows a menu screen of five text entries, each of which swaps a different screen into the
 * activity's fragment container. Once the view exists, onActivityCreated looks up the entries,
 * registers this fragment as their shared click listener and collapses the activity's app bar.
 * onClick maps the clicked id to a new fragment instance, and replaceFragment commits it with a
 * back-stack entry so back returns to this menu.
 */
package my.gardatra.mp3quran.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.ui.fragments.recentAddedPager.RecentlyAddedViewpagerFragment;
import my.gardatra.mp3quran.ui.fragments.recentlyPlayed.RecentlyPlayedViewpagerFragment;

public class MoreFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "MoreFragment";
    /**
     * Bound in initializeViews and null until onActivityCreated has run.
     */
    TextView tvAbout, tvSimpleMode, tvRecentlyAdded, tvLastPlayed, tvSettings;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Requested before super.onCreate so that onCreateOptionsMenu is called for this fragment,
        // where the activity's menu is emptied.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because it needs getView(), which is set once
        // onCreateView returns, and also the host activity's action bar and app bar.
        initializeViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item, including items added by the activity or other fragments, so this
        // screen shows no options menu.
        menu.clear();
    }

    public static MoreFragment getInstance() {
        return new MoreFragment();
    }

    private void initializeViews() {


        // Toolbar
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Collapses the activity's app bar while this screen is shown; the lookup expects
        // R.id.appBar in the activity layout.
        AppBarLayout appBar = getActivity().findViewById(R.id.appBar);
        appBar.setExpanded(false);

        tvAbout = getView().findViewById(R.id.tvAbout);
        tvSimpleMode = getView().findViewById(R.id.tvSimpleMode);
        tvRecentlyAdded = getView().findViewById(R.id.tvRecentlyAdded);
        tvLastPlayed = getView().findViewById(R.id.tvLastPlayed);
        tvSettings = getView().findViewById(R.id.tvSettings);

        tvSimpleMode.setOnClickListener(this);
        tvRecentlyAdded.setOnClickListener(this);
        tvLastPlayed.setOnClickListener(this);
        tvSettings.setOnClickListener(this);
        tvAbout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each id opens a fresh instance of its screen, tagged with that screen's TAG; an id not
        // listed does nothing.
        switch (view.getId()) {
            case R.id.tvSimpleMode:
                    replaceFragment(BlindModeMenuFragment.newInstance(), BlindModeMenuFragment.Companion.getTAG());
                break;
            case R.id.tvRecentlyAdded:
                replaceFragment(RecentlyAddedViewpagerFragment.getInstance(), RecentlyAddedViewpagerFragment.TAG);
                break;
            case R.id.tvLastPlayed:
                replaceFragment(RecentlyPlayedViewpagerFragment.getInstance(), RecentlyPlayedViewpagerFragment.TAG);
                break;
            case R.id.tvSettings:
                replaceFragment(SettingsFragment.getInstance(), SettingsFragment.TAG);
                break;
            case R.id.tvAbout:
                replaceFragment(AboutFragment.getInstance(), AboutFragment.TAG);
                break;
        }
    }

    private void replaceFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The back-stack entry is named with MoreFragment.TAG, not the new screen's tag. commit()
        // throws IllegalStateException once state is saved, so commitAllowingStateLoss is used
        // then, and the change may be lost on restore.
        fragmentTransaction.replace(R.id.fragmentHolder, fragment, tag).addToBackStack(TAG);
        if (!fragmentManager.isStateSaved()) {
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
