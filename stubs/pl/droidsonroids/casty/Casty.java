// Stand-in for the casty library (pl.droidsonroids.casty), which no registry serves here. It
// stands in for a Cast device session, which cannot be had here: no Cast device is ever found or
// connected, so isConnected() is false, the connect listener is never called and there are no
// routes to offer on a menu item or route button.
package pl.droidsonroids.casty;

import android.app.Activity;
import android.view.Menu;

import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.MediaInfo;

import java.util.List;

public class Casty {
    public interface OnConnectChangeListener {
        void onConnected();

        void onDisconnected();
    }

    /** Plays a queue on the connected device. */
    public class Player {
        /** Hands the queue to the provider; returns whether a device took it (never, here). */
        public boolean loadMediaQeueAndPlay(QueueDataProvider provider, List<MediaInfo> queue, int startIndex) {
            provider.setQueue(queue, startIndex);
            return isConnected();
        }
    }

    private final Player player = new Player();
    private OnConnectChangeListener onConnectChangeListener;

    private Casty() {
    }

    public static Casty create(Activity activity) {
        return new Casty();
    }

    /** No device session, so there is no mini controller to show. */
    public Casty withMiniController() {
        return this;
    }

    public boolean isConnected() {
        return false;
    }

    public Player getPlayer() {
        return player;
    }

    public void setOnConnectChangeListener(OnConnectChangeListener listener) {
        onConnectChangeListener = listener;
    }

    /** Adds nothing: with no Cast session there are no routes to pick. */
    public void addMediaRouteMenuItem(Menu menu) {
    }

    /** Leaves the button as the layout made it: with no Cast session there are no routes to pick. */
    public void setUpMediaRouteButton(MediaRouteButton button) {
    }
}
