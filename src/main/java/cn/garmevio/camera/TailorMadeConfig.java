package cn.garmevio.camera;

import android.content.Context;
import android.content.SharedPreferences;

import cn.garmevio.system.TagMgr;

/**
 * The camera's tailor-made beauty (beauty, thin face, big eyes, thin nose, teeth: 0 to 100
 * each): the values being set (setParam, as its view's sliders move), the saved ones (init reads
 * them, saveParams keeps the values being set, resetParams drops them) and the defaults; the
 * switch (on: the saved values, off: the defaults; CameraConfig's "tailorMadeSwitch"), the values
 * in force as tags (camera_tailor_made_beauty ...), the guide shown once and the "new" mark.
 */
public class TailorMadeConfig
{
	private static final String[] KEYS = {"beauty", "shoulian", "dayan", "shoubi", "meiya"};

	private final Context mContext;
	private final SharedPreferences mPrefs;
	private int[] mDef = {70, 60, 40, 0, 0};
	private int[] mParams = mDef.clone();

	public TailorMadeConfig(Context context)
	{
		mContext = context.getApplicationContext();
		mPrefs = context.getSharedPreferences("camera_tailor_made", Context.MODE_PRIVATE);
	}

	public void init()
	{
		mParams = read();
	}

	private int[] read()
	{
		int[] out = new int[KEYS.length];
		for(int i = 0; i < out.length; i++)
		{
			out[i] = mPrefs.getInt(KEYS[i], mDef[i]);
		}
		return out;
	}

	public int[] get()
	{
		return mParams.clone();
	}

	public int[] getDef()
	{
		return mDef.clone();
	}

	public void setDef(int[] def)
	{
		mDef = def.clone();
	}

	public void setParam(int index, int value)
	{
		mParams[index] = value;
	}

	/** commit: written at once, else in the background. */
	public void saveParams(boolean commit)
	{
		SharedPreferences.Editor editor = mPrefs.edit();
		for(int i = 0; i < KEYS.length; i++)
		{
			editor.putInt(KEYS[i], mParams[i]);
		}
		if(commit)
		{
			editor.commit();
		}
		else
		{
			editor.apply();
		}
	}

	/** The saved values again, in place of those being set. */
	public int[] resetParams()
	{
		mParams = read();
		return get();
	}

	public boolean isSwitchOn()
	{
		return CameraConfig.getInstance().getBoolean("tailorMadeSwitch");
	}

	public void saveSwitchState(boolean on)
	{
		CameraConfig.getInstance().saveData("tailorMadeSwitch", on);
	}

	/** The values in force (the saved ones with the switch on, else the defaults) as the tags. */
	public void updateTailorTag()
	{
		int[] p = isSwitchOn() ? read() : mDef;
		for(int i = 0; i < KEYS.length; i++)
		{
			TagMgr.SetTagValue(mContext, "camera_tailor_made_" + KEYS[i], Integer.toString(p[i]));
		}
	}

	/** True until the guide was shown (setGuideTag). */
	public boolean isShowGuide()
	{
		return TagMgr.CheckTag(mContext, "camera_tailor_made_guide_flag");
	}

	public void setGuideTag()
	{
		TagMgr.SetTag(mContext, "camera_tailor_made_guide_flag");
	}

	public void saveTag()
	{
		TagMgr.Save(mContext);
	}

	/** True until the tailor-made button was tapped (CameraTopControlV3 sets the tag). */
	public boolean isShowNewLogo()
	{
		return TagMgr.CheckTag(mContext, "camera_tailor_made_new_flag");
	}
}
