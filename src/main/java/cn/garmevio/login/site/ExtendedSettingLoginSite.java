/*
 * Adds nothing to SettingLoginSite. SettingsLoginSite starts it from its password-reset step.
 */
package cn.garmevio.login.site;

public class ExtendedSettingLoginSite extends SettingLoginSite
{
}
