package my.zaldeZo;

/** A picture file and the turn in degrees (its JPEG orientation) to show it with. */
public class RotationImg
{
	public String pic;
	public int rotation;
}
