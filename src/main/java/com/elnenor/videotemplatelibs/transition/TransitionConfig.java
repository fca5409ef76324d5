package com.elnenor.videotemplatelibs.transition;

/**
 * The settings that the player hands a transition when it makes it (GlTransitionBase.setConfig);
 * a new one is a transition's defaults.
 */
public class TransitionConfig {
}
