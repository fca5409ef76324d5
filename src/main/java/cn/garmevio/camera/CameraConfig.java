package cn.garmevio.camera;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * The camera's own settings (the last camera, flash and timer modes, preview ratio, picture and
 * preview turns ...), kept in the SharedPreferences file "camera_config". init/initAll read them
 * into memory; saveData sets one and writes it at once, putData/setValue set one in memory until
 * saveAllData writes them all; release drops what is in memory. A key never set reads as 0, false
 * or null.
 */
public class CameraConfig
{
	/**
	 * A preview ratio, height over width (4/3, 1, 16/9, 9/16; 10 is the full screen), as
	 * RatioManager's options carry it.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface PreviewRatio
	{
		/** The older camera pages' ratios by name. */
		Ratio Ratio_4_3 = new Ratio(4f / 3f);
		Ratio Ratio_1_1 = new Ratio(1f);
		Ratio Ratio_16_9 = new Ratio(16f / 9f);

		final class Ratio
		{
			private final float m_ratio;

			Ratio(float ratio)
			{
				m_ratio = ratio;
			}

			public float getRatio()
			{
				return m_ratio;
			}
		}
	}

	private static final String PREFS = "camera_config";

	private static CameraConfig sInstance;

	private final HashMap<String, Object> m_values = new HashMap<>();
	private SharedPreferences m_prefs;

	public static synchronized CameraConfig getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new CameraConfig();
		}
		return sInstance;
	}

	public synchronized void init(Context context)
	{
		m_prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		m_values.clear();
		m_values.putAll(m_prefs.getAll());
	}

	public void initAll(Context context)
	{
		init(context);
	}

	public synchronized Object getValue(String key)
	{
		return m_values.get(key);
	}

	public int getInt(String key)
	{
		Object v = getValue(key);
		return v instanceof Number ? ((Number)v).intValue() : 0;
	}

	/** isDefault: the setting's default (ConfigMap's, by its key; 0 for a key it has not). */
	public int getInt(String key, boolean isDefault)
	{
		if(!isDefault)
		{
			return getInt(key);
		}
		for(ConfigMap c : ConfigMap.values())
		{
			if(c.key.equals(key))
			{
				return c.getInt(true);
			}
		}
		return 0;
	}

	public boolean getBoolean(String key)
	{
		Object v = getValue(key);
		return v instanceof Boolean && (Boolean)v;
	}

	public String getString(String key)
	{
		Object v = getValue(key);
		return v != null ? v.toString() : null;
	}

	public synchronized void putData(String key, Object value)
	{
		m_values.put(key, value);
	}

	public void setValue(String key, Object value)
	{
		putData(key, value);
	}

	public synchronized void saveData(String key, Object value)
	{
		m_values.put(key, value);
		if(m_prefs != null)
		{
			SharedPreferences.Editor editor = m_prefs.edit();
			put(editor, key, value);
			editor.apply();
		}
	}

	public synchronized void saveAllData()
	{
		if(m_prefs != null)
		{
			SharedPreferences.Editor editor = m_prefs.edit();
			for(Map.Entry<String, Object> e : m_values.entrySet())
			{
				put(editor, e.getKey(), e.getValue());
			}
			editor.apply();
		}
	}

	public synchronized void clearAll()
	{
		m_values.clear();
	}

	public synchronized void release()
	{
		m_values.clear();
	}

	private static void put(SharedPreferences.Editor editor, String key, Object value)
	{
		if(value instanceof Boolean)
		{
			editor.putBoolean(key, (Boolean)value);
		}
		else if(value instanceof Integer)
		{
			editor.putInt(key, (Integer)value);
		}
		else if(value instanceof Long)
		{
			editor.putLong(key, (Long)value);
		}
		else if(value instanceof Float)
		{
			editor.putFloat(key, (Float)value);
		}
		else if(value == null)
		{
			editor.remove(key);
		}
		else
		{
			editor.putString(key, value.toString());
		}
	}

	/**
	 * The flash modes as the older camera pages keep them under "flashMode": each a number (the
	 * oldest pages' 0 off, 2 auto, 4 torch) and the mode string of Camera.Parameters.
	 */
	public enum FlashMode
	{
		Off(0, "off"), On(1, "on"), Auto(2, "auto"), Torch(4, "torch");

		private final int m_value;
		private final String m_mode;

		FlashMode(int value, String mode)
		{
			m_value = value;
			m_mode = mode;
		}

		public int getValue()
		{
			return m_value;
		}

		public String getMode()
		{
			return m_mode;
		}

		/**
		 * The number of a mode string; Off's for one that is none of them.
		 */
		public static int getValue(String mode)
		{
			for(FlashMode m : values())
			{
				if(m.m_mode.equals(mode))
				{
					return m.m_value;
				}
			}
			return Off.m_value;
		}

		/**
		 * The mode string of a number; "off" for one that is none of them.
		 */
		public static String getMode(int value)
		{
			for(FlashMode m : values())
			{
				if(m.m_value == value)
				{
					return m.m_mode;
				}
			}
			return Off.m_mode;
		}
	}

	/**
	 * The older camera pages' settings by name, each under its key of this config. value is a
	 * setting that a page changed in memory: saveAllConfig writes those, saveConfig one at once.
	 */
	public enum ConfigMap
	{
		LastCameraId("lastCameraId"), CameraMode("cameraMode"), FlashMode("flashMode"), TimerMode("timerMode"),
		TouchCapture("touchCapture"), NoSound("noSound"), ActualBeauty("actualBeauty"), VoiceGuide("voiceGuide"),
		UseVoiceGuideTimes("useVoiceGuideTimes"), FaceGuideTakePicture("faceGuideTakePicture"),
		CameraFilterId("cameraFilterId"), ShowCameraPatchBtn("showCameraPatchBtn"), UsePatchBtn("usePatchBtn"),
		PreviewPatch_0("previewPatch_0"), PreviewPatch_1("previewPatch_1"), PicturePatch_0("picturePatch_0"),
		PicturePatch_1("picturePatch_1"), FixPreviewPatch_0("fixPreviewPatch_0"),
		FixPreviewPatch_1("fixPreviewPatch_1"), PhotoSize("photoSize", -1), DebugMode("debugMode");

		public final String key;
		public Object value;
		private final Object m_default;

		ConfigMap(String key)
		{
			this(key, null);
		}

		ConfigMap(String key, Object def)
		{
			this.key = key;
			m_default = def;
		}

		private Object get()
		{
			Object v = value != null ? value : getInstance().getValue(key);
			return v != null ? v : m_default;
		}

		public int getInt()
		{
			Object v = get();
			return v instanceof Number ? ((Number)v).intValue() : 0;
		}

		/**
		 * isDefault: the setting's value before any was kept (0 for most: the photo size's is -1, no
		 * downscaling).
		 */
		public int getInt(boolean isDefault)
		{
			return !isDefault ? getInt() : m_default instanceof Number ? ((Number)m_default).intValue() : 0;
		}

		public boolean getBoolean()
		{
			Object v = get();
			return v instanceof Boolean && (Boolean)v;
		}
	}

	/**
	 * The older camera pages' modes (ConfigMap.CameraMode): the plain camera and the selfie camera,
	 * which finds faces.
	 */
	public enum CameraMode
	{
		Mode_Normal(0), Mode_ZiPai(1);

		private final int m_value;

		CameraMode(int value)
		{
			m_value = value;
		}

		public int getValue()
		{
			return m_value;
		}
	}

	public static void saveConfig(ConfigMap item, Object value)
	{
		item.value = null;
		getInstance().saveData(item.key, value);
	}

	public static void saveAllConfig()
	{
		CameraConfig config = getInstance();
		for(ConfigMap item : ConfigMap.values())
		{
			if(item.value != null)
			{
				config.putData(item.key, item.value);
				item.value = null;
			}
		}
		config.saveAllData();
	}
}
