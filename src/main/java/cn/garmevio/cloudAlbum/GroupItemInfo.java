package cn.garmevio.cloudAlbum;

/** A group of the transport list: its icon, its title and how many transfers it holds. */
public class GroupItemInfo {
    public final int mIcon;
    public final String mTitle;
    public final int mSize;

    public GroupItemInfo(int icon, String title, int size) {
        mIcon = icon;
        mTitle = title;
        mSize = size;
    }
}
