/*
 * A clickable image view that shows one bitmap normally and another while pressed, built from two
 * bitmaps or two drawable resources through a state list.
 */
package my.zaldeZo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

/** The oldest screens' picture button: one picture, another while it is pressed. */
public class ImageButton extends ImageView
{
	public ImageButton(Context context)
	{
		super(context);
		setClickable(true);
	}

	public void setButtonImage(Bitmap normal, Bitmap pressed)
	{
		StateListDrawable states = new StateListDrawable();
		// The pressed entry must come first, because a state list takes the first entry that
		// matches and the empty set below matches every state.
		states.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(getResources(), pressed));
		states.addState(new int[]{}, new BitmapDrawable(getResources(), normal));
		setImageDrawable(states);
	}

	public void setButtonImage(int normal, int pressed)
	{
		setButtonImage(BitmapFactory.decodeResource(getResources(), normal), BitmapFactory.decodeResource(getResources(), pressed));
	}
}
