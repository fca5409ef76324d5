/*
 * Describes a downloadable video face resource made of one thumbnail plus image lists held by
 * SubFaceRes parts, and maps it onto a download item's parallel m_paths and m_urls arrays.
 * OnBuildPath lays out the thumbnail at index 0 followed by every part's images in array order,
 * and OnBuildData walks that same order to copy downloaded paths back into m_thumb and each part's
 * m_imgs. Both methods depend on this shared index layout, so a change to one traversal must be
 * mirrored in the other. OnDownloadComplete then records the resource in the VideoFaceResMgr
 * sd-card list and writes that list out.
 */
package cn.garmevio.resource;

import java.io.File;

public class VideoFaceRes extends BaseRes {

    public int mBgColor;
    public String m_tjLink;
    public boolean isBusiness;
    public String mShapeType;

    public VideoFaceRes()
    {
        super(ResType.VIDEO_FACE.GetValue());
    }
    public SubFaceRes[] m_res;

    @Override
    public void OnBuildPath(DownloadTaskThread.DownloadItem item)
    {
        if(item != null)
        {
            if(m_res != null)
            {
                for(int i = 0, t = m_res.length; i < t; i++)
                {
                    SubFaceRes temp = m_res[i];
                    if(temp != null && temp.url_imgs != null)
                    {
                        // m_imgs is resized to match url_imgs so that OnBuildData can store a path
                        // at m_imgs[j] for every URL index j.
                        if(temp.m_imgs == null || temp.m_imgs.length != temp.url_imgs.length) temp.m_imgs = new Object[temp.url_imgs.length];
                    }
                }
            }

            // Slot count is one for the thumbnail plus every part image unless only the thumbnail
            // is wanted; for example, parts with 3 and 2 URLs give l = 1 + 3 + 2 = 6.
            int l = 1;
            if (item.m_onlyThumb == false) {
                if (this.m_res != null) {
                    for (int i = 0, t = this.m_res.length; i < t; i++) {
                        SubFaceRes temp = this.m_res[i];
                        if (temp != null && temp.url_imgs != null) {
                            l = l + temp.url_imgs.length;
                        }
                    }
                }
            }

            item.m_paths = new String[l];
            item.m_urls = new String[l];

            String name = DownloadMgr.GetImgFileName(this.url_thumb);
            String parentPath = this.GetSaveParentPath() + File.separator + this.m_id;
            File file = new File(parentPath);
            if(!file.exists())file.mkdirs();
            // When the thumbnail URL yields no file name, slot 0 stays null and OnBuildData leaves
            // m_thumb as it was.
            if(name != null && name.length() > 0)
            {
                item.m_paths[0] = parentPath + File.separator + name;
                item.m_urls[0] = this.url_thumb;
            }

            if(item.m_onlyThumb)return;

            // Restarts at 1 because index 0 is already taken by the thumbnail.
            l = 1;
            if(this.m_res != null)
            {
                for(int i = 0, t = this.m_res.length; i < t; i++)
                {
                    SubFaceRes temp = this.m_res[i];
                    if(temp != null && temp.url_imgs != null)
                    {
                        for(int j = 0, s = temp.url_imgs.length; j < s; j++)
                        {
                            name = DownloadMgr.GetImgFileName(temp.url_imgs[j]);
                            if(name != null && name.length() > 0)
                            {
                                item.m_paths[l] = parentPath + File.separator + name;
                                item.m_urls[l] = temp.url_imgs[j];
                            }

                            // The index advances even when no file name was found, leaving that
                            // slot null, so later images stay aligned with the order OnBuildData
                            // reads.
                            l++;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void OnBuildData(DownloadTaskThread.DownloadItem item)
    {
        if(item != null && item.m_urls.length > 0)
        {
            if(item.m_onlyThumb)
            {
                if(item.m_paths.length > 0 && item.m_paths[0] != null)
                {
                    this.m_thumb = item.m_paths[0];
                }
            }
            else
            {
                int l = 0;
                // With the 3 and 2 example, index 0 is the thumbnail, indices 1 to 3 fill the
                // first part's m_imgs[0..2] and indices 4 and 5 fill the second part's
                // m_imgs[0..1].
                if(item.m_paths[l] != null)
                {
                    this.m_thumb = item.m_paths[l];
                }

                l++;
                if(this.m_res != null)
                {
                    for(int i = 0, t = this.m_res.length; i < t; i++)
                    {
                        SubFaceRes temp = this.m_res[i];
                        if(temp != null && temp.url_imgs != null)
                        {
                            for(int j = 0, s = temp.url_imgs.length; j < s; j++)
                            {
                                // A null path leaves the existing m_imgs entry unchanged rather
                                // than clearing it.
                                if(item.m_paths[l] != null)
                                {
                                    temp.m_imgs[j] = item.m_paths[l];
                                }

                                l++;
                            }
                        }
                    }
                }

                // a fully downloaded type 4 resource becomes type 2
                if(this.m_type == 4) this.m_type = 2;
            }
        }
    }

    @Override
    public String GetSaveParentPath()
    {
        return DownloadMgr.VIDEO_FACE_PATH;
    }

    @Override
    public void OnDownloadComplete(DownloadTaskThread.DownloadItem item, boolean is_success)
    {
        // Thumbnail-only downloads never change the stored resource list.
        if(item.m_onlyThumb == true) return;

        if(is_success)
        {
            // On success any existing entry with the same id is removed before this instance is
            // inserted at the front, so the list holds it once, at the head, before being written
            // out.
            if(VideoFaceResMgr.GetSdcardResArr() != null)
            {
                VideoFaceResMgr.AddVideoFaceId(this.m_id);
                BaseResMgr.DeleteItem(VideoFaceResMgr.GetSdcardResArr(), this.m_id);
                VideoFaceResMgr.GetSdcardResArr().add(0, this);
                VideoFaceResMgr.WriteSDCardResArr(VideoFaceResMgr.GetSdcardResArr());
            }
        }
        else if(VideoFaceResMgr.GetSdcardResArr() != null)
        {
            // On failure the resource is added only if its id is absent, so an existing entry
            // keeps its place and is not replaced.
            if(BaseResMgr.HasItem(VideoFaceResMgr.GetSdcardResArr(), this.m_id) < 0)
            {
                VideoFaceResMgr.AddVideoFaceId(this.m_id);
                VideoFaceResMgr.GetSdcardResArr().add(0, this);
                VideoFaceResMgr.WriteSDCardResArr(VideoFaceResMgr.GetSdcardResArr());
            }
        }
    }


    public static class SubFaceRes
    {
        /**
         * Each part type is its own bit so types can be combined in a mask; TYPE_FACE is 0x20 |
         * 0x40 = 0x60.
         */
        public static final int TYPE_HEAD = (0x0001 << 0);
        public static final int TYPE_EYE = (0x0001 << 1);
        public static final int TYPE_NOSE = (0x0001 << 2);
        public static final int TYPE_MOUTH = (0x0001 << 3);
        public static final int TYPE_SHOULDER = (0x0001 << 4);
        public static final int TYPE_FOREGROUND = (0x0001 << 5);
        public static final int TYPE_FRAME = (0x0001 << 6);
        public static final int TYPE_FACE = TYPE_FOREGROUND | TYPE_FRAME;

        public int m_tier;
        public int m_subType;
        public String[] url_imgs;
        public Object[] m_imgs;
        public float[] m_interval;
        public String m_action;
        public int m_cutimg;
        public float m_scale;
        public float m_offsetX;
        public float m_offsetY;
        public float m_control;
    }
}
