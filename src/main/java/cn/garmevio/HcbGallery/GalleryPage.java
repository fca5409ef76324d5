/*
 * Lists the folders under the gallery root on external storage and lets the user add, rename and
 * delete them. The constructor inflates hcb_main and creates an HcbListAdapter wired to an
 * OnListItemClick callback. It adds a footer row that opens the new-folder dialog, and starts an
 * HcbAsyncItemLoader to fill the adapter when storage is mounted. Rename and delete requests
 * arrive through the callback with a File and its adapter position, and the handlers update both
 * the disk and the adapter item at that position. Each outcome is reported with a Toast; the IPage
 * callbacks do no work.
 */
package cn.garmevio.HcbGallery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import my.zaldeZo.IPage;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.TongJi;
import my.zaldeZo.Utils;

public class GalleryPage extends RelativeLayout implements IPage {
	public static boolean mActivity=false;

	private HcbListAdapter adapter;
	private ListView itemList;

	private LinearLayout mview;

	/**
	 * Field initializers run before the constructor body, so initLayout can already pass this to
	 * listFolder; new folders are created directly beneath it.
	 */
	private String root_path = Utils.getSdcardPath() +"/zaldeZo/Gallery";
	private ImageView mBtnback = null;
	private Context context;

	public int dmwidth,dmheight;

	private HcbAsyncItemLoader itemloader;
	private LayoutInflater mInflater;

	public GalleryPage(Context context) {
		super(context);
		// Must be set before initLayout, which hands this field to the adapter, the loader and
		// every dialog.
		this.context=context;
		initLayout(context);
	}

	private void initLayout(Context ctx) {
		mInflater=LayoutInflater.from(ctx);
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout galleryView = (LinearLayout)mInflater.inflate(R.layout.hcb_main, null);
		addView(galleryView,relativeParams);

		// itemClickListener is a field initializer, so it is already assigned when the constructor
		// body reaches this point.
		adapter = new HcbListAdapter(context,itemClickListener);

		mBtnback = (ImageView)findViewById(R.id.ListViewBack);
		mBtnback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PocoCamera.main.onBackPressed();

			}
		});
		itemList = (ListView)findViewById(R.id.ListViewAlbum);
		
		// The add row is inflated without a parent and becomes a list footer, so it sits after
		// every adapter item and the adapter positions still match the rows above it.
		View addView = mInflater.inflate(R.layout.hcb_listitemadd, null);
		mview = (LinearLayout)addView.findViewById(R.id.hcb_listitemadd);
		mview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				newDirFile();

			}
		});
		// The footer is added before setAdapter; on older Android versions, adding a footer after
		// setAdapter throws.
		itemList.addFooterView(addView);
		itemList.setAdapter(adapter);
		/*
		 * 查找文件，插入adapter
		 */
		listFolder(root_path);

		TongJi.add_using_count("画廊");

	}

	private void listFolder(String path) {
		// When storage is not mounted nothing is loaded, and the list shows only the add row with
		// no message.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			itemloader=new HcbAsyncItemLoader(context,adapter);
			itemloader.AsyncItemLoader(path);
		}


	}

	/**
	 * Buttons set with setButton on an AlertDialog dismiss it after the click, so any rejected
	 * name closes the dialog and the user must open it again.
	 */
	private void newDirFile() {
		final AlertDialog nameDialog = new AlertDialog.Builder(context).create();

		View myView = LayoutInflater.from(context).inflate(R.layout.hcb_new_files, null);
		final EditText myEditText = (EditText) myView.findViewById(R.id.new_edit);

		nameDialog.setView(myView);

		nameDialog.setButton("确定", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				String newName=myEditText.getText().toString();
				// The first check limits the trimmed length to 1 to 16 characters, and chkStrLenth
				// then applies the weighted limit: nine CJK characters weigh 18 and pass both
				// checks, while ten pass this check but weigh 20 and fail the next.
				if (newName.trim().length() == 0 || newName.trim().length() > 16){
					Toast.makeText(mInflater.getContext(), "文件名长度超过限制，最大长度16个字符!",Toast.LENGTH_LONG).show();
				}else {
					final String newPath = root_path + "/" + newName;
					final File f_new=new File(newPath);

					if(!chkStrLenth(newName)){
						Toast.makeText(mInflater.getContext(), "文件名长度超过限制，最大长度20个字符!",Toast.LENGTH_LONG).show();
					}else if (f_new.exists()) {
						Toast.makeText(mInflater.getContext(), "指定文件"+newName+"不合法!", Toast.LENGTH_LONG).show();
					}else{
						if(HcOnFiles.checkDirPath(newPath)){
							// mkdirs also creates the gallery root and any missing parents, so the
							// first folder can be made even before the root exists.
							if (f_new.mkdirs()) {

								// The new item is built here rather than by the loader, with count
								// "(0)", the hc_uped bitmap and the generic loading picture, then
								// appended at the end of the adapter.
								HcbFilesItem myitem=new HcbFilesItem();

								Toast.makeText(mInflater.getContext(), "已创建!" + newPath, Toast.LENGTH_SHORT).show();

								myitem.setfName(f_new.getName());
								myitem.setfPath(f_new.getPath());
								myitem.setfNum("(0)");
								myitem.setfInfo("空文件夹");
								Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.hc_uped);
								myitem.setUpView(bm);
								//文件夹通用图标
								bm = BitmapFactory.decodeResource(getResources(), R.drawable.hcbgallery_main_loading_pic);
								myitem.setPhotoView(bm);
								myitem.setfPath(f_new.getPath());
								adapter.add(myitem);
								adapter.notifyDataSetChanged();
							} else {
								Toast.makeText(mInflater.getContext(), "出错!", Toast.LENGTH_SHORT).show();
							}
						}
						else {
							Toast.makeText(mInflater.getContext(), "请输入正确的格式(不包含//)!",Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});

		nameDialog.setButton2("取消",
				new DialogInterface.OnClickListener()
		{ 
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		}
				);
		nameDialog.show();

	}

	/**
	 * Deletes only after the user confirms; i must still be this folder's adapter position when
	 * the confirm button is pressed, because the item is looked up by that index.
	 */
	public void delFileOrDir(final File f,final int i) {
		final File f_del = f;
		new AlertDialog.Builder(context)
		.setTitle("注意")
		.setMessage("确定要删除文件夹\""+f_del.getName()+"\"吗?")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final String pathFiles = f_del.getPath();
				// Database rows for the folder path are removed on a separate thread with its own
				// HcSqlDataHelper, while the list item is removed at once without waiting for it.
				if(HcOnFiles.delDir(f_del)){
					//delete SQL
					new Thread(new Runnable() {
						public void run() {
							HcSqlDataHelper dbHelper = new HcSqlDataHelper(context);
							dbHelper.delItemByFilesName(pathFiles);
							dbHelper.Close();
						}
					}).start();
					Toast.makeText(mInflater.getContext(), "已删除!",Toast.LENGTH_SHORT).show();
					HcbFilesItem myitem=adapter.getItem(i);

					adapter.remove(myitem);
					adapter.notifyDataSetChanged();

				}else{
					Toast.makeText(mInflater.getContext(), "出错!",Toast.LENGTH_SHORT).show();
				}


			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();

	}

	//interface OnListItemClick
	public interface OnListItemClick { 
		/**
		 * f is the folder for the row and i is its adapter position; both handlers below rely on i
		 * to find the HcbFilesItem to change.
		 */
		public void modifyFileOrDirClick(File f,int i);
		public void delFileOrDirClick(File f,int i);
	}
	//定义接口，处理消息
	private OnListItemClick itemClickListener = new OnListItemClick() {

		// Both callbacks forward straight to the public methods, so calling those methods directly
		// behaves the same.
		@Override
		public void modifyFileOrDirClick(File f,int i) {
			modifyFileOrDir(f, i);
		}

		@Override
		public void delFileOrDirClick(File f,int i) {
			delFileOrDir(f, i);
		}

	};


	/**
	 * Uses the hc_new_files layout, which must contain both new_view and new_edit, and fills the
	 * edit box with the current name.
	 */
	public void modifyFileOrDir(final File f,final int i) {
		final File f_old = f;
		final AlertDialog renameDialog = new AlertDialog.Builder(context).create();
		View myView = LayoutInflater.from(context).inflate(R.layout.hc_new_files, null);
		TextView myTextView = (TextView) myView.findViewById(R.id.new_view);
		myTextView.setText("请输入新的文件夹名:");
		final EditText myEditText = (EditText) myView.findViewById(R.id.new_edit);
		myEditText.setText(f_old.getName());
		renameDialog.setView(myView);
		renameDialog.setButton("确定", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {

				// The trimmed name is placed next to the old folder, so keeping the same name
				// makes f_new the existing folder, and it is rejected as a duplicate.
				final String modName=myEditText.getText().toString().trim();
				final String pFile=f_old.getParentFile().getPath()+"/";
				final String newPath=pFile+modName;
				final File f_new=new File(newPath);;
				if(!chkStrLenth(modName)){
					Toast.makeText(mInflater.getContext(), "文件名长度超过限制，最大长度20个字符!",Toast.LENGTH_LONG).show();
				}else if(f_new.exists()){
					Toast.makeText(mInflater.getContext(), "指定文件'" + modName+"'与现有文件重名,请指定另一名称!", Toast.LENGTH_LONG).show();
				}else{
					if(HcOnFiles.checkDirPath(newPath)){
						// Only after renameTo succeeds are the item's path and name updated in
						// place at position i and the list redrawn.
						if(f_old.renameTo(f_new)){
							Toast.makeText(mInflater.getContext(), "已修改!", Toast.LENGTH_SHORT).show();
							HcbFilesItem myitem = adapter.getItem(i);
							myitem.setfPath(newPath);
							myitem.setfName(modName);
							adapter.notifyDataSetChanged();
						}else{
							Toast.makeText(mInflater.getContext(), "出错!", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(mInflater.getContext(), "请输入正确的格式(不包含//)!", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		renameDialog.setButton2("取消", new DialogInterface.OnClickListener(){ 
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		renameDialog.show();
	}

	/**
	 * Gives each character in U+4E00 to U+9FA5 a weight of 2 and every other character a weight of
	 * 1, over the untrimmed string, and passes only when the total is below 20. Nineteen ASCII
	 * letters give 19 and pass; ten such CJK characters give 20 and fail. Null or blank input
	 * returns false.
	 */
	public boolean chkStrLenth(String str){
		if(str==null||str.trim().length()==0){
			return false;			
		}
		int Tlen=str.length();//总字符数
		int cn=0;//汉字字符数
		boolean b=false;
		for(int loci=0;loci<Tlen;loci++){
			// Each UTF-16 unit is tested on its own, so a character outside the Basic Multilingual
			// Plane counts as two units of weight 1.
			String LocStr=str.substring(loci,loci+1);
			if(LocStr.matches("[\u4e00-\u9fa5]")){
				cn++;//汉字符合我们规定的汉字
			}
		}
		Tlen=Tlen-cn;//减去汉字字符数 剩下的是英文字节数
		int marks=cn*2+Tlen;//每个汉字2个字节
		if(marks<20)
			b=true;
		return b;
	}
	/**
	 * Each IPage callback below returns false or has an empty body.
	 */
	@Override
	public boolean onBack() {
		return false;
	}
	@Override
	public boolean onStop() {
		return false;
	}
	@Override
	public boolean onPause() {
		return false;
	}
	@Override
	public boolean onDestroy() {
		return false;
	}
	@Override
	public boolean onStart() {
		return false;
	}
	@Override
	public boolean onResume() {
		return false;
	}
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode,
			Intent data) {
		return false;
	}
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public void onClose() {
	}
	@Override
	public void onRestore() {

	}

}
