package cn.garmevio.framework;

/**
 * Declares no methods, so implementing it adds no behaviour.
 */
public interface Callback2
{
}
