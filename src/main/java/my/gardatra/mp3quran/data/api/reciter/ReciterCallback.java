/*
 * Receives a reciter fetch outcome: the reciter list, a bare failure, or a failure carrying an
 * integer code.
 */
package my.gardatra.mp3quran.data.api.reciter;

import java.util.List;

import my.gardatra.mp3quran.data.model.Reciter;

public interface ReciterCallback {
    void onSuccess(List<Reciter> reciters);
    void onFailure();
    void onFailure(int code);
}
