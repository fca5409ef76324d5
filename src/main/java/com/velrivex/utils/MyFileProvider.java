/*
 * Inherits all its behaviour from the support-library FileProvider and adds nothing.
 */
package com.velrivex.utils;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider
{
}
