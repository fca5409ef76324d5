/*
 * Holds the four video MIME strings bound to MediaQuery's four mime_type=? placeholders.
 */
package cn.garmevio.paging;

/** 视频的 mime 类型候选项 */
class VideoMimeTypes {
    static final String[] mimeTypes = {
            "video/avc", "video/mp4v-es", "video/mp4", "video/3gpp"
    };
}
