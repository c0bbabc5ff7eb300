/*
 * A WorkManager job that moves the contents of an "mp3quran" folder at the external storage root
 * into an "mp3quran" folder under the app's external Downloads directory. doWork calls moveFile,
 * which resolves both paths and hands them to copyDirectory. copyDirectory and copyDirectoryImpl
 * recurse through subfolders. copySingleFile copies each file and then deletes the source, so
 * source folders remain but end up without files. After a normal return, the
 * "should_migrate_files" preference is set to false.
 */
package my.gardatra.mp3quran.worker;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import my.gardatra.mp3quran.ui.utilities.ApiPreferences;

public class FilesMigrationWorker extends Worker {

    private static final String FILE_DIRECTORY_NAME = "mp3quran";
    private static final String TAG = "FilesMigrationWorker";

    public FilesMigrationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // moveFile catches copy errors itself, so a failed copy still reaches the flag reset and
        // success. A null Downloads directory makes mainPath.getPath() throw outside that inner
        // try, and the job then returns failure with the flag left set.
        try {
            moveFile(getApplicationContext());

            Log.d(TAG, "doWork: SUCCESS");

            ApiPreferences.getInstance(getApplicationContext()).setBoolean("should_migrate_files", false);
            return Result.success();
        } catch (Exception e) {
            Log.e(TAG, "doWork: FAILED", e);
            return Result.failure();
        }
    }

    private void moveFile(Context context) {
        File sourceDirectory = new File(Environment.getExternalStorageDirectory().getPath(), FILE_DIRECTORY_NAME);
        File mainPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File destinationDirectory = new File(mainPath.getPath(), FILE_DIRECTORY_NAME);

        Log.d(TAG, "moveFile: source: " + sourceDirectory.getPath() + ", dest: " + destinationDirectory.getPath());

        try {
            copyDirectory(sourceDirectory, destinationDirectory);
        } catch (Exception e) {
            Log.e(TAG, "moveFile: copyDirectory ERROR:", e);
        }
    }

    public static void copyDirectory(File sourceLocation, File targetLocation) throws IOException {
        // The target is created before the source is checked, so a missing source still leaves an
        // empty target folder behind.
        if (!targetLocation.exists()) targetLocation.mkdirs();

        if (!sourceLocation.exists()) throw new IllegalArgumentException("sourceDir does not exist");

        // Both locations must be directories. An existing file at either path aborts with
        // IllegalArgumentException.
        if (sourceLocation.isFile() || targetLocation.isFile()) throw new IllegalArgumentException("Either sourceDir or destDir is not a directory");

        copyDirectoryImpl(sourceLocation, targetLocation);
    }

    private static void copyDirectoryImpl(final File sourceLocation, final File targetLocation) throws IOException {
        // listFiles returns null when the source cannot be listed, and such a folder is skipped
        // silently.
        File[] files = sourceLocation.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f.isDirectory()) {
                    File newFile = new File(targetLocation, f.getName());
                    Log.d(TAG, "CREATED DIR: " + newFile.getAbsolutePath());
                    newFile.mkdir();
                    // The recursive call goes through copyDirectory, so each subfolder is
                    // validated again before its contents are copied.
                    copyDirectory(f, newFile);
                } else {
                    File newFile = new File(targetLocation, f.getName());
                    copySingleFile(f, newFile);
                }
            }
        }
    }

    private static void copySingleFile(@NonNull File inputFile, @NonNull File outputFile) throws IOException {
        Log.d(TAG, "COPY FILE: " + inputFile.getAbsolutePath() + " TO: " + outputFile.getAbsolutePath());

        if (!outputFile.exists()) {
            // FileOutputStream truncates any existing file, so a repeated run overwrites earlier
            // copies.
            outputFile.createNewFile();
        }

        FileChannel in = null;
        FileChannel out = null;

        try {
            in = new FileInputStream(inputFile).getChannel();
            out = new FileOutputStream(outputFile).getChannel();

            // A single transferTo call copies from offset 0 for the source's full size.
            in.transferTo(0, in.size(), out);
            // The source file is removed only once the copy succeeded
            inputFile.delete();
        } finally {
            if (in != null)
                in.close();
            if (out != null)
                out.close();
        }
    }
}
