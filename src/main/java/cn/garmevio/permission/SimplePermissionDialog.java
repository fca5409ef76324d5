/*
 * Shows an AlertDialog whose message names each requested permission group on its own line, with a
 * cancel button and a button that leads to settings. buildMessage turns the permission array into
 * that text. The two buttons reach the SimplePermissionCallback through CancelClickListener and
 * GotoSetClickListener. Unlike PermissionDialog, it accepts an empty array, which gives an empty
 * message.
 */
package cn.garmevio.permission;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.PROCESS_OUTGOING_CALLS;
import static android.Manifest.permission.READ_CALL_LOG;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.USE_SIP;
import static android.Manifest.permission.WRITE_CALL_LOG;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.AlertDialog;
import android.content.Context;

import com.mellarix.pickphotoview.R;

public class SimplePermissionDialog
{
	private Context context;
	private String message;
	private String header;
	private AlertDialog.Builder builder;

	public SimplePermissionDialog(Context context, String[] permissions, SimplePermissionCallback callback)
	{
		this.context = context;
		header = context.getResources().getString(R.string.permission_dialog_header);

		// 收集所有权限和说明
		message = buildMessage(permissions);

		builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.simple_permissions_title));
		builder.setMessage(message);
		builder.setNegativeButton(context.getResources().getText(R.string.simple_permissions_cancel_button), new CancelClickListener(this, callback));
		builder.setPositiveButton(context.getResources().getText(R.string.simple_permissions_toSet_button), new GotoSetClickListener(this, callback));
		// Not cancelable, so the back key won't close it; the user must pick cancel or
		// go-to-settings, and each choice reaches the callback.
		builder.setCancelable(false);
		// The builder is kept in a field, but the created dialog is only shown and not stored.
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 收集所有权限和说明
	 *
	 * @param permissions 权限列表
	 */
	private String buildMessage(String[] permissions)
	{
		StringBuilder stringBuilder = new StringBuilder();

		// One flag per group keeps each line to a single appearance, in the order its first
		// permission occurs in the array.
		boolean needStoragePermission = true;
		boolean needAccessLocationPermission = true;
		boolean needOpenCameraPermission = true;
		boolean needAccessMobilePhone = true;
		boolean needTurnOnMicrophone = true;

		// The separator starts empty and becomes a newline after the first line, so lines are
		// joined with no leading or trailing newline.
		String newLine = "";
		for (String permission : permissions)
		{
			// For example, {RECORD_AUDIO, CAMERA, RECORD_AUDIO, USE_SIP} gives the microphone
			// text, a newline, the camera text, a newline, then the phone text; a null element
			// makes the String switch throw NullPointerException.
			switch (permission)
			{
				case WRITE_EXTERNAL_STORAGE:
				case READ_EXTERNAL_STORAGE: {
					if (needStoragePermission)
					{
						// The first line is detected by an empty builder, and later lines get the
						// newline prefix.
						if (stringBuilder.toString().equals(""))
						{
							stringBuilder.append(context.getResources().getString(R.string.simple_permission_save_picture_1));
							newLine = "\n";
						} else
						{
							stringBuilder.append(newLine + context.getResources().getString(R.string.simple_permission_save_picture_1));
						}
						needStoragePermission = false;
					}
					break;
				}
				case ACCESS_COARSE_LOCATION:
				case ACCESS_FINE_LOCATION: {
					if (needAccessLocationPermission)
					{
						if (stringBuilder.toString().equals(""))
						{
							stringBuilder.append(context.getResources().getString(R.string.simple_permission_access_location_1));
							newLine = "\n";
						} else
						{
							stringBuilder.append(newLine + context.getResources().getString(R.string.simple_permission_access_location_1));
						}
						needAccessLocationPermission = false;
					}
					break;
				}
				case CAMERA: {
					if (needOpenCameraPermission)
					{
						if (stringBuilder.toString().equals(""))
						{
							stringBuilder.append(context.getResources().getString(R.string.simple_permissions_open_camera_1));
							newLine = "\n";
						} else
						{
							stringBuilder.append(newLine + context.getResources().getString(R.string.simple_permissions_open_camera_1));
						}
						needOpenCameraPermission = false;
					}
					break;
				}
				// All six phone and call-log permissions map to one phone line.
				case READ_PHONE_STATE:
				case READ_CALL_LOG:
				case USE_SIP:
				case PROCESS_OUTGOING_CALLS:
				case CALL_PHONE:
				case WRITE_CALL_LOG: {
					if (needAccessMobilePhone)
					{
						if (stringBuilder.toString().equals(""))
						{
							stringBuilder.append(context.getResources().getString(R.string.simple_permissions_access_mobile_phone_1));
							newLine = "\n";
						} else
						{
							stringBuilder.append(newLine + context.getResources().getString(R.string.simple_permissions_access_mobile_phone_1));
						}
						needAccessMobilePhone = false;
					}
					break;
				}
				case RECORD_AUDIO:{
					if (needTurnOnMicrophone)
					{
						if (stringBuilder.toString().equals(""))
						{
							stringBuilder.append(context.getResources().getString(R.string.simple_permissions_turn_on_microphone_1));
							newLine = "\n";
						} else
						{
							stringBuilder.append(newLine + context.getResources().getString(R.string.simple_permissions_turn_on_microphone_1));
						}
						needTurnOnMicrophone = false;
					}
					break;
				}
				// Other permissions contribute nothing.
				default:
					break;
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * 响应点击事件的接口
	 */
	public interface SimplePermissionCallback
	{
		/**
		 * gotoSet is invoked by the positive button and cancel by the negative one.
		 */
		void gotoSet();
		void cancel();
	}
}
