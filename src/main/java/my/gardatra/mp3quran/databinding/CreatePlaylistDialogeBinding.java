/*
 * Binds create_playlist_dialoge, a CardView root with an EditText, a TextView, two Buttons and a
 * plain View. The inflate overloads delegate to bind, which checks five ids in a fixed order and
 * constructs the binding only when every view is found. At the first absent id it throws a
 * NullPointerException built from that id's resource name, so it never returns a partly filled
 * binding.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

/**
 * Helper class to hold a layout named
 * {@link my.gardatra.mp3quran.R.layout#create_playlist_dialoge}.
 */
public final class CreatePlaylistDialogeBinding implements ViewBinding {

    /**
     * Typed as CardView, so bind requires the passed root to be one or the cast fails.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final EditText addgroupEdAdd;

    @NonNull
    public final TextView addgroupTxtTitle;

    @NonNull
    public final Button addplaylistBtnAdd;

    @NonNull
    public final Button addplaylistBtnCancel;

    /**
     * Declared as a plain View, so a view of any type carrying this id satisfies the lookup.
     */
    @NonNull
    public final View lnrSeperator;

    private CreatePlaylistDialogeBinding(
            @NonNull CardView rootView, @NonNull EditText addgroupEdAdd,
            @NonNull TextView addgroupTxtTitle, @NonNull Button addplaylistBtnAdd,
            @NonNull Button addplaylistBtnCancel, @NonNull View lnrSeperator) {
        this.rootView = rootView;
        this.addgroupEdAdd = addgroupEdAdd;
        this.addgroupTxtTitle = addgroupTxtTitle;
        this.addplaylistBtnAdd = addplaylistBtnAdd;
        this.addplaylistBtnCancel = addplaylistBtnCancel;
        this.lnrSeperator = lnrSeperator;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CreatePlaylistDialogeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreatePlaylistDialogeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root comes back unattached here even when attachToParent is true; attaching is a
        // separate step below.
        View root = inflater.inflate(R.layout.create_playlist_dialoge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreatePlaylistDialogeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Order matters for errors: with both addgroup_ed_add and lnr_seperator missing, only
            // addgroup_ed_add is reported.
            id = R.id.addgroup_ed_add;
            EditText addgroupEdAdd = rootView.findViewById(id);
            if (addgroupEdAdd == null) {
                break missingId;
            }

            id = R.id.addgroup_txt_title;
            TextView addgroupTxtTitle = rootView.findViewById(id);
            if (addgroupTxtTitle == null) {
                break missingId;
            }

            id = R.id.addplaylist_btn_add;
            Button addplaylistBtnAdd = rootView.findViewById(id);
            if (addplaylistBtnAdd == null) {
                break missingId;
            }

            id = R.id.addplaylist_btn_cancel;
            Button addplaylistBtnCancel = rootView.findViewById(id);
            if (addplaylistBtnCancel == null) {
                break missingId;
            }

            id = R.id.lnr_seperator;
            // findViewById returns the first match it finds in the subtree, so a duplicated id
            // binds to whichever matching view the search reaches first.
            View lnrSeperator = rootView.findViewById(id);
            if (lnrSeperator == null) {
                break missingId;
            }

            return new CreatePlaylistDialogeBinding((CardView) rootView, addgroupEdAdd,
                    addgroupTxtTitle, addplaylistBtnAdd, addplaylistBtnCancel, lnrSeperator);
        }
        // id still holds the last id assigned before the break, for example
        // R.id.addplaylist_btn_cancel if that button was the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
