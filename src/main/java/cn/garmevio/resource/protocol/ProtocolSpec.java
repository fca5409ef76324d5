package cn.garmevio.resource.protocol;

/**
 * Marker interface with no members; ZaldeZoProtocol implements it.
 */
public interface ProtocolSpec {
}
