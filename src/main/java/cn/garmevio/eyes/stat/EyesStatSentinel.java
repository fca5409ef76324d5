package cn.garmevio.eyes.stat;

/**
 * Has no members and is package-private, so it is visible only inside cn.garmevio.eyes.stat.
 */
class EyesStatSentinel {
}
