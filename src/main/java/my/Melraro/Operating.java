package my.Melraro;

import android.graphics.Bitmap;

/**
 * One edit of the liquefy page, which LiquefyView makes and Queue carries out: m_bmp is the
 * picture it works on (the result, once Queue has run it). mode 10 pushes the picture under a
 * circle of radius from x1,y1 to x2,y2, 11 covers a spot at x1,y1, 12 applies the face strengths
 * (thin, eyes, smile, nose, bright eyes, eye bags) and 13 those and the face type face_chosen at
 * face_str; 14 and 15 are the automatic and manual acne steps. The points are fractions of the
 * picture's size. addRecord makes it an undo step; fixed with pathX, pathY marks a step of a path.
 */
public class Operating
{
	public Bitmap m_bmp;
	public int mode;
	public int radius;
	public int strength;
	public float x1;
	public float y1;
	public float x2;
	public float y2;
	public boolean fixed;
	public float pathX;
	public float pathY;
	public boolean addRecord;
	public int thin_str;
	public int eye_str;
	public int smile_str;
	public int nose_str;
	public int bright_str;
	public int eyebar_str;
	public int face_chosen;
	public int face_str;
	public int mouth_x;
	public int mouth_y;
	public int face_x;
	public int face_y;
	public int face_w;
	public int face_h;
	public int l_eye_x;
	public int l_eye_y;
	public int r_eye_x;
	public int r_eye_y;
}
