/*
 * Collects host-app settings through a Builder and pushes them into static fields when
 * constructed. Source code and version and both mode flags go to BeautyUser, the debug flag to
 * BLog, and the Application to mApplication. In debug mode it also installs ExceptionCatcher, and
 * it always initialises BeautyMallDbHelper, which later falls back to mApplication, so a config
 * must be built before database use.
 */
package com.elnenor.beautymall;

import android.app.Application;

import com.elnenor.beautymall.storage.BeautyMallDbHelper;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.ExceptionCatcher;

public class BeautyMallConfig {
    private String appSouurce;//应用来源
    private String appSouurceVersion;//应用来源版本
    /**
     * Static and overwritten by each constructed config, so the most recently built one wins;
     * BeautyMallDbHelper.getInstance reads it.
     */
    public static Application mApplication = null;
    private boolean debugModel;
    private boolean develeopModel;
    private String appName;

    public BeautyMallConfig(Builder builder) {
        this.mApplication = builder.mApplication;
        this.appSouurce = builder.appSouurce;
        this.appSouurceVersion = builder.appSouurceVersion;
        this.debugModel = builder.debugModel;
        this.develeopModel = builder.develeopModel;
        this.appName = builder.appName;
        BeautyUser.appSourceCode = appSouurce;
        BeautyUser.appSourceVersion = appSouurceVersion;
        BeautyUser.isDebugModel = debugModel;
        BeautyUser.isDevelopModel = develeopModel;
        BLog.isDebug = builder.debugModel;
        if (debugModel) {
            ExceptionCatcher.setTag("福利社异常。。");
            ExceptionCatcher.getInstance().init(mApplication);
        }
        // Only the first init call creates the helper, so a later config with a different
        // Application does not replace it.
        BeautyMallDbHelper.init(mApplication);
    }

    /**
     * Fields left unset stay null or false when build() passes them to the constructor.
     */
    public static class Builder {
        private String appSouurce;//应用来源
        private String appSouurceVersion;//应用来源版本
        private Application mApplication;
        private boolean debugModel;
        private boolean develeopModel;
        private String appName;

        public Builder setApplication(Application mApplication) {
            this.mApplication = mApplication;
            return this;
        }

        public Builder setDebugModel(boolean debugModel) {
            this.debugModel = debugModel;
            return this;
        }

        public Builder setDevelopModel(boolean develeopModel) {
            this.develeopModel = develeopModel;
            return this;
        }

        public Builder appSource(String appSouurce) {
            this.appSouurce = appSouurce;
            return this;
        }

        public Builder appSourceVersion(String appSouurceVersion) {
            this.appSouurceVersion = appSouurceVersion;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public BeautyMallConfig build() {
            return new BeautyMallConfig(this);
        }
    }
}
