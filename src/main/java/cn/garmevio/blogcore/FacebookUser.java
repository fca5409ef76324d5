/*
 * Plain holder of share content: title, text, link, image path, tag, and an int of flags.
 */
package cn.garmevio.blogcore;

public class FacebookUser {
    public String title;
    public String text;
    public String link;
    public String imagePath;
    public String tag;

    public int flags;

}
