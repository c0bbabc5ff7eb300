package my.gardatra.mp3quran;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): Android's part under Robolectric. Robolectric creates the Application from the manifest;
 * this launches the launcher activity, follows each activity the app starts, lets the main looper settle and
 * prints what each screen shows (visible texts with their view ids), saving a PNG of each under target/screens.
 * Where the app asks the user to choose (the language list on a first start), it takes the first choice.
 * Run only by name: mvn test -Dtest=AppHost (surefire leaves it out of the plain test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        TestSupport.setWifi(true);
        TestSupport.startFirebase();
        TestSupport.hostPlayerService();
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; intent != null && intent.getComponent() != null && screen <= 5; screen++) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            TestSupport.settle();
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                print(screen + " " + activity.getClass().getSimpleName() + " dialog", ShadowDialog.getLatestDialog().getWindow().getDecorView());
                chooseFirst(ShadowDialog.getLatestDialog().getWindow().getDecorView());
                TestSupport.settle();
            }
            print(screen + " " + activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void print(String title, View root) throws Exception {
        System.out.println("=== " + title);
        printTexts(root);
        File dir = new File("target/screens");
        dir.mkdirs();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, title.replace(' ', '_') + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            System.out.println("  " + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Clicks the first list entry, then the dialog's confirming button, as a user choosing would. */
    private static void chooseFirst(View root) {
        androidx.recyclerview.widget.RecyclerView list = find(root, androidx.recyclerview.widget.RecyclerView.class);
        if (list != null && list.getChildCount() > 0) list.getChildAt(0).performClick();
        TestSupport.settle();
        View ok = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.button1);
        if (ok != null) ok.performClick();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
