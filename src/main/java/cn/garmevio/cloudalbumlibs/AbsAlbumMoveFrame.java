/*
 * Lists the user's albums so one can be chosen as the target for moving photos (mode 1) or simply
 * chosen (mode 2), with a create-album row after them. Mode 1 leaves out the album whose name
 * equals currentAlbumId and hands a finished move to the parent list frame; mode 2 keeps every
 * album. initViews fills the shared folders list from getFolderInfos, inflates the layout and
 * attaches listeners, and FolderAdapter then renders rows from that list. showMoveConfirm uses
 * selectedIndex to name the target in a confirm dialog, and the empty style hooks let subclasses
 * restyle each part.
 */
package cn.garmevio.cloudalbumlibs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.cloudalbumlibs.api.DrawableUtils;
import cn.garmevio.cloudalbumlibs.api.ImageLoader;
import cn.garmevio.cloudalbumlibs.api.SuccessToast;
import cn.garmevio.cloudalbumlibs.model.AlbumInfo;

public abstract class AbsAlbumMoveFrame extends AbsAlbumMoveTask {
    private FolderAdapter folderAdapter;
    /**
     * After initViews its last entry is an empty AlbumInfo placeholder that the adapter renders as
     * the create-album row.
     */
    final List<AlbumInfo> folders = new ArrayList<>();

    private ImageView backButton;
    private RelativeLayout containerLayout;
    private RelativeLayout appBar;
    private ListView listView;
    private TextView titleView;

    /** 需要排除的当前相册 */
    protected String currentAlbumId;

    /**
     * Index into folders read by showMoveConfirm; it must point at a real album, not the trailing
     * placeholder.
     */
    int selectedIndex;
    protected int mode;
    protected String currentAlbumName;

    private AbsAlbumListFrame parentFrame;

    abstract protected void onCreateAlbum(Context context, int mode);
    abstract protected void onFolderClicked(Context context, AlbumInfo info);
    abstract protected List<AlbumInfo> getFolderInfos();

    public AbsAlbumMoveFrame(Context context) {
        super(context);
        // This constructor leaves parentFrame null, so onMoveSuccess needs the four-argument
        // constructor; in mode 2 initViews keeps every album.
        mode = 2;// 选择窗口模式
    }

    public AbsAlbumMoveFrame(Context context, AbsAlbumListFrame parentFrame, String albumName, String locatedAlbumName) {
        super(context);
        this.parentFrame = parentFrame;
        this.currentAlbumId = albumName;
        this.currentAlbumName = locatedAlbumName;
        mode = 1;// 移动照片模式
    }


    @Override
    protected void onMoveSuccess(String srcAlbumName, String locatedAlbumName, int count) {
        parentFrame.reloadAfterDelete(count);
        SuccessToast.make(context, getResources().getString(R.string.cloud_album_move_success), 2000).show();
    }

    @Override
    protected void onCancel() {}

    /** The app bar's back button. */
    protected void onBack() {
        cancelTasks();
    }




    final void showMoveConfirm() {
        // E.g. with folders [A, B, placeholder], selectedIndex 1 puts B's location into the
        // message.
        String folderName = folders.get(selectedIndex).getLocation();
        ConfirmDialog dialog = new ConfirmDialog(context, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        String messsage = getResources().getString(R.string.cloud_album_ensure_to_move, folderName);
        // The button background goes through the same styleContainer hook as the frame's
        // container, so one override styles both.
        styleContainer(dialog.getButtonBackground());
        dialog.setCancelTextRes(R.string.cloud_album_cancel);
        dialog.setOkTextRes(R.string.cloud_album_move_photo);
        dialog.setMessage(messsage);

        dialog.setCallback(new AlbumMoveConfirmListener(this, dialog));
        dialog.show();
    }



    static private class ViewHolder {
        View divider;
        ImageView coverView;
        TextView titleView;
        ViewHolder(View view) {
            divider = view.findViewById(R.id.divider);
            titleView = (TextView)view.findViewById(R.id.tv_title);
            coverView = (ImageView)view.findViewById(R.id.iv_cover);
        }
    }



    /**
     * Two view types keep the create-album row at the last position from being recycled into an
     * album row, or the reverse.
     */
    class FolderAdapter extends BaseAdapter {
        final AbsAlbumMoveFrame frame = AbsAlbumMoveFrame.this;
        Context context;
        private List<AlbumInfo> folders;

        public FolderAdapter(Context context, List<AlbumInfo> folders) {
            this.context = context;
            this.folders = folders;
        }

        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public AlbumInfo getItem(int position) {
            return folders.get(position);
        }

        @Override public int getViewTypeCount() { return 2; }
        @Override public long getItemId(int position) { return position; }
        /**
         * With three entries, positions 0 and 1 are albums (type 0) and position 2 is the
         * create-album row (type 1).
         */
        @Override public int getItemViewType(int position) { return (position == folders.size() - 1) ? 1 : 0; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rootView = convertView;
            if(getItemViewType(position) == 1) {
                // The footer is inflated anew on each call; convertView is not reused for it.
                rootView = LayoutInflater.from(context).inflate(R.layout.cloudalbum_create_album_footer, parent, false);
                ImageView blanket = (ImageView)rootView.findViewById(R.id.iv_create_album);
                TextView textView = (TextView)rootView.findViewById(R.id.tv_create_album);
                styleCreateAlbumIcon(blanket);
                styleCreateAlbumText(textView);

                View view = rootView.findViewById(R.id.fl_create_album);
                DrawableUtils.setBackground(view, DrawableUtils.createBorderDrawable(-1, -1842205));
                view.setOnClickListener(new AlbumMoveCallbackClickListener(this));
                return rootView;
            }

            ViewHolder holder;
            // Album rows are inflated, bordered and passed to styleItem only when no recycled view
            // exists; reused rows take their ViewHolder from the tag.
            if(rootView == null) {
                rootView = LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_album, parent, false);
                DrawableUtils.setBackground(rootView, DrawableUtils.createBorderDrawable(-1, -1842205));
                holder = new ViewHolder(rootView);
                styleItem(rootView, holder.coverView, holder.titleView, holder.divider);
                rootView.setTag(holder);
            }
            else {holder = (ViewHolder)rootView.getTag();}

            holder.divider.setVisibility(position == folders.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            AlbumInfo folder = getItem(position);
            // Title and cover are set on every bind, since a recycled row may still show another
            // album.
            holder.titleView.setText(folder.getLocation());
            ImageLoader.load3(context, folder.getThumbnailUrl(), holder.coverView);
            return rootView;
        }
    }





    protected void initViews() {
        // 初始化folders
        List<AlbumInfo> allFolders = getFolderInfos();
        for(AlbumInfo info : allFolders) {
            // E.g. in mode 1 with albums X, Y, Z and currentAlbumId Y the list becomes X, Z; mode
            // 2 keeps all three.
            if(mode == 2 || !info.getAlbumName().equals(currentAlbumId)) {
                folders.add(info);
            }
        }


        LayoutInflater.from(context).inflate(R.layout.cloudalbum_album_move_frame, this, true);
        containerLayout = (RelativeLayout)findViewById(R.id.rl_container);
        styleContainer(containerLayout);

        appBar = (RelativeLayout)findViewById(R.id.app_bar);
        backButton = (ImageView)findViewById(R.id.iv_back);
        titleView = (TextView)findViewById(R.id.tv_title);
        if(mode == 1) {titleView.setText(R.string.cloud_album_move_to_album);}
        else if(mode == 2) {titleView.setText(R.string.cloud_album_select_album);}
        styleAppBar(appBar, backButton, titleView);
        backButton.setOnClickListener(new AlbumMoveBackClickListener(this));


        listView = (ListView)findViewById(R.id.listView);
        // Checked before the placeholder is added, so it counts only real albums; with none, the
        // list drops its padding and shows just the create-album row.
        if(folders.isEmpty()) {listView.setPadding(0, 0, 0, 0);}
        // Must remain the last add, because the adapter treats the final position as the
        // create-album row.
        folders.add(new AlbumInfo());// 最后添加一个借位, 用来放置创建相册的位置
        folderAdapter = new FolderAdapter(context, folders);
        listView.setAdapter(folderAdapter);
        listView.setOnItemClickListener(new AlbumMoveItemClickListener(this));
        styleList(listView);
    }



    //<editor-fold desc="样式设置回调">
    protected void styleContainer(View layout) {}
    /**
     * Empty hooks called while views are built; override them to restyle the app bar, create-album
     * row, album rows and list.
     */
    protected void styleAppBar(RelativeLayout appBar, ImageView backButton, TextView title) {}
    protected void styleCreateAlbumIcon(ImageView iconView) {}
    protected void styleCreateAlbumText(TextView textView) {}
    protected void styleItem(View itemView, ImageView coverView, TextView titleView, View divider) {}
    protected void styleList(ListView listView) {}
    //</editor-fold>

}
