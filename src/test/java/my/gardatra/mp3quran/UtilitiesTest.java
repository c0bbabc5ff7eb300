/*
 * Robolectric checks of four helper classes the screens rely on. They cover ApiPreferences
 * defaults and stored values, ThemeHandler's theme index to night mode, EmptyRecyclerViewAdapter's
 * try-again button, and PermissionUtil's SDK and grant checks. Each test calls the helpers
 * directly, with no screen started.
 */
package my.gardatra.mp3quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import my.gardatra.mp3quran.ui.utilities.ApiPreferences;
import my.gardatra.mp3quran.ui.utilities.EmptyRecyclerViewAdapter;
import my.gardatra.mp3quran.ui.utilities.PermissionUtil;
import my.gardatra.mp3quran.ui.utilities.ThemeHandler;

/** The rules of the ui.utilities classes that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void preferencesReadMissingKeysAsTheirDefaultsAndKeepWhatIsSet() {
        ApiPreferences preferences = ApiPreferences.getInstance(ApplicationProvider.getApplicationContext());
        // Missing keys read as false, 0 and 0L, or as the default given in the call.
        assertFalse(preferences.getBoolean("missing"));
        assertTrue(preferences.getBoolean("missing", true));
        assertEquals(0, preferences.getInt("missing"));
        assertEquals(0L, preferences.getLong("missing"));
        assertEquals("given", preferences.getString("missing", "given"));
        preferences.setInt("kept", 7);
        // The value is read back through a new getInstance call, as another screen would read it.
        assertEquals(7, ApiPreferences.getInstance(ApplicationProvider.getApplicationContext()).getInt("kept"));
    }

    @Test
    public void themeIndexMapsToNightMode() {
        // Index 1 gives night mode, 2 follows the system and 0 gives day mode. Index 0 runs last,
        // so the default mode is left at MODE_NIGHT_NO afterwards.
        ThemeHandler.getInstance().applyTheme(1);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        ThemeHandler.getInstance().applyTheme(2);
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        ThemeHandler.getInstance().applyTheme(0);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void emptyListOffersTryAgainOnlyWithAListener() {
        boolean[] tried = {false};
        // Without a listener the try-again button is GONE. With one it is VISIBLE, and a click
        // runs the listener.
        assertEquals(View.GONE, bindEmpty(new EmptyRecyclerViewAdapter("none", 0)).getVisibility());
        View tryAgain = bindEmpty(new EmptyRecyclerViewAdapter("none", 0, () -> tried[0] = true));
        assertEquals(View.VISIBLE, tryAgain.getVisibility());
        tryAgain.performClick();
        assertTrue(tried[0]);
    }

    @Test
    public void storagePermissionIsNeededOnlyBeforeAndroid10AndGrantedOnlyWhenAllAre() {
        int sdk = Build.VERSION.SDK_INT;
        // At the SDK the test runs on, no storage permission is needed. With SDK_INT forced to P
        // (28) it is needed, and the finally block restores the real value for later checks.
        assertFalse(PermissionUtil.doesAppNeedPermission());
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            assertTrue(PermissionUtil.doesAppNeedPermission());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Application app = ApplicationProvider.getApplicationContext();
        // Only READ_EXTERNAL_STORAGE is granted, so asking for it together with
        // WRITE_EXTERNAL_STORAGE fails: every listed permission must be granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(PermissionUtil.isPermissionGranted(app, Manifest.permission.READ_EXTERNAL_STORAGE));
        assertFalse(PermissionUtil.isPermissionGranted(app, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    /** Binds the adapter's one row as a list would and returns its try-again button. */
    @SuppressWarnings("unchecked")
    private static View bindEmpty(EmptyRecyclerViewAdapter adapter) {
        // The row is inflated into a parent whose context carries AppTheme, so the layout's theme
        // attributes resolve.
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme));
        // The raw adapter type lets createViewHolder and bindViewHolder be called without naming
        // the adapter's holder type.
        @SuppressWarnings("rawtypes") RecyclerView.Adapter list = adapter;
        RecyclerView.ViewHolder holder = list.createViewHolder(parent, 0);
        list.bindViewHolder(holder, 0);
        return holder.itemView.findViewById(R.id.btTryAgain);
    }
}
