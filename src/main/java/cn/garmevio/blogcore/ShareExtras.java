package cn.garmevio.blogcore;

/**
 * What a platform tells about a share beyond its result; the platforms in use hand on nothing
 * through it yet.
 */
public interface ShareExtras
{
}
