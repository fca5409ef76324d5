/*
 * Runs the cloud album home frame: it takes the user id, access token and background drawable from
 * the shared static CloudAlbumPage.mHashMap, wires the back, create, settings and grid controls,
 * and routes navigation through CloudAlbumPage.instance. Grid clicks open either the add-album
 * page, for a cell whose folder name and photo count are both empty, or the clicked folder's inner
 * page, with that folder also put into mHashMap under "folderInfo". onRenameClick shows a name
 * dialog, validates the text, sends AlbumRequest.updateFolder and on success refreshes the grid
 * with setGridviewData, while response code 205 ends the login through comeBackMainPage.
 * clearFrame releases the background, from the back button or from the FrameCallBack call.
 */
package cn.garmevio.cloudAlbum;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.apiManage.BaseResponseInfo;
import cn.garmevio.apiManage.RequestCallback;
import cn.garmevio.framework.EventCenter;
import cn.garmevio.login.UserMgr;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.storage2.AlbumRequest;
import cn.garmevio.utils.StringUtils;
import cn.garmevio.widget.AlertDialogV1;

import my.zaldeZo.R;

/**
 * 云相册首页frame
 * 
 */
public class CloudAlbumFrame extends CloudAlbumLayout implements
CloudAlbumPage.FrameCallBack
{

	/**
	 * CloudAlbumPage.mHashMap must already hold the "id" and "token" strings and the "bg"
	 * Drawable; a value of another type makes the cast throw ClassCastException. The id and token
	 * are reused by every rename request.
	 */
	public CloudAlbumFrame(Context context)
	{
		super(context);
		this.mUserId = (String)CloudAlbumPage.mHashMap.get("id");
		this.mAccessToken = (String)CloudAlbumPage.mHashMap.get("token");

		this.setPageData((Drawable) CloudAlbumPage.mHashMap.get("bg"));
	}

	/**
	 * Back and create-album share mOnClickListener, which tells them apart by reference; settings
	 * and grid clicks get their own listeners.
	 */
	@Override
	public void setUi()
	{
		mBackBtn.setOnClickListener(mOnClickListener);
		mCreateNewAlbumBtn.setOnClickListener(mOnClickListener);
		// 顶部设置按钮
		mSettingBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CloudAlbumPage.instance.onFrameBack();// 记录当前的frame 用于回退
				CloudAlbumPage.instance.openCloudAlbumSettingPage();
				// 針對設置按鈕的統計
				TongJi2.AddCountByRes(getContext(), R.integer.云相册_首页_设置);
			}
		});
		// 设置appGrideView点击事件
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> item, View view,
					int postion, long id)
			{
				CloudAlbumPage.instance.onFrameBack();// 记录当前的frame 用于回退
				// A null list or a position past its end makes the click do nothing beyond the
				// onFrameBack call above.
				if(mFolderInfos != null && postion < mFolderInfos.size())
				{
					// Example: an entry whose mFolderName and mPhotoCount both pass
					// StringUtils.isEmpty is treated as the add-album cover, so the whole list
					// goes to openAddAlbumpage; an entry with a name or a count opens that folder
					// instead.
					if(StringUtils.isEmpty(mFolderInfos.get(postion).mFolderName) && StringUtils.isEmpty(mFolderInfos.get(postion).mPhotoCount))
					{//显示的是添加封面 添加相册
						CloudAlbumPage.instance.openAddAlbumpage(mFolderInfos);
					}
					else
					{//显示点击 相册内页
						// The folder is stored in the shared map before openCloudAlbumInnerPage
						// runs, so code reading "folderInfo" during the open already sees this
						// entry.
						CloudAlbumPage.mHashMap.put("folderInfo", mFolderInfos.get(postion));
						CloudAlbumPage.instance.openCloudAlbumInnerPage(mFolderInfos.get(postion), false);
					}
				}
				
			}
		});
	}

	/**
	 * Comparison is by view identity; clicks from any other view given this listener are ignored.
	 */
	protected View.OnClickListener mOnClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (v == mBackBtn)
			{
				// The background bitmap is released first, then the frame is recorded and the page
				// goes back; once recycled, that bitmap must not be drawn again.
				clearFrame();
				CloudAlbumPage.instance.onFrameBack();
				CloudAlbumPage.instance.onBack();
			}
			else if (v == mCreateNewAlbumBtn)
			{
				CloudAlbumPage.instance.openAddAlbumpage(mFolderInfos);
			}
		}
	};

	/**
	 * Shows the rename dialog layout with only the right button wired, and that button just
	 * dismisses the dialog; the typed text is never read.
	 */
	@Override
	protected void onBackPressed()
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout btnView = (LinearLayout) inflater.inflate(
				R.layout.cloudalbum_rename_dialog_layout, null);
		final TextView linkBtn = (TextView) btnView
				.findViewById(R.id.left_text_btn);
		final EditText editText = (EditText) btnView
				.findViewById(R.id.rename_edit);
		final AlertDialogV1 alertDialog = new AlertDialogV1(getContext());
		alertDialog.addContentView(btnView);
		alertDialog.show();
		TextView okbtn = (TextView) btnView.findViewById(R.id.right_text_btn);
		okbtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				alertDialog.dismiss();
			}
		});
	}
	/**
	 * Handles response code 205: toasts that the login expired, logs out through UserMgr, sends
	 * event 14 through EventCenter and leaves with onBack.
	 */
	@Override
	protected void comeBackMainPage()
	{
		Toast.makeText(getContext().getApplicationContext(), "账号登录过期，请重新登录。", Toast.LENGTH_SHORT).show();
		UserMgr.ExitLogin(getContext());
		EventCenter.sendEvent(14);
		CloudAlbumPage.instance.onBack();
	}
	/**
	 * Installs a confirm listener at once; afterTextChanged below swaps it on every edit, so the
	 * checks that apply depend on the last edit. Every path renames the folder at index 1 of
	 * mFolderInfos, so the list needs at least two entries or get throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	protected void onRenameClick()
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout btnView = (LinearLayout) inflater.inflate(CloudAlbumConfig.layout_cloudalbum_rename_dialog_layout, null);
		final TextView linkBtn = (TextView) btnView.findViewById(CloudAlbumConfig.id_left_text_btn);
		final EditText clearEditText = (EditText)btnView.findViewById(CloudAlbumConfig.id_rename_edit);
		final ImageButton cleanTextBtn = (ImageButton)btnView.findViewById(CloudAlbumConfig.id_cleantextbtn);
		
		final AlertDialogV1 alertDialog = new AlertDialogV1(getContext());
		// Puts the cursor after any text the layout already placed in the edit box.
		clearEditText.setSelection(clearEditText.getText().length());
		alertDialog.addContentView(btnView);
		// Width is 75% of the display, multiplied before dividing so integer math keeps precision:
		// a 1080-pixel display gives 1080 * 75 / 100 = 810. Copying getLayoutParams assumes
		// addContentView has already given btnView layout params.
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(btnView.getLayoutParams());
		lparams.width = wm.getDefaultDisplay().getWidth() * 75 / 100;
		btnView.setLayoutParams(lparams);
		alertDialog.show();

		// 点击弹出修改相册名弹框的云相册取消按钮
		linkBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				InputMethodManager imm = (InputMethodManager) getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the soft keyboard opened for the edit box, then closes the dialog.
				imm.hideSoftInputFromWindow(clearEditText.getWindowToken(), 0);
				alertDialog.dismiss();
			}
		});
		
		cleanTextBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Setting empty text fires afterTextChanged, whose empty-text branch hides this
				// button and shows the enter-a-name toast.
				clearEditText.setText("");
				
			}
		});
		
		// 点击弹出修改相册名弹框的云相册确定按钮
		final TextView rightTextBtn = (TextView) btnView.findViewById(CloudAlbumConfig.id_right_text_btn);
		// This first listener checks emptiness on the raw text but compares the reserved name
		// "我的相片" after trim, and does not check the 8-character limit.
		rightTextBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (TextUtils.isEmpty(clearEditText.getText().toString()))
				{
					Toast.makeText(getContext(), "相册不能为空", Toast.LENGTH_LONG).show();
				}
				else if(clearEditText.getText().toString().trim().equals("我的相片"))
				{
					Toast.makeText(getContext(), "不可重复命名", Toast.LENGTH_LONG).show();
				}
				else
				{
					InputMethodManager imm = (InputMethodManager) getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(clearEditText.getWindowToken(), 0);
					// new Handler() is bound to the thread running onClick, the UI thread; the
					// trimmed text becomes the new folder name.
					AlbumRequest.updateFolder(mUserId, mAccessToken,
							mFolderInfos.get(1).mFolderId,
							clearEditText.getText().toString().trim(),
							null, null, new Handler(),
							new RequestCallback<BaseResponseInfo>(){
								@Override
								public void callback(BaseResponseInfo info) {
									// Only code 0 refreshes the grid; on code 205 or a null
									// response the rename dialog stays open and
									// mMainProgressDialog is dismissed instead.
									if (info != null)
									{
										if(info.mCode == 0)
										{
											Toast.makeText(getContext(), "修改成功", Toast.LENGTH_LONG).show();
											// 让GridView更新数据
											setGridviewData();
											alertDialog.dismiss();
											
										}
										else if(info.mCode == 205)
										{//提示需要重新登录获取个人信息,关闭菊花条 
											comeBackMainPage();
											mMainProgressDialog.dismiss();
										}
										else 
										{
											Toast.makeText(getContext(), "修改失败,请重新操作", Toast.LENGTH_LONG).show();
											alertDialog.dismiss();
										}
									}
									else
									{//网络请求失败 取消加载菊花条
										Toast.makeText(getContext(), "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
										mMainProgressDialog.dismiss();
									}
								}
					});
				}
			}
		});

		// 编辑框内容监听
		clearEditText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable edt)
			{
				// Each edit replaces the confirm listener. With at most 8 trimmed characters the new
				// listener rejects an empty or reserved name, then sends the rename. With more
				// than 8 it only shows a toast. Empty text keeps whichever listener was set last.
				if(edt.length() != 0 && clearEditText.getText().toString().trim().length() <= 8){
					// Example: three spaces give edt.length() 3 and a trimmed length of 0, so this
					// branch runs and the new listener later rejects the name as empty.
					cleanTextBtn.setVisibility(View.VISIBLE);
					rightTextBtn.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// Unlike the first listener, this one trims before both checks.
							String newName = clearEditText.getText().toString().trim();
							if (TextUtils.isEmpty(newName))
							{
								Toast.makeText(getContext(), "相册不能为空", Toast.LENGTH_LONG).show();
								return;
							}
							if (newName.equals("我的相片"))
							{
								Toast.makeText(getContext(), "不可重复命名", Toast.LENGTH_LONG).show();
								return;
							}
							InputMethodManager imm = (InputMethodManager) getContext()
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(clearEditText.getWindowToken(), 0);
							AlbumRequest.updateFolder(mUserId, mAccessToken,
									mFolderInfos.get(1).mFolderId,
									clearEditText.getText().toString().trim(),
									null, null, new Handler(),
									new RequestCallback<BaseResponseInfo>(){
										@Override
										public void callback(BaseResponseInfo info) {
											if (info != null)
											{
												if(info.mCode == 0)
												{
													Toast.makeText(getContext(), "修改成功", Toast.LENGTH_LONG).show();
													// 让GridView更新数据
													setGridviewData();
													alertDialog.dismiss();
													
												}
												else if(info.mCode == 205)
												{//提示需要重新登录获取个人信息,关闭菊花条 
													comeBackMainPage();
													mMainProgressDialog.dismiss();
												}
												else 
												{
													Toast.makeText(getContext(), "修改失败,请重新操作", Toast.LENGTH_LONG).show();
													alertDialog.dismiss();
												}
											}
											else
											{//网络请求失败 取消加载菊花条
												Toast.makeText(getContext(), "网络请求失败,请检查网络", Toast.LENGTH_LONG).show();
												mMainProgressDialog.dismiss();
											}
										}
							});
						}});
				}
				else if (edt.length() == 0 && clearEditText.getText().toString().trim().length() == 0)
				{
					// Reached only when the box is fully empty, so the clear button is hidden
					// while the confirm listener from the previous edit stays in place.
					cleanTextBtn.setVisibility(View.GONE);
					ToastUtils.showToast(getContext(),"请输入相册名称");
				}
				else if(edt.length() != 0 && clearEditText.getText().toString().trim().length() > 0 && clearEditText.getText().toString().trim().length() > 8)
				{
					// Example: a 9-character name gives a trimmed length of 9 > 8; the toast
					// repeats on every edit while it stays too long, and the replacement listener
					// sends no request.
					ToastUtils.showToast(getContext(),"相册名字超过8个字,请您重新命名");
					rightTextBtn.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							ToastUtils.showToast(getContext(),"相册名字超过预定字数,请您重新命名");
						}
					});
				}
						
			}
		});

	}
	
	/**
	 * FrameCallBack hook: releases the background the same way the back button does and returns
	 * false.
	 */
	@Override
	public boolean call()
	{
		clearFrame();
		return false;
	}

	/**
	 * Drops the inflater reference. A BitmapDrawable background has its bitmap recycled while mBg
	 * keeps pointing at it; any other drawable type is only dereferenced.
	 */
	public void clearFrame()
	{
		if (infalter != null)
		{
			infalter = null;
		}
		if (mBg != null)
		{
			if (mBg instanceof BitmapDrawable)
			{
				Bitmap bmp = ((BitmapDrawable) mBg).getBitmap();
				// The isRecycled check lets clearFrame run more than once without recycling the
				// same bitmap again.
				if (bmp != null && !bmp.isRecycled())
				{
					bmp.recycle();
				}
			}
			else
			{
				mBg = null;
			}
		}
	}
}
