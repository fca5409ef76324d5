/*
 * Entry activity that sends the launch intent on to the mall or camera screen once permissions
 * allow it. onCreate picks required and optional permission lists from the intent's scheme or
 * action. MyRequestPermissions then either runs the launch callback at once, or shows BootLayout
 * and asks through mPermissionFactory. Each callback calls InitData, starts the target without
 * animation and finishes this activity. If required permissions are refused, the activity finishes
 * without launching anything.
 */
package cn.garmevio.boot.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.garmevio.permission.PermissionDialog;
import cn.garmevio.permission.SimplePermissionDialog;
import cn.garmevio.boot.BootLayout;
import cn.garmevio.exception.MyApplication;
import cn.garmevio.framework2.permission.IPermission;
import cn.garmevio.framework2.permission.PermissionFactory;
import cn.garmevio.mall.MallRouterActivity;
import cn.garmevio.system.SysConfig;
import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.PocoCamera;

public class BootActivity extends Activity
{
    /**
     * One factory per activity; the same instance starts requests and receives the system results
     * in onRequestPermissionsResult.
     */
    protected PermissionFactory mPermissionFactory = new PermissionFactory();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Runs on every launch path, before any permission check or target start.
        ShareData.InitData(this);

        // The flag is read once and then cleared, so only the first launch passes first=true to
        // MyRequestPermissions; later launches need only the required list.
        boolean first = SysConfig.IsFirstRequestPermission(this);
        if(first)
        {
            SysConfig.SetFirstRequestPermission(this, false);
        }

        final Intent i = getIntent();
        String scheme = i.getScheme();
        // A beautymall deep link goes to MallRouterActivity; the camera permission is not asked
        // for on this path.
        if(scheme != null && scheme.equals("beautymall"))
        {
            MyRequestPermissions(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.INTERNET
                    }, new String[]{
                            Manifest.permission.ACCESS_WIFI_STATE,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.REORDER_TASKS,
                    }, first, new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            InitData();

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // Only the incoming data URI is copied; the new intent's action is
                            // ACTION_VIEW, not the original one.
                            intent.setData(i.getData());
                            intent.setClass(BootActivity.this, MallRouterActivity.class);
                            startActivity(intent);
                            // Zero resource ids turn off the transition animation; finish keeps
                            // this activity out of the back stack.
                            overridePendingTransition(0, 0);
                            finish();
                        }
                    }
            );
        }
        else
        {
            // A null action, or one not matched below, falls through to the default storage-only
            // request.
            String action = i.getAction();
            if(action != null)
            {
                switch(action)
                {
                    // Still-image capture requests need the camera as well as storage.
                    case MediaStore.ACTION_IMAGE_CAPTURE:
                    case MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA:
                        MyRequestPermissions(new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA
                                }, new String[]{
                                        Manifest.permission.INTERNET,
                                        Manifest.permission.ACCESS_WIFI_STATE,
                                        Manifest.permission.ACCESS_NETWORK_STATE,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.WAKE_LOCK,
                                        Manifest.permission.REORDER_TASKS,
                                        Manifest.permission.MODIFY_AUDIO_SETTINGS,
                                        Manifest.permission.RECORD_AUDIO
                                }, first, new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        InitData();

                                        // The incoming intent itself is retargeted, so its action,
                                        // data and extras reach PocoCamera unchanged.
                                        i.setClass(BootActivity.this, PocoCamera.class);
                                        startActivity(i);
                                        overridePendingTransition(0, 0);
                                        finish();
                                    }
                                }
                        );
                        // The return keeps the default request below from also running for this
                        // action.
                        return;
                    // Video capture also makes RECORD_AUDIO required, so it moves out of the
                    // optional list.
                    case MediaStore.ACTION_VIDEO_CAPTURE:
                        MyRequestPermissions(new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.RECORD_AUDIO,
                                }, new String[]{
                                        Manifest.permission.INTERNET,
                                        Manifest.permission.ACCESS_WIFI_STATE,
                                        Manifest.permission.ACCESS_NETWORK_STATE,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.WAKE_LOCK,
                                        Manifest.permission.REORDER_TASKS,
                                        Manifest.permission.MODIFY_AUDIO_SETTINGS,
                                }, first, new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        InitData();

                                        i.setClass(BootActivity.this, PocoCamera.class);
                                        startActivity(i);
                                        overridePendingTransition(0, 0);
                                        finish();
                                    }
                                }
                        );
                        return;
                }
            }
            // Default launch: only storage is required; everything else is optional.
            MyRequestPermissions(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                    }, new String[]{
                            Manifest.permission.INTERNET,
                            Manifest.permission.ACCESS_WIFI_STATE,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.REORDER_TASKS,
                    }, first, new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            InitData();

                            // A fresh intent with no action carries just the data URI, which may
                            // be null.
                            Intent intent = new Intent();
                            intent.setData(i.getData());
                            intent.setClass(BootActivity.this, PocoCamera.class);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        }
                    }
            );
        }
    }

    /**
     * Only called when a permission prompt is needed, so the fast path shows no layout.
     */
    protected void InitUI()
    {
        BootLayout layout = BootLayout.create(this, null);
        setContentView(layout.view);
    }

    /**
     * Called inside each launch callback, after the required permissions are granted and before
     * the target starts.
     */
    protected void InitData()
    {
        MyApplication.initApp(this);
    }

    /**
     * Chooses between launching at once and prompting; permissions decides the outcome, while
     * optional_permissions only affects whether a prompt is shown.
     */
    protected void MyRequestPermissions(final String[] permissions, final String[] optional_permissions, boolean first, final Runnable run)
    {
        // && binds tighter than ||: the prompt is skipped when both lists are granted, or when
        // this is not the first launch and the required list is granted. Example: storage granted
        // and location denied prompts with first=true, but runs at once with first=false.
        if(PermissionFactory.CheckState(this, permissions) && PermissionFactory.CheckState(this, optional_permissions) || !first && PermissionFactory.CheckState(this, permissions))
        {
            run.run();
        }
        else
        {
            // The layout is shown before asking, since this path stays in the activity until the
            // result arrives.
            InitUI();

            StartAppRequestPermissions(first, permissions, optional_permissions, new PermissionCallback()
            {
                @Override
                public void OnResult(@NonNull Activity activity, @NonNull String[] _permissions, @NonNull int[] grantResults)
                {
                    // Success is judged against the required list only; denied optional
                    // permissions do not block the launch.
                    if(PermissionFactory.CheckState(_permissions, grantResults, permissions))
                    {
                        run.run();
                    }
                    else
                    {
                        // finish is posted to the current thread's looper, so it runs after this
                        // callback returns rather than inside it.
                        Handler handler = new Handler();
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                finish();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Hands the results to the same factory that started the request, then to the default
        // handling.
        mPermissionFactory.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * synchronized serializes concurrent calls on this activity instance.
     */
    public synchronized void StartAppRequestPermissions(boolean first, String[] _permissions, String[] _optionalPermissions, @NonNull IPermission permissionCB)
    {
        mPermissionFactory.StartAppRequestPermissions(this, first, _permissions, _optionalPermissions, permissionCB);
    }

    /**
     * Supplies the two dialogs the factory may ask for; subclasses still implement OnResult.
     */
    public static abstract class PermissionCallback implements IPermission
    {
        /**
         * The rationale dialog's single button continues the flow through ok.Ok().
         */
        @Override
        public void ShowPermissionTipDialog(@NonNull final Activity activity, @NonNull String[] permissions, @NonNull final IOk ok)
        {
            new PermissionDialog(activity, permissions, new PermissionDialog.PermissionDialogCallback()
            {
                @Override
                public void ButtonEvent()
                {
                    ok.Ok();
                }
            });
        }

        /**
         * Maps the settings dialog's two buttons: cancel to Cancel, go-to-settings to Ok.
         */
        @Override
        public void ShowSettingTipDialog(@NonNull Activity activity, @NonNull String[] permissions, @NonNull final ICancelOk cancelOk)
        {
            new SimplePermissionDialog(activity, permissions, new SimplePermissionDialog.SimplePermissionCallback()
            {
                @Override
                public void cancel()
                {
                    cancelOk.Cancel();
                }

                @Override
                public void gotoSet()
                {
                    cancelOk.Ok();
                }
            });
        }
    }
}
