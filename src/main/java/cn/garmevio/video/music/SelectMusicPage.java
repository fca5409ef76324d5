/*
 * Builds a close button, a list and an empty-list text, then starts loading at once. A background
 * thread reads the music from MediaStore and sends the list to the page's handler as message 1.
 * updateMusicList shows whatever is in musicList, and shows the empty text only after a load has
 * finished. Folding and closing are separate states: close() both folds the page and hides it.
 */
package cn.garmevio.video.music;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.campaignCenter.widget.PullDownRefreshRecyclerView.IRecyclerView;

import java.util.ArrayList;

import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.video.model.FrequencyInfo;

/**
 * 选择音乐页: the phone's music (MediaStore), loaded off the main thread; a tap on one hands it to
 * the listener, the close button closes the page.
 */
public class SelectMusicPage extends FrameLayout {

    public interface MusicSelectListener {
        void onClose();

        void onMusicSelected(FrequencyInfo info);
    }

    final MusicSelectListener callback;
    final IRecyclerView recyclerView;
    final MusicAdapter adapter;
    final MusicListHandler handler;
    final TextView emptyView;
    /**
     * An empty list shows the empty text only when this is true, so the page does not look empty
     * before a load has finished.
     */
    boolean musicLoaded;
    ArrayList<FrequencyInfo> musicList;
    /**
     * Separate from visibility: a folded page can still be VISIBLE.
     */
    private boolean folded;

    public SelectMusicPage(Context context, MusicSelectListener listener) {
        super(context);
        callback = listener;
        handler = new MusicListHandler(this);
        setBackgroundColor(Color.WHITE);

        TextView closeButton = new TextView(context);
        closeButton.setText("\u00D7");
        closeButton.setTextSize(22);
        closeButton.setTextColor(0xff333333);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setOnTouchListener(new MusicPlayClickListener(this));
        // Scaled from a 720-wide design; the list's top margin uses the same size.
        int buttonSize = ScreenAdapter.scaleFor720(80);
        LayoutParams lp = new LayoutParams(buttonSize, buttonSize);
        lp.gravity = Gravity.END | Gravity.TOP;
        addView(closeButton, lp);

        recyclerView = new IRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setRefreshListener(new MusicRefreshListener(this));
        adapter = new MusicAdapter();
        adapter.itemClickListener = new MusicItemClickForwarder(this);
        recyclerView.setAdapter(adapter);
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.topMargin = buttonSize;
        addView(recyclerView, lp);

        emptyView = new TextView(context);
        emptyView.setText("No music on this phone");
        emptyView.setTextColor(0xff999999);
        emptyView.setVisibility(GONE);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // Added last, so it is drawn over the list.
        addView(emptyView, lp);

        loadMusicList(true);
    }

    /**
     * Reads the phone's music on a background thread; the list comes back through the handler.
     * The first load shows the list refreshing, as a pull does.
     */
    void loadMusicList(final boolean first) {
        // The application context keeps the background thread from holding on to the page's own
        // context.
        final Context context = getContext().getApplicationContext();
        if (first) {
            // Posted rather than run now, so the refreshing state is set after the page is built.
            handler.post(new MusicRefreshRunnable(this));
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<FrequencyInfo> list = queryMusic(context);
                // queryMusic always returns a list, which is empty when nothing was found.
                Message msg = handler.obtainMessage(1, list);
                handler.sendMessage(msg);
            }
        }, "SelectMusicPage").start();
    }

    static ArrayList<FrequencyInfo> queryMusic(Context context) {
        ArrayList<FrequencyInfo> list = new ArrayList<>();
        // The column order here matches getString(0), getString(1) and getLong(2) below.
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                    MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
            while (cursor != null && cursor.moveToNext()) {
                list.add(new FrequencyInfo(cursor.getString(0), cursor.getString(1), null, cursor.getLong(2)));
            }
        } catch (RuntimeException e) {
            // A failed query or read gives back the rows read so far, which may be none.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    void updateMusicList() {
        recyclerView.setRefreshing(false);
        adapter.musicList = musicList;
        adapter.notifyDataSetChanged();
        // The empty text shows only after a load has finished and found nothing.
        emptyView.setVisibility(musicLoaded && (musicList == null || musicList.isEmpty()) ? VISIBLE : GONE);
    }

    public void setFold(boolean fold) {
        folded = fold;
        // Unfolding shows the page again; folding on its own leaves the visibility unchanged.
        if (!fold) {
            setVisibility(VISIBLE);
        }
    }

    public boolean isFolded() {
        return folded;
    }

    public boolean isHidden() {
        return folded || getVisibility() != VISIBLE;
    }

    public boolean isClosed() {
        return getVisibility() != VISIBLE;
    }

    public void close() {
        folded = true;
        setVisibility(GONE);
    }

    public void release() {
        // Drops pending messages and runnables, so a list that arrives late does not touch the
        // page after release.
        handler.removeCallbacksAndMessages(null);
        adapter.musicList = null;
        adapter.itemClickListener = null;
    }

    static class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        interface ItemClickListener {
            void onItemClick(int pos, FrequencyInfo info);
        }

        ArrayList<FrequencyInfo> musicList;
        ItemClickListener itemClickListener;
        /**
         * A single listener shared by every row.
         */
        private final View.OnClickListener clickListener = new MusicAdapterClickListener(this);

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setTextColor(0xff333333);
            view.setTextSize(14);
            int padding = ScreenAdapter.scaleFor720(30);
            view.setPadding(padding, padding, padding, padding);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setOnClickListener(clickListener);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrequencyInfo info = musicList.get(position);
            // 185000 ms gives 185 s, shown as 3:05.
            long seconds = info.getDuration() / 1000;
            ((TextView) holder.itemView).setText(String.format(java.util.Locale.US, "%s  %d:%02d", info.getName(), seconds / 60, seconds % 60));
            // The row's position goes in its tag, since every row shares one click listener.
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            // Zero rows until a list is set, and again after release().
            return musicList != null ? musicList.size() : 0;
        }
    }
}
