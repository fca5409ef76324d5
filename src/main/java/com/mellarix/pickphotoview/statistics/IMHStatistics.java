/*
 * Three constant string keys; the last two are the first with a suffix added.
 */
package com.mellarix.pickphotoview.statistics;

public interface IMHStatistics {
    String inforselectView = "P110_B01_M85_P07_L22";
    String inforSelectPhoto = "P110_B01_M85_P07_L22_F00";
    String inforSelectPhotoCancle = "P110_B01_M85_P07_L22_F01";
}
