/*
 * Executor that posts each command to the main looper through PagingTaskExecutor's lazily created
 * Handler.
 */
package cn.garmevio.paging;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class MainThreadExecutor implements Executor {
    @Override
    public void execute(@NonNull Runnable command) {
        PagingTaskExecutor.getInstance().postToMain(command);
    }
}
