package my.Setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import my.zaldeZo.PocoCamera;

/**
 * The settings' camera direction fix: its buttons open the fix of the back camera (0) or of the
 * front camera (1) (PocoCamera.onFixCamere), as the settings' two direction rows do.
 */
public class SettingRotateDialog extends AlertDialog
{
	public SettingRotateDialog(Context context)
	{
		super(context);
		setTitle("镜头方向修正");
		setButton(BUTTON_POSITIVE, "后置镜头", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				PocoCamera.main.onFixCamere(0);
			}
		});
		setButton(BUTTON_NEGATIVE, "前置镜头", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				PocoCamera.main.onFixCamere(1);
			}
		});
	}
}
