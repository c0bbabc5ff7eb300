/*
 * Builds a plain-text message describing a track and hands it to the system share chooser.
 * shareTrack picks a text layout by the track's runtime type: radio, tafsir, or a surah recitation
 * whose surah name and reciter are looked up through the persistors. It then appends the same
 * app-promotion footer to every message. The result is sent as an ACTION_SEND intent wrapped in a
 * chooser, and a short toast is shown if no activity can take it.
 */
package my.gardatra.mp3quran.business;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.model.Radio;
import my.gardatra.mp3quran.data.model.ReciterWithTranslation;
import my.gardatra.mp3quran.data.model.SoraLanguage;
import my.gardatra.mp3quran.data.model.Tafsir;
import my.gardatra.mp3quran.data.model.Track;
import my.gardatra.mp3quran.data.persistor.ReciterPersistor;
import my.gardatra.mp3quran.data.persistor.SoraLanguagePersistor;
import my.gardatra.mp3quran.data.persistor.TrackPersistor;

public class ShareHelper {

    private static final String TEXT_PLAIN = "text/plain";

    public static void shareTrack(Context context, Track track) {

        String shareBody;
        if (track != null) {

            // Radio and Tafsir are tested before the generic branch, so tracks of those types
            // never reach the lookups below.
            if (track instanceof Radio) {
                String listenTo = context.getResources().getString(R.string.listen_to);
                Radio radio = (Radio) track;
                shareBody = listenTo + radio.getRadioName() + "\n" + radio.getRadioUrl();
            } else if (track instanceof Tafsir) {
                String listenTo = context.getResources().getString(R.string.listen_to_tafsir);
                Tafsir tafsir = (Tafsir) track;
                shareBody = listenTo + tafsir.getTafsirNameBasedOnLocale(context) + "\n" + tafsir.getTafsirUrl();
            } else {
                // For a plain track, the surah name comes from the persistor using the track's
                // sora id and the current locale, and the reciter comes from its reciter id. The
                // link is resolved by TrackPersistor rather than read from the track.
                SoraLanguage soraTranslation = SoraLanguagePersistor.getSoraLanguage(context, track.getSoraId(), Locale.getCurrent(context));
                ReciterWithTranslation reciter = ReciterPersistor.getReciter(context, track.getReciterId());
                shareBody = context.getResources().getString(R.string.listen_to) + context.getResources().getString(R.string.surah) +
                        " " + soraTranslation.getSoraName() + "\n" + context.getString(R.string.reciter) + " : " + reciter.getTranslation().getReciterName() + "\n\n" + TrackPersistor.getTrackUrl(context, track);
            }
        } else {
            // With no track the body starts empty, so the shared text is only the footer appended
            // below.
            shareBody = "";
        }
        shareBody += "\n\n";
        shareBody += context.getString(R.string.share_android_text) + "\n";
        shareBody += context.getString(R.string.share_android_link) + "\n";
        shareBody += "\n" + context.getString(R.string.hashtag_app_name) + "\n";
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");

        if (!TextUtils.isEmpty(shareBody)) {
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        }
        sharingIntent.setType(TEXT_PLAIN);

        try {
            context.startActivity(Intent.createChooser(sharingIntent,
                    context.getString(R.string.choose_email_provider)));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(context, context.getString(R.string.service_unavailable), Toast.LENGTH_SHORT).show();
        }
    }
}
