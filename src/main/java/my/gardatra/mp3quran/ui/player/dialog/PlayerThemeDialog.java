/*
 * Small dialog with three colour swatches that lets the user pick a player theme. Each swatch
 * click passes the matching MainActivity theme constant to the MainInteractionListener given at
 * construction; the dialog stores nothing itself and stays open after a pick.
 */
package my.gardatra.mp3quran.ui.player.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.ui.MainActivity;
import my.gardatra.mp3quran.ui.MainInteractionListener;

public class PlayerThemeDialog extends Dialog {

    private MainInteractionListener mMainInteractionListener;

    public PlayerThemeDialog(Context context, MainInteractionListener mainInteractionListener) {
        super(context);
        mMainInteractionListener = mainInteractionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Before Android M the title bar is removed explicitly; requestWindowFeature must run
        // before setContentView to take effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_player_theme);
        // Transparent window background so only the layout's own drawing is visible around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initializeViews();
    }

    private void initializeViews() {
        // The swatch views exist only after setContentView, which is why this runs at the end of
        // onCreate.
        ImageView ivOrange = findViewById(R.id.ivOrange);
        ImageView ivBlack = findViewById(R.id.ivBlack);
        ImageView ivBlue = findViewById(R.id.ivBlue);

        ivOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainInteractionListener.setPlayerTheme(MainActivity.ORANGE_THEME);
            }
        });

        ivBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainInteractionListener.setPlayerTheme(MainActivity.BLACK_THEME);
            }
        });

        ivBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainInteractionListener.setPlayerTheme(MainActivity.BLUE_THEME);
            }
        });

    }
}
