/*
 * Callback reporting a click on a moshaf type, given as an int.
 */
package my.gardatra.mp3quran.ui.fragments.reciters;

import android.view.View;

public interface MoshafTypeItemClickListener {

    void onItemClick(View view, int moshafType);

}
