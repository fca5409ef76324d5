package cn.garmevio.dynamicSticker;

import android.content.Context;

import cn.garmevio.dynamicSticker.TypeValue.TriggerType;

import java.util.Locale;

import my.zaldeZo.R;

/**
 * The face actions that a sticker layer or sound reacts to, by name: the names of TriggerType
 * (open_mouth, raise_eyebrow, blink, nod_head, raise_head, turn_left, turn_right, open_eye; in any
 * case), each with the tip that asks the user for it.
 */
public class FaceAction
{
	public static boolean isExistAction(String action)
	{
		return getType(action) != null;
	}

	/**
	 * The tip for the action, or null when it is none.
	 */
	public static String getActionTips(Context context, String action)
	{
		TriggerType type = getType(action);
		return type != null ? context.getResources().getStringArray(R.array.sticker_face_action_tips)[type.getValue() - 1] : null;
	}

	/** The name of a face action's number (TriggerType's value), or null when it is none. */
	public static String getName(int action)
	{
		TriggerType type = TriggerType.HasType(action);
		return type != null ? type.name().toLowerCase(Locale.ENGLISH) : null;
	}

	private static TriggerType getType(String action)
	{
		try
		{
			return action != null ? TriggerType.valueOf(action.toUpperCase(Locale.ENGLISH)) : null;
		}
		catch(IllegalArgumentException e)
		{
			return null;
		}
	}
}
