package cn.garmevio.storagesystemlibs;

/**
 * Base of the app's storage service (cn.garmevio.storage.StorageService): m_tempDir is the folder
 * that downloads are written to before the app takes them, set from the app's cache folder when
 * the service first runs.
 */
public abstract class AbsStorageService {

    public static String m_tempDir;
}
