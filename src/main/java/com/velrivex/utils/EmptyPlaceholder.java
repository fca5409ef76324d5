package com.velrivex.utils;

/**
 * Declares no fields or methods and is visible only inside com.velrivex.utils.
 */
class EmptyPlaceholder {}
