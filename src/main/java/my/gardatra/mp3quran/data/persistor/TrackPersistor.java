/*
 * Maps tracks, including Tafsir tracks, to database calls and to audio files under the app's
 * external Downloads folder. Most reads and writes pass straight to static methods on Track, while
 * an instanceof Tafsir check sends tafsir items to Tafsir methods for update, played date, lookup,
 * URL and local path. Other tracks are stored at mp3quran/<reciter id>/<moshaf id>/<sora id>.mp3,
 * each id turned into text by Text.getNumberAsString. checkTracks and checkMigrationForTracks
 * first ask for storage permission when PermissionUtil says it is needed, otherwise they run
 * syncTracks or migrateDownloadedTracks. Migration moves older folder layouts into moshaf
 * subfolders, records a preference flag, then calls syncTracks so files found on disk are marked
 * as downloaded.
 */
package my.gardatra.mp3quran.data.persistor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.DownloadManager;
import my.gardatra.mp3quran.business.Text;
import my.gardatra.mp3quran.data.model.Moshaf;
import my.gardatra.mp3quran.data.model.Reciter;
import my.gardatra.mp3quran.data.model.Tafsir;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;
import my.gardatra.mp3quran.ui.utilities.PermissionUtil;

public class TrackPersistor {
    public static final String TAG = "TrackPersistor";

    /**
     * Here we check is the track is a {@link Tafsir} or a normal {@link Track}
     **/
    public static void update(Context context, Track localTrack, boolean isDownloaded) {
        // For a Tafsir the downloaded flag is also set on the object itself before
        // Tafsir.updateTafsir stores it, so the caller's instance matches the stored row; plain
        // tracks pass the flag to Track.update instead.
        if (localTrack instanceof Tafsir) {
            localTrack.setDownloaded(isDownloaded);
            Tafsir.updateTafsir(context, (Tafsir) localTrack, isDownloaded);
        } else {
            Track.update(context, localTrack, isDownloaded);
        }
    }

    /**
     * Bulk save of the list through Track.update; the boolean it returns is passed back unchanged.
     */
    public static boolean update(Context context, List<Track> localTrackList) {
        return Track.update(context, localTrackList);
    }

    public static boolean updatePlayedDate(Context context, Track localTrack) {
        if (localTrack instanceof Tafsir) {
            return Tafsir.updatePlayedDate(context, localTrack);
        } else {
            return Track.updatePlayedDate(context, localTrack);
        }
    }

    public static void delete(Context context, Track localTrack) {
        Track.delete(context, localTrack);
    }

    public static int delete(Context context, int reciterId) {
        return Track.delete(context, reciterId);
    }

    public static Track getTrack(Context context, int reciterId, int moshafId, int soraId) {
        return Track.getTrack(context, reciterId, moshafId, soraId);
    }

    /**
     * Finds the stored copy of a track: a Tafsir by its tafsir URL, any other track by its
     * reciter, moshaf and sora ids together.
     */
    public static Track getTrack(Context context, Track localTrack) {
        if (localTrack instanceof Tafsir) {
            return Tafsir.getTafsirByUrl(context, ((Tafsir) localTrack).getTafsirUrl());
        } else {
            return Track.getTrack(context, localTrack.getReciterId(), localTrack.getMoshafId(), localTrack.getSoraId());
        }
    }

    /**
     * Builds one Track per sora id in the moshaf's comma-separated track string, e.g. "1,2,114"
     * gives three tracks for that moshaf and its reciter, saves them, then rereads the moshaf's
     * tracks from the database so the caller gets stored fields such as download state. Returns
     * null, not an empty list, when the moshaf id is unknown.
     */
    public static List<Track> getTracks(Context context, int moshafId) {
        Moshaf localMoshaf = MoshafPersistor.getMoshaf(context, moshafId);
        List<Track> localTrackList = new ArrayList<>();
        if (localMoshaf != null) {
            String[] tracks = TextUtils.split(localMoshaf.getMoshafTracks(), ",");
            for (String track : tracks) {
                // Each entry must parse as an int; a non-numeric entry throws
                // NumberFormatException out of this method.
                localTrackList.add(new Track(Integer.parseInt(track), localMoshaf.getMoshafId(), localMoshaf.getReciterId()));
            }
            update(context, localTrackList);
            localTrackList = Track.getTracks(context, moshafId);
        } else {
            localTrackList = null;
        }
        return localTrackList;
    }

    public static List<Track> getTracksFromPlayList(Context context, int playlistId) {
        return Track.getTracksFromPlaylist(context, playlistId);
    }

    public static long getPlaylistTracksSize(Context context, int playlistId) {
        return Track.getPlaylistTracksSize(context, playlistId);
    }

    public static List<Track> getDownloadedTracks(Context context) {
        return Track.getDownloadedTracks(context);
    }

    public static List<Track> getDownloadedTracksForMoshaf(Context context, int moshafId) {
        return Track.getDownloadedTracksForMoshaf(context, moshafId);
    }

    public static List<Track> getPlayedTracks(Context context) {
        return Track.getPlayedTracks(context);
    }

    /**
     * Tafsir items carry their full URL; other tracks join the moshaf's base URL, "/", the sora
     * number as text and ".mp3", so a moshaf must exist for the track's moshaf id.
     */
    public static String getTrackUrl(Context context, Track localTrack) {
        if (localTrack instanceof Tafsir) {
            return ((Tafsir) localTrack).getTafsirUrl();
        } else {
            Moshaf localMoshaf = MoshafPersistor.getMoshaf(context, localTrack.getMoshafId());

            return localMoshaf.getMoshafBaseUrl() + "/" + Text.getNumberAsString(localTrack.getSoraId()) + ".mp3";
        }
    }

    /**
     * Root download folder with a trailing separator, or an empty string when external storage is
     * not available; syncTracks and migration build a File from this value.
     */
    public static String getLocalPath(Context context) {
        File externalFilesDir = context.getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS);
        if (null != externalFilesDir) {
            return externalFilesDir.getPath() + File.separator + "mp3quran" + File.separator;
        } else {
            return "";
        }
    }

    /**
     * Returns the file path for a track, creating its folders along the way, or null when external
     * storage is missing or the folder cannot be made.
     */
    public static String getTrackLocalPath(Context context, Track localTrack) {

        String filePath;

        File externalFilesDir = context.getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS);
        if (null != externalFilesDir) {
            if (localTrack instanceof Tafsir) {
                filePath = Tafsir.getLocalStorageUrlFromServerUrl(context, ((Tafsir) localTrack).getTafsirUrl());

                File file = new File(filePath);
                Log.d(TAG, "getTrackLocalPath: " + "Tafsir -> " + filePath + ", isExist = " + file.exists());
                // Only the parent folder is created; mkdirs() returns false when it already
                // exists, so exists() keeps an existing folder valid.
                if (file.getParentFile().mkdirs() || file.getParentFile().exists()) {
                    return filePath;
                } else {
                    return null;
                }
            } else {
                // Non-tafsir paths use ids only, e.g. reciter 5, moshaf 12, sora 2 give
                // mp3quran/<5>/<12>/<2>.mp3, where each <n> is Text.getNumberAsString(n).
                filePath = externalFilesDir.getPath() + File.separator + "mp3quran" + File.separator;
                filePath += getReciterNameAsPath(context, localTrack);
                filePath += File.separator;
                filePath += getMoshafNameAsPath(context, localTrack);
                File moshafFolder = new File(filePath);
                // mkdirs returns false when the folder already exists, so isDirectory accepts that
                // case; if the path cannot become a folder, null is returned.
                if (moshafFolder.mkdirs() || moshafFolder.isDirectory()) {
                    filePath += File.separator;
                    filePath += getSoraNameAsPath(context, localTrack);
                    filePath += ".mp3";
                } else {
                    filePath = null;
                }
            }
        } else {
            filePath = null;
        }
        return filePath;
    }

    /**
     * Track path segments are the id alone; the Reciter and Moshaf overloads below add the default
     * name and are used in this class only by the migration moves.
     */
    private static String getReciterNameAsPath(Context context, Track track) {
        return Text.getNumberAsString(track.getReciterId());
    }

    /**
     * Builds "<default name>_<id text>", or just the id text when the name is null, which gives
     * the "<text>_<id>" folder shape that syncTracks parses.
     */
    private static String getReciterNameAsPath(Reciter localReciter) {
        String reciterId = Text.getNumberAsString(localReciter.getReciterId());
        String reciter = "";
        if (localReciter != null) {
            String reciterName = localReciter.getReciterDefaultName();
            if (reciterName != null)
                reciter = reciterName + "_" + reciterId;
            else
                reciter = reciterId;
        }
        return reciter;
    }

    private static String getMoshafNameAsPath(Context context, Track track) {
        return Text.getNumberAsString(track.getMoshafId());
    }

    /**
     * Same naming rule as the reciter overload: "<default name>_<id text>", or the id text alone
     * when the moshaf has no default name.
     */
    private static String getMoshafNameAsPath(Moshaf localMoshaf) {
        String moshafId = Text.getNumberAsString(localMoshaf.getMoshafId());
        String moshaf = "";
        if (localMoshaf != null) {
            String moshafName = localMoshaf.getMoshafDefaultName();
            if (moshafName != null)
                moshaf = moshafName + "_" + moshafId;
            else
                moshaf = moshafId;
        }
        return moshaf;
    }

    private static String getSoraNameAsPath(Context context, Track track) {
        return Text.getNumberAsString(track.getSoraId());
    }

    /**
     * True only when a path could be built and a file exists there; building the path may create
     * the reciter and moshaf folders as a side effect.
     */
    public static boolean isTrackFileExists(Track track, Context context) {
        String trackPath = getTrackLocalPath(context, track);
        Log.d(TAG, "isTrackFileExists: " + trackPath);
        return trackPath != null && new File(trackPath).exists();
    }

    /**
     * When PermissionUtil reports that runtime permission applies and storage read/write is not
     * granted, it asks for both with PermissionCode and returns without syncing; the context must
     * then be an Activity for the cast.
     */
    public static void checkTracks(Context context, int PermissionCode) {
        if (PermissionUtil.doesAppNeedPermission()) {
            if (!PermissionUtil.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionUtil.askForPermission((Activity) context, R.string.message_sync_data,
                        PermissionCode, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                syncTracks(context);
            }
        } else {
            syncTracks(context);
        }
    }

    /**
     * Same permission gate as checkTracks, but the granted path runs the folder and table
     * migration instead of a plain sync.
     */
    public static void checkMigrationForTracks(Context context, int PermissionCode) {


        if (PermissionUtil.doesAppNeedPermission()) {
            if (!PermissionUtil.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionUtil.askForPermission((Activity) context, R.string.message_sync_data,
                        PermissionCode, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                migrateDownloadedTracks(context);
            }
        } else {
            migrateDownloadedTracks(context);
        }
    }

    /**
     * Marks tracks found on disk as downloaded. It expects reciter folders named "<text>_<id>"
     * holding moshaf folders "<text>_<id...>" holding sora files "<text>_<id...>". Top-level
     * entries without an underscore are skipped.
     */
    public static void syncTracks(Context context) {
        // An empty path from getLocalPath gives a File whose exists() is false, so nothing is
        // scanned when storage is unavailable.
        File mp3QuranDir = new File(getLocalPath(context));

        // check if there are reciters
        if (mp3QuranDir.exists() && mp3QuranDir.list() != null && mp3QuranDir.list().length > 0) {

            // here we get all reciters like (Reciter_1, Reciter_2 ....)
            for (String reciterDirName : mp3QuranDir.list()) {

                // if we don't find an underscore that means it is not a reciter directory
                if (reciterDirName.contains("_")) {
                    // Only the text after the first underscore is used, e.g. "Name_12" and
                    // "Name_12_x" both give reciter 12; a non-numeric part skips the folder.
                    String[] reciterDirNameParts = reciterDirName.split("_");
                    int reciterId = 0;

                    // here the reciter Id is the second part of the folder name (Reciter_1)
                    try {
                        reciterId = Integer.parseInt(reciterDirNameParts[1]);
                    } catch (NumberFormatException e) {
                        continue;
                    }

                    // here we get the folder with reciter ID form his folder (we get only moshaf Folder)
                    File reciterDir = new File(mp3QuranDir.getPath() + File.separator + reciterDirName);

                    // check if there are any moshafs
                    if (reciterDir.list() != null && reciterDir.list().length > 0) {

                        // here we get all moshafs
                        for (String moshafDirName : reciterDir.list()) {

                            // here the moshaf Id is the second part of the folder name
                            String[] moshafDirNameParts = moshafDirName.split("_");

                            File moshafDir = new File(mp3QuranDir.getPath() + File.separator + reciterDirName + File.separator + moshafDirName);

                            // check if we have track in this
                            if (moshafDirNameParts.length > 1 && (moshafDir.list() != null && moshafDir.list().length > 0)) {

                                // Moshaf and sora ids come from the first three characters after
                                // the underscore, e.g. a moshaf folder "Name_012" gives 12 and a
                                // file "Sora_002.mp3" gives sora 2.
                                int moshafId = Integer.parseInt(moshafDirNameParts[1].substring(0, 3));

                                // here we get all the tracks for this moshaf
                                String[] soraisNames = moshafDir.list();
                                for (String soraName : soraisNames) {
                                    String[] soraNameParts = soraName.split("_");
                                    if (soraNameParts.length > 1) {
                                        try {
                                            int soraId = Integer.parseInt(soraNameParts[1].substring(0, 3));

                                            // add this track to database
                                            Track localTrack = new Track(soraId, moshafId, reciterId);
                                            // Files still being downloaded are skipped so a partly
                                            // written file is not marked as downloaded.
                                            if (!DownloadManager.getInstance().isDownloadingNow(context, localTrack)) {
                                                // A new Track is never a Tafsir, so this reaches
                                                // Track.update with the downloaded flag set to true.
                                                update(context, localTrack, true);
                                            }
                                        } catch (NumberFormatException e) {
                                            Log.e("not a number", e.getMessage());
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    continue;
                }
            }

        }
    }

    /**
     * Runs migrateTrackTable first, then reorganises each "<text>_<id>" folder based on how many
     * moshafs the database lists for that id as a reciter: none means the id is tried as a moshaf
     * id, one moves files into that moshaf's subfolder, several moves them into the subfolder of
     * the moshaf whose id equals the folder id.
     */
    public static void migrateDownloadedTracks(Context context) {

        migrateTrackTable(context);

        File mp3QuranDir = new File(getLocalPath(context));

        // check if there are reciters
        if (mp3QuranDir.exists() && mp3QuranDir.list() != null && mp3QuranDir.list().length > 0) {

            // here we get all reciters like (Reciter_1, Reciter_2 ....)
            for (String reciterDirName : mp3QuranDir.list()) {

                // if we don't find an underscore that means it is not a reciter directory
                if (reciterDirName.contains("_")) {
                    String[] reciterDirNameParts = reciterDirName.split("_");
                    int reciterId = 0;

                    // here the reciter Id is the second part of the folder name (Reciter_1)
                    try {
                        reciterId = Integer.parseInt(reciterDirNameParts[1]);
                    } catch (NumberFormatException e) {
                        continue;
                    }

                    // here we get the folder with reciter ID form his folder (we get only moshaf Folder)
                    File reciterDir = new File(mp3QuranDir.getPath() + File.separator + reciterDirName);

                    // check if we have any moshaf
                    if (reciterDir.list() != null && reciterDir.list().length > 0) {

                        List<Moshaf> moshafList = MoshafPersistor.getMoshafsWithReciterId(context, reciterId);

                        // if there are no moshaf with this reciter, we look the id up as a moshaf id
                        if (moshafList == null || moshafList.size() <= 0) {
                            // if this reciter is already in table, we do noting.
                            if (!ReciterPersistor.isExists(context, reciterId)) {
                                handelReciterWithNoId(context, mp3QuranDir, reciterDirName, reciterId, reciterDir);
                            }
                        } else {

                            // if the reciter has only 1 moshaf, we move the tracks into that moshaf's subfolder
                            if (moshafList.size() == 1) {
                                handelReciterWithOneMoshaf(mp3QuranDir, reciterDirName, reciterDir, moshafList);
                            }

                            // if the reciter has more than 1, we add a subfolder for the moshaf matching the folder id
                            else {
                                handelReciterWithManyMoshafs(mp3QuranDir, reciterDirName, reciterId, reciterDir, moshafList);
                            }
                        }
                    }
                } else {
                    // not a reciter folder, skip it
                    continue;
                }
            }
        }

        // The done flag is set after the scan regardless of how each move went, since moveFile
        // only prints failures; syncTracks then marks the moved files as downloaded.
        ApiPreferences.getInstance(context).setBoolean(context.getString(R.string.settings_migration_done), true);
        syncTracks(context);

    }

    /**
     * Rewrites every stored track: its reciter id is taken from its moshaf when that moshaf
     * exists, and progress becomes 100 for downloaded tracks and -1 for the rest.
     */
    private static void migrateTrackTable(Context context) {
        List<Track> localTrackList = Track.getAllTracks(context);

        if (localTrackList != null && !localTrackList.isEmpty()) {
            for (Track localTrack : localTrackList) {
                Moshaf localMoshaf = Moshaf.getMoshaf(context, localTrack.getMoshafId());
                if (localMoshaf != null) {
                    localTrack.setReciterId(localMoshaf.getReciterId());
                }

                if (!localTrack.isDownloaded())
                    localTrack.setProgress(-1);
                else
                    localTrack.setProgress(100);

                Track.update(context, localTrack);
            }
        }
    }

    /**
     * Handles a folder whose id matches a moshaf id: creates "<reciter name>_<id>/<moshaf
     * name>_<id>" at the top level for that moshaf's reciter, moves each plain file into it, and
     * deletes the old folder only once it is empty.
     */
    private static void handelReciterWithNoId(Context context, File mp3QuranDir, String reciterDirName, int reciterId, File reciterDir) {
        Moshaf moshaf = MoshafPersistor.getMoshaf(context, reciterId);
        if (moshaf != null) {
            Reciter localReciter = ReciterPersistor.getReciter(context, moshaf.getReciterId()).getReciter();

            if (localReciter != null) {
                File reciterFile = new File(mp3QuranDir.getPath() + File.separator + getReciterNameAsPath(localReciter));
                if (!reciterFile.exists()) {
                    // mkdir makes one level only; the parent download folder is known to exist
                    // because it was just listed.
                    reciterFile.mkdir();
                }

                for (String trackName : reciterDir.list()) {
                    File trackFile = new File(mp3QuranDir.getPath() + File.separator + reciterDirName + File.separator + trackName);
                    File moshafFolder = new File(mp3QuranDir.getPath() + File.separator + getReciterNameAsPath(localReciter) + File.separator + getMoshafNameAsPath(moshaf));
                    if (!moshafFolder.exists()) {
                        moshafFolder.mkdir();
                    }

                    File trackFileDistination = new File(mp3QuranDir.getPath() + File.separator + getReciterNameAsPath(localReciter) + File.separator + getMoshafNameAsPath(moshaf) + File.separator + trackName);
                    moveFile(trackFile, trackFileDistination);
                }

                // Subfolders are not moved by moveFile, so an old folder that holds any stays in
                // place.
                if (reciterDir.list().length == 0) {
                    reciterDir.delete();
                }
            }
        }
    }

    /**
     * Only a moshaf whose id equals the folder's id gets a subfolder inside the reciter folder;
     * when none match, no file moves.
     */
    private static void handelReciterWithManyMoshafs(File mp3QuranDir, String reciterDirName, int reciterId, File reciterDir, List<Moshaf> moshafList) {
        for (Moshaf moshaf : moshafList) {
            if (reciterId == moshaf.getMoshafId()) {
                File moshafFolder = new File(reciterDir + File.separator + getMoshafNameAsPath(moshaf));
                if (!moshafFolder.exists()) {
                    moshafFolder.mkdir();
                }

                // moving tracks form the main folder to the sub folder
                for (String trackName : reciterDir.list()) {
                    File trackFile = new File(mp3QuranDir.getPath() + File.separator + reciterDirName + File.separator + trackName);
                    File trackFileDistination = new File(mp3QuranDir.getPath() + File.separator + reciterDirName + File.separator + getMoshafNameAsPath(moshaf) + File.separator + trackName);
                    moveFile(trackFile, trackFileDistination);
                }
            }
        }
    }

    /**
     * Uses the reciter's only moshaf: its "<name>_<id>" subfolder is created inside the reciter
     * folder and every plain file in that folder is moved into it.
     */
    private static void handelReciterWithOneMoshaf(File mp3QuranDir, String reciterDirName, File reciterDir, List<Moshaf> moshafList) {
        // creating the sub folder
        File moshafFolder = new File(reciterDir + File.separator + getMoshafNameAsPath(moshafList.get(0)));
        if (!moshafFolder.exists()) {
            moshafFolder.mkdir();
        }

        // moving tracks form the main folder to the sub folder
        for (String trackName : reciterDir.list()) {
            File trackFile = new File(mp3QuranDir.getPath() + File.separator + reciterDirName + File.separator + trackName);
            File trackFileDistination = new File(mp3QuranDir.getPath() + File.separator + reciterDirName + File.separator + getMoshafNameAsPath(moshafList.get(0)) + File.separator + trackName);
            moveFile(trackFile, trackFileDistination);
        }
    }

    /**
     * Moves only existing regular files and leaves directories and missing paths alone; an
     * IOException from Guava's Files.move is printed and that file is skipped, so the calling loop
     * moves on to the next file.
     */
    private static void moveFile(File origin, File destination) {
        if (origin.exists() && !origin.isDirectory()) {
            try {
                Files.move(origin, destination);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
