/*
 * Executor that runs each command on the fixed pool of PagingTaskExecutor.getInstance().
 */
package cn.garmevio.paging;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class BackgroundExecutor implements Executor {
    @Override
    public void execute(@NonNull Runnable command) {
        PagingTaskExecutor.getInstance().executeOnFixedPool(command);
    }
}
