package cn.garmevio.resource;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusinessGroupResMgrTest
{
	/**
	 * A campaign of the business list keeps the account that its share uploads the picture with
	 * (share_poco_id, share_poco_token), as the list's older XML form kept it.
	 */
	@Test
	public void aCampaignOfTheListKeepsItsShareAccount() throws Throwable
	{
		String list = "{\"data\":{\"ret_data\":[{\"id\":7,\"channel\":\"spring\",\"end_time\":\"2099-01-01 00:00:00\","
				+ "\"is_share_button\":\"1\",\"share_url\":\"http://127.0.0.1/share\",\"share_poco_id\":\"1001\",\"share_poco_token\":\"tk\"}]}}";
		BusinessRes res = BusinessGroupResMgr.ReadRes2(null, list.getBytes("UTF-8")).m_bizArr.get(0);
		assertEquals("1001", res.m_uploadPocoId);
		assertEquals("tk", res.m_uploadPocoToken);
	}
}
