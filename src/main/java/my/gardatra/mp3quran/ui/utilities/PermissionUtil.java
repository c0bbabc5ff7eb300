/*
 * Runtime storage permission helpers. Callers use doesAppNeedPermission to decide whether to ask,
 * isPermissionGranted to check, and askForPermission to request, with a rationale dialog shown
 * first when Android flags one.
 */
package my.gardatra.mp3quran.ui.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Storage permission helpers. Downloads live in the app's own external files folder, which needs
 * no runtime permission from Android 10 (Q) on.
 */
public class PermissionUtil {

    public static boolean doesAppNeedPermission() {
        // For example API 28 returns true and API 29 returns false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    /**
     * True only when every given permission is granted.
     */
    public static boolean isPermissionGranted(Context context, String... permissions) {
        // With no permissions passed the loop never runs and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The result is delivered to the activity's onRequestPermissionsResult.
     */
    public static void askForPermission(final Activity activity, int rationaleRes, final int requestCode, final String... permissions) {
        // The rationale dialog goes through its OK button only. Closing the dialog any other way
        // sends no request and no result.
        if (shouldShowRationale(activity, permissions)) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationaleRes)
                    .setPositiveButton(android.R.string.ok, (dialog, which) ->
                            ActivityCompat.requestPermissions(activity, permissions, requestCode))
                    .show();
        } else {
            // With no rationale needed the system prompt appears directly.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * The result is delivered to the fragment's onRequestPermissionsResult.
     */
    public static void askForPermission(final Fragment fragment, Activity activity, int rationaleRes, final int requestCode, final String... permissions) {
        // The rationale is checked against the activity, but the request goes through the fragment
        // so the fragment receives the result.
        if (shouldShowRationale(activity, permissions)) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationaleRes)
                    .setPositiveButton(android.R.string.ok, (dialog, which) ->
                            fragment.requestPermissions(permissions, requestCode))
                    .show();
        } else {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * True as soon as any one of the permissions needs a rationale. For an empty list it is false.
     */
    private static boolean shouldShowRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
