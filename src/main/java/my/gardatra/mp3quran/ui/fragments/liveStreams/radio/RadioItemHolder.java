/*
 * Holds the views of one radio row and binds a Radio to them, showing the name in the title font
 * for the current locale and a filled or empty heart by favourite state. Taps on the name or the
 * heart are passed to the shared RadioItemClickListener together with the row's adapter position.
 * The font is set once per holder, while the content and listeners are set on each bind.
 */
package my.gardatra.mp3quran.ui.fragments.liveStreams.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.business.Locale;
import my.gardatra.mp3quran.data.model.Radio;
import my.gardatra.mp3quran.ui.utilities.AppFont;

public class RadioItemHolder extends RecyclerView.ViewHolder {

    public ImageView ivFavourite;
    public TextView tvDate;
    private final RadioItemClickListener radioItemClickListener;
    public TextView tvRadionName;

    public RadioItemHolder(View itemView, final RadioItemClickListener radioItemClickListener) {
        super(itemView);
        tvDate = itemView.findViewById(R.id.tvDate);
        ivFavourite = itemView.findViewById(R.id.ivFavourite);
        tvRadionName = itemView.findViewById(R.id.tvRadioName);
        tvRadionName.setTypeface(AppFont.getFont(itemView.getContext(), AppFont.TypeOfFont.Screan_Title, Locale.getCurrent(itemView.getContext())));
        this.radioItemClickListener = radioItemClickListener;
    }

    /**
     * Sets new listeners on every call, because a recycled holder shows a different Radio and the
     * listeners capture the radio passed in.
     */
    public void setRadio(final Radio radio) {

        if (radio.getIsFavourite()) {
            ivFavourite.setImageResource(R.drawable.ic_fav_on);
        } else {
            ivFavourite.setImageResource(R.drawable.ic_fav);
        }

        tvRadionName.setText(radio.getRadioName());

        tvRadionName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioItemClickListener.onClick(v, getAdapterPosition(), radio);
            }
        });

        ivFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the negated flag, so the listener receives the state the user asked for;
                // getAdapterPosition is read at click time, so it gives the row's current
                // position.
                radioItemClickListener.onFavClick(!radio.isFavourite(), getAdapterPosition(), radio);
            }
        });
    }

}
