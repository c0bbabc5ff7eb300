/*
 * Shows the settings screen: two switches backed by stored boolean preferences, a language row, a
 * theme picker, and rows that share the app, open links, start an email or show the about screen.
 * onActivityCreated first loads the stored values into the switches in initializeViews, then
 * initializeViewsActions sets the titles and fonts and wires every listener, so restoring the
 * switch states does not write them back. Preferences are read and written through ApiPreferences
 * under keys taken from string resources. The theme choice is stored as an index that also
 * preselects the dialog item.
 */
package my.gardatra.mp3quran.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.ui.fragments.language.LanguageSettingsFragment;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;
import my.gardatra.mp3quran.ui.utilities.AppFont;
import my.gardatra.mp3quran.ui.utilities.ThemeHandler;

public class SettingsFragment extends Fragment {
    /***********************************************************************************************
     * CONSTANTS
     **********************************************************************************************/
    public static final String TAG = "SettingsFragment";
    /***********************************************************************************************
     * VARIABLES
     **********************************************************************************************/
    SwitchCompat mMobileDataSettingsSwitchCompat, mContinuesPlaySwitchCompat;
    /**
     * Night-mode row, bound in initializeViewsActions; a tap opens the theme dialog.
     */
    TextView mNightMode;
    /**
     * The host activity's collapsing toolbar, whose title is set to the settings label.
     */
    private CollapsingToolbarLayout collapsingToolbarLayout;

    /***********************************************************************************************
     * Override
     **********************************************************************************************/
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initialize views
        initializeViews();
        // Initialize views actions
        initializeViewsActions();
    }
    /***********************************************************************************************
     * INSTANCE
     **********************************************************************************************/
    public static SettingsFragment getInstance() {
        return new SettingsFragment();
    }
    /***********************************************************************************************
     * Private Methods
     **********************************************************************************************/
    private void initializeViews() {
        mContinuesPlaySwitchCompat = getView().findViewById(R.id.continuesPlaySettings_value);
        mMobileDataSettingsSwitchCompat = getView().findViewById(R.id.mobileDataSettings_value);
        // Each switch shows the flag stored under its string-resource key, the same key its
        // listener later writes to.
        mContinuesPlaySwitchCompat.setChecked(ApiPreferences.getInstance(getContext()).getBoolean(getString(R.string.settings_continues_play_key)));
        mMobileDataSettingsSwitchCompat.setChecked(ApiPreferences.getInstance(getContext()).getBoolean(getString(R.string.settings_mobile_data)));
    }

    private void initializeViewsActions() {
        // Only the title, language label, fonts and language-row click are inside this check; the
        // listeners below call getView() and use the switch fields directly.
        if (getView() != null) {
            collapsingToolbarLayout = getActivity().findViewById(R.id.collapsing_toolbar_layout);
            collapsingToolbarLayout.setTitle(getString(R.string.settings));
            final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // Two stored codes are turned into display names: a value equal to tr_TR in any letter
            // case shows Türkçe, and exactly du shows Deutsch; any other value, e.g. ar, is shown
            // unchanged.
            String language = Locale.getCurrentLanguageName(getContext());
            if (language.equalsIgnoreCase("tr_TR")) {
                language = ("Türkçe");
            }
            if (language.equals("du")) {
                language = ("Deutsch");
            }
            final TextView languageTextView = getView().findViewById(R.id.languageSettings_value);
            ((TextView) getView().findViewById(R.id.tvChangeLanguageSettings)).setTypeface(AppFont.getFont(getActivity(), AppFont.TypeOfFont.Subtitle, Locale.getCurrent(getActivity())));
            ((TextView) getView().findViewById(R.id.tvContinuesPlaySettings)).setTypeface(AppFont.getFont(getActivity(), AppFont.TypeOfFont.Subtitle, Locale.getCurrent(getActivity())));
            ((TextView) getView().findViewById(R.id.tvMobileDataSettings)).setTypeface(AppFont.getFont(getActivity(), AppFont.TypeOfFont.Subtitle, Locale.getCurrent(getActivity())));
            mNightMode =  getView().findViewById(R.id.tvNightModeSettings);
            mNightMode .setTypeface(AppFont.getFont(getActivity(), AppFont.TypeOfFont.Subtitle, Locale.getCurrent(getActivity())));
            languageTextView.setText(language);
            languageTextView.setTypeface(AppFont.getFont(getActivity(), AppFont.TypeOfFont.Screan_Title, Locale.getCurrent(getActivity())));
            getView().findViewById(R.id.languageLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Unlike replaceFragment, this uses an unnamed back-stack entry and commits
                    // without checking whether state is saved.
                    fragmentManager.beginTransaction().replace(R.id.fragmentHolder, LanguageSettingsFragment.getInstance(), LanguageSettingsFragment.TAG).addToBackStack(null).commit();
                }
            });
        }
        mContinuesPlaySwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Stores the new checked state under the key initializeViews reads, so the switch
                // shows it the next time the screen opens.
                if (isChecked) {
                    ApiPreferences.getInstance(getContext()).setBoolean(getString(R.string.settings_continues_play_key), true);
                } else {
                    ApiPreferences.getInstance(getContext()).setBoolean(getString(R.string.settings_continues_play_key), false);
                }
            }
        });
        mMobileDataSettingsSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Same pattern for the mobile-data flag, under its own key.
                if (isChecked) {
                    ApiPreferences.getInstance(getContext()).setBoolean(getString(R.string.settings_mobile_data), true);
                } else {
                    ApiPreferences.getInstance(getContext()).setBoolean(getString(R.string.settings_mobile_data), false);
                }
            }
        });

        // The row itself is the click target; the choice and its effect are handled in
        // showThemeDialog.
        mNightMode.setOnClickListener(v -> {
            // Handle theme settings click
            Log.d(TAG, "initializeViewsActions: Theme clicked");
            showThemeDialog();
        });


        // Share App
        getView().findViewById(R.id.shareAppLayout).setOnClickListener(v -> {
            Log.d(TAG, "initializeViewsActions: Share App clicked");
            // The message is the share text and the link separated by a blank line, sent as plain
            // text through a chooser so the user picks the receiving app.
            String shareBody = getString(R.string.share_android_text) + "\n\n" + getString(R.string.share_android_link);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sendIntent, "Share app via: "));
        });

        // About App
        getView().findViewById(R.id.aboutAppLayout).setOnClickListener(v -> {
            Log.d(TAG, "initializeViewsActions: About App clicked");
            // Goes through replaceFragment, so back returns to this settings screen.
            replaceFragment(AboutFragment.getInstance(), AboutFragment.TAG);
        });

        // Rate App
        getView().findViewById(R.id.rateAppLayout).setOnClickListener(v -> {
            Log.d(TAG, "initializeViewsActions: Rate App clicked");
            // The URL comes from a string resource and is opened by whichever app handles
            // ACTION_VIEW for it, through openUrl.
            openUrl(getString(R.string.url_rate_app));
        });

        // Our Apps
        getView().findViewById(R.id.ourAppsLayout).setOnClickListener(v -> {
            Log.d(TAG, "initializeViewsActions: Our Apps clicked");
            openUrl(getString(R.string.url_other_projects));
        });

        // Developer
        getView().findViewById(R.id.developerLayout).setOnClickListener(v -> {
            Log.d(TAG, "initializeViewsActions: Developer clicked");
            openUrl(getString(R.string.about_smarteck_link));
        });

        // Contact Us
        getView().findViewById(R.id.contactLayout).setOnClickListener(v -> {
            Log.d(TAG, "initializeViewsActions: Contact us clicked");
            String recipient = getString(R.string.email_contact_us);
            String subject = getString(R.string.app_name_mp3_quran) + " - V3.4.1";
            // The mailto URI addresses the message, EXTRA_EMAIL repeats the recipient, and the
            // subject is the app name followed by a fixed version suffix.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", recipient, null));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            startActivity(Intent.createChooser(intent, "Choose an email client"));
        });
    }

    private void showThemeDialog() {
        // Wraps the activity in the CustomAlertDialog style so the dialog built from it uses that
        // style.
        Context contextThemeWrapper = new ContextThemeWrapper(requireActivity(), R.style.CustomAlertDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
        builder.setTitle(getString(R.string.choose_theme));
        builder.setTitle("Choose Theme: ");
        // The order of these three items defines the stored index: 0 is light, 1 is dark and 2 is
        // system; the switch in the choice listener relies on the same order.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.view_item_single_choice);
        adapter.add(getString(R.string.mode_light));
        adapter.add(getString(R.string.mode_dark));
        adapter.add(getString(R.string.mode_system));
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        String key = getString(R.string.settings_theme_mode_key);
        // This index is the one last written by the single-choice listener, and it marks the
        // checked item when the dialog opens.
        int selectionMode = ApiPreferences.getInstance(requireContext()).getInt(key);
        builder.setSingleChoiceItems(adapter, selectionMode, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Example: tapping the dark item gives which = 1, which stores 1, applies "dark"
                // and restarts the activity. Index 2 applies "default", and any other index falls
                // back to "light".
                ApiPreferences.getInstance(requireContext()).setInt(key, which);
                switch (which) {
                    case 1:
                        ThemeHandler.getInstance().applyTheme("dark");
                        refreshActivity();
                        break;
                    case 2:
                        ThemeHandler.getInstance().applyTheme("default");
                        refreshActivity();
                        break;
                    default:
                        ThemeHandler.getInstance().applyTheme("light");
                        refreshActivity();
                        break;
                }
                // Closes the dialog once the choice has been saved and applied.
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Restarts the host activity with its own launch intent so that it is rebuilt after a theme
     * change.
     */
    private void refreshActivity() {
        // Close the current activity and restart it
        Intent refreshIntent = getActivity().getIntent();
        // The intent is read before finish(); finish() ends the current instance and startActivity
        // launches a new one from that same intent.
        getActivity().finish(); // Close the current activity
        startActivity(refreshIntent); // Restart the activity
    }

    private void replaceFragment(Fragment fragment, String tag) {
        // Same commit rule as the MoreFragment menu; the new screen replaces this one in
        // R.id.fragmentHolder.
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The entry is named with SettingsFragment.TAG. Once the state has been saved, the change
        // is committed allowing state loss, so it can be lost when the activity is restored.
        fragmentTransaction.replace(R.id.fragmentHolder, fragment, tag).addToBackStack(TAG);
        if (!fragmentManager.isStateSaved()) {
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Builds a view intent from the parsed URL and starts it, so whichever app handles that URL
     * opens it.
     */
    private void openUrl(String url) {
        Log.d(TAG, "openUrl: " + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }
}
