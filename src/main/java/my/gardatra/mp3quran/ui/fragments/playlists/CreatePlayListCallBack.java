/*
 * Lets CreatePlayListDialoge tell its caller that a playlist was saved.
 */
package my.gardatra.mp3quran.ui.fragments.playlists;

public interface CreatePlayListCallBack {
	public void savePlayList();
	
}
