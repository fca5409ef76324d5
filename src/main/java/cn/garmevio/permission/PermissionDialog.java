/*
 * Shows a non-cancelable dialog listing the permission groups a caller asks for, one row per group
 * with an icon, title and description. The constructor first turns the permission names into three
 * parallel lists. It then inflates the layout, hooks the button to PermissionButtonListener and
 * binds a RecyclerView adapter that reads those lists by position. The dialog stays up until the
 * button is pressed, which runs the callback and then dismisses it; the back key and outside taps
 * are both disabled.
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

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellarix.pickphotoview.R;

import java.util.ArrayList;

public class PermissionDialog
{
	/**
	 * Package-visible so that PermissionButtonListener can dismiss it after running the callback.
	 */
	Dialog dialog;

	private TextView titleView;
	private RecyclerView recyclerView;
	private Button answerButton;

	private Context context;

	/**
	 * These are parallel lists: index i of titles, descriptions and icons belongs to the same
	 * group, so they are only appended together and must stay the same length for
	 * onBindViewHolder.
	 */
	private ArrayList<String> permissionTitles = new ArrayList<>();
	private ArrayList<String> permissionDescriptions = new ArrayList<>();
	private ArrayList<Integer> permissionIcons = new ArrayList<>();

	public PermissionDialog(Context context, String[] permissions, PermissionDialogCallback callback)
	{
		this.context = context;

		// 收集所有权限和说明
		collectPermissionItems(permissions);

		dialog = new Dialog(context, R.style.permission_dialog2);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View permission_widget = layoutInflater.inflate(R.layout.permission_widget, null, false);

		titleView = (TextView) permission_widget.findViewById(R.id.tv_title);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleView.setText(context.getResources().getString(R.string.permissions_title));
		answerButton = (Button) permission_widget.findViewById(R.id.bn_answer);
		answerButton.setText(context.getResources().getText(R.string.permissions_button_text));
		answerButton.setOnClickListener(new PermissionButtonListener(this, callback));

		recyclerView = (RecyclerView) permission_widget.findViewById(R.id.rv_recyclerView);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(linearLayoutManager);
		PermissionAdapter permissionAdapter = new PermissionAdapter();
		recyclerView.setAdapter(permissionAdapter);

		dialog.setContentView(permission_widget);
		dialog.setCanceledOnTouchOutside(false);
		// With setCancelable(false) the back key cannot close the dialog, so the answer button is
		// the only way out.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 收集所有权限和说明
	 *
	 * @param permissions 权限列表
	 */
	private void collectPermissionItems(String[] permissions)
	{
		// An empty array is rejected with a RuntimeException before any dialog exists, so callers
		// must filter first.
		if (permissions.length == 0)
		{
			throw new RuntimeException("permissions不能为空，如果为空需要在类调用前面做处理");
		}

		// There is one flag per group; each starts true and is cleared once its row is added, so a
		// group appears only once, at the position of its first matching permission.
		boolean needStoragePermission = true;
		boolean needAccessLocationPermission = true;
		boolean needOpenCameraPermission = true;
		boolean needAccessMobilePhone = true;
		boolean needTurnOnMicrophone = true;

		String permission;
		for (String permission1 : permissions)
		{
			permission = permission1;
			// Switching on a String throws NullPointerException for a null element. For example,
			// {CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA} yields two rows:
			// camera, then storage.
			switch (permission)
			{
				case WRITE_EXTERNAL_STORAGE:
				case READ_EXTERNAL_STORAGE: {
					if (needStoragePermission)
					{
						permissionIcons.add(R.drawable.permission_icon_storage);
						permissionTitles.add(context.getResources().getString(R.string.permission_save_picture));
						permissionDescriptions.add(context.getResources().getString(R.string.permission_save_picture_instructions));
						//添加完成后无需再添加相同权限说明
						needStoragePermission = false;
					}
					break;
				}
				case ACCESS_COARSE_LOCATION:
				case ACCESS_FINE_LOCATION: {
					if (needAccessLocationPermission)
					{
						permissionIcons.add(R.drawable.permission_icon_location);
						permissionTitles.add(context.getResources().getString(R.string.permission_access_location));
						permissionDescriptions.add(context.getResources().getString(R.string.permission_access_location_instructions));
						//添加完成后无需再添加相同权限说明
						needAccessLocationPermission = false;
					}
					break;
				}
				case CAMERA: {
					if (needOpenCameraPermission)
					{
						permissionIcons.add(R.drawable.permission_icon_camera);
						permissionTitles.add(context.getResources().getString(R.string.permissions_open_camera));
						permissionDescriptions.add(context.getResources().getString(R.string.permissions_open_camera_instructions));
						//添加完成后无需再添加相同权限说明
						needOpenCameraPermission = false;
					}
					break;
				}
				// All six phone and call-log permissions share one phone row.
				case READ_PHONE_STATE:
				case READ_CALL_LOG:
				case USE_SIP:
				case PROCESS_OUTGOING_CALLS:
				case CALL_PHONE:
				case WRITE_CALL_LOG: {
					if (needAccessMobilePhone)
					{
						permissionIcons.add(R.drawable.permission_icon_phone);
						permissionTitles.add(context.getResources().getString(R.string.permissions_access_mobile_phone));
						permissionDescriptions.add(context.getResources().getString(R.string.permissions_access_mobile_phone_instructions));
						//添加完成后无需再添加相同权限说明
						needAccessMobilePhone = false;
					}
					break;
				}
				case RECORD_AUDIO: {
					if (needTurnOnMicrophone)
					{
						permissionIcons.add(R.drawable.permission_icon_microphone);
						permissionTitles.add(context.getResources().getString(R.string.permissions_turn_on_microphone));
						permissionDescriptions.add(context.getResources().getString(R.string.permissions_turn_on_microphone_instructions));
						//添加完成后无需再添加相同权限说明
						needTurnOnMicrophone = false;
					}
					break;
				}
				// Unlisted permissions add nothing, so if none match, the dialog shows with zero
				// rows.
				default:
					break;
			}
		}
	}

	/**
	 * 响应点击事件的接口
	 */
	public interface PermissionDialogCallback
	{
		/**
		 * Called by the answer button before the dialog is dismissed.
		 */
		void ButtonEvent();
	}

	/**
	 * An inner class, so it reads the outer lists and context directly; the item count comes from
	 * the titles list.
	 */
	private class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder>
	{
		@Override
		public void onBindViewHolder(@NonNull final PermissionViewHolder holder, final int position)
		{
			// Icons are stored as drawable resource ids and resolved here with the context's
			// resources and no theme.
			holder.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), permissionIcons.get(position), null));
			holder.titleView.setText(permissionTitles.get(position));
			holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			holder.descriptionView.setText(permissionDescriptions.get(position));
			holder.descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		}

		@Override
		public int getItemCount()
		{
			return permissionTitles.size();
		}

		@NonNull
		@Override
		public PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
		{
			// Inflated with attachToRoot false because the RecyclerView adds the row itself.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.permission_item, parent, false);
			return new PermissionViewHolder(view);
		}

		/**
		 * Looks up the icon and the two text views once per row, so binding only sets their
		 * content.
		 */
		class PermissionViewHolder extends RecyclerView.ViewHolder
		{
			ImageView iconView;
			TextView titleView;
			TextView descriptionView;

			public PermissionViewHolder(View itemView)
			{
				super(itemView);
				iconView = itemView.findViewById(R.id.im_image);
				titleView = itemView.findViewById(R.id.tv_text1);
				descriptionView = itemView.findViewById(R.id.tv_text2);
			}
		}
	}
}
