/*
 * Holds direct references to the views of the activity_main layout, so callers need no repeated
 * lookups. Either inflate overload inflates the layout and passes its root to bind. bind looks up
 * each child by id in a fixed order and builds the binding only if every view is found; otherwise
 * it throws a NullPointerException naming the missing id. The root is cast to FrameLayout, so the
 * layout's top element must be one.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import my.gardatra.mp3quran.R;

/**
 * Helper class to hold a layout named
 * {@link my.gardatra.mp3quran.R.layout#activity_main}.
 */
public final class ActivityMainBinding implements ViewBinding {

    /**
     * Root of the inflated layout, returned by getRoot so a caller can install or attach the whole
     * view tree.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flNavigationView;

    @NonNull
    public final BottomNavigationView navigationView;

    private ActivityMainBinding(
            @NonNull FrameLayout rootView, @NonNull FrameLayout flNavigationView,
            @NonNull BottomNavigationView navigationView) {
        this.rootView = rootView;
        this.flNavigationView = flNavigationView;
        this.navigationView = navigationView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout parameters from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, so bind receives the layout root itself; passing true
        // would make inflate return parent instead. Attaching, when asked, is done by hand below.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.flNavigationView;
            FrameLayout flNavigationView = rootView.findViewById(id);
            if (flNavigationView == null) {
                break missingId;
            }

            id = R.id.navigationView;
            BottomNavigationView navigationView = rootView.findViewById(id);
            if (navigationView == null) {
                break missingId;
            }

            return new ActivityMainBinding((FrameLayout) rootView, flNavigationView, navigationView);
        }
        // getResourceName turns the numeric id into a readable package:type/entry name for the
        // message, for example my.gardatra.mp3quran:id/navigationView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
