/*
 * Smile reshaping page built on AbsShapePage with a SmileShapeInfo. It records statistics as it
 * starts, pauses and leaves, and routes results through its SmileSite. onNext hands back
 * originalImage through site.onBack, and onApply hands back currentImage through site.onSave.
 * Slider values are kept per feature in a MakeupConfig's stepValues array.
 */
package cn.garmevio.smile;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.makeup2.MakeupConfig;
import cn.garmevio.nose.AbsShapePage;
import cn.garmevio.smile.site.SmileSite;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.ResStatTracker;
import cn.garmevio.statistics.StatTracker;
import my.zaldeZo.R;

import java.util.HashMap;

public class SmilePage extends AbsShapePage
{
	private HashMap<String, Object> params;
	private SmileSite site;

	public SmilePage(Context context, BaseSite site)
	{
		super(context, site, new SmileShapeInfo());
		this.site = (SmileSite)site;
		ResStatTracker.startPageRes(context, R.string.res_smile);
		MyBeautyStat.onPageStartByRes(R.string.美形_微笑切入);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		ResStatTracker.endPageRes(getContext(), R.string.res_smile);
		MyBeautyStat.onPageEndByRes(R.string.美形_微笑切入);
	}

	@Override
	public void setArgs(HashMap<String, Object> params)
	{
		// Only the "imgs" entry is copied into this page's own map, which onItemClick extends
		// later. setArgs must run before onItemClick, or params is still null.
		this.params = new HashMap<String, Object>();
		this.params.put("imgs", params.get("imgs"));
		super.setArgs(params);
	}

	@Override
	public void onLeave()
	{
		ResStatTracker.endEventRes(getContext(), R.string.res_smile);
	}


	@Override
	protected void onNext(HashMap<String, Object> params)
	{
		StatTracker.trackResId(getContext(), R.integer.HairMagic_hairGiveUp);
		MyBeautyStat.onClickByRes(R.string.美形_微笑取消);
		HashMap<String, Object> resultParams = new HashMap<String, Object>();
		resultParams.put("img", originalImage);
		resultParams.putAll(params);
		site.onBack(getContext(), resultParams);
	}

	@Override
	protected void onApply(HashMap<String, Object> params)
	{
		StatTracker.trackResId(getContext(), R.integer.HairMagic_hairSettingle);
		MyBeautyStat.onClickByRes(R.string.美形_微笑应用);
		MyBeautyStat.onUseStrength(strength);
		HashMap<String, Object> resultParams = new HashMap<String, Object>();
		resultParams.put("img", currentImage);
		resultParams.putAll(params);
		site.onSave(getContext(), resultParams);
	}

	@Override
	public void onStart()
	{
		ResStatTracker.startEventRes(getContext(), R.string.res_smile);
	}

	@Override
	public void onConfirm()
	{
		saveResult();
	}

	@Override
	protected void onItemClick(int item)
	{
		StatTracker.trackResId(getContext(), R.integer.HairMagic_hairGeometry);
		MyBeautyStat.onClickByRes(R.string.美形_微笑滑杆);
		// The same map is changed in place, so type and index from an earlier click stay until
		// they are overwritten.
		params.put("type", 5);
		params.put("index", item);
		site.onOpenItem(getContext(), params);
	}

	@Override
	protected void setStepValue(MakeupConfig config, int which, int isRelativeStep)
	{
		// When no features are tracked, or which is at or past their count, the config is left
		// unchanged.
		if(FaceTrackCache.baseFeatures == null || which >= FaceTrackCache.baseFeatures.length)
		{
			return;
		}
		if(config == null)
		{
			config = MakeupConfig.createInstance(FaceTrackCache.baseFeatures.length);
		}
		// The last value set also becomes strength, which onApply reports.
		strength = isRelativeStep;
		config.stepValues[which] = isRelativeStep;
	}

	@Override
	protected int getStepValue(MakeupConfig config, int step)
	{
		// There is no null or range check here, so config must be non-null and step must be inside
		// stepValues.
		return config.stepValues[step];
	}
}
