package com.elnenor.base;

import java.io.Serializable;

/**
 * The base of the data that the face SDK's results are handed on in (FaceActionInfo: a face's
 * actions), kept and passed between pages as it is.
 */
public class BaseInfo implements Serializable
{
}
