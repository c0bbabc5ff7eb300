/*
 * Row callbacks: taps on the name, and taps on the favourite icon carrying the requested new
 * state.
 */
package my.gardatra.mp3quran.ui.fragments.liveStreams.radio;

import android.view.View;

import my.gardatra.mp3quran.data.model.Radio;

public interface RadioItemClickListener {
    void onClick(View view, int position, Radio radio);

    void onFavClick(boolean isChecked, int position, Radio radio);
}
