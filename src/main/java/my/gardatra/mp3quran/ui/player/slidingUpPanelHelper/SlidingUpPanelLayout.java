package my.gardatra.mp3quran.ui.player.slidingUpPanelHelper;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player's sliding panel, the sliding-up-panel library layout under the app's own name.
 * PanelState and PanelSlideListener are the library's nested types.
 */
public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
