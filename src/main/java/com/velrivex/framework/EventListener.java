package com.velrivex.framework;

/**
 * A listener of the community's event bus, under the framework's own name.
 */
public interface EventListener extends EventBus2.EventListener
{
}
