/*
 * Opens the camera named by the intent just long enough to read its supported preview and picture
 * sizes, then builds a scrolling page with one titled radio group per list. A button is checked
 * when its size string equals the kept pick, or, when none is kept, the size kept for the current
 * lens. A tap stores that size under the global key for this side. If the camera cannot be opened,
 * both lists stay null and only the titles show.
 */
package cn.garmevio.cameracs;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import cn.garmevio.camera3.CameraSizeUtils;
import cn.garmevio.cameraconfig.ComoPreferences;

/**
 * The older camera page's more settings: the preview and picture sizes of its camera ("cameraid",
 * 1 the front one), the present ones marked; a pick is kept (global_front_fix_pre_size ... ) for
 * the camera's next opening.
 */
public class AdvanceSettingActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		int id = getIntent().getIntExtra("cameraid", 0);
		String side = id == 1 ? "global_front_fix_" : "global_back_fix_";
		ComoPreferences prefs = ComoPreferences.getInstanse(this);
		List<Camera.Size> previews = null;
		List<Camera.Size> pictures = null;
		Camera camera = null;
		try
		{
			// The camera is released on both the normal and the failing path, so the page never
			// keeps it open.
			camera = Camera.open(id);
			Camera.Parameters params = camera.getParameters();
			previews = params.getSupportedPreviewSizes();
			pictures = params.getSupportedPictureSizes();
			camera.release();
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
			if(camera != null)
			{
				camera.release();
			}
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// The fallback comes from a "local_" key, read for the lens ComoPreferences last had set
		// by setLocalId, which need not be this id.
		sizes(root, "预览尺寸", previews, prefs, side + "pre_size", prefs.getString("local_preview_size", null));
		sizes(root, "照片尺寸", pictures, prefs, side + "pic_size", prefs.getString("local_picture_size", null));
		ScrollView scroll = new ScrollView(this);
		scroll.addView(root);
		setContentView(scroll);
	}

	private void sizes(LinearLayout root, String title, List<Camera.Size> sizes, final ComoPreferences prefs, final String key, String current)
	{
		TextView name = new TextView(this);
		name.setText(title);
		root.addView(name);
		RadioGroup group = new RadioGroup(this);
		if(sizes != null)
		{
			for(Camera.Size s : sizes)
			{
				final String size = CameraSizeUtils.sizeToStr(s);
				RadioButton item = new RadioButton(this);
				item.setText(size);
				group.addView(item);
				// The match is on the exact string CameraSizeUtils.sizeToStr gives, so a kept
				// value in another format checks no button.
				item.setChecked(size.equals(prefs.getString(key, current)));
				item.setOnClickListener(new android.view.View.OnClickListener()
				{
					@Override
					public void onClick(android.view.View v)
					{
						prefs.putString(key, size);
					}
				});
			}
		}
		root.addView(group);
	}
}
