/*
 * Shows a photo, finds faces in it and applies one of a fixed list of sample face effects, chosen
 * from a horizontal list at the bottom. initData reads the image source, and loadImage decodes and
 * shows it before starting face detection. The detect callback stores the landmarks and requests
 * effect 0. sendEffect packs the photo, faces, sample and mask into a map and posts it to
 * NewYearCFHandler; showEffect or onEffectFailed end the run. The processing flag and the wait
 * dialog change together, and list taps are ignored while processing or before any face is known.
 */
package cn.garmevio.business;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.business.dialog.DualButtonDialog;
import cn.garmevio.business.adapter.NewYearCFAdapter;
import cn.garmevio.business.dialog.SingleButtonDialog;
import cn.garmevio.business.handler.NewYearCFHandler;
import cn.garmevio.business.image.BitmapDecoder;
import cn.garmevio.business.image.FaceDetector;
import cn.garmevio.business.site.NullSite;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.image.FaceBeautyFilter;
import cn.garmevio.image.FaceFeatures;
import cn.garmevio.image.FaceLandmarks;
import cn.garmevio.makeup.makeup2.MakeupSPage;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.utils.WaitAnimDialog;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

public class NewYearCFPage extends IPage
{
	/**
	 * Replaced by a new instance on each showNoFace and dropped in onPageShow.
	 */
	private SingleButtonDialog adDialog;
	/**
	 * Created lazily by showWaitDialog, so it is null until the first call and again after
	 * onPageShow.
	 */
	private WaitAnimDialog waitDialog;
	private DualButtonDialog progressDialog;
	/**
	 * Receives face detection results for applyEffect; it is built once in the constructor.
	 */
	private FaceDetector.DetectCallback resultCallback;

	/**
	 * The site cast to NullSite; the constructor throws ClassCastException for a site of any other
	 * type.
	 */
	private NullSite helper;

	// 描述图
	private ImageView cManDescView;

	private boolean fromCamera;
	private boolean doEffect;

	// 需要处理的图片
	private Object imageSource;
	// 解码后的图片
	private Bitmap maskBitmap;

	/** The campaign's effects (plain placeholders: a sample face paint each, its description). */
	private static final int[] SAMPLES = {R.drawable.newyearcf_sample1, R.drawable.newyearcf_sample2};
	/**
	 * Read in step with SAMPLES by index in the constructor, so DESCS and SAMPLE_COLORS need at
	 * least as many entries as SAMPLES.
	 */
	private static final int[] DESCS = {R.drawable.newyearcf_desc1, R.drawable.newyearcf_desc2};
	private static final float[][] SAMPLE_COLORS = {{0.9f, 0.75f, 0.65f}, {0.85f, 0.7f, 0.6f}};

	private ImageView effectView;
	private RecyclerView listView;
	/**
	 * One entry per sample, filled in the constructor; list positions index straight into it in
	 * sendEffect.
	 */
	private ArrayList<EffectParams> effects = new ArrayList<>();
	private NewYearCFHandler handler;
	/**
	 * Stays null until detection finds a face, which keeps list taps from starting an effect
	 * before then.
	 */
	private FaceLandmarks[] faces;
	/**
	 * True from sendEffect until showEffect or onEffectFailed; while true, list taps are refused.
	 */
	private boolean processing;

	public NewYearCFPage(Context context, BaseSite site)
	{
		super(context, site);
		helper = (NullSite)site;
		// Builds entry i from slot i of each table; with two samples, effects has size 2, which is
		// also the handler's path count.
		for(int i = 0; i < SAMPLES.length; i++)
		{
			EffectParams params = new EffectParams();
			params.thumb = SAMPLES[i];
			params.sample = SAMPLES[i];
			params.sampleColor = SAMPLE_COLORS[i];
			params.desc = DESCS[i];
			effects.add(params);
		}
		handler = new NewYearCFHandler(this, context);
		handler.setPathCount(effects.size());
		// No face and too many faces end the same way: the wait dialog is hidden and the notice is
		// shown.
		resultCallback = new FaceDetector.DetectCallback()
		{
			@Override
			public void onNoFace()
			{
				showWaitDialog(false);
				showNoFace();
			}

			@Override
			public void onTooManyFaces(Bitmap bmp, int number, FaceFeatures[] features)
			{
				onNoFace();
			}

			@Override
			public void onFacesFound(Bitmap bmp, int number, FaceFeatures[] features)
			{
				// Copies the landmarks of the first number features, so features must hold at
				// least that many; effect 0 then starts at once.
				faces = new FaceLandmarks[number];
				for(int i = 0; i < number; i++)
				{
					faces[i] = features[i].landmarks;
				}
				sendEffect(0);
			}
		};
		// Views are built after effects is filled because the list adapter is given that list.
		initViews();
	}

	private void initViews()
	{
		setBackgroundColor(0xff1e1e1e);
		// The photo view's bottom margin reserves the list's height, so the list at the bottom
		// never covers the photo.
		int listH = ScreenAdapter.scaleFor1280(200);
		effectView = new ImageView(getContext());
		effectView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl.bottomMargin = listH;
		addView(effectView, fl);
		cManDescView = new ImageView(getContext());
		// Hidden until setCManDesc gives it an image.
		cManDescView.setVisibility(View.GONE);
		addView(cManDescView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		listView = new RecyclerView(getContext());
		listView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		listView.setAdapter(new NewYearCFAdapter(effects, new NewYearCFAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(View view, int position, EffectParams param)
			{
				// Taps before a face is found, or during a run, do nothing.
				if(!processing && faces != null)
				{
					sendEffect(position);
				}
			}
		}));
		addView(listView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, listH, Gravity.BOTTOM));
	}

	/** The effect of the list's position on the photo's faces, made by the handler's worker. */
	private void sendEffect(int index)
	{
		// Set first so that list taps are refused until the handler's result arrives.
		setProcessing(true);
		EffectParams params = effects.get(index);
		HashMap<String, Object> data = new HashMap<>();
		data.put("src", maskBitmap);
		data.put("faces", faces);
		// The sample and mask drawables are decoded again on every call rather than kept.
		data.put("sample", BitmapFactory.decodeResource(getResources(), params.sample));
		data.put("sampleColor", params.sampleColor);
		data.put("sampleInfo", FaceBeautyFilter.createDefaultFaceModels());
		data.put("mask", BitmapFactory.decodeResource(getResources(), getDefMaskRes()));
		data.put("maskInfo", getDefMaskPoints());
		data.put("index", index);
		data.put("picInfo", params.desc);
		// The map travels as the message's obj, with startProcessEffectThread as its what.
		handler.sendMessage(Message.obtain(handler, NewYearCFHandler.ADInnisfreeStep.startProcessEffectThread, data));
	}

	public void showEffect(Bitmap bmp)
	{
		// Clearing processing also hides the wait dialog before the result is shown.
		setProcessing(false);
		effectView.setImageBitmap(bmp);
	}

	public void setProcessing(boolean processing)
	{
		// The flag and the wait dialog's visibility are changed together in this method.
		this.processing = processing;
		showWaitDialog(processing);
	}

	public void onEffectFailed()
	{
		// A failed effect ends like a missing face: the wait dialog is hidden and the notice that
		// leaves the page is shown.
		setProcessing(false);
		showNoFace();
	}

	/** The campaign's notice (no face to work on); its button leaves the page. */
	private void showNoFace()
	{
		// A new one each time.
		adDialog = new SingleButtonDialog(getContext());
		// Pressing the notice's button leaves the page through showError.
		adDialog.setClickListener(new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				showError();
			}
		});
		adDialog.show();
	}

	private void loadImage()
	{
		// imageSource comes from img_file or imgs in initData, and is null if neither was given.
		maskBitmap = BitmapDecoder.create().decode(getContext(), imageSource);
		effectView.setImageBitmap(maskBitmap);

		// Detection starts right after the photo is shown, with the wait dialog up.
		showWaitAndApply();
	}

	@Override
	public void onPageShow()
	{
		super.onPageShow();
		MyBeautyStat.trackPage(R.string.宝宝卸装_开始加载);
		// Dismisses and drops any dialog that exists; showWaitDialog and showNoFace make fresh
		// ones when they are next needed.
		if(waitDialog != null)
		{
			waitDialog.dismiss();
			waitDialog = null;
		}
		if(adDialog != null)
		{
			adDialog.dismiss();
			adDialog = null;
		}
		if(progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void initData(HashMap<String, Object> params)
	{
		if(params != null)
		{
			// imgs is read after img_file, so it wins when both are present.
			Object obj = params.get("img_file");
			if(obj != null)
			{
				imageSource = obj;
			}
			obj = params.get("imgs");
			if(obj != null)
			{
				imageSource = obj;
			}
			obj = params.get("from_camera");
			// A flag is taken only when its value is a Boolean; otherwise the field keeps its
			// current value, false by default.
			if(obj != null && obj instanceof Boolean)
			{
				fromCamera = (boolean)obj;
			}
			obj = params.get("doEffect");
			if(obj != null && obj instanceof Boolean)
			{
				doEffect = (boolean)obj;
			}
		}
		// Runs even when params is null, with imageSource left as it was.
		loadImage();
	}

	@Override
	public void onBack()
	{
		// Back leaves the page the same way as the no-face notice.
		showError();
	}

	public void applyEffect()
	{
		// Results come back through resultCallback: no face or too many faces show the notice, and
		// found faces start effect 0.
		FaceDetector.create().detect(getContext(), maskBitmap, 1, resultCallback);
	}

	public void showWaitAndApply()
	{
		showWaitDialog(true);
		applyEffect();
	}

	public void showError()
	{
		// Resets FaceTrackCache before going back through the site.
		FaceTrackCache.reset();
		helper.goBack(getContext());
	}

	public void showWaitDialog(boolean isShow)
	{
		if(waitDialog == null)
		{
			// The page's context must be an Activity, or this cast throws ClassCastException.
			waitDialog = new WaitAnimDialog((Activity)getContext());
			// Placed at bottom centre, offset by ScreenAdapter.scaleFor1280(380).
			waitDialog.setGravityAndOffset(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ScreenAdapter.scaleFor1280(380));
		}
		if(isShow)
		{
			waitDialog.show();
		}
		else
		{
			waitDialog.dismiss();
		}
	}

	public void setCManDesc(int resId)
	{
		// cManDescView is created in initViews from the constructor, so the check only matters
		// before construction ends.
		if(cManDescView != null)
		{
			cManDescView.setImageResource(resId);
			cManDescView.setVisibility(View.VISIBLE);
		}
	}

	private float[] getDefMaskPoints()
	{
		// A fixed float array sent as maskInfo together with the mask drawable from getDefMaskRes
		// in sendEffect.
		return new float[]
				{46.37576F, 155.85858F, 46.256645F, 183.4199F, 46.947006F, 211.0596F, 49.433746F, 238.655F, 53.488495F, 266.17392F, 58.71277F, 293.2417F, 64.83977F, 320.20932F, 72.39754F, 346.7391F, 82.299545F, 372.5545F, 95.35152F, 396.82773F, 111.28013F, 419.14716F, 129.39261F, 439.89664F, 149.1498F, 459.05463F, 170.28683F, 476.57513F, 193.59334F, 490.67227F, 219.69318F, 499.28397F, 247.13106F, 502.52783F, 275.28342F, 500.49554F, 302.5476F, 493.17984F, 327.54617F, 480.45667F, 350.33948F, 463.80902F, 371.4158F, 445.11514F, 390.731F, 424.5376F, 407.78033F, 401.96408F, 421.8539F, 377.335F, 432.40918F, 351.183F, 440.4625F, 324.0547F, 446.9311F, 296.38138F, 452.30618F, 268.60455F, 456.80273F, 240.71996F, 459.59268F, 212.55252F, 460.97195F, 184.30666F, 461.38776F, 155.98558F, 78.103935F, 120.438896F, 106.5096F, 94.7026F, 140.10518F, 91.82829F, 173.40826F, 97.8614F, 205.28073F, 108.328545F, 289.66043F, 108.25762F, 322.91177F, 97.78887F, 357.77005F, 92.05643F, 392.76804F, 95.75775F, 422.36682F, 122.467705F, 245.96352F, 160.97385F, 245.30669F, 197.90706F, 244.73448F, 235.17775F, 244.20842F, 272.50577F, 198.60045F, 304.77487F, 222.03723F, 308.10132F, 245.45624F, 311.09747F, 269.36905F, 307.84625F, 293.2206F, 305.27454F, 110.753365F, 161.88425F, 130.40051F, 148.39958F, 177.0102F, 152.29376F, 192.62473F, 170.87909F, 171.86879F, 175.20372F, 129.27824F, 172.97076F, 303.06064F, 171.13484F, 318.8224F, 152.56764F, 366.5992F, 149.23885F, 387.09787F, 162.71019F, 368.17722F, 173.60257F, 324.56372F, 175.8806F, 106.87091F, 116.67864F, 139.5943F, 115.76478F, 172.46738F, 120.0803F, 204.2105F, 126.69806F, 290.54324F, 127.117485F, 323.55658F, 120.65918F, 357.93405F, 116.53134F, 392.2022F, 118.12772F, 154.05264F, 145.05045F, 150.42026F, 177.2855F, 152.02443F, 162.93639F, 342.08008F, 145.62613F, 346.57324F, 177.89792F, 344.57767F, 163.50967F, 219.24739F, 165.77844F, 274.38376F, 165.91891F, 200.43372F, 256.283F, 292.2726F, 256.40604F, 185.7577F, 285.29092F, 306.66437F, 285.62317F, 172.51457F, 375.64185F, 200.70387F, 365.7585F, 228.87401F, 358.9892F, 246.0903F, 361.87698F, 263.44363F, 359.30685F, 293.4193F, 365.48315F, 323.0829F, 375.3129F, 300.61026F, 393.2668F, 274.6536F, 406.76666F, 245.76979F, 411.03073F, 218.1889F, 406.83096F, 193.53496F, 392.90588F, 181.94623F, 377.067F, 214.14775F, 378.4625F, 245.96907F, 381.09116F, 279.73978F, 378.22266F, 313.59564F, 376.67072F, 280.05014F, 378.45993F, 245.9966F, 381.4347F, 213.97221F, 378.72757F, 152.00638F, 162.89813F, 344.65857F, 163.5355F};
	}

	private int getDefMaskRes()
	{
		return R.drawable.makeup_morphfaceoutline_bg;
	}

	/**
	 * Per-effect settings; the constructor sets thumb and sample to the same drawable.
	 */
	public static class EffectParams extends MakeupSPage.BaseParams
	{
		/**
		 * Default scale for each effect; the constructor leaves it unchanged.
		 */
		public float scale = 0.5f;
		/** The sample face's picture, its skin colour (r, g, b of 0 to 1) and the description's picture. */
		public int sample;
		public float[] sampleColor;
		public int desc;
	}
}
