package com.elnenor.missionhall.utils.newBlurUtil;

/**
 * How NewBlurHelper blurs: the blur radius, how many times smaller the picture is made first
 * (sampling), and the colour laid over it; width and height are those of the picture.
 */
public class BlurFactor {
    public int width;
    public int height;
    public int radius = 25;
    public int sampling = 1;
    public int color = 0x00000000;
}
