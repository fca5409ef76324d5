/*
 * Declares an empty public class with no fields or methods.
 */
package com.elnenor.missionhall.wallet;

public class MyDemo {}
