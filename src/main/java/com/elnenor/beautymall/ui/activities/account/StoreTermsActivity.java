/*
 * Fetches the store service terms from the server as one text block, splits it into paragraphs and
 * lists each paragraph as a row with custom spacing. initView binds the back button, the error
 * layout and the list. initData then starts the request and shows the base class wait dialog,
 * which each callback removes. A failed request, or a response without a code of 200 and data,
 * shows the error layout instead of rows.
 */
package com.elnenor.beautymall.ui.activities.account;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.BaseAdapter;
import com.elnenor.beautymall.adapters.CommonViewHolder;
import com.elnenor.beautymall.bean.beauty_mall.StoreTermBean;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.AlphaImageView;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 专柜服务条款
 */
public class StoreTermsActivity extends BeautyMallBaseActivity implements View.OnClickListener {

	private RecyclerView termsList;
	private TermsAdapter termsAdapter;
	private AlphaImageView backButton;
	/**
	 * Last paragraph array received from the server. The adapter keeps its own reference to the
	 * same array.
	 */
	private String[] terms;
	private RelativeLayout errorLayout;

	@Override
	protected void initData()
	{
		loadTerms();
	}

	@Override
	protected void initListener()
	{

	}

	@Override
	protected void initView()
	{
		setContentView(R.layout.activity_store_terms);
		backButton =(AlphaImageView) findViewById(R.id.im_store_terms_back_ac);
		backButton.setOnClickListener(this);
		errorLayout = (RelativeLayout) findViewById(R.id.rl_loading_err);
		initRecyclerView();
	}

	@Override
	public void onClick(View view)
	{
		// Matches the clicked view by id, so only the back button finishes the page.
		if (view.getId()==R.id.im_store_terms_back_ac){
			finish();
		}
	}

	@Override
	public void onPause(){
		super.onPause();
		SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END,"福利社服务协议",this, BaseEvent.PagerProperty.FRAGMENT);
	}

	@Override
	public void onResume(){
		super.onResume();
		SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START,"福利社服务协议",this, BaseEvent.PagerProperty.FRAGMENT);
	}

    /**
     * The request body is JSON with channel, timestamp and a sign. UrlEncryption computes the sign
     * from a map of the same channel and timestamp. Both use one timestamp string, so the signed
     * values equal the sent ones. A JSONException is only printed, and the request is still sent
     * with the fields put so far.
     */
    private void loadTerms() {
		mWaitAnimDialog.show();
		String timestamp = String.valueOf(System.currentTimeMillis());
		HashMap<String, String> map = new HashMap<>();
		map.put("channel", BeautyUser.appSourceCode);
		map.put("timestamp", timestamp);
		String sign = UrlEncryption.getUrl(map);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("channel", BeautyUser.appSourceCode);
			jsonObject.put("timestamp", timestamp);
			jsonObject.put("sign", sign);
			BLog.e("jsonObject====>>>" + jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(RetrofitManager.Status.TOPIC).getStoreTerm(String.valueOf(jsonObject),
				new RetrofitManager.ResultCallback<StoreTermBean>() {
					@Override
					public void onError(Call<StoreTermBean> call, Throwable t) {
						errorLayout.setVisibility(View.VISIBLE);
						removeDialog();
					}

					@Override
					public void onSuccess(Call<StoreTermBean> call, Response<StoreTermBean> response) {
						// The dialog is removed before the result is checked, so it closes on both
						// success and failure.
						removeDialog();
						// Success needs an HTTP code of 200, a body code of 200 and non-null data.
						// Anything else falls through to the error layout.
						if (response.code() == 200
								&& response.body().getCode() == 200
								&& response.body().getData() != null) {
							String data = response.body().getData();
							// A blank line separates rows. For example, "A\n\nB" gives ["A","B"],
							// while a single "\n" stays inside one row.
							terms = data.split("\n\n");
							termsAdapter.setTerms(terms);
                        } else {
							((TextView) errorLayout.findViewById(R.id.tv_loading_err)).setText(R.string.bm_loading_failed);
							errorLayout.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	private void initRecyclerView()
	{
		termsList =(RecyclerView) findViewById(R.id.rv_stormTerms_ac);
		termsList.setLayoutManager(new LinearLayoutManager(this));
		// The x44 dimension becomes the gap below each row except the last.
		termsList.addItemDecoration(new SpacingDecoration((int) getResources().getDimension(R.dimen.x44)));
		termsAdapter=new TermsAdapter();
		termsList.setAdapter(termsAdapter);
	}

	private class TermsAdapter extends BaseAdapter{

		/**
		 * Null until setTerms gives a non-null array, and while it is null getItemCount returns 0.
		 */
		private String[] terms;

		public CommonViewHolder createItemHolder(ViewGroup parent, int viewType)
		{
			View itemView = LayoutInflater.from(parent.getContext()).
					inflate(R.layout.item_stormsterms_, parent, false);
			return  CommonViewHolder.create(itemView);
		}

		public void bindTermItem(CommonViewHolder pVh, int position){
			super.onBindViewHolder(pVh,position);
			TextView artistName = (TextView) pVh.getView(R.id.textView_storeTerm_item);
			artistName.setText(terms[position]);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			return createItemHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			bindTermItem((CommonViewHolder) holder, position);
		}

		@Override
		public int getItemCount()
		{
			return terms==null?0:terms.length;
		}

		/**
		 * A null array is ignored, so the rows already shown stay.
		 */
		public void setTerms(String[] terms) {
			if (terms != null) {
				this.terms = terms;
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Adds vertical gaps between rows and extra space at both ends of the list.
	 */
	private class SpacingDecoration extends RecyclerView.ItemDecoration{

		private int offset;
		public SpacingDecoration(int offset){
			this.offset=offset;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
			super.getItemOffsets(outRect,view,parent,state);
			int position  = parent.getChildAdapterPosition(view);
			// space is the x50 dimension, read again on every call.
			int space = (int) getResources().getDimension(R.dimen.x50);
			// The first row gets x50 above and offset below, the last row gets x50 below only, and
			// the other rows get offset below. With a single row the first branch wins, so that
			// row gets offset below rather than x50.
			if (position==0) {
				outRect.set(0,space,0,offset);
			}  else if (position==termsAdapter.getItemCount()-1){
				outRect.set(0,0,0,space);
			}else {
				outRect.set(0,0,0,offset);
			}
		}
	}
}
