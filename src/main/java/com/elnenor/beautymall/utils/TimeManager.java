/*
 * Holds three public static long fields that any code can read and overwrite.
 */
package com.elnenor.beautymall.utils;

public class TimeManager  {
    public static long msg_start;
    public static long ptr_bill_record;
    public static long ptr_mission_record;

}
