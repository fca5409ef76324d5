package com.elnenor.gl.filter.data.makeup;

/**
 * 修容 (face, nose or default shadow). No caller reads a member of it.
 */
public interface IMakeUpShadow
{
}
