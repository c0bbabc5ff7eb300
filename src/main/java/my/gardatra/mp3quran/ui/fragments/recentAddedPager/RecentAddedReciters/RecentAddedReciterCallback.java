/*
 * Result callback for a reciter request: the parsed list on success, or failure with or without an
 * int code.
 */
package my.gardatra.mp3quran.ui.fragments.recentAddedPager.RecentAddedReciters;

import java.util.List;

import my.gardatra.mp3quran.data.api.reciter.ReciterResponseModel;

public interface RecentAddedReciterCallback {
    void onSuccess(List<ReciterResponseModel> body);

    void onFailure();

    void onFailure(int code);

}
