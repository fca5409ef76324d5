package cn.garmevio.camera3.beauty;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The face shape that the user picked last (its type, BeautyPresets' types), kept for the next
 * opening of the page that shows the shapes.
 */
public class ShapeConfig
{
	private static ShapeConfig sInstance;
	private final SharedPreferences prefs;

	private ShapeConfig(Context context)
	{
		prefs = context.getApplicationContext().getSharedPreferences("shape_config", Context.MODE_PRIVATE);
	}

	public static synchronized ShapeConfig getInstance(Context context)
	{
		if(sInstance == null)
		{
			sInstance = new ShapeConfig(context);
		}
		return sInstance;
	}

	public void saveSelectedType(int type)
	{
		prefs.edit().putInt("selected_type", type).apply();
	}

	/** The type picked last, -1 for none. */
	public int getSelectedType()
	{
		return prefs.getInt("selected_type", -1);
	}
}
