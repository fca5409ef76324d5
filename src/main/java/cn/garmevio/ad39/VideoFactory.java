/*
 * Fetches a JSON manifest naming a library package and a resource package, each with a version and
 * download URL, and installs whichever of the two is missing. CheckUpdates runs on a background
 * thread. It refreshes ver.json, parses it into the shared fields and their derived paths, and
 * reports one status code to a Handler. Update reads those fields, downloads and unzips each
 * missing package, and drops an OK marker file into its folder. Progress and the result go through
 * CallbackHandler. Both threads lock THREAD_LOCK, so an update never reads fields while a check is
 * rewriting them. MakeVideo hands the installed paths to the video view.
 */
package cn.garmevio.ad39;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.resource.BaseResMgr;
import cn.garmevio.system.FolderMgr;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.NetCore;
import cn.garmevio.tianutils.NetState;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

public class VideoFactory
{
    protected static final String JSON_NAME = "ver.json";
    /**
     * Held by the CheckUpdates and Update threads of this instance, so they never run their work
     * at the same time.
     */
    protected final Object THREAD_LOCK = new Object();
    protected Context m_context;
    protected String m_jsonUrl;
    protected String m_sign;
    protected String m_libVer;
    protected String m_libUrl;
    protected String m_resVer;
    protected String m_resUrl;
    protected String m_libPath;
    protected String m_libOkPath;
    /**
     * Path of the folder a resource package is installed into: VIDEO_RES_PATH/<sign>/<res
     * version>. Its OK marker file lives in m_resOkPath.
     */
    protected String m_resPath;
    protected String m_resOkPath;
    protected NetCore m_net;

    public VideoFactory(Context context, String json_url, String sign)
    {
        m_context = context;
        m_net = new NetCore(m_context);
        m_jsonUrl = json_url;
        m_sign = sign;
        // A null or empty sign falls back to "temp", so the resource path never gets an empty
        // folder segment.
        if(m_sign == null || m_sign.length() <= 0)
        {
            m_sign = "temp";
        }
    }

    public void CheckUpdates(final Handler callback)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Status codes: 3 means no usable manifest, 2 means the manifest is complete but a
                // package lacks its OK marker, 1 means both packages are installed. Any exception
                // below leaves the last value set.
                int msg = 3;

                //create dir
                CreateFolder(FolderMgr.VIDEO_TEMP_PATH);
                CreateFolder(FolderMgr.VIDEO_RES_PATH);

                synchronized(THREAD_LOCK)
                {
                    //下载json文件
                    int net_status = NetState.GetConnectNet(m_context);
                    // When GetConnectNet returns -1 the download is skipped, and the ver.json
                    // saved by an earlier run, if any, is read instead.
                    if(net_status != -1)
                    {
                        // The manifest is downloaded into the temp folder and only moved over the
                        // saved copy on HTTP 200. A failed request keeps the last good manifest.
                        NetCore.NetMsg netMsg = m_net.HttpGet(m_jsonUrl, null, FolderMgr.VIDEO_TEMP_PATH + File.separator + JSON_NAME, null);
                        if(netMsg.m_stateCode == 200)
                        {
                            File src = new File(FolderMgr.VIDEO_TEMP_PATH + File.separator + JSON_NAME);
                            File dst = new File(FolderMgr.VIDEO_RES_PATH + File.separator + JSON_NAME);
                            // The old copy is removed first so the rename does not collide with an
                            // existing file.
                            if(dst.exists())
                            {
                                dst.delete();
                            }

                            src.renameTo(dst);
                        }
                    }

                    //读取json文件
                    byte[] json_bytes = BaseResMgr.ReadFile(FolderMgr.VIDEO_RES_PATH + File.separator + JSON_NAME);
                    if(json_bytes != null && json_bytes.length > 0)
                    {
                        try
                        {
                            JSONObject obj = new JSONObject(new String(json_bytes));
                            // getString throws when a key is missing. The catch below then leaves
                            // msg at 3.
                            m_libVer = obj.getString("lib_ver");
                            m_libUrl = obj.getString("lib");
                            m_resVer = obj.getString("res_ver");
                            m_resUrl = obj.getString("res");
                            // For example, lib_ver "1.2" gives <private videopulgin dir>/1.2, so
                            // each library version gets its own install folder.
                            m_libPath = m_context.getDir("videopulgin", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + m_libVer;
                            m_resPath = FolderMgr.VIDEO_RES_PATH + File.separator + m_sign + File.separator + m_resVer;
                            //判断zip是否已下载
                            if(m_libVer != null && m_libVer.length() > 0 && m_libUrl != null && m_libUrl.length() > 0 && m_resVer != null && m_resVer.length() > 0 && m_resUrl != null && m_resUrl.length() > 0)
                            {
                                msg = 2;
                                m_libOkPath = m_libPath + File.separator + "OK";
                                m_resOkPath = m_resPath + File.separator + "OK";
                                // Both marker files must exist as regular files. A package is
                                // treated as installed only if its OK file was written after a
                                // full download, unzip and move.
                                if(CheckOkFlag(m_libOkPath) && CheckOkFlag(m_resOkPath))
                                {
                                    msg = 1;
                                }
                            }
                        }
                        catch(Throwable e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

                // Sent whether or not parsing succeeded, so the caller always receives exactly one
                // status message.
                Message handler_msg = callback.obtainMessage();
                handler_msg.what = msg;
                callback.sendMessage(handler_msg);
            }
        }).start();
    }

    /**
     * Returns true only for an existing regular file. A null or empty path, or a folder of that
     * name, counts as not installed.
     */
    protected boolean CheckOkFlag(String path)
    {
        boolean ret = false;

        if(path != null && path.length() > 0)
        {
            File file = new File(path);
            if(file != null && file.exists() && file.isFile())
            {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Only the presence of this file is checked later, not the "OK" text in it. Returns false if
     * the file can't be opened, for example when its folder is missing.
     */
    protected boolean WriteOkFlag(String path)
    {
        boolean ret = false;

        FileOutputStream os = null;
        try
        {
            os = new FileOutputStream(path);
            os.write("OK".getBytes());
            ret = true;
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(os != null)
            {
                try{os.close();}catch(Throwable e){e.printStackTrace();}
            }
        }

        return ret;
    }

    /**
     * Picks one of three plans. With neither package installed, the library maps onto progress
     * 0–50 and the resources onto 50–99. With one installed, the missing one downloads over 0–99.
     * With both installed it completes at once. Each path ends with exactly one complete or fail
     * message, and a marker is written only after its package was moved into place.
     */
    public void Update(final CallbackHandler callback)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                synchronized(THREAD_LOCK)
                {
                    boolean lib_ok = CheckOkFlag(m_libOkPath);
                    boolean res_ok = CheckOkFlag(m_resOkPath);
                    // Unzip targets in the temp folder, named after the manifest versions from the
                    // last CheckUpdates.
                    final String libTempPath = FolderMgr.VIDEO_TEMP_PATH + File.separator + m_libVer;
                    final String resTempPath = FolderMgr.VIDEO_TEMP_PATH + File.separator + m_resVer;
                    if(lib_ok || res_ok)
                    {
                        if(!lib_ok)
                        {
                            callback.SetRange(0, 99);
                            if(DownloadZip(m_libUrl, FolderMgr.VIDEO_TEMP_PATH, libTempPath, m_libPath, callback))
                            {
                                if(WriteOkFlag(m_libOkPath))
                                {
                                    callback.SendCompleteMsg();
                                }
                                else
                                {
                                    callback.SendFailMsg();
                                }
                            }
                            else
                            {
                                callback.SendFailMsg();
                            }
                        }
                        else if(!res_ok)
                        {
                            callback.SetRange(0, 99);
                            if(DownloadZip(m_resUrl, FolderMgr.VIDEO_TEMP_PATH, resTempPath, m_resPath, callback))
                            {
                                if(WriteOkFlag(m_resOkPath))
                                {
                                    callback.SendCompleteMsg();
                                }
                                else
                                {
                                    callback.SendFailMsg();
                                }
                            }
                            else
                            {
                                callback.SendFailMsg();
                            }
                        }
                        else
                        {
                            callback.SendCompleteMsg();
                        }
                    }
                    else
                    {
                        // For example, a download at 40 percent shows as 0+(50-0)*40/100 = 20 in
                        // this stage, and as 50+(99-50)*40/100 = 50+19 = 69 in the resource stage
                        // below.
                        callback.SetRange(0, 50);
                        if(DownloadZip(m_libUrl, FolderMgr.VIDEO_TEMP_PATH, libTempPath, m_libPath, callback))
                        {
                            if(WriteOkFlag(m_libOkPath))
                            {
                                // The resource package is attempted only after the library's
                                // marker was written. A library failure stops here without
                                // touching resources.
                                callback.SetRange(50, 99);
                                if(DownloadZip(m_resUrl, FolderMgr.VIDEO_TEMP_PATH, resTempPath, m_resPath, callback))
                                {
                                    if(WriteOkFlag(m_resOkPath))
                                    {
                                        callback.SendCompleteMsg();
                                    }
                                    else
                                    {
                                        callback.SendFailMsg();
                                    }
                                }
                                else
                                {
                                    callback.SendFailMsg();
                                }
                            }
                            else
                            {
                                callback.SendFailMsg();
                            }
                        }
                        else
                        {
                            callback.SendFailMsg();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Clears any old unzip and install folders, downloads the archive to temp_path/temp, unzips it
     * into src_path, and then moves that folder to dst_path. Returns true only when the download
     * returned 200, the unzip succeeded and the move succeeded.
     */
    protected boolean DownloadZip(String url, String temp_path, String src_path, String dst_path, Handler callback)
    {
        boolean ret = false;

        //创建临时文件目录
        File temp_dir = new File(temp_path);
        temp_dir.mkdirs();

        //清空路径
        File src = new File(src_path);
        if(src.exists() && src.isDirectory())
        {
            try
            {
                FileUtils.deleteDirectory(src);
            }
            catch(Throwable e)
            {
                e.printStackTrace();
            }
        }
        File dst = new File(dst_path);
        // Deleting the install folder also removes its old OK marker, so a failed re-download
        // never leaves a stale installed flag. moveDirectory also refuses an existing destination.
        if(dst.exists() && dst.isDirectory())
        {
            try
            {
                FileUtils.deleteDirectory(dst);
            }
            catch(Throwable e)
            {
                e.printStackTrace();
            }
        }

        //下载并解压
        String my_path = temp_path + File.separator + "temp";
        NetCore.NetMsg netMsg = m_net.HttpGet(url, null, my_path, callback);
        // HttpGet is given the callback Handler along with the download.
        if(netMsg.m_stateCode == 200 && CommonUtils.UnZip(my_path, src_path))
        {
            try
            {
                FileUtils.moveDirectory(src, dst);
                ret = true;
            }
            catch(Throwable e)
            {
                e.printStackTrace();
            }
        }

        return ret;
    }

    protected void CreateFolder(String path)
    {
        File dir = new File(path);
        if(dir != null && !dir.exists())
        {
            dir.mkdirs();
        }
    }

    /**
     * Turns raw messages into OnProgress, OnFail and OnComplete calls on the looper given to the
     * constructor. m_min and m_max hold the progress window set by the last range message.
     */
    public static abstract class CallbackHandler extends Handler
    {
        protected static final int MSG_RANGE = 16;
        protected static final int MSG_COMPLETE = 4;
        protected static final int MSG_FAIL = 8;

        protected int m_min;
        protected int m_max;

        public CallbackHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            // The what values 16, 1, 8 and 4 are distinct, so range, progress, fail and complete
            // messages never clash.
            switch(msg.what)
            {
                case 16:
                    m_min = msg.arg1;
                    m_max = msg.arg2;
                    break;
                case 1:
                    // Scales a 0–100 percent in arg1 into the current window. For example, with a
                    // window of 50–99 and arg1 100, the result is 50+49*100/100 = 99.
                    int progress_value = m_min + (m_max - m_min) * msg.arg1 / 100;
                    OnProgress(progress_value);
                    break;
                case MSG_FAIL:
                    OnFail();
                    break;
                case MSG_COMPLETE:
                    OnComplete();
                    break;
            }
        }

        /**
         * Sent through the message queue rather than set directly, so a new window takes effect in
         * order with the progress messages queued before it.
         */
        public void SetRange(int min, int max)
        {
            Message msg = this.obtainMessage();
            msg.what = MSG_RANGE;
            msg.arg1 = min;
            msg.arg2 = max;
            this.sendMessage(msg);
        }

        public void SendCompleteMsg()
        {
            Message msg = this.obtainMessage();
            msg.what = MSG_COMPLETE;
            this.sendMessage(msg);
        }

        public void SendFailMsg()
        {
            Message msg = this.obtainMessage();
            msg.what = MSG_FAIL;
            this.sendMessage(msg);
        }

        public abstract void OnFail();
        public abstract void OnComplete();
        public abstract void OnProgress(int progress);
    }

    /**
     * Uses the paths set by the last CheckUpdates. Before any check has parsed a manifest they are
     * still null.
     */
    public PocoVideoView MakeVideo(int max_width, String[] imgs, Handler handler)
    {
        return new PocoVideoView(handler, m_context, m_libPath, m_resPath, FolderMgr.VIDEO_TEMP_PATH, max_width, imgs);
    }
}
