// Stand-in for the groupie library (com.xwray.groupie), which no registry serves here: a
// RecyclerView adapter over a list of BindableItems. Each row inflates its item's layout, gets
// its ViewBinding from initializeViewBinding and is filled by bind(binding, position).
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xwray.groupie.viewbinding.BindableItem;

import java.util.ArrayList;
import java.util.List;

public class GroupieAdapter extends RecyclerView.Adapter<GroupieAdapter.Holder> {
    private final List<BindableItem<?>> items = new ArrayList<>();

    public void add(BindableItem<?> item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The layout id serves as the view type, so a holder is only reused for the same layout. */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayout();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BindableItem<ViewBinding> item = (BindableItem<ViewBinding>) items.get(position);
        if (holder.binding == null) holder.binding = item.initializeViewBinding(holder.itemView);
        item.bind(holder.binding, position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        ViewBinding binding;

        Holder(View view) {
            super(view);
        }
    }
}
