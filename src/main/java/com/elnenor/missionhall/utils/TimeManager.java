package com.elnenor.missionhall.utils;

/**
 * The mall's TimeManager (the start of a message share, the last refreshes of the bill and
 * mission records) under the name that the mission hall uses.
 */
public class TimeManager extends com.elnenor.beautymall.utils.TimeManager {
}
