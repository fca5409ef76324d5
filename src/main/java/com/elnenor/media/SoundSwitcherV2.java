package com.elnenor.media;

/**
 * The base that the template helpers extend (SceneTransitionHelper); they use no member of it.
 */
public class SoundSwitcherV2
{
}
