/*
 * Callback MediaLoader attaches to each DataSource it creates. An invalidation re-arms the media
 * loader and, if present, the album loader through postResult.
 */
package cn.garmevio.paging;

import androidx.paging.DataSource;

class InvalidationListener implements DataSource.InvalidatedCallback {

    final MediaLoader owner;

    InvalidationListener(MediaLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onInvalidated() {
        owner.postResult();
        if (owner.repository.albumLoader != null) {
            owner.repository.albumLoader.postResult();
        }
    }
}
