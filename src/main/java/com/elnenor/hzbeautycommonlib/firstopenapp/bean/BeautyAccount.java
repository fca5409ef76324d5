package com.elnenor.hzbeautycommonlib.firstopenapp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BeautyAccount implements Serializable {
    /** The statistics go to the debug host (true) or the production one. */
    public static boolean isDebugModel;
}
