package com.velrivex.common.friendpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.utils.ListViewImgLoader;

import java.util.List;

/**
 * A list (ListView) of works, activities, threads and soft texts: one OpusDetailShowView an entry,
 * by its rftype, with the page's open-detail listener; pageIn tells the views which page they are
 * on. The list is the page's own, which it changes and then notifies.
 */
public class OpusDetailListAdapter extends BaseAdapter {
	private final Context mContext;
	private final PageDataInfo.RecflowOpusInfoList mOpusListInfo;
	private final List<PageDataInfo.OpusArticleInfo> mArticles;
	private final int mPageIn;
	private ListViewImgLoader mLoader = new ListViewImgLoader();
	private OnOpenDetailPageClickListener mOpenListener;

	public OpusDetailListAdapter(Context context, PageDataInfo.RecflowOpusInfoList opusListInfo, int pageIn) {
		mContext = context;
		mOpusListInfo = opusListInfo;
		mArticles = null;
		mPageIn = pageIn;
	}

	/** A list of works only. */
	public OpusDetailListAdapter(Context context, List<PageDataInfo.OpusArticleInfo> articles, int pageIn) {
		mContext = context;
		mOpusListInfo = null;
		mArticles = articles;
		mPageIn = pageIn;
	}

	public void setOnOpenDetailPageListener(OnOpenDetailPageClickListener listener) {
		mOpenListener = listener;
	}

	/** The page is closing: the image loader lets its images go. */
	public void closeImgLoader() {
		if (mLoader != null) {
			mLoader.close();
			mLoader = new ListViewImgLoader();
		}
	}

	@Override
	public int getCount() {
		if (mArticles != null) {
			return mArticles.size();
		}
		return mOpusListInfo == null || mOpusListInfo.mRecflowOpusInfoList == null ? 0 : mOpusListInfo.mRecflowOpusInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mArticles != null ? mArticles.get(position) : mOpusListInfo.mRecflowOpusInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OpusDetailShowView item = convertView instanceof OpusDetailShowView ? (OpusDetailShowView) convertView : new OpusDetailShowView(mContext);
		item.setPageIn(mPageIn);
		item.setOnOpenDetailPageListener(mOpenListener);
		if (mArticles != null) {
			item.setData(mArticles.get(position), 1, mLoader);
			return item;
		}
		PageDataInfo.RecflowOpusInfo info = mOpusListInfo.mRecflowOpusInfoList.get(position);
		switch (info.rftype) {
			case 1:
				item.setData(info.mArticlesInfo, info.rftype, mLoader);
				break;
			case 2:
				item.setData(info.mAcitiveInfo, info.rftype, mLoader);
				break;
			case 3:
				item.setData(info.mPostInfo, info.rftype, mLoader);
				break;
			case 4:
				item.setData(info.mSoftTextInfo, info.rftype, mLoader);
				break;
		}
		return item;
	}

	/** Told which entry's detail the user opens. */
	public interface OnOpenDetailPageClickListener {
		void onOpenOpusDetail(PageDataInfo.OpusArticleInfo articleInfo);

		void onOpenActivityDetail(PageDataInfo.OpusAcitiveInfo acitiveInfo);

		void onOpenPostDetail(PageDataInfo.OpusPostInfo postInfo);

		void onOpenSoftWen(PageDataInfo.OpusSoftTextInfo softTextInfo);

		void onOpenTemplate(String templateId);
	}
}
