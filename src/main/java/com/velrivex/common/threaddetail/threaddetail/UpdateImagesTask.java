/*
 * Copies each pending preview bitmap of the reply into its ImageView and nulls the pending field,
 * so each bitmap is applied once. Null slots leave their preview unchanged.
 */
package com.velrivex.common.threaddetail.threaddetail;

class UpdateImagesTask implements Runnable {
    final ThreadImageLoader task;

    UpdateImagesTask(ThreadImageLoader task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.reply.pendingImage1 != null) {
            task.reply.previewImage1.setImageBitmap(task.reply.pendingImage1);
            task.reply.pendingImage1 = null;
        }
        if (task.reply.pendingImage2 != null) {
            task.reply.previewImage2.setImageBitmap(task.reply.pendingImage2);
            task.reply.pendingImage2 = null;
        }
        if (task.reply.pendingImage3 != null) {
            task.reply.previewImage3.setImageBitmap(task.reply.pendingImage3);
            task.reply.pendingImage3 = null;
        }
    }
}
