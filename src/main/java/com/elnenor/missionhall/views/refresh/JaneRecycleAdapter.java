package com.elnenor.missionhall.views.refresh;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the hall's list adapters, which show their rows in the hall's RecyclerView.
 */
public abstract class JaneRecycleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
