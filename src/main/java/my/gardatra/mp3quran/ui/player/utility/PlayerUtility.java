package my.gardatra.mp3quran.ui.player.utility;

import android.content.Context;
import android.content.Intent;

import my.gardatra.mp3quran.ui.player.manager.MusicPlayerService;

public class PlayerUtility {

    /**
     * An explicit intent for MusicPlayerService carrying one of its "music.player.*" actions.
     */
    public static Intent getAudioIntent(Context context, String action) {
        Intent intent = new Intent(context, MusicPlayerService.class);
        intent.setAction(action);
        return intent;
    }
}
