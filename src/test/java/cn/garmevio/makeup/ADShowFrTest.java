package cn.garmevio.makeup;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad frame: a config without a content size shows no content and no images. */
@RunWith(RobolectricTestRunner.class)
public class ADShowFrTest
{
	@Test
	public void configWithoutContentSizeBuildsEmptyFrame()
	{
		ADShowFr.ADLayoutConfig config = new ADShowFr.ADLayoutConfig();
		config.topRightWidth = 40;
		config.topRightHeight = 40;
		ADShowFr frame = new ADShowFr(RuntimeEnvironment.getApplication(), config, null);
		assertNull(frame.container);
		assertNull(frame.centerImage);
		assertNull(frame.topRightImage);
	}
}
