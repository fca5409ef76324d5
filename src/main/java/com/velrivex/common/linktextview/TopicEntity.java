package com.velrivex.common.linktextview;

/** A topic found in a text (the publish pages keep a list of them). */
public class TopicEntity {
}
