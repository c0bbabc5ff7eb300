/*
 * A WorkManager job that renames the entries of the track download directory so each name keeps
 * only its digits plus any extension. sanitizeDirectory walks one level at a time and recurses
 * only into entries whose rename succeeded. getSanitizedName decides whether an entry qualifies,
 * and getDigitsFromName rebuilds the name from the part before the extension. After a normal run,
 * the "should_sanitize_download_directories" preference is set to false.
 */
package my.gardatra.mp3quran.worker;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;

import my.gardatra.mp3quran.data.persistor.TrackPersistor;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;

public class SanitizeDownloadDirectoryWorker extends Worker {

    public static final String TAG = "SanitizeDownloadDirectoryWorker";

    public SanitizeDownloadDirectoryWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            sanitizeDirectory(new File(TrackPersistor.getLocalPath(getApplicationContext())));

            Log.d(TAG, "doWork: SUCCESS");
            ApiPreferences.getInstance(getApplicationContext()).setBoolean("should_sanitize_download_directories", false);
            return Result.success();
        } catch (Exception e) {
            Log.e(TAG, "doWork: FAILED", e);
            return Result.failure();
        }
    }

    private static void sanitizeDirectory(@NonNull File parentDirectory) {
        Log.d(TAG, "sanitizeDirectory: " + parentDirectory.getPath());
        // A path that is not a directory, including a renamed plain file passed back in by
        // recursion, is a no-op.
        if (parentDirectory.isDirectory()) {
            File[] listFiles = parentDirectory.listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    Log.d(TAG, "sanitizeDirectory: processing " + file.getPath());
                    String oldName = file.getName();
                    String newName = getSanitizedName(file.getName());
                    Log.d(TAG, "sanitizeDirectory: NEW NAME = " + newName);
                    // Names without any digit are left as they are and are not descended into.
                    if (!newName.isEmpty()) {
                        int dotPosition = oldName.lastIndexOf('.');
                        boolean didRename;
                        File newFile;
                        // The name is rebuilt from the part before the last dot only, so digits
                        // inside the extension don't count. "a.mp3" passes the first check through
                        // the 3 in "mp3" but has no base digits and is skipped, while "Track
                        // 12.mp3" becomes "12.mp3".
                        if (dotPosition > 0) {
                            String extension = oldName.substring(dotPosition);
                            String baseDigits = getDigitsFromName(oldName.substring(0, dotPosition));
                            if (baseDigits.isEmpty()) {
                                continue;
                            }
                            newName = baseDigits + extension;
                            newFile = new File(parentDirectory, newName);
                        } else {
                            // A name with no dot, or only a leading dot, keeps getSanitizedName's
                            // result. ".001" becomes "001".
                            newFile = new File(parentDirectory, newName);
                        }
                        // If a different entry already holds the new name, the rename is skipped
                        // and that entry's subtree is not visited. A name that is already clean is
                        // passed to renameTo with itself as the target.
                        if (!newName.equals(oldName) && newFile.exists()) {
                            didRename = false;
                        } else {
                            didRename = file.renameTo(newFile);
                        }
                        Log.d(TAG, "sanitizeDirectory: RENAMED ----> " + didRename + ", fullPath: " + newFile.getName() +
                                ", isDirectory: " + newFile.isDirectory());

                        if (didRename) {
                            sanitizeDirectory(newFile);
                        }
                    }
                }
            }
        }
    }

    @NonNull
    private static String getSanitizedName(@NonNull String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        for (char c : fileName.toCharArray()) {
            if (Character.isDigit(c)) {
                stringBuilder.append(c);
            }
        }
        int dotPosition = fileName.lastIndexOf('.');
        String extension;
        // A dot at position 0 counts as no extension.
        if (dotPosition > 0) {
            extension = fileName.substring(dotPosition);
        } else {
            extension = "";
        }
        return !stringBuilder.toString().isEmpty() ? stringBuilder.toString() + extension : "";
    }

    @NonNull
    private static String getDigitsFromName(@NonNull String name) {
        StringBuilder stringBuilder = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (Character.isDigit(c)) {
                stringBuilder.append(c);
            }
        }

        return stringBuilder.toString();
    }
}
