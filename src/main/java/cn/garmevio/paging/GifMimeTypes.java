/*
 * Holds the single GIF MIME type that AlbumQuery binds to its GIF mime_type placeholder.
 */
package cn.garmevio.paging;

class GifMimeTypes {
    final static String[] MIME_TYPES = {"image/gif"};
}
