/*
 * RecyclerView adapter over the tracks of a playlist. It binds each track to a
 * PlayListSuraListItemViewHolder and wires the row's reorder handle to start a drag through the
 * listener. It keeps a type, a current position and a multi-select flag, and passes all three to
 * every bind. setTrackList, setMultiSelectMode and updateItem redraw the whole list, but
 * setCurrentPosition does not. The list is held by reference, so getTrackList returns the very
 * list being shown, and changes made to it appear after the next refresh.
 */
package my.gardatra.mp3quran.ui.fragments.playlists;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import my.gardatra.mp3quran.R;
import my.gardatra.mp3quran.data.model.Track;

public class PlayListSuraListAdapter extends RecyclerView.Adapter<PlayListSuraListItemViewHolder> {


    private List<Track> trackList ;
    private int mType;
    private PlayListSuraListItemClickListener playListSuraListItemClickListener;

    private boolean multiSelectMode = false;
    private int currentPosition;


    public PlayListSuraListAdapter(int Type, List<Track> tracks, PlayListSuraListItemClickListener playListSuraListItemClickListener) {
        mType = Type;
        trackList = tracks;
        this.playListSuraListItemClickListener = playListSuraListItemClickListener;
    }


    @Override
    public PlayListSuraListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_item_drawer_suras_playlist, parent, false);
        return new PlayListSuraListItemViewHolder(view, playListSuraListItemClickListener);
    }

    @Override
    public void onBindViewHolder(final PlayListSuraListItemViewHolder holder, int position) {
        // A position past the end falls back to the first track: position 5 with five tracks binds
        // track 0.
        holder.setSura(holder.itemView.getContext(),trackList.get((position < trackList.size()) ? (position) : 0 ), position, mType, currentPosition,multiSelectMode );

        holder.ibReorder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only the initial touch starts a drag. Returning false leaves the event for the
                // view's other handlers.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    // Start a drag whenever the handle view is touched
                    playListSuraListItemClickListener.onDrag(holder);
                }
                return false;
            }
        });


    }

    /**
     * indexOf matches with equals, so only the first equal track is replaced; when none matches,
     * nothing changes and there is no redraw.
     */
    protected void updateItem(Track track) {
        int index = trackList.indexOf(track);
        if(index > -1){
            trackList.set(index, track);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return (trackList == null) ? 0 : trackList.size();
    }


    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * No redraw happens here, so visible rows keep the old value until they are bound again.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public List<Track> getTrackList() {
        return trackList;
    }

    public void setTrackList(List<Track> trackList) {
        this.trackList = trackList;
        notifyDataSetChanged();

    }

    public void setMultiSelectMode(boolean multiSelectMode) {
        this.multiSelectMode = multiSelectMode;
        notifyDataSetChanged();

    }


}
