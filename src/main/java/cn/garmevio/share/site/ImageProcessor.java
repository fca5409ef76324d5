package cn.garmevio.share.site;

/** The share page that the makeup looks page (MakeupSSite) hands its saved picture to ("img"). */
public class ImageProcessor extends SharePageSite8 {
}
