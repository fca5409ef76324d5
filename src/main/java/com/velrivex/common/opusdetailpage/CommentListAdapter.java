/*
 * Backs a list of article comments. Each row is a CommentListItem filled from the shared comments
 * list and given new listeners for reply, text tap, body tap and long-press, and all of them read
 * this adapter's fields and callbacks. Callbacks are installed through setters or package access.
 * The long-press and body-tap listeners share suppressItemClick so that a long-press does not also
 * produce a click. The white style flag and one SmileyParser are applied to every row that is
 * bound.
 */
package com.velrivex.common.opusdetailpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.smiley.emoji.SmileyParser;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {

    private Context context;

    private boolean whiteStyle = false;
    SmileyParser smileyParser;
    List<ArticleCmtInfo> comments;
    ItemClickCallback itemClickCallback;
    LongClickCallback longClickCallback;
    ReplyCallback replyCallback;
    /** Set by a long-press so that the click that follows it is not also delivered. */
    boolean suppressItemClick = false;

    public interface ReplyCallback {
        void onReply(ArticleCmtInfo comment);
    }

    public interface ItemClickCallback {
        void onCommentClick(View anchor, ArticleCmtInfo comment, int position);
    }

    /** Fired when the user long-presses a comment item. */
    public interface LongClickCallback {
        void onCommentLongPress(View anchor, ArticleCmtInfo comment);
    }

    public CommentListAdapter(Context context, List<ArticleCmtInfo> comments, boolean whiteStyle) {
        this.context = context;
        this.comments = comments;
        this.smileyParser = new SmileyParser(context);
        this.whiteStyle = whiteStyle;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so callers must read
        // the comments list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) view = new CommentListItem(context);

        // A recycled view that is not a CommentListItem is returned unchanged and is not bound.
        if (view instanceof CommentListItem) {
            CommentListItem item = (CommentListItem) view;
            if (whiteStyle) item.setWhiteStyle();
            item.setData(comments.get(position), smileyParser);

            // Listeners are created again on each bind so they capture the current position, and
            // they replace the ones left from the view's previous row.
            item.replyButton.setOnClickListener(new ReplyClickListener(this, position));

            item.textColumn.setOnClickListener(new CommentContentClickListener(this, item, position));

            item.bodyContainer.setOnClickListener(new CommentItemTapListener(this, item, position));

            item.bodyContainer.setOnLongClickListener(new CommentLongClickListener(this, item, position));
        }
        return view;
    }

    /**
     * A null item is ignored.
     */
    public void highlightItem(CommentListItem item, boolean highlighted) {
        if (item != null) item.setHighlight(highlighted);
    }

    public void setItemClickCallback(ItemClickCallback callback) {
        this.itemClickCallback = callback;
    }

    public void setLongClickCallback(LongClickCallback callback) {
        this.longClickCallback = callback;
    }
}
