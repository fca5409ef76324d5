package my.Melraro;

/**
 * What the liquefy page keeps between its openings: the face features found on the picture,
 * cleared with the page's records (LiquefyPage.CleanRecord).
 */
public class ModeType
{
	public static float[] iFeatures;
}
