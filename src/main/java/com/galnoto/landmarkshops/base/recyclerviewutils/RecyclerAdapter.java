/*
 * getItemViewType reports each row's layout id, onCreateViewHolder passes that id to the factory,
 * and both bind methods hand the row and the shared handler to the holder.
 */
package com.galnoto.landmarkshops.base.recyclerviewutils;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnoto.landmarkshops.base.eventhandler.EventHandler;

import java.util.List;

/**
 * Shows a list of RecyclerItems. The list it is given is the live list: callers change it through
 * getItems() and then notify the adapter.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    private final List<RecyclerItem> items;
    private final EventHandler handler;
    private final ViewHolderFactory factory;

    @SuppressWarnings("unchecked")
    public RecyclerAdapter(List<? extends RecyclerItem> items, EventHandler handler, ViewHolderFactory factory) {
        // The cast keeps the caller's own list rather than a copy, which is what lets changes made
        // through getItems appear after a notify.
        this.items = (List<RecyclerItem>) items;
        this.handler = handler;
        this.factory = factory;
    }

    public List<RecyclerItem> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutId();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return factory.create(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(items.get(position), handler);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An update without payloads, such as a plain notifyItemChanged(position), gets a full
        // bind; with payloads, the holder decides what to redraw.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.bind(items.get(position), handler, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
