/*
 * Full-screen dialog that cannot be cancelled and shows a supplied language adapter as a vertical
 * list with divider lines. The caller builds the adapter, so the row look and the click handling
 * come from it, and the dialog only lays the list out.
 */
package my.gardatra.mp3quran.ui.fragments.language;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.ui.utilities.DividerItemDecoration;

public class LanguageListDialoge extends Dialog {
    private RecyclerView rvLanguages;
    private LanguageSettingsAdapter mAdapter;

    public LanguageListDialoge(Activity context, LanguageSettingsAdapter mAdapter) {
        super(context);

        // The title feature has to be requested before setContentView, because the window rejects
        // feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.language_dialoge);
        setCancelable(false);
        // The transparent background and the match-parent size let the layout fill the whole
        // screen instead of sitting in a default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.mAdapter = mAdapter;
        initialize();
    }

    /**
     * This runs after setContentView, so findViewById can find the list.
     */
    private void initialize() {
        rvLanguages = findViewById(R.id.rvLanguages);
        rvLanguages.setLayoutManager(new LinearLayoutManager(getContext()));
        rvLanguages.addItemDecoration(new DividerItemDecoration(getContext().getResources().getDrawable(R.drawable.divider_line)));
        rvLanguages.setAdapter(mAdapter);
    }
}
