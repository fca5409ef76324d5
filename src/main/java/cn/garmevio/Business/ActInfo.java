package cn.garmevio.Business;

import cn.garmevio.business.ActStepInfo;

/**
 * A campaign of the campaign configuration (ActConfigure): its channel, name, the link that its
 * picture opens, its intro picture (intro.image2, a file path) and its steps: the frame, the card
 * and the decoration steps (whether one must be chosen, the ids of the materials it names).
 */
public class ActInfo
{
	public static class Intro
	{
		public String image2;
	}

	public String channel;
	public String name;
	public String picLink;
	public final Intro intro = new Intro();
	public ActStepInfo frame = new ActStepInfo();
	public ActStepInfo cards = new ActStepInfo();
	public ActStepInfo decorate = new ActStepInfo();
}
