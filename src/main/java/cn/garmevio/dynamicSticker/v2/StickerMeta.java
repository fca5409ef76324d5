/*
 * Plain data holder for a sticker image and its frame details; toString prints the name, image,
 * width and height only.
 */
package cn.garmevio.dynamicSticker.v2;

public class StickerMeta {

    public String mImgName;
    public Object mImage;
    public int mImgWidth;
    public int mImgHeight;
    public int mFrameCount;
    public int mStartIndex;
    public boolean mHasDecodeImg;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("StickerMeta{");
        sb.append(", mImgName='").append(mImgName).append('\'');
        sb.append(", mImage='").append(mImage).append('\'');
        sb.append(", mImgWidth=").append(mImgWidth);
        sb.append(", mImgHeight=").append(mImgHeight);
        sb.append('}');
        return sb.toString();
    }
}
