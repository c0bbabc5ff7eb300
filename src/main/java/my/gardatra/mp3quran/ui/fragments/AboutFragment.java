/*
 * Fragment for the About screen. onCreateView inflates the view binding, and onViewCreated sets
 * the host's toolbar title, shows the version and wires the links. onDestroyView drops the
 * binding, so the view can only be reached between those two calls.
 */
package my.gardatra.mp3quran.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import my.gardatra.mp3quran.BuildConfig;
import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.databinding.FragmentAboutBinding;

/**
 * About screen: the app version, a rate link and the developer link.
 */
public class AboutFragment extends Fragment {
    public static final String TAG = "AboutFragment";
    private FragmentAboutBinding binding;

    public static AboutFragment getInstance() {
        return new AboutFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentAboutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((CollapsingToolbarLayout) getActivity().findViewById(R.id.collapsing_toolbar_layout))
                .setTitle(getString(R.string.drawer_item_title_about));

        // The version comes from the build's VERSION_NAME, not from the package manager.
        binding.versionText.setText(BuildConfig.VERSION_NAME);
        // llRate exists only in some layout variants.
        if (binding.llRate != null) {
            binding.llRate.setOnClickListener(v -> openUrl(getString(R.string.url_rate_app)));
        }
        // The text and the image open the same developer link.
        binding.developerTextView.setOnClickListener(v -> openUrl(getString(R.string.about_smarteck_link)));
        binding.gardatraImageView.setOnClickListener(v -> openUrl(getString(R.string.about_smarteck_link)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is cleared here to avoid keeping
        // destroyed views.
        binding = null;
    }

    private void openUrl(String url) {
        // With no app able to handle ACTION_VIEW for the URL, startActivity throws
        // ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
