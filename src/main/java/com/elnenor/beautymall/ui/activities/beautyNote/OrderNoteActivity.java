/*
 * Shows the beauty notes of one order package in a vertical list and lets the user attach up to
 * three photos and submit a note for items that have none yet. initView reads the order and
 * package ids from the intent, and initData then starts NoteImageUploader and fetches the notes by
 * package id. Picked photo paths live in noteImageMap, keyed by list index, and each change is
 * pushed to the adapter. Submitting hands the text and images to NoteImageUploader, whose success
 * callback fetches the list again. A fake toolbar is shown while the soft keyboard pushes the
 * window up.
 */
package com.elnenor.beautymall.ui.activities.beautyNote;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.BaseAdapter;
import com.elnenor.beautymall.adapters.myorder.OrderNoteAdapter;
import com.elnenor.beautymall.bean.myorder.OrderBeautyNote;
import com.elnenor.beautymall.manager.beautynote.NoteImageUploader;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.utils.ClickUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.httphelper.ProjectHttpHelper;
import com.elnenor.hzbeautycommonlib.permission.HZPermissionDialog;
import com.elnenor.hzbeautycommonlib.permission.HZPermissionFactory;
import com.elnenor.hzbeautycommonlib.permission.HZSimplePermissionDialog;
import com.elnenor.hzbeautycommonlib.permission.IHZPermission;
import com.mellarix.pickphotoview.activity.PickPhotoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

/**
 *  订单美妆笔记
 *
 */
public class OrderNoteActivity extends BeautyMallBaseActivity implements View.OnClickListener, BaseAdapter.ItemActionListener {
    private static final String TAG = "OrderNoteActivity";
    /**
     * Storage and camera permissions, all of which must be granted before the photo picker opens.
     */
    final String[] requiredPermissions;
    final boolean ready = true;
    final private HZPermissionFactory permissionFactory = new HZPermissionFactory();
    private ImageView backButton;
    private TextView titleText;

    private RecyclerView orderRecycler;
    private RelativeLayout fakerToolbar;

    private OrderNoteAdapter adapter;
    private List<OrderBeautyNote.DataBean> noteDataList;

    private long orderId;
    /**
     * Picked image paths per list index; only items without a note get a slot, and the map
     * instance is also handed to NoteImageUploader.init.
     */
    private Map<Integer,List<String>> noteImageMap;
    private long packageId;
    /**
     * List index whose slot receives the photos returned in onActivityResult.
     */
    private int selectedPosition;

    public OrderNoteActivity() {
        requiredPermissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
        };
    }

    @Override
    public void exitFinish() {
        // Releases the uploader singleton after the base exit so a later screen starts from a
        // fresh init.
        super.exitFinish();
        NoteImageUploader.getInstance().release();
    }

    @Override
    protected void initData() {

        // initData relies on initView having run first, because titleText and orderId are set
        // there.
        noteImageMap = new HashMap<>();

        titleText.setText(R.string.bm_string_order_beauty_note);
        noteDataList = new ArrayList<>();
        NoteImageUploader.getInstance().init(this,mWaitAnimDialog,noteImageMap,orderId);
        showWaitingDialog();
        // 请求数据，等待更新Adapter
        fetchOrderNote();
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        adapter.setItemActionListener(this);
        // Images picked for the item go through upload; with no images the note is created
        // directly with null image data, so the waiting dialog is shown here by hand.
        adapter.setOnNoteSubmitListener(new OrderNoteAdapter.NoteSubmitListener() {
            @Override
            public void onNoteSubmit(View v,int position,String content,long orderId,long packageId) {
               // Proceeds only when ClickUtils.isFastClick() returns true, so repeated taps are
               // filtered.
               if(ClickUtils.isFastClick()) {
                   List<String> sList = noteImageMap.get(position);
                   if (sList.size() > 0) {
                       NoteImageUploader.getInstance().upload(position, content, orderId, packageId);
                   } else {
                       showWaitingDialog();
                       NoteImageUploader.getInstance().createOrder(null, position, null, content, orderId, packageId);
                   }
               }

            }
        });

        // 删除上传图片
        adapter.setOnImageDeleteListener(new OrderNoteAdapter.ImageDeleteListener() {
            @Override
            public void onImageDelete(int position,int pos) {
                List<String> sList = noteImageMap.get(position);
                // The bounds check skips stale delete indices instead of throwing.
                if(sList.size() > pos){
                    sList.remove(pos);
                    refreshAdapterImages();
                }
            }
        });

        // 上传图片的回调
        NoteImageUploader.getInstance().setCallback(new NoteImageUploader.UploadCallback() {
            @Override
            public void onSuccess2(String msg) {
                // 重新获取笔记，更新笔记
                if(!TextUtils.isEmpty(msg)){
                    // The toast is shifted by the negative x24 dimension, and it is skipped for an
                    // empty message; the list is fetched again either way.
                    ToastUtil.singleToastMove(getApplication(),
                            msg,
                            Toast.LENGTH_SHORT,-getResources().getDimensionPixelOffset(R.dimen.x24));
                }
               fetchOrderNote();
            }

            @Override
            public void onFailure2() {

            }
        });


        // Logs the gap between the root view height and the visible frame bottom on every layout
        // pass; it changes no state.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int statusBarHeight = getWindow().getDecorView().getRootView().getHeight()-rect.bottom;
                Log.i(TAG, "onGlobalLayout: "+statusBarHeight);
            }
        });

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_order_note);
        titleText = findViewById(R.id.txt_mall_toolbar_title);
        backButton = findViewById(R.id.img_mall_toolbar_back);
        orderRecycler = findViewById(R.id.recycle_order_beauty_note);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        orderRecycler.setLayoutManager(manager);
        adapter = new OrderNoteAdapter(this,null);
        orderRecycler.setAdapter(adapter);
        // Called after the adapter is set, so orderId and packageId are known before initData
        // runs.
        parseIntent();

        // 键盘弹起时显示假标题栏，键盘收起时隐藏
        setupToolbarFaker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selected paths are appended to the slot of selectedPosition, and the images are
        // refreshed even when the list extra is null.
        if(requestCode == 21793 && data != null){
            List<String> strings =  (List<String>) data.getSerializableExtra("intent_img_list_select");
            if(strings != null){
                noteImageMap.get(selectedPosition).addAll(strings);
            }
            // 更新Adapter
            refreshAdapterImages();
            Log.i("今晚打老虎", "onActivityResult: "+strings);
        }
    }

    @Override
    public void onBackPressed() {
        // Routed through exitFinish rather than super so the uploader is released on back as well.
        exitFinish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_mall_toolbar_back) {
            exitFinish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The factory sees the result before the base activity does.
        permissionFactory.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void parseIntent() {
        Intent intent = getIntent();
        // Without the order id the activity exits, though initView still goes on; packageId falls
        // back to 0 when its extra is absent.
        if(intent.hasExtra("orderIdToNote")){
            orderId =  intent.getLongExtra("orderIdToNote",0);
            packageId = intent.getLongExtra("packageid_to_note",0);
        }else{
            exitFinish();
        }
    }



    private void fetchOrderNote() {
        ProjectHttpHelper.getInstance().getOrderNote(packageId, new ProjectHttpHelper.ProjectCallBack<OrderBeautyNote>() {
            @Override
            public void onError(Call<OrderBeautyNote> call, Throwable throwable) {
                // The full-screen no-internet state is used only while the list is still empty;
                // otherwise a toast keeps the shown notes visible.
                removeDialog();
                if(adapter.getItemCount() == 0) {
                    showHttpResult(HttpResult.NOINTERNET);
                }else{
                    showHttpResult(HttpResult.NONINTERNETMOVETOAST);
                }
            }

            @Override
            public void success(Call<OrderBeautyNote> call, Response<OrderBeautyNote> response) {
                removeDialog();
                // Success needs both HTTP 200 and a body code of 200; anything else takes the same
                // empty-or-toast failure path.
                if(response.code() == 200 && response.body().getCode() ==200){
                    showHttpResult(HttpResult.SUCCESSED);
                    OrderBeautyNote orderBeautyNote= response.body();
                    noteDataList = orderBeautyNote.getData();
                    adapter.updateData(noteDataList);
                    // 更新Manager的Bean数据
                    NoteImageUploader.getInstance().setOrderBeans(noteDataList);
                    // Slots are keyed by list index. Existing slots are kept, so a refetch
                    // keeps the picked images of items that still have no note.
                    initNoteSlots(noteDataList);
                    // 更新已经上传的图片
                    refreshAdapterImages();
                }else{
                  if(adapter.getItemCount() == 0) {
                      showHttpResult(HttpResult.LOADINGFAILED);
                  }else{
                      showHttpResult(HttpResult.LOADINGFAILEDTOAST);
                  }
                }
            }
        });
    }

    /**
     * 把每个笔记位置的图片列表交给Adapter更新
     */
    private void refreshAdapterImages() {
        // Pushes every slot to the adapter by its position, including slots that are now empty
        // after a delete.
        Set<Map.Entry<Integer, List<String>>> entrySet = noteImageMap.entrySet();
        for (Map.Entry<Integer, List<String>> entry : entrySet) {
            Integer position = entry.getKey();
            List<String> images = entry.getValue();
            setAdapterImages(images,position);
        }
    }

    /**
     *  键盘弹起时，把假标题栏移到窗口被顶起的位置并显示；键盘收起时隐藏
     */
    private void setupToolbarFaker() {

        // Keyboard height is the root view height minus the visible frame bottom; with a root of
        // 1920 and a visible bottom of 1100 it is 820, above the 100 px threshold.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            int[] locationInWindow;
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int keyboardSize = getWindow().getDecorView().getRootView().getHeight()-rect.bottom;
                // 获取DecorView在窗口中的位置，然后把Faker移动到该位置
                if(fakerToolbar == null){
                    fakerToolbar = findViewById(R.id.faker_toobar);
                    TextView titleFaker = fakerToolbar.findViewById(R.id.txt_mall_toolbar_title);
                    titleFaker.setText(R.string.bm_string_order_beauty_note);
                    ImageView backFaker = fakerToolbar.findViewById(R.id.img_mall_toolbar_back);
                    backFaker.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exitFinish();
                        }
                    });
                }
                locationInWindow = new int[2];
                // Posted so the decor view position is read after this layout pass; when the
                // window is pushed up its y is negative, and Math.abs turns that into the top
                // margin.
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        getWindow().getDecorView().getLocationInWindow(locationInWindow);
                        if(keyboardSize > 100 && locationInWindow[1] != 0){
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fakerToolbar.getLayoutParams();
                            params.setMargins(0, Math.abs(locationInWindow[1]),0,0);
                            fakerToolbar.setLayoutParams(params);
                            if(fakerToolbar.getVisibility() == View.GONE)
                                fakerToolbar.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Hiding happens at once, while showing waits for the posted runnable; a height of
                // exactly 100 neither shows nor hides.
                if(keyboardSize < 100 && fakerToolbar.getVisibility() == View.VISIBLE){
                    fakerToolbar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     *  为还没有笔记（id为空）的每一项建立图片列表，用于图片预览/删除/上传
     */
    private void initNoteSlots(List<OrderBeautyNote.DataBean> dataBean) {
        for (int i = 0; i < dataBean.size(); i++) {
          OrderBeautyNote.DataBean bean = dataBean.get(i);
          // For three items where only item 1 has an id, slots 0 and 2 are created; a slot that
          // already exists keeps its images.
          if(bean.getId() ==  null && !noteImageMap.containsKey(i)){
              noteImageMap.put(i,new ArrayList<>());
          }
        }
    }

    @Override
    public void onItemAction(int position, int actionType) {
        switch (actionType){
            // Action type 0 is the add-photo request; other types are ignored.
            case 0:{
                requestPermissions(true, requiredPermissions, null, new PermissionDialogHandler() {
                    @Override
                    public void OnResult(@NonNull final Activity act, @NonNull String[] permissions, @NonNull int[] grantResults) {

                        if(HZPermissionFactory.CheckState(permissions,grantResults,requiredPermissions)){
                            List<String> stringList = noteImageMap.get(position);
                            // The cap is three images per note; with one already picked,
                            // remainCount is 2 and the picker allows two more.
                            if(stringList.size() < 3) {
                                int remainCount = 3 - stringList.size();
                                new PickPhotoView.Builder(OrderNoteActivity.this)
                                        .setPickPhotoSize(remainCount)
                                        .setShowCamera(true)
                                        .setSpanCount(4)
                                        .setType(false)
                                        .start();
                                // Set after start() but before the result can arrive, so
                                // onActivityResult fills this item's slot.
                                selectedPosition = position;
                            }
                        }
                        else {
                            // Exiting is posted so it runs after the permission callback has
                            // returned.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    exitFinish();
                                }
                            });
                        }
                    }
                });
            }
            break;
        }
    }

    /**
     * 将某一项的图片列表传给adapter
     */
    private void setAdapterImages(List<String> imageList,int position) {
        adapter.setItemImages(imageList,position);
    }


    /**
     * Delegates to HZPermissionFactory, which reports back through the given IHZPermission; the
     * result reaches it through onRequestPermissionsResult.
     */
    public synchronized void requestPermissions(boolean mustNeedAll, String[] requestPermissions, String[] rejectPermissions, @NonNull IHZPermission permissionDialog) {
        permissionFactory.StartAppRequestPermissions(this, mustNeedAll, requestPermissions,rejectPermissions, permissionDialog);
    }


    /**
     * Supplies both permission dialogs, so callers implement only OnResult.
     */
    public abstract static class PermissionDialogHandler implements IHZPermission {
        @Override
        public void ShowPermissionTipDialog(@NonNull final Activity act, @NonNull String[] permissions, @NonNull final IOk ok) {
            new HZPermissionDialog(act, permissions, 1, new HZPermissionDialog.TextDialogEvent() {
                @Override
                public void ButtonEvent() {
                    // Pressing the dialog button lets the factory continue the request.
                    ok.Ok();
                }
            });
        }
        @Override
        public void ShowSettingTipDialog(@NonNull final Activity act, @NonNull String[] permissions, @NonNull final ICancelOk cancelOk) {
            new HZSimplePermissionDialog(act, permissions, 1, new HZSimplePermissionDialog.SimpleDialogEvent() {
                @Override
                public void cancel() {
                    // Cancel and go-to-settings map to the callback's Cancel and Ok.
                    cancelOk.Cancel();
                }
                @Override
                public void gotoSet() {
                    cancelOk.Ok();
                }
            });
        }
    }
}
