package com.facebook.share.model;

/**
 * Stand-in (part 7j) for the Facebook SDK's share content: what a share dialog posts.
 */
public abstract class ShareContent
{
}
