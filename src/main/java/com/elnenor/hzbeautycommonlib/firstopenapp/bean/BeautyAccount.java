package com.elnenor.hzbeautycommonlib.firstopenapp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BeautyAccount implements Serializable {
    public static final int isDebugModel = 0;
}
