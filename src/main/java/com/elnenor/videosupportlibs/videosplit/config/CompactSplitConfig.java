/*
 * Split configuration whose gap is 300 rather than the base value of zero.
 */
package com.elnenor.videosupportlibs.videosplit.config;

import android.content.Context;

public class CompactSplitConfig extends SplitConfig {
    public CompactSplitConfig(Context context) {
        super(context);
        gap = 300;
    }
}
