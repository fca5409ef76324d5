/*
 * Posted to the main executor so that a finished album load reaches MediaRepository.dispatchAlbums
 * on the main thread.
 */
package cn.garmevio.paging;

class AlbumDispatchRunnable implements Runnable {
    final MediaRepository repository;

    AlbumDispatchRunnable(MediaRepository repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        repository.dispatchAlbums();
    }
}
