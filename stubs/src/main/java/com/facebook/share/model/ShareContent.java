package com.facebook.share.model;

/**
 * Stand-in for the Facebook SDK's share content: what a share dialog posts.
 */
public abstract class ShareContent
{
}
