/*
 * Tracks one file upload: local path and name, remote and upload URLs, checksum, token, progress,
 * priority, list position, and enabled, paused and completed flags. Progress reaches an observer
 * in two steps. setProgress stores the value, and notifyProgress pushes it to the registered
 * ProgressListener, so a caller that only sets progress leaves the listener unaware. The flags
 * have no rules between them, and a task starts enabled, not paused and not completed.
 */
package cn.garmevio.cloudalbumlibs.model;

public class UploadTask {

    private String filePath;
    private String fileName;
    private String remoteUrl;
    private String checksum;
    private String uploadUrl;
    /**
     * Stored exactly as given, with no range check or clamping.
     */
    private float progress;
    private int priority;
    private boolean enabled = true;
    private boolean paused = false;
    private boolean completed;
    private String token;
    private int position;

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }


    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public float getProgress() {
        return progress;
    }

    public int getPosition() {
        return position;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Sends the stored progress to the listener if one is set; with no listener the call does
     * nothing. The callback runs on the calling thread.
     */
    public void notifyProgress() {
        if (progressListener != null)
            progressListener.onProgress(progress);
    }

    public int getPriority() {
        return priority;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getFileName() {
        return fileName;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getToken() {
        return token;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Single listener slot: setProgressListener replaces any earlier listener, and passing null
     * stops notifications.
     */
    private ProgressListener progressListener;

    public interface ProgressListener {
        void onProgress(float progress);
    }
}
