/*
 * Shows the sleep timer's remaining time as mm:ss and lets the user stop it. On creation it reads
 * the remaining milliseconds from ApiPreferences and shows or hides the counter. While started, it
 * is registered on the default EventBus and each TimerEvent refreshes the text. The negative
 * button stops the timer through MainInteractionListener and stores zero, while the positive
 * button only closes. Registration happens in onStart and is undone in dismiss, so the two must
 * stay paired.
 */
package my.gardatra.mp3quran.ui.player.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.events.player.TimerEvent;
import my.gardatra.mp3quran.ui.MainActivity;
import my.gardatra.mp3quran.ui.MainInteractionListener;
import my.gardatra.mp3quran.ui.utilities.ApiPreferences;
import my.gardatra.mp3quran.ui.utilities.AppFont;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RemainingTimerDialog extends Dialog {

    private Context mContext;
    /**
     * Last value received from a TimerEvent, in milliseconds.
     */
    private long mTime;
    /**
     * Looked up in initializeViews; the null checks below skip updates while these are still
     * unset.
     */
    TextView tvStopAt;
    LinearLayout llTimerCounter;
    MainInteractionListener mainInteractionListener;

    @Override
    protected void onStart() {
        super.onStart();
        // Receives TimerEvent from here until dismiss.
        EventBus.getDefault().register(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregisters after closing so no further events reach this dialog's views.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onTimerEvent(TimerEvent timerEvent) {
        mTime = timerEvent.getTimerValue();
        // Zero means the timer has ended: the counter row is hidden and the text update skipped.
        if (mTime == 0 && llTimerCounter != null) {
            llTimerCounter.setVisibility(View.GONE);
            return;
        }
        // Minutes, then the seconds left over after whole minutes. Example: 125000 ms gives 2
        // minutes and 125 - 120 = 5 seconds, shown as "02:05". Locale.US keeps the digits ASCII
        // under any device locale.
        if (tvStopAt != null)
            tvStopAt.setText(String.format(Locale.US, "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(timerEvent.getTimerValue()),
                    TimeUnit.MILLISECONDS.toSeconds(timerEvent.getTimerValue()) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timerEvent.getTimerValue()))
            ));
    }

    public RemainingTimerDialog(Context context, MainInteractionListener mainInteractionListener) {
        super(context);
        mContext = context;
        this.mainInteractionListener = mainInteractionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.remaining_dialog_timer);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full screen width, height sized to content.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        initializeViews();
    }

    private void initializeViews() {
        TextView tvTimerText = findViewById(R.id.tv_timer_text);
        tvTimerText.setTypeface(AppFont.getFont(mContext, AppFont.TypeOfFont.Sora_Name, my.gardatra.mp3quran.business.Locale.getCurrent(mContext)));

        Button negativeButton = findViewById(R.id.timer_dialog_negative_button);
        Button positiveButton = findViewById(R.id.timer_dialog_positive_button);

        negativeButton.setTypeface(AppFont.getFont(mContext, AppFont.TypeOfFont.Sora_Name, my.gardatra.mp3quran.business.Locale.getCurrent(mContext)));
        positiveButton.setTypeface(AppFont.getFont(mContext, AppFont.TypeOfFont.Sora_Name, my.gardatra.mp3quran.business.Locale.getCurrent(mContext)));

        tvStopAt = findViewById(R.id.tvStopAt);
        llTimerCounter = findViewById(R.id.llTimerCounter);

        // Read as milliseconds; zero or less hides the counter row instead of showing a time.
        long remainingMillis = ApiPreferences.getInstance(mContext).getLong(MainActivity.NUMBER_OF_REMAINING_MINUTES);
        if (remainingMillis > 0) {
            if (tvStopAt != null)
                tvStopAt.setText(String.format(Locale.US, "%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(remainingMillis),
                        TimeUnit.MILLISECONDS.toSeconds(remainingMillis) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remainingMillis))
                ));
            llTimerCounter.setVisibility(View.VISIBLE);
        } else {
            llTimerCounter.setVisibility(View.GONE);
        }

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainInteractionListener.stopTimer();
                // Clearing the stored value means the counter stays hidden the next time the
                // dialog opens.
                ApiPreferences.getInstance(mContext).setLong(MainActivity.NUMBER_OF_REMAINING_MINUTES, 0L);
                dismiss();
            }
        });
    }
}
