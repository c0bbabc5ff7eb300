/*
 * Adapter with a single item for empty or error lists. The constructor fixes the message, the icon
 * and the optional retry callback, and each bind copies them into the view_empty layout.
 */
package my.gardatra.mp3quran.ui.utilities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.ui.fragments.reciters.TryAgainClickListener;

/**
 * Shows a single empty-state row: the message with its icon above it (0 for none), and a retry
 * button only when a TryAgainClickListener is given.
 */
public class EmptyRecyclerViewAdapter extends RecyclerView.Adapter<EmptyRecyclerViewAdapter.EmptyViewHolder> {
    private final String message;
    private final int iconRes;
    /**
     * When null, the retry button stays hidden.
     */
    private final TryAgainClickListener tryAgainClickListener;

    public EmptyRecyclerViewAdapter(String message, int iconRes) {
        // Builds the adapter with no retry button.
        this(message, iconRes, null);
    }

    public EmptyRecyclerViewAdapter(String message, int iconRes, TryAgainClickListener tryAgainClickListener) {
        this.message = message;
        this.iconRes = iconRes;
        this.tryAgainClickListener = tryAgainClickListener;
    }

    @Override
    public EmptyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty, parent, false));
    }

    @Override
    public void onBindViewHolder(EmptyViewHolder holder, int position) {
        holder.tvMessage.setText(message);
        // The icon is set as the top compound drawable. A resource id of 0 clears any drawable.
        holder.tvMessage.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        if (tryAgainClickListener == null) {
            // Visibility is set on every bind, not left to the layout default, so a recycled
            // holder cannot keep a button from an earlier bind.
            holder.btTryAgain.setVisibility(View.GONE);
        } else {
            holder.btTryAgain.setVisibility(View.VISIBLE);
            // The click calls the listener given to the constructor each time it is pressed.
            holder.btTryAgain.setOnClickListener(v -> tryAgainClickListener.onTryAgainClicked());
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the message.
        return 1;
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both views are looked up once per holder, not on every bind.
         */
        final TextView tvMessage;
        final Button btTryAgain;

        EmptyViewHolder(View itemView) {
            super(itemView);
            tvMessage = itemView.findViewById(R.id.empty_item_message);
            btTryAgain = itemView.findViewById(R.id.btTryAgain);
        }
    }
}
