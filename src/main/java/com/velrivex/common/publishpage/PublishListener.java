/*
 * Callback told which opus info was just handed off for publishing.
 */
package com.velrivex.common.publishpage;

public interface PublishListener {
    void onPublished(PostOpusManagerV2.PostOpusInfo info);
}
