/*
 * Builds one template card: a square cover area (cover image with a centered icon) and a preview
 * button. Both are anchored to the bottom and sized from a 1080-pixel-wide design scaled to the
 * screen width. setTemplateRes loads the template thumbnail into the cover with Glide and, on a
 * background thread, writes the same thumbnail to the template's cover path when that file is
 * missing. It then applies one of three layouts chosen by viewType. getCoverLayout and
 * getPreviewBtn hand the two areas to the owner.
 */
package cn.garmevio.miniVideo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.miniVideo.resource.TemplateRes;
import cn.garmevio.miniVideo.resource.TemplateResManager;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.BitmapUtils;

import com.bumptech.glide.Glide;

import my.zaldeZo.R;

public class TemplateItemView extends FrameLayout
{
	private TemplateRes templateRes;
	private FrameLayout coverLayout;                    // 封面区域
	private ImageView coverImage;                       // 封面
	private ImageView centerIcon;                       // 中心icon图
	private ImageView previewBtn;                       // 预览按钮

	public TemplateItemView(@NonNull Context context)
	{
		super(context);
		initViews();
	}

	/**
	 * Initial margins match viewType 0 in updateLayout; the preview button has no image until
	 * updateLayout sets one.
	 */
	private void initViews()
	{
		coverLayout = new FrameLayout(getContext());
		FrameLayout.LayoutParams coverLayoutParams = new FrameLayout.LayoutParams(toScreen(424), toScreen(424));
		coverLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		coverLayoutParams.bottomMargin = toScreen(326);
		addView(coverLayout, coverLayoutParams);

		// 封面
		coverImage = new ImageView(getContext());
		FrameLayout.LayoutParams coverImageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		coverLayout.addView(coverImage, coverImageLayoutParams);


		centerIcon = new ImageView(getContext());
		centerIcon.setImageResource(R.drawable._sti_14);
		FrameLayout.LayoutParams centerIconParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		centerIconParams.gravity = Gravity.CENTER;
		coverLayout.addView(centerIcon, centerIconParams);

		previewBtn = new ImageView(getContext());
		FrameLayout.LayoutParams previewButtonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		previewButtonParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		previewButtonParams.bottomMargin = toScreen(163);
		addView(previewBtn, previewButtonParams);
	}

	private int toScreen(int pixelValue)
	{
		// Converts a design value from a 1080-pixel-wide layout to the current screen width,
		// truncating the result: on a 720-wide screen 424 becomes 282 and 326 becomes 217.
		return (int) ((pixelValue / 1080.0f * ScreenUtils.screenWidth));
	}

	/**
	 * 本item的封面区域，包含封面+icon
	 */
	public FrameLayout getCoverLayout()
	{
		return coverLayout;
	}

	/**
	 * 本item的预览区域
	 */
	public ImageView getPreviewBtn()
	{
		return previewBtn;
	}

	/**
	 * 设定本区域各个图片资源
	 *
	 * @param viewType 布局类型
	 */
	public void setTemplateRes(int viewType, TemplateRes templateRes)
	{
		// A null template skips loading and caching and leaves the previous cover image in place,
		// but the layout for viewType is still applied.
		this.templateRes = templateRes;
		if (this.templateRes != null)
		{
			Glide.with(getContext()).load(templateRes.m_thumb).into(coverImage);
			cacheThumb(templateRes);
		}
		updateLayout(viewType);
	}

	/**
	 * viewType 0, 1 and 2 each choose a background, a preview-button image and bottom margins for
	 * button and cover (163/326, 97/260, 84/246 design pixels); any other value changes nothing.
	 * requestLayout is needed because the existing layout params are changed in place.
	 */
	private void updateLayout(int viewType)
	{
		// 根据不同的view type设定不同的边距
		if (viewType == 0)
		{
			setBackgroundResource(R.drawable._sti_15);
			((LayoutParams) previewBtn.getLayoutParams()).bottomMargin = toScreen(163);
			previewBtn.setImageResource(R.drawable._sti_01);
			previewBtn.requestLayout();
			((LayoutParams) coverLayout.getLayoutParams()).bottomMargin = toScreen(326);
			coverLayout.requestLayout();
		}
		else if (viewType == 1)
		{
			setBackgroundResource(R.drawable._sti_16);
			((LayoutParams) previewBtn.getLayoutParams()).bottomMargin = toScreen(97);
			previewBtn.setImageResource(R.drawable._sti_02);
			previewBtn.requestLayout();
			((LayoutParams) coverLayout.getLayoutParams()).bottomMargin = toScreen(260);
			coverLayout.requestLayout();
		}
		else if (viewType == 2)
		{
			setBackgroundResource(R.drawable._sti_17);
			((LayoutParams) previewBtn.getLayoutParams()).bottomMargin = toScreen(84);
			previewBtn.setImageResource(R.drawable._sti_03);
			previewBtn.requestLayout();
			((LayoutParams) coverLayout.getLayoutParams()).bottomMargin = toScreen(246);
			coverLayout.requestLayout();
		}
	}

	private void cacheThumb(TemplateRes templateRes)
	{
		if (templateRes != null)
		{
			final String path = TemplateResManager.getInstance().getCoverPath(templateRes.m_id, false);
			// Writes only when the cover file is absent; VideoPreviewPage.prepareShare reads the
			// same getCoverPath(m_id, false) location.
			if (!BitmapUtils.fileExists(path))
			{
				// Decoding and saving run on a plain background thread; m_thumb is cast to int and
				// decoded as a drawable resource id.
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						if (templateRes != null)
						{
							Bitmap bitmap = BitmapFactory.decodeResource(getResources(), (int) templateRes.m_thumb);
							BitmapUtils.saveBitmap(bitmap, path, false);
						}
					}
				}).start();
			}
		}
	}
}
