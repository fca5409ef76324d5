package cn.garmevio.cloudAlbum;

/**
 * One upload or download of the older cloud album frames: imageName is the photo's path on the
 * device (an upload) or its URL (a download), type the state that TransportImgs gave it last.
 */
public class TransportImgsInfo {
    public int acid;
    public int type;
    public int id;
    public int progress;
    public String imageName;
    public String thumb;
    public long fileSize;
    public String folderName;
    public String folderId;
}
