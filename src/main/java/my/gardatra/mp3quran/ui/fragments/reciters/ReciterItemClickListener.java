/*
 * Callbacks a reciter list uses to report opening a moshaf or playing one.
 */
package my.gardatra.mp3quran.ui.fragments.reciters;

import android.view.View;

import my.gardatra.mp3quran.data.model.Moshaf;

public interface ReciterItemClickListener {

    void onMoshaf(View view,Moshaf moshaf);

    void onPlayClick(View view, int position, Moshaf moshaf);

}
