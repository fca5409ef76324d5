/*
 * Posted to the main executor so that a delivered PagedList reaches MediaRepository.dispatchMedia
 * on the main thread.
 */
package cn.garmevio.paging;

class MediaDispatchRunnable implements Runnable {
    final MediaRepository repository;

    MediaDispatchRunnable(MediaRepository repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        repository.dispatchMedia();
    }
}
