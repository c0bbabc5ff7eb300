/*
 * Binds one row of a recorded-radio list to the Radio at the holder's current adapter position. It
 * paints the row light grey if that Radio is selected and white otherwise, then shows its name.
 * Taps pass the whole list and the position to the DownloadedRadioItemClickListener, while long
 * presses pass only the single Radio. Both handlers read the position again when the event fires
 * and ignore events for a holder with no position.
 */
package my.gardatra.mp3quran.ui.fragments.personalMoshaf.downloadedRadio;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.model.Radio;

public class RecordedRadiosItemViewHolder extends RecyclerView.ViewHolder {
    public RecordedRadiosItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Every lookup goes through holder.getAdapterPosition(), so this must run while the holder is
     * bound to a real position; NO_POSITION (-1) would make List.get throw.
     */
    protected void setHolder(
            @NonNull final RecordedRadiosItemViewHolder holder,
            final String parentRadioName,
            final List<Radio> downloadedTracks,
            final DownloadedRadioItemClickListener trackItemClickListener
    ) {
        /* Row subviews. */
        TextView tvRadioName = holder.itemView.findViewById(R.id.tvRadioName);

        /* Highlight selected rows. */
        if (downloadedTracks
                .get(holder.getAdapterPosition())
                .isSelected()) {
            holder
                    .itemView
                    .setBackgroundColor(ContextCompat
                            .getColor(
                                    this.itemView.getContext(),
                                    R.color.light_grey
                            ));
        } else {
            holder
                    .itemView
                    .setBackgroundColor(ContextCompat
                            .getColor(
                                    this.itemView.getContext(),
                                    R.color.white
                            ));
        }
        tvRadioName.setText(downloadedTracks.get(holder.getAdapterPosition()).getRadioName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, because rows
                // can move after binding; NO_POSITION means the holder is being removed or not yet
                // laid out, so the tap is dropped.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                trackItemClickListener.onTrackClick(
                        holder.itemView,
                        parentRadioName,
                        downloadedTracks,
                        position
                );
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    // Returning true even when the press is ignored still consumes it, so Android
                    // does not also deliver a click for the same gesture.
                    return true;
                }
                trackItemClickListener.onLongPress(
                        view,
                        parentRadioName,
                        downloadedTracks.get(position),
                        position
                );
                return true;
            }
        });
    }
}
