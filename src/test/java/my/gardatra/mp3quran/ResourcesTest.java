/*
 * Finds the generated view-binding classes by listing the directory that holds
 * ActivityMainBinding's class file. It then calls each one's static inflate(LayoutInflater,
 * ViewGroup, boolean) by reflection, using an AppTheme-wrapped inflater and a fresh FrameLayout
 * parent. Failures are collected with their innermost cause, so one run reports every layout that
 * does not inflate. The class count is pinned so that a scan finding fewer classes also fails.
 */
package my.gardatra.mp3quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import my.gardatra.mp3quran.databinding.ActivityMainBinding;

/** The resources the code names: every layout inflates through its view-binding class. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
        String pkg = ActivityMainBinding.class.getPackage().getName();
        // The resource URL of the class file is turned into a File, which requires the classes to
        // exist as plain files on disk.
        File dir = new File(ActivityMainBinding.class.getClassLoader()
                .getResource(pkg.replace('.', '/') + "/ActivityMainBinding.class").toURI()).getParentFile();
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String file : dir.list()) {
            if (!file.endsWith("Binding.class")) continue;
            count++;
            try {
                Class.forName(pkg + "." + file.replace(".class", ""))
                        .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, new FrameLayout(inflater.getContext()), false);
            } catch (Exception e) {
                // The reflective call wraps errors in InvocationTargetException, so the loop
                // follows causes to the innermost one to report the inflation error itself.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                while (cause.getCause() != null) cause = cause.getCause();
                failures.add(file + ": " + cause);
            }
        }
        // Exactly 70 binding classes are expected; adding or removing a layout changes this
        // number.
        assertEquals(70, count);
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
