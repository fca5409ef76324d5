/*
 * Concrete split configuration that keeps all of SplitConfiguration's defaults unchanged.
 */
package com.elnenor.videosupportlibs.videosplit.configuration;

import android.content.Context;

public class DefaultSplitConfiguration extends SplitConfiguration {

    public DefaultSplitConfiguration(Context context) {
        super(context);
    }
}
