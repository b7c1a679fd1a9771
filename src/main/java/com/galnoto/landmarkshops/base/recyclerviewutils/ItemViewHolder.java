/*
 * Subclasses must implement the two-argument bind, which draws the whole row; RecyclerAdapter uses
 * the three-argument one only when an update carries payloads, so overriding it is optional.
 */
package com.galnoto.landmarkshops.base.recyclerviewutils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnoto.landmarkshops.base.eventhandler.EventHandler;

import java.util.List;

/**
 * Shows one RecyclerItem and passes its clicks to the handler.
 */
public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(RecyclerItem item, EventHandler handler);

    /** A partial update; without its own handling the row is bound again. */
    public void bind(RecyclerItem item, EventHandler handler, List<Object> payloads) {
        bind(item, handler);
    }
}
