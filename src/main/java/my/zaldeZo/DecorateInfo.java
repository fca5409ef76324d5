/*
 * Adds an image, a transparency value and a sub-type to the base resource record, along with an
 * availability check that depends on restype and a field-by-field copy.
 */
package my.zaldeZo;

import cn.garmevio.ResV2.ResBaseV2;

public class DecorateInfo extends ResBaseV2
{
	public static final int EYELASH_UP		= 0;
	public static final int EYELASH_DOWN 	= 1;

	public Object image;
	public int transparent = 100;
	public String classifyName;
	public int subType;

    @Override
    public boolean isAvailable()
    {
        // resource type 1 stores the image as a path string
        if(restype == 1)
        {
            // With restype 1, an image that is not a String throws ClassCastException, and an
            // empty path counts as unavailable.
            return (image != null && ((String)image).length() > 0);
        }
        else
        {
            return (image != null);
        }
    }

    /**
     * Copies this decoration's values into info.
     */
    public void cloneTo(DecorateInfo info)
    {
        // The fields are copied by plain assignment, so image, thumb and tags are shared by
        // reference with info.
        info.id = id;
        info.restype = restype;
        info.type = type;
        info.classify = classify;
        info.group = group;
        info.status = status;
        info.order = order;
        info.size = size;
        info.tongjiId = tongjiId;
        info.name = name;
        info.tags = tags;
        info.thumb = thumb;
        info.image = image;
        info.transparent = transparent;
        info.classifyName = classifyName;
        info.subType = subType;
    }
}
