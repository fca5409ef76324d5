/*
 * Holds one permission request: its own request code, the ordered entries built from the required
 * and optional names, and each entry's last known grant and rationale hints. refreshStatus fills
 * the grants from the app's current state, and onPermissionsResult overwrites them from the
 * system's answer. The query methods turn the entries into the arrays that PermissionManager
 * passes to the callback. getNames and getResults share entry order, so index i of one matches
 * index i of the other.
 */
package cn.garmevio.framework2.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import java.util.ArrayList;

// 权限检测项
public class PermissionRequest {
    /**
     * One named permission; refreshStatus and onPermissionsResult both update the same entry
     * object.
     */
    public static class PermissionEntry {
        public String name;
        /**
         * Starts at -1, which equals PackageManager.PERMISSION_DENIED, so an entry that was never
         * checked counts as not granted.
         */
        public int grantResult = -1;
        public boolean required;//是否为必须项
        public boolean rationaleShown;//刷新状态时系统是否建议显示申请说明
        public boolean rationaleAfterResult;//申请结果返回后系统是否建议显示申请说明

        public PermissionEntry() {
        }

        public PermissionEntry(String name, boolean required) {
            this.name = name;
            this.required = required;
        }
    }

    /**
     * Taken from nextCode at construction, so requests get distinct codes until the int counter
     * wraps; PermissionManager uses it to route the system's answers.
     */
    public final int requestCode;
    public boolean rationale;
    public boolean settingsFallback;
    /**
     * Shared by all requests in the process; the first request gets 888.
     */
    private static int requestCodeSeed = 888;
    /**
     * Cleared when the first answer carrying this request's code arrives.
     */
    public boolean firstRequest = true;
    public Activity activity;
    public ArrayList<PermissionEntry> entries;
    public PermissionCallback callback;

    /**
     * Copies entry names in list order; a null list gives null, and an empty list gives an empty
     * array.
     */
    public static String[] namesOf(ArrayList<PermissionEntry> entries) {
        String[] permissions = null;
        if (entries != null) {
            permissions = new String[entries.size()];
            int i = 0;
            for (PermissionEntry entry : entries) {
                permissions[i] = entry.name;
                i += 1;
            }
        }
        return permissions;
    }

    /**
     * Linear search by exact name; a null name gives null without searching.
     */
    public static PermissionEntry findEntry(ArrayList<PermissionEntry> entries, String name) {
        if (name != null) {
            for (PermissionEntry entry : entries) {
                if (entry.name.equals(name)) {
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * @param activity         继承于Context，用于权限检测以及用户申请
     * @param rationale        为 true 时区分必须权限与可选权限
     * @param settingsFallback 该权限用户拒绝时，是否需要向用户解释为何拒绝需手动进入应用设置器中开启
     * @param requiredNames    必须取得的权限
     * @param optionalNames    可选权限
     * @param callback         取得权限（无论是否所有权限均取得）时会将结果返回回来
     */
    public PermissionRequest(@NonNull Activity activity, boolean rationale, boolean settingsFallback, String[] requiredNames, String[] optionalNames, @NonNull PermissionCallback callback) {
        this.entries = new ArrayList<PermissionEntry>();
        this.requestCode = nextCode();
        this.activity = activity;
        this.rationale = rationale;
        this.settingsFallback = settingsFallback;
        // Required names are added first, so a name given in both arrays stays required, and nulls
        // and repeats are skipped. Example: required [A, A] and optional [A, B] yield A required
        // and B optional.
        if (requiredNames != null) {
            for (String name : requiredNames) {
                if (name != null) {
                    if (!containsEntry(entries, name)) {
                        entries.add(new PermissionEntry(name, true));
                    }
                }
            }
        }
        if (optionalNames != null) {
            for (String name : optionalNames) {
                if (name != null) {
                    if (!containsEntry(entries, name)) {
                        entries.add(new PermissionEntry(name, false));
                    }
                }
            }
        }
        this.callback = callback;
    }

    /**
     * Synchronized so that concurrent constructors get distinct codes; it returns the current
     * seed, then increments it.
     */
    public static synchronized int nextCode() {
        int requestCode = requestCodeSeed;
        requestCodeSeed += 1;
        return requestCode;
    }

    public static boolean containsEntry(ArrayList<PermissionEntry> entries, String name) {
        return findEntry(entries, name) != null;
    }

    // 重新更新权限的一些状态
    public void refreshStatus() {
        for (PermissionEntry entry : this.entries) {
            // Reads the live grant and the system's rationale hint before any dialog; selectNames
            // later uses rationaleShown to skip names that already had a hint.
            entry.grantResult = ContextCompat.checkSelfPermission(this.activity, entry.name);
            entry.rationaleShown = ActivityCompat.shouldShowRequestPermissionRationale(this.activity, entry.name);
        }
    }

    public String[] getNames() {
        return namesOf(this.entries);
    }

    /**
     * Collects every entry whose grant is not PERMISSION_GRANTED, in entry order; these are the
     * names the system dialog asks for.
     */
    public String[] getUngrantedNames() {
        ArrayList<PermissionEntry> entries = new ArrayList<PermissionEntry>(10);
        for (PermissionEntry entry : this.entries) {
            if (entry.grantResult != PackageManager.PERMISSION_GRANTED) {
                entries.add(entry);
            }
        }
        return namesOf(entries);
    }

    public int[] getResults() {
        int[] results = new int[this.entries.size()];
        int i = 0;
        for (PermissionEntry entry : this.entries) {
            results[i] = entry.grantResult;
            i += 1;
        }
        return results;
    }

    public boolean allGranted() {
        for (PermissionEntry entry : this.entries) {
            if (entry.grantResult != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ignores optional entries; with no required entries it returns true.
     */
    public boolean allRequiredGranted() {
        for (PermissionEntry entry : this.entries) {
            if (entry.required) {
                if (entry.grantResult != PermissionChecker.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Collects unmet names for the settings prompt. filterNonRequired keeps only required entries,
     * filterRationale drops entries that had a hint at refresh, and entries with a hint after the
     * answer are always dropped. Example: B is optional and denied, with both hints false;
     * selectNames(false, true) gives [B], and selectNames(true, false) gives [].
     */
    public String[] selectNames(boolean filterNonRequired, boolean filterRationale) {
        ArrayList<PermissionEntry> entries = new ArrayList<PermissionEntry>(10);
        for (PermissionEntry entry : this.entries) {
            if (!filterNonRequired || entry.required) {
                if (entry.grantResult == PermissionChecker.PERMISSION_GRANTED) {
                    continue;
                }
                if (filterRationale && entry.rationaleShown) {
                    continue;
                }
                if (!entry.rationaleAfterResult) {
                    entries.add(entry);
                }
            }
        }
        return namesOf(entries);
    }

    /**
     * Returns false for another request's code and changes nothing. Otherwise it copies each
     * answered grant into the matching entry and records the system's new rationale hint.
     */
    public boolean onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == this.requestCode) {
            this.firstRequest = false;
            int i = 0;
            // i advances for every answered name, even names not in the entries, so
            // grantResults[i] stays aligned with permissions.
            for (String name : permissions) {
                PermissionRequest.PermissionEntry entry = findEntry(this.entries, name);
                if (entry != null) {
                    entry.grantResult = grantResults[i];
                    entry.rationaleAfterResult = ActivityCompat.shouldShowRequestPermissionRationale(this.activity, entry.name);
                }
                i += 1;
            }
            return true;
        }
        return false;
    }
}
