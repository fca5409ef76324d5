/*
 * Joins its pieces into one ListAdapter by walking the piece list in order. getCount sums each
 * piece's count, and pieceAt subtracts those counts until a position falls inside one piece,
 * leaving the offset within it. Inactive pieces count as zero, so every lookup passes over them.
 * One shared observer is registered on each added adapter and forwards its changes. View types are
 * the adapters' own types, each shifted past the types of the adapters before it.
 */
package com.velrivex.ctrls.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One list adapter made of pieces in the order they were added: single views (a header, a
 * footer) and other adapters. A piece set inactive is left out of the list until it is set active
 * again. A change in a piece adapter's data changes this one.
 */
public class MergeAdapter extends BaseAdapter {
    /**
     * Holds either a view or an adapter, never both: addView and addAdapter each leave the other
     * null.
     */
    private static class Piece {
        final View view;
        final ListAdapter adapter;
        boolean active = true;

        Piece(View view, ListAdapter adapter) {
            this.view = view;
            this.adapter = adapter;
        }

        int count() {
            // Example: an inactive piece counts 0, a view counts 1, and an active adapter with 12
            // items counts 12.
            return !active ? 0 : view != null ? 1 : adapter.getCount();
        }
    }

    private final List<Piece> pieces = new ArrayList<>();
    /**
     * A single instance serves every added adapter, so a change in any one of them notifies this
     * adapter's own observers.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public void addView(View view) {
        pieces.add(new Piece(view, null));
        notifyDataSetChanged();
    }

    public void addAdapter(ListAdapter adapter) {
        pieces.add(new Piece(null, adapter));
        adapter.registerDataSetObserver(observer);
        notifyDataSetChanged();
    }

    /** Takes the single view out of the list for good. */
    public void removeView(View view) {
        // Walks backwards so that removing index i does not skip the piece that slides into it.
        // Every piece holding this view is removed, duplicates included.
        for (int i = pieces.size() - 1; i >= 0; i--) {
            if (pieces.get(i).view == view) {
                pieces.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    public void setViewActive(View view, boolean active) {
        // Changes every piece holding this view. An unknown view changes nothing, but observers
        // are still notified.
        for (Piece p : pieces) {
            if (p.view == view) {
                p.active = active;
            }
        }
        notifyDataSetChanged();
    }

    public void setAdapterActive(ListAdapter adapter, boolean active) {
        for (Piece p : pieces) {
            if (p.adapter == adapter) {
                p.active = active;
            }
        }
        notifyDataSetChanged();
    }

    public void setActive(View view, boolean active) {
        setViewActive(view, active);
    }

    public void setActive(ListAdapter adapter, boolean active) {
        setAdapterActive(adapter, active);
    }

    @Override
    public int getCount() {
        int n = 0;
        for (Piece p : pieces) {
            n += p.count();
        }
        return n;
    }

    /** Finds the piece of a position; pos[0] becomes the position inside that piece. */
    private Piece pieceAt(int[] pos) {
        // Example: with pieces view (1), adapter (3 items) and view (1), position 3 passes the
        // first piece with pos[0] = 2 and stops in the adapter at its item 2. A position past the
        // total returns null.
        for (Piece p : pieces) {
            int n = p.count();
            if (pos[0] < n) {
                return p;
            }
            pos[0] -= n;
        }
        return null;
    }

    @Override
    public Object getItem(int position) {
        int[] pos = {position};
        Piece p = pieceAt(pos);
        return p == null ? null : p.view != null ? p.view : p.adapter.getItem(pos[0]);
    }

    @Override
    public long getItemId(int position) {
        int[] pos = {position};
        Piece p = pieceAt(pos);
        // View pieces and positions past the end have no id of their own, so the merged position
        // serves as the id.
        return p == null || p.view != null ? position : p.adapter.getItemId(pos[0]);
    }

    @Override
    public int getViewTypeCount() {
        // Starting at 1 keeps the count at least 1 even with no adapters.
        int n = 1;
        for (Piece p : pieces) {
            if (p.adapter != null) {
                n += p.adapter.getViewTypeCount();
            }
        }
        return n;
    }

    /** A single view is never recycled; each adapter's types follow those of the adapters before it. */
    @Override
    public int getItemViewType(int position) {
        int[] pos = {position};
        int base = 0;
        for (Piece p : pieces) {
            int n = p.count();
            if (pos[0] < n) {
                if (p.view != null) {
                    return IGNORE_ITEM_VIEW_TYPE;
                }
                int type = p.adapter.getItemViewType(pos[0]);
                // Example: if adapter A has 2 types and B is next, B's type 1 becomes 2 + 1 = 3.
                // Negative types, such as IGNORE_ITEM_VIEW_TYPE, pass through unchanged.
                return type < 0 ? type : base + type;
            }
            pos[0] -= n;
            // Inactive adapters still add their types to base, so type numbers stay the same when
            // pieces are switched on or off.
            if (p.adapter != null) {
                base += p.adapter.getViewTypeCount();
            }
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Single-view rows are never enabled, so not every item is.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int[] pos = {position};
        Piece p = pieceAt(pos);
        return p != null && p.adapter != null && p.adapter.isEnabled(pos[0]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] pos = {position};
        Piece p = pieceAt(pos);
        if (p == null) {
            return null;
        }
        // A view piece returns its own view, and convertView is ignored for it.
        return p.view != null ? p.view : p.adapter.getView(pos[0], convertView, parent);
    }
}
