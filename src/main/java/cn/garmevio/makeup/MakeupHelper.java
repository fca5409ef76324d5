/*
 * Static lookup tables keyed by numeric resource ids: colours, alphas, strengths, offsets and
 * badge drawables, most paired with an Is... test over the same id set, plus texture loaders. Ids
 * outside a table fall back to 0, -1, null or a fixed default, so callers must check the result.
 * The badge methods compare the clock with MakeupResLoader's promotion end times, and
 * CheckAndMarkShown uses the static promoShown flag so a badge is reported only once until that
 * flag is cleared.
 */
package cn.garmevio.makeup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.garmevio.resource.MakeupResLoader;
import my.zaldeZo.R;

public class MakeupHelper
{
	/**
	 * Worked cases: 57104 before promoEndTime1 gives ad1; 57104 after that but before
	 * promoEndTime2, or 57112 before promoEndTime2, gives ad2; everything else gives -1.
	 */
	public static int GetBadgeRes(int classify)
	{
		boolean isv = false;
		long current = System.currentTimeMillis();
		if(classify == 57104 && current < MakeupResLoader.promoEndTime1) isv = true;
		else if((classify == 57112 || classify == 57104) && current < MakeupResLoader.promoEndTime2) return R.drawable.beautify_makeup_armani_ad2;

		if(isv) return R.drawable.beautify_makeup_armani_ad1;

		return -1;
	}

	/**
	 * Always null, as are LoadThumb and LoadPreview.
	 */
	public static Bitmap LoadBadge(Context context, int classify)
	{
		return null;
	}

	/**
	 * Colours are 0xRRGGBB with no alpha byte; the three ids are those IsLipType accepts, and any
	 * other id gives 0.
	 */
	public static int GetLipColor(int classify)
	{
		if(classify == 57104)
		{
			return 0xde5194;
		}
		else if(classify == 57112)
		{
			return 0xe071b8;
		}
		else if(classify == 57120)
		{
			return 0xde7fac;
		}
		return 0;
	}

	public static Bitmap LoadThumb(Context context, int classify)
	{
		return null;
	}

	/**
	 * Covers the seven ids IsMakeupCategory accepts; any other id gives 0.
	 */
	public static int GetGroupColor(int groupId)
	{
		int color = 0;
		switch (groupId)
		{
			case 56224:
				color = 0xd23d29;
				break;
			case 56232:
				color = 0xdf7571;
				break;
			case 56240:
				color = 0xe05b7c;
				break;
			case 56248:
				color = 0xdf5093;
				break;
			case 56256:
				color = 0xbb5971;
				break;
			case 56264:
				color = 0xdd4e8f;
				break;
			case 56272:
				color = 0xd61c1e;
				break;
		}
		return color;
	}

	public static Bitmap LoadPreview(Context context, int classify)
	{
		return null;
	}
	
	/**
	 * classify is ignored; each call builds a new 16-value array, and GetTrackPointsB a new
	 * 20-value one, so callers may change them freely.
	 */
	public static int[] GetTrackPointsA(int classify)
	{
		return new int[]{266, 158, 152, 157, 37, 133, 149, 224, 191, 159, 98, 149, 106, 215, 188, 223};
	}
	
	public static int[] GetTrackPointsB(int classify)
	{
		return new int[]{266, 158, 159, 116, 37, 133, 155, 144, 225, 132, 194, 107, 121, 101, 79, 118, 99, 140, 191, 149};
	}

	/**
	 * Single-colour arrays for the twelve ids IsGroupEffect accepts; others give null.
	 */
	public static int[] GetColorsA(int classify)
	{
		if(classify == 57512)
		{
			return new int[]{0xdb876d};
		}
		else if(classify == 57520)
		{
			return new int[]{0xfd909a};
		}
		else if(classify == 57528)
		{
			return new int[]{0xff948f};
		}
		else if(classify == 57536)
		{
			return new int[]{0xda092b};
		}
		else if(classify == 57544)
		{
			return new int[]{0xb9141b};
		}
		else if(classify == 57552)
		{
			return new int[]{0xe50117};
		}
		else if(classify == 57560)
		{
			return new int[]{0xd47557};
		}
		else if(classify == 57568)
		{
			return new int[]{0xc42500};
		}
		else if(classify == 57576)
		{
			return new int[]{0xe53c4c};
		}
		else if(classify == 57584)
		{
			return new int[]{0x9A2B40};
		}
		else if(classify == 57592)
		{
			return new int[]{0xE22552};
		}
		else if(classify == 57600)
		{
			return new int[]{0xC0001B};
		}

		return null;
	}

	/**
	 * GetAlphaA, GetAlphaB, GetStrengthDefault and GetOffset split the ten IsLightType ids into
	 * the same three groups: 57664 to 57680, 57688 to 57704, and 57632 to 57656. Unknown ids give
	 * 0 here, but 100, 1 and 41 in the other three.
	 */
	public static int GetAlphaA(int classify)
	{
		if(classify == 57664 || classify == 57672 || classify == 57680)
		{
			return 45;
		}
		else if(classify == 57696 || classify == 57688 || classify == 57704)
		{
			return 30;
		}
		else if(classify == 57640 || classify == 57656 || classify == 57648 || classify == 57632)
		{
			return 100;
		}
		return 0;
	}

	public static int GetAlphaB(int classify)
	{
		if(classify == 57664 || classify == 57672 || classify == 57680)
		{
			return 60;
		}
		else if(classify == 57696 || classify == 57688 || classify == 57704)
		{
			return 60;
		}
		else if(classify == 57640 || classify == 57656 || classify == 57648 || classify == 57632)
		{
			return 100;
		}
		return 100;
	}

	/**
	 * Fixed at 45 for every id.
	 */
	public static int GetDefaultAlpha(int classify)
	{
		return 45;
	}

	public static int GetStrengthDefault(int classify)
	{
		if(classify == 57664 || classify == 57672 || classify == 57680)
		{
			return 45;
		}
		else if(classify == 57696 || classify == 57688 || classify == 57704)
		{
			return 45;
		}
		else if(classify == 57640 || classify == 57656 || classify == 57648 || classify == 57632)
		{
			return 1;
		}
		return 1;
	}

	public static int GetOffset(int classify)
	{
		if(classify == 57664 || classify == 57672 || classify == 57680)
		{
			return 46;
		}
		else if(classify == 57696 || classify == 57688 || classify == 57704)
		{
			return 46;
		}
		else if(classify == 57640 || classify == 57656 || classify == 57648 || classify == 57632)
		{
			return 41;
		}
		return 41;
	}

	/**
	 * One colour for each IsLightType id; others give null.
	 */
	public static int[] GetColorsB(int classify)
	{
		if(classify == 57664)
		{
			return new int[]{0xa9000b};
		}
		else if(classify == 57672)
		{
			return new int[]{0xf20003};
		}
		else if(classify == 57680)
		{
			return new int[]{0x360934};
		}
		else if(classify == 57696)
		{
			return new int[]{0xDE1330};
		}
		else if(classify == 57688)
		{
			return new int[]{0xFF4A4C};
		}
		else if(classify == 57704)
		{
			return new int[]{0xCD0A19};
		}
		else if(classify == 57640)
		{
			return new int[]{0xd02122};
		}
		else if(classify == 57656)
		{
			return new int[]{0x881f3a};
		}
		else if(classify == 57648)
		{
			return new int[]{0xad0c23};
		}
		else if(classify == 57632)
		{
			return new int[]{0xFF5043};
		}

		return null;
	}

	/**
	 * Two colours for each of the four ids IsPairId accepts; others give null.
	 */
	public static int[] GetColorPair(int classify)
	{
		if(classify == 110110)
		{
			return new int[]{0xc80072, 0x6c005c};
		}
		else if(classify == 110111)
		{
			return new int[]{0xc81600, 0x860c24};
		}
		else if(classify == 110112)
		{
			return new int[]{0xbf0e4c, 0x891133};
		}
		else if(classify == 110113)
		{
			return new int[]{0xe35ba3, 0x820468};
		}
		return null;
	}

	public static boolean IsPairId(int classify)
	{
		if(classify == 110110)
		{
			return true;
		}
		else if(classify == 110111)
		{
			return true;
		}
		else if(classify == 110112)
		{
			return true;
		}
		else if(classify == 110113)
		{
			return true;
		}
		return false;
	}

	/**
	 * Uses the same time windows as GetBadgeRes but returns true only on the first hit: it sets
	 * promoShown, so every later call returns false until the flag is cleared, even for the other
	 * id.
	 */
	public static boolean CheckAndMarkShown(int classify)
	{
		boolean isv = false;
		long current = System.currentTimeMillis();
		if(classify == 57104 && current < MakeupResLoader.promoEndTime1 && !MakeupHelper.promoShown)
		{
			MakeupHelper.promoShown = true;
			isv = true;
		}
		else if((classify == 57112 || classify == 57104) && current < MakeupResLoader.promoEndTime2)
		{
			if(!MakeupHelper.promoShown)
			{
				MakeupHelper.promoShown = true;
				isv = true;
			}
		}
		
		return isv;
	}
	
	/**
	 * Static, so it is shared by all callers in the process and starts false.
	 */
	public static boolean promoShown = false;

	public static boolean IsMakeupCategory(int classify)
	{
		if(classify == 56224 || classify == 56232 || classify == 56240 || classify == 56248 || classify == 56256 || classify == 56264 || classify == 56272)
		{
			return true;
		}
		return false;
	}

	public static boolean IsLipType(int classify)
	{
		if(classify == 57112 || classify == 57104 || classify == 57120)
		{
			return true;
		}
		return false;
	}

	public static boolean IsLightType(int groupId)
	{
		if(groupId == 57632 || groupId == 57640 || groupId == 57648 || groupId == 57656 || groupId == 57664 || groupId == 57672 || groupId == 57680 || groupId == 57688 || groupId == 57696 || groupId == 57704)
		{
			return true;
		}
		return false;
	}

	/**
	 * Accepts the ten consecutive ids 2807 to 2816, as IsSpecialId accepts 2795 to 2806;
	 * Makeup1Listener passes a MakeupRes m_id here.
	 */
	public static boolean IsCheekType(int groupId)
	{
		if(groupId == 2807
				|| groupId == 2808
				|| groupId == 2809
				|| groupId == 2810
				|| groupId == 2811
				|| groupId == 2812
				|| groupId == 2813
				|| groupId == 2814
				|| groupId == 2815
				|| groupId == 2816)
		{
			return true;
		}
		return false;
	}

	public static boolean IsGroupEffect(int classify)
	{
		if(classify == 57512 || classify == 57520 || classify == 57528 || classify == 57536 || classify == 57544
				|| classify == 57552 || classify == 57560 || classify == 57568 || classify == 57576 || classify == 57584
				|| classify == 57592 || classify == 57600)
		{
			return true;
		}
		return false;
	}

	public static boolean IsSpecialId(int id)
	{
		if(id == 2795 || id == 2796 || id == 2797 || id == 2798
				|| id == 2800 || id == 2801 || id == 2802 || id == 2803
				|| id == 2804 || id == 2805 || id == 2806 || id == 2799)
		{
			return true;
		}
		return false;
	}

	/**
	 * The light lips' textures (IsLightType): the lip's colour texture, its edge glow and its
	 * highlight, the same three images that BeautifyProcessor draws the other layered lips with.
	 * Null when the image can't be read.
	 */
	public static Bitmap getMainTexture(Context context, int classify)
	{
		// classify is ignored; each call decodes a new Bitmap from the same resource.
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.yls_needbmp);
	}

	public static Bitmap getNoEdgeTexture(Context context, int classify)
	{
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.yls_ubmp);
	}

	public static Bitmap getHighlightTexture(Context context, int classify)
	{
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.yls_dbmp);
	}
}
