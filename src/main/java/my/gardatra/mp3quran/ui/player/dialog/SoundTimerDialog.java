/*
 * Lets the user pick a timer length in five-minute steps from 5 to 180 and passes that length, in
 * milliseconds, to the MainInteractionListener. onCreate sets up the window and then calls
 * initializeViews. initializeViews applies fonts, fills the NumberPicker with labels from
 * getArrayWithSteps, recolors its divider by reflection and wires the two buttons. Confirm
 * dismisses the dialog and then calls setTimer; cancel only dismisses.
 */
package my.gardatra.mp3quran.ui.player.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.ui.MainInteractionListener;
import my.gardatra.mp3quran.ui.utilities.AppFont;

public  class SoundTimerDialog extends Dialog {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so these two calls must stay in
        // this order; on M and later no window feature is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sound_dialog_timer);
        // The transparent window background means only the layout's own background shows, and the
        // layout call makes the dialog span the screen width at content height.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initializeViews();

    }
    public  SoundTimerDialog(Context context, MainInteractionListener mainInteractionListener) {
        super(context);
        this.mContext = context;
        this.mainInteractionListener=mainInteractionListener;
    }

    /**
     * Used for the font and resource lookups in initializeViews and setDividerColor.
     */
    private Context mContext;
    MainInteractionListener mainInteractionListener;
    private long mTime;

    private void initializeViews() {
        TextView tvTimerText=findViewById(R.id.tv_timer_text);
        tvTimerText.setTypeface(AppFont.getFont(mContext, AppFont.TypeOfFont.Sora_Name,Locale.getCurrent(mContext)));
        Button positiveButton=findViewById(R.id.timer_dialog_positive_button);
        Button negativeButton=findViewById(R.id.timer_dialog_negative_button);
        positiveButton.setTypeface(AppFont.getFont(mContext, AppFont.TypeOfFont.Sora_Name,Locale.getCurrent(mContext)));
        negativeButton.setTypeface(AppFont.getFont(mContext, AppFont.TypeOfFont.Sora_Name,Locale.getCurrent(mContext)));
        String[] arrayWithSteps;
        final NumberPicker npTimer = findViewById(R.id.npTimer);
        setDividerColor(npTimer);


        //here the min minutes to show in numberpicker and the max and step=5
        arrayWithSteps = getArrayWithSteps(5, 180, 5);

        // Picker indices run from 0 to 35 and show the 36 labels "5" to "180", since (180-5)/5+1 =
        // 36.
        npTimer.setMinValue(0);
        npTimer.setMaxValue(arrayWithSteps.length - 1);
        npTimer.setDisplayedValues(arrayWithSteps);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();


                // (index+1)*5 equals the shown minutes only because min and step are both 5 in
                // getArrayWithSteps, so changing either there means changing this formula.
                // Example: index 0 gives 1*5*1000*60+5 = 300005, index 35 gives 10800005, which is
                // still within int range. dismiss runs first, so the dialog is gone before the
                // listener reacts.
                mainInteractionListener.setTimer(((npTimer.getValue()+1)*5*1000*60)+5);

            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Builds the labels min, min+step, and so on up to the last value not above max. The size uses
     * integer division, so a max off the step grid is dropped: (5, 12, 5) gives "5" and "10".
     */
    private String[] getArrayWithSteps(int iMinValue, int iMaxValue, int iStep) {
        String[] arrIncrement = new String[(iMaxValue - iMinValue) / iStep + 1];
        for (int i = 0; i < arrIncrement.length; i++) {
            arrIncrement[i] = String.valueOf(i * iStep + iMinValue);
        }
        return arrIncrement;
    }

    /**
     * Swaps the picker's selection divider drawable by writing NumberPicker's private field
     * "mSelectionDivider" through reflection. If no such field exists nothing changes, and any
     * exception from the write is printed and ignored, which leaves the default divider.
     */
    private void setDividerColor(NumberPicker picker) {
        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, mContext.getResources().getDrawable(R.drawable.divider_line));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Stops at the first matching field.
                break;
            }
        }
    }
}
