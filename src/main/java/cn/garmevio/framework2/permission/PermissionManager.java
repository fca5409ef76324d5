/*
 * Runs permission requests one at a time through a queue shared by all instance methods, which
 * synchronize on the manager. Each new request is checked against the current grants. A request
 * that is fully granted, or a rationale request without settings fallback whose required names are
 * granted, gets its result posted to the main thread. Any other request moves to the end of the
 * queue and the callback's showConfirm is called. When the system answers, onPermissionsResult
 * finds the request by its code, removes it, and either reports the result or calls showRationale
 * to offer the settings page.
 */
package cn.garmevio.framework2.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionManager {

    /**
     * Results found without asking the system are posted here, so OnResult runs on the main
     * looper's thread and not inside the enqueue call.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds requests waiting to be processed, and also any request whose system dialog is still
     * open; that request sits at the end until onPermissionsResult removes it.
     */
    protected ArrayList<PermissionRequest> pendingRequests = new ArrayList<PermissionRequest >();

    public void requestWithRationale(@NonNull Activity activity, boolean showSettings, String[] requiredPermissions, String[] optionalPermissions, @NonNull PermissionCallback callback)
    {
        this.enqueue(activity, true, showSettings, requiredPermissions, optionalPermissions, callback);
    }

    public void requestPermissions(@NonNull Activity activity, String[] permissions, @NonNull PermissionCallback callback)
    {
        this.enqueue(activity, false, false, null, permissions, callback);
    }

    protected synchronized void enqueue(@NonNull Activity activity, boolean rationale, boolean settingsFallback, String[] requiredPermissions, String[] optionalPermissions, @NonNull PermissionCallback callback)
    {
        PermissionRequest request = new PermissionRequest(activity, rationale, settingsFallback, requiredPermissions, optionalPermissions, callback);
        // A request with no usable names, for example both arrays null or holding only nulls, is
        // dropped, and its callback is never called.
        if(request.entries.size() > 0)
        {
            this.pendingRequests.add(request);
            this.processNext();
        }
    }

    public synchronized void processNext()
    {
        if(this.pendingRequests.size() > 0)
        {
            // The head is taken out first; only the branch that asks the user puts it back, and it
            // goes to the end of the queue.
            PermissionRequest request = this.pendingRequests.remove(0);
            // Grants may have changed since the request was built or queued, so they are read
            // again before deciding.
            request.refreshStatus();
            if(request.allGranted())
            {
                this.mainHandler.post(new ImmediateResultRunnable(this, request));
            }
            else
            {
                // Example: required [A] granted, optional [B] denied, rationale true,
                // settingsFallback false. The optional denial is accepted and the result is posted
                // without any prompt.
                if(request.rationale && !request.settingsFallback && request.allRequiredGranted())
                {
                    this.mainHandler.post(new DeferredResultRunnable(this, request));
                }
                else
                {
                    this.pendingRequests.add(request);
                    String[] permissions = request.getUngrantedNames();
                    request.callback.showConfirm(request.activity, permissions, new RequestPermissionAction(this, request, permissions));
                }
            }
        }
    }

    protected void promptSettings(PermissionRequest request, String[] fallbackPermissions)
    {
        request.callback.showRationale(request.activity, fallbackPermissions, new SettingsRedirectAction(this, request));
    }

    public synchronized void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        PermissionRequest request;
        for(int i = 0, n = this.pendingRequests.size(); i < n; i += 1)
        {
            request = this.pendingRequests.get(i);
            // The request's entries are updated from the answer before it is removed; the loop
            // returns at the first match, so the index stays valid after removal.
            if(request.onPermissionsResult(requestCode, permissions, grantResults))
            {
                this.pendingRequests.remove(i);
                if(request.rationale)
                {
                    if(request.allRequiredGranted())
                    {
                        if(request.settingsFallback)
                        {
                            // With every required name granted, settings are offered only for
                            // unmet names that had no rationale hint before or after the dialog.
                            // For example, optional B denied with rationaleShown and
                            // rationaleAfterResult both false yields [B].
                            String fallbackPermissions[] = request.selectNames(false, true);
                            if(fallbackPermissions.length > 0)
                            {
                                this.promptSettings(request, fallbackPermissions);
                            }
                            else
                            {
                                request.callback.OnResult(request.activity, request.getNames(), request.getResults());
                            }
                        }
                        else
                        {
                            request.callback.OnResult(request.activity, request.getNames(), request.getResults());
                        }
                    }
                    else
                    {
                        // A required permission is still missing, so settings are offered for the
                        // unmet required names that have no rationale hint after the answer;
                        // rationaleShown is not filtered here.
                        String[] userPermissions = request.selectNames(true, false);
                        if(userPermissions.length > 0)
                        {
                            this.promptSettings(request, userPermissions);
                        }
                        else
                        {
                            // 放回队首，刷新状态后重新申请
                            this.pendingRequests.add(0, request);
                            this.processNext();
                        }
                    }
                }
                else
                {
                    // Requests made without rationale use the same settings test over all names,
                    // whatever settingsFallback holds.
                    String fallbackPermissions[] = request.selectNames(false, true);
                    if(fallbackPermissions.length > 0)
                    {
                        this.promptSettings(request, fallbackPermissions);
                    }
                    else
                    {
                        request.callback.OnResult(request.activity, request.getNames(), request.getResults());
                    }
                }
                return;
            }
        }
    }

    /**
     * Finds the index of permission in permissions and returns the grant at that index in
     * grantResults. The first match wins, and when the name is absent it returns 88, which is not
     * PERMISSION_GRANTED.
     */
    public static int resultFor(@NonNull String[] permissions, @NonNull int[] grantResults, @NonNull String permission)
    {
        int i = -1;
        int found = 0;
        for(String p : permissions)
        {
            if(p.equals(permission))
            {
                i = found;
                break;
            }
            found += 1;
        }
        return i > -1 ? grantResults[i] : 88;
    }

    /**
     * True only when each required name appears with PERMISSION_GRANTED; an absent name gets 88
     * and fails, and an empty requiredPermissions gives true.
     */
    public static boolean allGranted(@NonNull String[] permissions, @NonNull int[] grantResults, @NonNull String[] requiredPermissions)
    {
        for(String permission : requiredPermissions)
        {
            if(PermissionManager.resultFor(permissions, grantResults, permission) != PackageManager.PERMISSION_GRANTED)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the live grant of each name through ContextCompat and stops at the first one not
     * granted; an empty array gives true.
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String[] permissions)
    {
        for(String permission : permissions)
        {
            if(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
            {
                return false;
            }
        }
        return true;
    }

}
