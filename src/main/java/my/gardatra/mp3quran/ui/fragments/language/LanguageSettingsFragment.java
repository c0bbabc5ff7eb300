/*
 * Settings screen that lists languages and switches the app language. The list comes from
 * LanguagePersistor when it holds entries; otherwise it comes from LanguagesApi, and that result
 * is saved before it is shown. Picking a different language asks for confirmation, then asks the
 * activity-scoped LanguageViewModel to fetch data for it. The fragment watches that view model for
 * progress, errors and success, and on success it changes the configuration language and restarts
 * MainActivity. The host activity must implement MainInteractionListener.
 */
package my.gardatra.mp3quran.ui.fragments.language;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.common.collect.FluentIterable;

import java.util.Arrays;
import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.business.app.BaseApplication;
import my.gardatra.mp3quran.data.api.language.LanguageCallback;
import my.gardatra.mp3quran.data.api.language.LanguagesApi;
import my.gardatra.mp3quran.data.model.Language;
import my.gardatra.mp3quran.data.persistor.LanguagePersistor;
import my.gardatra.mp3quran.ui.MainActivity;
import my.gardatra.mp3quran.ui.MainInteractionListener;
import my.gardatra.mp3quran.ui.utilities.EmptyRecyclerViewAdapter;

public class LanguageSettingsFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, and recreateActivity checks it for null.
     */
    private MainInteractionListener mInteractionListener;
    private LanguageViewModel viewModel;
    /**
     * Created lazily by showProgressDialog and set back to null whenever it is hidden.
     */
    private ProgressDialog progressDialog;

    public static final String TAG = "LanguageSettingsFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_language_settings, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(R.string.drawer_item_title_settings);

        if (getView() == null) {
            return;
        }

        // The layout's root must itself be a RecyclerView, because getView() is cast directly.
        final RecyclerView recyclerView = (RecyclerView) getView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        final List<Language> languages = LanguagePersistor.getLanguages(getContext());
        // Cached languages are shown straight away, and only a null or empty cache starts a
        // network request.
        if (languages != null && languages.size() > 0) {
            // The elements are copied into a new array and wrapped as a fixed-size list.
            LanguageSettingsAdapter adapter = makeLanguageAdapter(Arrays.asList(FluentIterable.from(languages).toArray(Language.class)));
            recyclerView.setAdapter(adapter);
        } else {
            String url = LanguagesApi.getURL(getContext());
            LanguagesApi.getLanguages(getContext(), url, new LanguageCallback() {
                @Override
                public void onSuccess(List<Language> languages) {
                    // The request can finish after the fragment has left its activity, when
                    // getContext() returns null, so the result is dropped.
                    if (!isAdded()) {
                        return;
                    }

                    final List<Language> languagesList = Arrays.asList(FluentIterable.from(languages).toArray(Language.class));
                    // Saving the result first means the next opening of this screen reads the
                    // cache and skips the request.
                    LanguagePersistor.update(getContext(), languagesList);

                    if (recyclerView != null) {
                        LanguageSettingsAdapter adapter = makeLanguageAdapter(languagesList);
                        recyclerView.setAdapter(adapter);
                    }
                }

                @Override
                public void onFailure() {
                    final FragmentActivity activity = getActivity();
                    if (isAdded()) {
                        // On failure the list is replaced by a placeholder with a no-network
                        // message, and a toast is shown if the activity is still there.
                        recyclerView.setAdapter(new EmptyRecyclerViewAdapter(getString(R.string.network_not_available), R.drawable.ic_no_internet));

                        if (activity != null) {
                            Toast.makeText(activity, activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "can't get languages");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model is scoped to the activity rather than to this fragment, so a fetch
        // started here outlives this view and a new view observes the same state.
        viewModel = new ViewModelProvider(requireActivity()).get(LanguageViewModel.class);

        viewModel.getTriggerRecitersQuerrySuccessful().observe(getViewLifecycleOwner(), language -> {
            if (language == null) return;
            Log.d(TAG, "getTriggerRecitersQuerrySuccessful: " + language.getLanguageKey());
            // This runs when the view model reports that the fetch for the chosen language
            // succeeded. The configuration is changed before the restart, so the restarted
            // activity is created after the change.
            Locale.changeConfigurationLanguage(requireContext(), language.getLanguageKey());
            recreateActivity();
        });

        viewModel.isFetchDataInProgress().observe(getViewLifecycleOwner(), isFetchingInProgress -> {
            if (isFetchingInProgress == null) return;
            Log.d(TAG, "isFetchDataInProgress: " + isFetchingInProgress);
            // This drives the same dialog that the confirm button opens, and a repeated true does
            // nothing because showProgressDialog returns while the dialog is showing.
            showProgressDialog(isFetchingInProgress);
        });

        viewModel.getTriggerNetworkFetchErrorMessage().observe(getViewLifecycleOwner(), isFetchingFailed -> {
            if (isFetchingFailed == null) return;
            Log.d(TAG, "getTriggerNetworkFetchErrorMessage: " + isFetchingFailed);
            // LiveData hands its latest value to each new observer, for example after the view is
            // recreated. The flag is therefore reset through the view model before the error is
            // shown.
            if (isFetchingFailed) {
                viewModel.resetNetwrokErrorMessage();
                showProgressDialog(false);
                if (getView() != null) {
                    Snackbar.make(getView(), R.string.message_api_error, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed here, before the view goes, so it does not outlive the
        // fragment's window.
        showProgressDialog(false);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainInteractionListener) {
            mInteractionListener = (MainInteractionListener) context;
        } else {
            // A host without the interface fails at attach time rather than later, when
            // recreateActivity needs the listener.
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mInteractionListener = null;
    }

    /**
     * Every adapter built here uses Settings_List, so the row of the current language is
     * highlighted.
     */
    private LanguageSettingsAdapter makeLanguageAdapter(final List<Language> languageList) {
        return new LanguageSettingsAdapter(LanguageSettingsAdapter.TypeOfList.Settings_List, getContext(), languageList, new OnLanguageItemClickListener() {
            @Override
            public void onClick(final Language languageName) {
                String currentLanguageName = Locale.getCurrent(getContext());
                // The current key is used as a regular expression that must match the whole
                // clicked key. On a match the language is already active, so no dialog is shown.
                if (languageName.getLanguageKey().matches(currentLanguageName)) {
                    return;
                }
                new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.MyDialogStyle))
                        .setIcon(ContextCompat.getDrawable(getActivity(), android.R.drawable.ic_dialog_alert))
                        .setTitle(R.string.dialog_change_language_title)
                        .setMessage(R.string.dialog_change_language_message)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                // The progress dialog opens at once, and the view model's
                                // progress, error and success events then take over.
                                viewModel.fetchDataForLanguage(languageName);
                                showProgressDialog(true);
                            }

                        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }

    /**
     * Stops playback and restarts the main screen so it is rebuilt after the language change. The
     * player is hidden and stopped first, because the activity that shows it is about to finish.
     */
    private void recreateActivity() {
        Log.d(TAG, "recreateActivity: CALLED");

        if (mInteractionListener != null) {
            mInteractionListener.hidePlayer(false);
        } else {
            Log.i(TAG, "mInteractionListener is null");
        }

        BaseApplication.getMusicPlayerManager().stop(getContext());

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // startActivity goes through this fragment, which needs an attached activity, and the null
        // check above returns early when there is none.
        activity.finish();
        final Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The fade animations replace the default transition for the finish just requested, and
        // FLAG_ACTIVITY_NO_ANIMATION suppresses the new activity's own opening animation.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        startActivity(intent);
    }

    /**
     * Shows or hides one shared indeterminate dialog. For example, the calls true, true, false
     * create and show it, ignore the second call, then dismiss it and drop the reference, so the
     * next true builds a new dialog from the current context. Hiding when no dialog exists just
     * leaves the field null.
     */
    private void showProgressDialog(boolean isShow) {
        Log.d(TAG, "showProgressDialog: isShow = " + isShow);
        if (isShow) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
            }
            if (progressDialog.isShowing()) {
                return;
            }
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getString(R.string.message_api_fetching));
            progressDialog.show();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Plain factory, since the fragment takes no arguments.
     */
    public static LanguageSettingsFragment getInstance() {
        return new LanguageSettingsFragment();
    }
}
