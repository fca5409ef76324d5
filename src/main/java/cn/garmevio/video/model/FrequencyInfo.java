/*
 * An immutable music entry; SelectMusicPage fills one from each MediaStore row, with a null cover.
 */
package cn.garmevio.video.model;

/**
 * 一首可选的音乐: 名称, 文件路径, 封面与时长(毫秒).
 */
public class FrequencyInfo {
    private String name;
    private String path;
    private String thumb;
    private long duration;

    public FrequencyInfo(String name, String path, String thumb, long duration) {
        this.name = name;
        this.path = path;
        this.thumb = thumb;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getThumb() {
        return thumb;
    }

    public long getDuration() {
        return duration;
    }
}
