package cn.garmevio.camera.site;

/**
 * The camera site that the Christmas campaign (business.site.ChristmasActivityPageSite) opens:
 * CameraPageSite1's page, camera.CameraPageV2, which takes the campaign's "activeId" and
 * "openedFromPage", with its routes; back goes to the campaign's page.
 */
public class CameraPageSite14 extends CameraPageSite1
{
}
