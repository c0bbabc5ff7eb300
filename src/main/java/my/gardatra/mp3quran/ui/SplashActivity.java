/*
 * Shows a splash screen while deciding whether stored data is enough to open MainActivity.
 * checkForData picks one of three paths: wait a fixed delay, refetch reciters, or fetch languages
 * and show a picker whose confirmed choice loads sura names. subscribeObserver reacts to the view
 * model's LiveData. isWaitingForRemoteData decides whether progress, error and reciter-success
 * emissions count, and shouldShowLangSelectorAfterDataQuery decides whether the picker appears.
 * The delay, the reciter success and both outcomes of a confirmed language choice all end in
 * proceedToMainActivity. A failed fetch shows a try-again button that reruns checkForData.
 */
package my.gardatra.mp3quran.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.business.fcm.FCMNotificationHandler;
import my.gardatra.mp3quran.data.api.swar.SwarApi;
import my.gardatra.mp3quran.data.api.swar.SwarCallback;
import my.gardatra.mp3quran.data.model.Language;
import my.gardatra.mp3quran.data.model.Reciter;
import my.gardatra.mp3quran.data.model.SoraLanguage;
import my.gardatra.mp3quran.data.persistor.LanguagePersistor;
import my.gardatra.mp3quran.ui.fragments.language.LanguageListDialoge;
import my.gardatra.mp3quran.ui.fragments.language.LanguageSettingsAdapter;
import my.gardatra.mp3quran.ui.fragments.language.OnLanguageItemClickListener;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;
import my.gardatra.mp3quran.ui.utilities.AppFont;
import my.gardatra.mp3quran.ui.utilities.ThemeHandler;

public class SplashActivity extends AppCompatActivity {
    /*****************TRACKER / LOGGER*****************/
    public static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Static; reset on each exit to main and set only when the incoming extras carry a moshafId.
     */
    private static boolean FCM_NOTIFICATION = false;
    /*****************FIELDS*****************/
    private static final long SPLASH_TIME = 1500;
    /**
     * True only on the language-fetch path; on the reciter path, language emissions are ignored.
     */
    private boolean shouldShowLangSelectorAfterDataQuery = false;
    /**
     * Stays false on the timer path, so the progress, error and reciter-success observers do
     * nothing there.
     */
    private boolean isWaitingForRemoteData = false;
    private Intent intentToOpenMain;
    private Intent incomingIntent;
    private SplashViewModel viewModel;
    private ProgressDialog progressDialog;
    private Timer splashTimer;
    /**
     * Created on the first non-empty language list and reused if the list is emitted again.
     */
    LanguageListDialoge languageListDialoge;

    public static Intent newInstance(Context context) {
        return new Intent(context, SplashActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme mode comes from preferences and is applied before the content view is set.
        int themeMode = ApiPreferences.getInstance(this).getInt(
                getString(R.string.settings_theme_mode_key)
        );
        ThemeHandler.getInstance().applyTheme(themeMode);
        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        //If migration is done successfully.
        if (ApiPreferences.getInstance(this).getBoolean(
                getString(R.string.settings_migration_done)) &&
                ApiPreferences.getInstance(this).getBoolean(
                        getString(R.string.settings_after_migeration))) {
            // Runs once after migration: the locale is forced to "_arabic" and the after-migration
            // flag is cleared, so later launches skip this block.
            Locale.setCurrent(this, "_arabic");
            ApiPreferences.getInstance(this).setBoolean(getString(R.string.settings_after_migeration), false);
        }
        setContentView(R.layout.activity_splash);
        ((TextView)findViewById(R.id.tvArabicSlogan)).setTypeface(
                AppFont.getFont(this, AppFont.TypeOfFont.Subtitle, Locale.getCurrent(this)));
        ((TextView)findViewById(R.id.tvEnglishSlogan)).setTypeface(
                AppFont.getFont(this, AppFont.TypeOfFont.Subtitle, Locale.getCurrent(this)));
        intentToOpenMain = new Intent(this, MainActivity.class);
        incomingIntent = getIntent();
        // The stored schema equals 5 only after a reciter query has succeeded on this path.
        Log.d(TAG, "onCreate: CURR SCHEMA = 5, PREV SCHEMA = "
                + ApiPreferences.getInstance(this).getInt("last_db_schema"));
        // Fetches may start before the observers are registered; LiveData hands its latest value
        // to an observer when it becomes active, so an earlier result is still seen.
        checkForData();
        subscribeObserver();
    }

    private void checkForData() {
        Log.d(TAG, "checkForData: ");
        List<Language> languages = LanguagePersistor.getLanguages(this);
        // The migration check comes first, so a migrated install refetches reciters even when
        // languages are already stored.
        if (shouldQueryAllDataAfterMigration()) {
            isWaitingForRemoteData = true;
            shouldShowLangSelectorAfterDataQuery = false;
            viewModel.fetchRemoteReciters();
        } else if (languages != null && languages.size() != 0 &&
                ApiPreferences.getInstance(this).getBoolean(getString(R.string.settings_language_not_choosen), false)) {
            // Stored languages plus the flag written on every earlier exit to main mean a previous
            // run completed, so only the delay is shown.
            splashTimer = new Timer();
            splashTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's own thread, so MainActivity is started
                    // from that thread.
                    proceedToMainActivity();
                }
            }, SPLASH_TIME);
        } else {
            // First run, or no stored languages: fetch them and show the picker when they arrive.
            isWaitingForRemoteData = true;
            shouldShowLangSelectorAfterDataQuery = true;
            viewModel.fetchRemoteLanguages();
        }
    }
    private void subscribeObserver() {
        viewModel.getLanguages().observe(this, list -> {
            // Empty or null lists are dropped, as are lists arriving while the reciter path is
            // active.
            if (list == null || list.size() == 0 || !shouldShowLangSelectorAfterDataQuery) {
                return;
            }
            Log.d(TAG, "getLanguages: size = " + list.size());
            // Skips showing the dialog once the activity is finishing.
            if (!isFinishing()) {
                if (languageListDialoge == null) {
                    languageListDialoge = new LanguageListDialoge(this, makeLanguageAdapter(list));
                }
                languageListDialoge.show();
            }
        });
        viewModel.isFetchDataInProgress().observe(this, aBoolean -> {
            // Progress is only reflected while a remote fetch started by checkForData is pending.
            if (aBoolean == null || !isWaitingForRemoteData) {
                return;
            }
            changeProgressDialogVisibility(aBoolean);
        });
        viewModel.getTriggerNetworkFetchErrorMessage().observe(this, aBoolean -> {
            if (aBoolean == null)
                return;
            // A false value, or an error arriving on the timer path, shows nothing.
            if (aBoolean && isWaitingForRemoteData) {
                Toast.makeText(SplashActivity.this,
                        getString(R.string.message_api_error), Toast.LENGTH_SHORT).show();
                showTryAgainUI();
            }
        });
        viewModel.getTriggerRecitersQuerrySuccessful().observe(this, aBoolean -> {
            if (aBoolean == null)
                return;
            if (isWaitingForRemoteData) {
                // Writing 5 makes shouldQueryAllDataAfterMigration return false on later launches.
                ApiPreferences.getInstance(this).setInt("last_db_schema", 5);
                proceedToMainActivity();
            }
        });
    }

    private LanguageSettingsAdapter makeLanguageAdapter(List<Language> list) {
        Log.d(TAG, "makeLanguageAdapter: size = " + list.size());
        return new LanguageSettingsAdapter(LanguageSettingsAdapter.TypeOfList.Splash_List,this, list, new OnLanguageItemClickListener() {
            @Override
            public void onClick(Language language) {
                // The display name is adjusted for two cases: a name equal to "tr_TR" (ignoring
                // case) becomes "Türkçe", and exactly "du" becomes "Deutsch".
                String langName = Locale.getLanguageName(language.getLanguageKey());
                if(langName.equalsIgnoreCase("tr_TR"))
                    langName = "Türkçe";
                if(langName.equals("du"))
                    langName = "Deutsch";
                String finalLangName = langName;
                new AlertDialog.Builder(new ContextThemeWrapper(SplashActivity.this, R.style.MyDialogStyle))
                        .setIcon(ContextCompat.getDrawable(SplashActivity.this, android.R.drawable.ic_dialog_alert))
                        .setTitle(R.string.dialog_choose_language_title)
                        .setMessage(getString(R.string.dialog_choose_language_message) + " " + finalLangName)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The current locale is saved so it can be restored if the sura
                                // fetch fails.
                                String current = Locale.getCurrent(SplashActivity.this);
                                ProgressDialog progress = new ProgressDialog(SplashActivity.this);
                                // The configuration is switched to the chosen language before the
                                // fetch starts.
                                Locale.changeConfigurationLanguage(SplashActivity.this, language.getLanguageKey());
                                progress.setIndeterminate(true);
                                progress.setMessage(getString(R.string.message_api_fetching));
                                progress.show();
                                // Both outcomes continue to MainActivity; failure first puts the
                                // saved locale back, so the app opens in its previous language.
                                SwarApi.getSwar(
                                        SplashActivity.this,
                                        SwarApi.getURL(SplashActivity.this),
                                        language.getLocale(), language.getLanguageKey(), new SwarCallback() {
                                            public void onSuccess(List<SoraLanguage> list) {
                                                progress.dismiss();
                                                // Also hides the shared progress dialog if the
                                                // language fetch left it showing.
                                                changeProgressDialogVisibility(false);
                                                proceedToMainActivity();
                                            }

                                            public void onFailure() {
                                                progress.dismiss();
                                                changeProgressDialogVisibility(false);
                                                Locale.changeConfigurationLanguage(SplashActivity.this, current);
                                                proceedToMainActivity();
                                            }
                                        }
                                );
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining only closes this confirmation, and no language is
                                // changed.
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }

    private void proceedToMainActivity(){
        Log.d(TAG, "proceedToMainActivity: CALLED");
        // Reset on every exit, so a previous notification launch does not carry over.
        FCM_NOTIFICATION = false;
        if (incomingIntent.getExtras() != null) {
            for (String key : incomingIntent.getExtras().keySet()) {
                Object value = incomingIntent.getExtras().get(key);
                // matches with a plain word works like equality here. The extra value is cast to
                // String, so a non-String value fails the cast.
                if(key.matches("moshafId")){
                    FCM_NOTIFICATION = true;
                    FCMNotificationHandler.getInstance().setMoshafId((String) value);
                }
                if(key.matches("surahId")){
                    FCMNotificationHandler.getInstance().setSurahId((String) value);
                }
            }
        }
        // The action tells MainActivity it was opened from a notification. It depends on the
        // static flag, set above when a moshafId extra is present.
        if (incomingIntent.getExtras() != null && FCM_NOTIFICATION)
            intentToOpenMain.setAction("fcm_notification_action");
        // Written on every exit, so the next launch with stored languages takes the timer path in
        // checkForData.
        ApiPreferences.getInstance(this).setBoolean(getString(R.string.settings_language_not_choosen),true);
        startActivity(intentToOpenMain);
        // Finishing removes the splash, so Back from MainActivity does not return to it.
        finish();
    }

    private void changeProgressDialogVisibility(boolean isShow) {
        Log.d(TAG, "changeProgressDialogVisibility: isShow = " + isShow);
        if (isShow) {
            // Created lazily and reused for every later show.
            if (progressDialog == null) {
                setUpProgressDialog();
            }
            progressDialog.show();
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Returns true only when the stored schema is not 5, a previous run reached main, and either
     * languages or reciters are missing or the current language has no locale. For example, schema
     * 4, flag true and 0 reciters gives true, so reciters are refetched.
     */
    private boolean shouldQueryAllDataAfterMigration() {
        Log.d(TAG, "shouldQueryAllDataAfterMigration: CALLED");
        int lastDbSchema = ApiPreferences.getInstance(this).getInt("last_db_schema");
        if (lastDbSchema == 5) {
            return false;
        }
        // A first run, with the flag false, goes to the language path instead.
        if (!ApiPreferences.getInstance(this).getBoolean(getString(R.string.settings_language_not_choosen), false)) {
            return false;
        }
        if (Language.getLanguagesCount(this) == 0 || Reciter.getRecitersCount(this) == 0) {
            return true;
        }

        // A stored language whose locale is null or empty also forces the full refetch.
        Language choosenLangauge = LanguagePersistor.getLanguage(this, Locale.getCurrent(this));
        return choosenLangauge == null || choosenLangauge.getLocale() == null || choosenLangauge.getLocale().isEmpty();
    }

    private void setUpProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.message_api_fetching));
    }

    private void showTryAgainUI() {
        ((LinearLayout)findViewById(R.id.tryAgainLayout)).setVisibility(View.VISIBLE);
        ((Button)findViewById(R.id.btTryAgain)).setOnClickListener(view -> {
            // Retry reruns the same decision, so it may pick a different path than the failed one.
            hideTryAgainUI();
            checkForData();
        });
    }

    private void hideTryAgainUI() {
        ((LinearLayout)findViewById(R.id.tryAgainLayout)).setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses both dialogs and cancels the timer, so the delayed task cannot start
        // MainActivity after destruction.
        if(languageListDialoge != null)
            languageListDialoge.dismiss();
        changeProgressDialogVisibility(false);
        if(splashTimer != null)
            splashTimer.cancel();
    }
}
