package core.async.net;

import android.content.Context;

/**
 * Where the app's upload service answers. The code names no address for it: the setting
 * garmevio.upload.server gives it.
 */
public class ApiConfig {
    private static ApiConfig instance;
    public final String serverRoot;

    private ApiConfig(String serverRoot) {
        this.serverRoot = serverRoot;
    }

    public static synchronized ApiConfig get(Context context) {
        if (instance == null) {
            instance = new ApiConfig(System.getProperty("garmevio.upload.server", ""));
        }
        return instance;
    }
}
