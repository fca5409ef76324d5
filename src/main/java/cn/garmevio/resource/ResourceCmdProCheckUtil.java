/*
 * Runs a click command and makes sure the resources it targets are on the device before the
 * caller's listener opens them. execute hands a CommandCallback to ClickHandler.dispatch. Resource
 * requests bounce between the main thread and a worker HandlerThread. CommandWorker adds default
 * parameters and works out which theme or module items still need fetching. The callback then
 * checks the network, asks for confirmation when not on Wi-Fi, and posts a download message. It
 * starts a batch load whose batch events drive a progress dialog and finally forward to the
 * listener. Each path ends in release or cleanup, which stops the thread and nulls all state, so a
 * callback serves one command only.
 */
package cn.garmevio.resource;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.command.ClickHandler;
import cn.garmevio.camera3.widget.ProgressView;
import cn.garmevio.credits.CreditsUtil;
import cn.garmevio.framework.PocoApplication;
import cn.garmevio.MaterialMgr2.ThemeMaterialHelper;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.WaitAnimDialog;
import cn.garmevio.widget.FullscreenDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import my.zaldeZo.R;

public class ResourceCmdProCheckUtil
{
	/**
	 * Each call builds a fresh CommandCallback with its own worker thread. Passing true lets a
	 * cancel or back press finish the Activity when the context is one.
	 */
	public static final void execute(Context context, String path, ClickHandler.ClickListener listener, Object... extra)
	{
		ClickHandler.dispatch(context, path, new CommandCallback(context, listener, true), extra);
	}

	/**
	 * Confirm/cancel prompt shown before downloading over a non-Wi-Fi network. Clicks are routed
	 * to the listener by view id, and a null listener makes both buttons do nothing.
	 */
	static final class ShowDownloadTipView extends LinearLayout implements View.OnClickListener
	{

		private DownloadTipListener listener;

		public ShowDownloadTipView(Context context, DownloadTipListener listener)
		{
			super(context);
			this.listener = listener;
			setOrientation(VERTICAL);
			setGravity(Gravity.CENTER_HORIZONTAL);
			//标题
			TextView title = new TextView(getContext());
			title.setText(R.string.paster_wifi_tip);
			title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			title.setTextColor(0xff333333);
			title.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = ScreenUtils.scaleSize(52);
			addView(title, params);
			//提示文案
			TextView content = new TextView(getContext());
			content.setText(R.string.paster_wifi_tip_2);
			content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			content.setTextColor(0xff666666);
			content.setGravity(Gravity.CENTER);
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = ScreenUtils.scaleSize(8);
			addView(content, params);
			//确定
			View confirm;
			TextView confirmText;
			confirm = LayoutInflater.from(getContext()).inflate(com.elnenor.resourcelibs.R.layout.common_confirm_btn_layout, null);
			confirm.setOnClickListener(this);
			confirmText = confirm.findViewById(com.elnenor.resourcelibs.R.id.common_confirm_btn_tv);
			confirmText.setText(R.string.paster_wifi_tip_3);
			ImageUtils2.applyThemeTint(getContext(), confirm.findViewById(com.elnenor.resourcelibs.R.id.common_confirm_btn_icon));
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = ScreenUtils.scaleSize(40);
			addView(confirm, params);
			//取消
			View cancel;
			TextView cancelText;
			cancel = LayoutInflater.from(getContext()).inflate(com.elnenor.resourcelibs.R.layout.common_cancel_btn_layout, null);
			cancel.setOnClickListener(this);
			cancelText = cancel.findViewById(com.elnenor.resourcelibs.R.id.common_cancel_text);
			cancelText.setText(R.string.cancel);
			cancelText.getPaint().setFakeBoldText(true);
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.scaleSize(120));
			addView(cancel, params);
		}

		@Override
		public void onClick(View v)
		{
			if(v.getId() == R.id.common_cancel)
			{
				if(listener != null)
				{
					listener.onCancel();
				}
			}
			else if(v.getId() == R.id.common_confirm)
			{
				if(listener != null)
				{
					listener.onConfirm();
				}
			}
		}

		public interface DownloadTipListener
		{
			void onConfirm();

			void onCancel();
		}
	}

	/**
	 * Wraps the caller's listener and owns the worker thread, dialogs and progress animator for
	 * one command. Every terminal path calls release or cleanup, after which worker, listener and
	 * context are null and later callbacks become no-ops.
	 */
	protected static final class CommandCallback implements ClickHandler.ClickListener, Handler.Callback, ResourceManager.BatchListener, ValueAnimator.AnimatorUpdateListener
	{
		/**
		 * When true, cleanup(true) finishes the Activity context; release never does.
		 */
		private boolean finishOnCancel;
		private ProgressView progressView;
		private HandlerThread workerThread;
		private CommandWorker worker;
		private Context context;
		private ClickHandler.ClickListener listener;
		private WaitAnimDialog waitDialog;
		private FullscreenDialog progressDialog;
		/**
		 * Set by the progress dialog's cancel button so that a batch success arriving afterwards
		 * does not forward to the listener.
		 */
		private boolean cancelled = false;
		protected int resType;
		protected String[] requestArgs;
		/**
		 * Holds the batch request id followed by each loaded resource id, filled by
		 * buildResourceIds.
		 */
		protected int[] resIds;
		/**
		 * Package-visible so AnimatorEndListener can detach itself; created lazily and reused
		 * across downloads.
		 */
		ValueAnimator progressAnimator;

		public CommandCallback(Context context, ClickHandler.ClickListener listener, boolean finishOnCancel)
		{
			this.context = context;
			this.listener = listener;
			this.finishOnCancel = finishOnCancel;
			// One thread per callback, quit in cleanup; the reply Handler runs on the main looper
			// with this as its Callback, so handleMessage below runs on the UI thread.
			this.workerThread = new HandlerThread("execute_command_thread");
			workerThread.start();
			this.worker = new CommandWorker(context, workerThread.getLooper(), new Handler(Looper.getMainLooper(), this));
		}

		/**
		 * Builds the progress dialog lazily on first show. Hiding dismisses it and nulls the
		 * field, so the next show rebuilds the whole view tree, including a new progressView.
		 */
		void toggleProgressDialog(final boolean visible)
		{
			if(context != null && progressDialog == null && visible)
			{
				progressDialog = new FullscreenDialog(context);
				progressDialog.setCancelable(false);
				RelativeLayout container = new RelativeLayout(context);
				progressView = new ProgressView(context);
				progressView.setId(View.generateViewId());
				// Track is the theme colour at alpha 0x33, and the arc is the opaque theme colour.
				progressView.setProgressColor(ColorUtils.setAlphaComponent(ImageUtils2.getThemeColor(), 0x33), ImageUtils2.getThemeColor());
				progressView.setProgressWidth(ScreenUtils.scaleSize(2));
				progressView.setRadius(ScreenUtils.scaleRadius(80));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleSize(112), ScreenUtils.scaleSize(112));
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params.topMargin = ScreenUtils.scaleSize(50);
				container.addView(progressView, params);

				TextView titleText = new TextView(context);
				titleText.setText(R.string.resource_hub_res_download_prompt);
				titleText.setTextColor(0xff333333);
				titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				titleText.setId(View.generateViewId());
				params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params.addRule(RelativeLayout.BELOW, progressView.getId());
				params.topMargin = ScreenUtils.scaleSize(30);
				container.addView(titleText, params);

				TextView okBtn = new TextView(context);
				okBtn.setBackground(null);

				// The only button cancels the download through RetryClickListener, which also
				// finishes the Activity when finishOnCancel is set.
				okBtn.setOnClickListener(new RetryClickListener(this));
				okBtn.setText(R.string.cancel);
				okBtn.getPaint().setFakeBoldText(true);
				okBtn.setTextColor(0xff999999);
				okBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				okBtn.setPadding(0, ScreenUtils.scaleSize(4), 0, ScreenUtils.scaleSize(4));

				params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = ScreenUtils.scaleSize(40);
				params.bottomMargin = ScreenUtils.scaleSize(20);
				params.addRule(RelativeLayout.BELOW, titleText.getId());
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				container.addView(okBtn, params);

				progressDialog.setCornerRadius(ScreenUtils.scaleRadius(30));
				container.setBackground(progressDialog.createBackground(-1));

				LinearLayout.LayoutParams realParams = new LinearLayout.LayoutParams(ScreenUtils.scaleSize(366), LinearLayout.LayoutParams.WRAP_CONTENT);
				progressDialog.addContent(container, realParams);
			}
			if(progressDialog != null && visible && !progressDialog.isShowing())
			{
				progressDialog.show();
			}
			else if(progressDialog != null && !visible && progressDialog.isShowing())
			{
				progressDialog.dismiss();
				progressDialog = null;
			}
		}

		/**
		 * The cast requires the context to be an Activity whenever a resource command reaches this
		 * point. The dialog is created once and only hidden between uses.
		 */
		private void toggleWaitDialog(final boolean visible)
		{
			if(waitDialog == null)
			{
				waitDialog = new WaitAnimDialog((Activity) context);
			}
			if(visible)
			{
				waitDialog.show();
			}
			else
			{
				waitDialog.hide();
			}
		}

		public void setCancelled(boolean cancel)
		{
			this.cancelled = cancel;
		}

		/**
		 * Like each forwarding callback below, passes the event on first and then releases,
		 * because release nulls the listener and quits the worker thread.
		 */
		@Override
		public void onOpenPage(Context context, String... extra)
		{
			if(listener != null)
			{
				listener.onOpenPage(context, extra);
			}
			release();
		}

		@Override
		public void onOpenPageWithArgs(Context context, Object... extra)
		{
			if(listener != null)
			{
				listener.onOpenPageWithArgs(context, extra);
			}
			release();
		}

		@Override
		public void onOpenWeb(Context context, String... extra)
		{
			if(listener != null)
			{
				listener.onOpenWeb(context, extra);
			}
			release();
		}

		@Override
		public void onOpenSystemWeb(Context context, String... extra)
		{
			if(listener != null)
			{
				listener.onOpenSystemWeb(context, extra);
			}
			release();
		}

		@Override
		public void onOpenBusiness(Context context, String... extra)
		{
			if(listener != null)
			{
				listener.onOpenBusiness(context, extra);
			}
			release();
		}

		@Override
		public void onOpenApp(Context context, String... extra)
		{
			if(listener != null)
			{
				listener.onOpenApp(context, extra);
			}
			release();
		}

		@Override
		public void onShare(Context context, String... extra)
		{
			if(listener != null)
			{
				listener.onShare(context, extra);
			}
			release();
		}

		@Override
		public void onOpenCamera(Context context, String... extra)
		{
			if(listener != null)
			{
				listener.onOpenCamera(context, extra);
			}
			release();
		}

		@Override
		public void onOpenMall(Context context, String... extra)
		{
			if(listener != null)
			{
				listener.onOpenMall(context, extra);
			}
			release();
		}

		@Override
		public void onOpenTopic(Context context, String... extra)
		{
			if(listener != null)
			{
				listener.onOpenTopic(context, extra);
			}
			release();
		}

		@Override
		public void onOpenOther(Context context, String... extra)
		{
			if(listener != null)
			{
				listener.onOpenOther(context, extra);
			}
			release();
		}

		/**
		 * Starts the check on the worker thread. Once cleanup has run, worker is null and the
		 * request is silently dropped.
		 */
		@Override
		public void onOpenResource(Context context, int resType, String... extra)
		{
			if(worker != null)
			{
				toggleWaitDialog(true);
				CommandWorker.CommandRequest request = new CommandWorker.CommandRequest();
				request.resType = resType;
				request.args = extra;
				worker.obtainMessage(CommandWorker.MSG_REQUEST_RESOURCE, request).sendToTarget();
			}
		}

		@Override
		public boolean handleMessage(Message msg)
		{
			// Every worker reply ends the waiting phase, so the spinner is hidden before either
			// message type is handled.
			toggleWaitDialog(false);
			if(msg.what == CommandWorker.MSG_REQUEST_RESOURCE)
			{
				CommandWorker.CommandRequest request = (CommandWorker.CommandRequest) msg.obj;
				// Nulling obj drops the Message's reference to the request.
				msg.obj = null;
				this.resType = request.resType;
				this.requestArgs = request.args;
				boolean allLoaded = request.loaded;
				int resSize = request.resList != null ? request.resList.size() : 0;
				// loaded is true only when both the requested theme and module were looked up and
				// not found. The toast is shown, yet the listener is still called below with the
				// stored args.
				if(allLoaded && resSize == 0)
				{
					//资源不存在
					Toast.makeText(context, R.string.com_cmd_not_exist, Toast.LENGTH_SHORT).show();
				}
				// Nothing to download, either because everything is local or nothing matched, so
				// the caller opens the resource straight away.
				if(resSize == 0)
				{
					if(listener != null)
					{
						listener.onOpenResource(context, request.resType, request.args);
					}
					release();
				}
				else
				{
					if(isNetworkAvailable(context))
					{
						if(isOnWifi(context))
						{
							requestDownload(request);
						}
						else
						{
							// On a non-Wi-Fi network the user is asked first. Confirm starts the
							// download, cancel dismisses and cleans up, and the back key goes through
							// DialogKeyListener.
							FullscreenDialog dialog = new FullscreenDialog(context);
							dialog.setCancelable(true);
							LinearLayout contentView = new ShowDownloadTipView(context, new ShowDownloadTipView.DownloadTipListener()
							{
								@Override
								public void onConfirm()
								{
									if(dialog.isShowing())
									{
										dialog.dismiss();
									}
									requestDownload(request);
								}

								@Override
								public void onCancel()
								{
									if(dialog.isShowing())
									{
										dialog.dismiss();
									}
									cleanup(true);
								}
							});
							dialog.setOnKeyListener(new DialogKeyListener(this));
							dialog.setCornerRadius(ScreenUtils.scaleRadius(32));
							contentView.setBackground(dialog.createBackground(0xffffffff));
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.scaleSize(569), LinearLayout.LayoutParams.WRAP_CONTENT);
							dialog.addContent(contentView, params);
							dialog.show();
						}
					}
					else
					{
						// Without a network the command ends here and the listener is not called.
						Toast.makeText(context, R.string.com_cmd_no_network, Toast.LENGTH_SHORT).show();
						release();
					}
				}
			}
			else if(msg.what == CommandWorker.MSG_REQUEST_DOWNLOAD)
			{
				CommandWorker.CommandRequest request = (CommandWorker.CommandRequest) msg.obj;
				msg.obj = null;
				// The worker has finished its pre-download bookkeeping, so the batch load starts
				// from the main thread.
				buildResourceIds(request);
			}
			return true;
		}

		/**
		 * Returns false for a null context, a missing ConnectivityManager or no active network;
		 * only an active network of Wi-Fi type counts.
		 */
		boolean isOnWifi(Context context)
		{
			if(context == null)
			{
				return false;
			}
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(connectivityManager != null)
			{
				NetworkInfo info = connectivityManager.getActiveNetworkInfo();
				return (info != null) && (info.getType() == ConnectivityManager.TYPE_WIFI);
			}
			return false;
		}

		/**
		 * Same null handling as isOnWifi, but accepts any active network that reports itself
		 * available.
		 */
		boolean isNetworkAvailable(Context context)
		{
			if(context == null)
			{
				return false;
			}
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(connectivityManager != null)
			{
				NetworkInfo info = connectivityManager.getActiveNetworkInfo();
				return (info != null) && info.isAvailable();
			}
			return false;
		}

		/**
		 * Per-item events are ignored; only the batch callbacks drive the dialog and the listener.
		 */
		@Override
		public void onProgress(int taskId, ResourceItem item, int progress)
		{
		}

		@Override
		public void onSuccess(int taskId, ResourceItem item)
		{
		}

		@Override
		public void onFail(int taskId, ResourceItem item)
		{
		}

		/**
		 * On failure the listener is still asked to open the resource with the saved type and
		 * args, then everything is released.
		 */
		@Override
		public void onBatchFail(int requestId, ResourceItem[] items)
		{
			toggleProgressDialog(false);
			if(listener != null)
			{
				listener.onOpenResource(context, resType, requestArgs);
			}
			release();
		}

		@Override
		public void onBatchProgress(int requestId, ResourceItem[] items, int progress)
		{
			// Ensures the dialog exists, since batch progress can arrive before or without
			// requestDownload having shown it.
			toggleProgressDialog(true);
			updateProgress(progress);
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation)
		{
			// 类型转换
			int curValue = (Integer) animation.getAnimatedValue();
			updateProgress(curValue);
		}

		/**
		 * Fakes progress from 0 to 95 over 4000 ms for a single-item download. Both listener sets
		 * are cleared before re-adding so a reused animator does not stack duplicate update or end
		 * listeners.
		 */
		private void startProgressAnimation()
		{
			if(progressAnimator == null)
			{
				progressAnimator = ValueAnimator.ofInt(0, 95);
				progressAnimator.setDuration(4000);
			}
			else
			{
				progressAnimator.setIntValues(0, 95);
			}
			progressAnimator.removeAllUpdateListeners();
			progressAnimator.removeAllListeners();
			progressAnimator.addListener(new AnimatorEndListener(this));
			progressAnimator.addUpdateListener(this);
			progressAnimator.start();
		}

		/**
		 * Maps a 0–100 percentage to degrees for ProgressView: 50 gives 0.5 × 360 = 180, and the
		 * animator's top value 95 gives 342.
		 */
		private void updateProgress(int value)
		{
			if(progressDialog != null && progressView != null)
			{
				progressView.setProgress((int) (value * 1.0f / 100 * 360f));
			}
		}

		/**
		 * Shows the progress dialog before posting, so it is up even if the worker replies
		 * quickly. The real load starts only when the worker echoes MSG_REQUEST_DOWNLOAD back.
		 */
		private void requestDownload(CommandWorker.CommandRequest request)
		{
			if(worker != null)
			{
				toggleProgressDialog(true);
				if(request != null)
				{
					if(request.resList != null && request.resList.size() == 1)
					{
						//只下载一个资源，显示进度可动画
						startProgressAnimation();
					}
				}
				worker.obtainMessage(CommandWorker.MSG_REQUEST_DOWNLOAD, request).sendToTarget();
			}
		}

		/**
		 * Passes this as the BatchListener, so the onBatch* methods receive the outcome.
		 */
		private void buildResourceIds(CommandWorker.CommandRequest request)
		{
			if(request != null)
			{
				if(request.resList != null && request.resList.size() > 0)
				{
					ResourceItem[] temp = request.resList.toArray(new ResourceItem[request.resList.size()]);
					ResourceManager.LoadResult result = MaterialConfig.getInstance().loadBatch(temp, false, this);
					// Layout is the request id then the item ids: requestId 7 with ids {3, 4}
					// gives {7, 3, 4}.
					resIds = new int[1 + result.ids.length];
					for(int i = 0; i < resIds.length; i++)
					{
						if(i == 0)
						{
							resIds[0] = result.requestId;
						}
						else
						{
							resIds[i] = result.ids[i - 1];
						}
					}
				}
			}
		}

		/**
		 * For each theme resource with filters, this marks it downloaded, notifies filter
		 * listeners and submits credits. It then hides the dialog and forwards unless the user
		 * cancelled.
		 */
		@Override
		public void onBatchSuccess(int requestId, ResourceItem[] items)
		{
			if(items != null && items.length > 0)
			{
				for(ResourceItem item : items)
				{
					if(item != null && item instanceof ThemeRes)
					{
						ThemeRes res = (ThemeRes) item;
						if(res.m_filterIDArr != null && res.m_filterIDArr.length > 0)
						{
							//主题
							FilterResManager.getInstance().markDownloaded(res.m_id);
							FilterResManager.getInstance().notifyChanged(PocoApplication.create().getAppContext(), res.m_id);
							// The first credit key uses the first filter id; the second uses the
							// theme id.
							CreditsUtil.submitCreditsAsync("beauty_camera11t" + res.m_filterIDArr[0], context, R.integer.theme_filter_credits);
							CreditsUtil.submitCreditsAsync("beauty_camera14t" + res.m_id, context, R.integer.theme_filter_credits);
						}
					}
				}
			}
			toggleProgressDialog(false);
			if(listener != null && !cancelled)
			{
				listener.onOpenResource(context, resType, requestArgs);
			}
			release();
		}

		/**
		 * Ends the command without finishing the Activity.
		 */
		public void release()
		{
			cleanup(false);
		}

		/**
		 * Order matters: pending worker messages are removed and the worker's reply handler
		 * cleared before the thread quits, so no reply reaches this callback afterwards. context
		 * is nulled last because finish needs it.
		 */
		public void cleanup(boolean tryFinishParent)
		{
			//取消handler回调
			if(worker != null)
			{
				worker.removeCallbacksAndMessages(null);
				worker.clear();
			}
			if(progressAnimator != null)
			{
				progressAnimator.cancel();
				progressAnimator.removeAllUpdateListeners();
				progressAnimator.removeAllListeners();
			}
			//隐藏弹窗
			if(waitDialog != null)
			{
				waitDialog.dismiss();
			}
			if(progressDialog != null)
			{
				progressDialog.dismiss();
			}
			//退出线程
			if(workerThread != null)
			{
				workerThread.quit();
			}
			progressView = null;
			progressDialog = null;
			resIds = null;
			waitDialog = null;
			workerThread = null;
			worker = null;
			listener = null;
			cancelled = false;
			// Finishing happens only when the caller asked for it (tryFinishParent) and the
			// callback allows it (finishOnCancel).
			if(tryFinishParent && finishOnCancel && context != null && context instanceof Activity)
			{
				try
				{
					((Activity) context).finish();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			context = null;
		}
	}

	/**
	 * Runs on the callback's HandlerThread. It answers each message by posting the same
	 * CommandRequest back to replyHandler with the same what code, so it never touches UI.
	 */
	protected static final class CommandWorker extends Handler
	{
		static final class CommandRequest
		{
			String[] args;
			int resType;
			/**
			 * Set on reply to true only when both the theme and the module lookups failed. A
			 * missing or non-positive id counts as found.
			 */
			boolean loaded;
			ArrayList<ResourceItem> resList;
		}

		static final int MSG_REQUEST_RESOURCE = 0x01;
		static final int MSG_REQUEST_DOWNLOAD = 0x02;
		private Context context;
		private Handler replyHandler;

		public CommandWorker(Context context, Looper looper, Handler handler)
		{
			super(looper);
			this.context = context;
			this.replyHandler = handler;
		}

		/**
		 * After clear, replies are skipped because replyHandler is null.
		 */
		public void clear()
		{
			context = null;
			replyHandler = null;
		}

		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what == MSG_REQUEST_RESOURCE)
			{
				CommandRequest request = (CommandRequest) msg.obj;
				msg.obj = null;
				String[] cmdArr = request.args;
				boolean themeFound = true;
				boolean moduleFound = true;
				request.loaded = false;
				ArrayList<ResourceItem> downloadArr = new ArrayList<>();
				// A null args array skips every lookup and replies with an empty download list, so
				// the main thread opens the resource directly.
				if(cmdArr != null)
				{
					//为资源添加默认参数
					if(!ClickHandler.hasParam(cmdArr, "filter"))
					{
						// Each missing parameter grows the array by one: {"a=1"} becomes {"a=1",
						// "filter=0", "select=-1", "category=-1"}.
						cmdArr = Arrays.copyOf(cmdArr, cmdArr.length + 1);
						cmdArr[cmdArr.length - 1] = "filter=0";
					}
					if(!ClickHandler.hasParam(cmdArr, "select"))
					{
						cmdArr = Arrays.copyOf(cmdArr, cmdArr.length + 1);
						cmdArr[cmdArr.length - 1] = "select=-1";
					}
					if(!ClickHandler.hasParam(cmdArr, "category"))
					{
						cmdArr = Arrays.copyOf(cmdArr, cmdArr.length + 1);
						cmdArr[cmdArr.length - 1] = "category=-1";
					}
					// Writing the augmented array back means the listener later receives the
					// defaults too.
					request.args = cmdArr;
					ClickHandler.getParam(cmdArr, "comeFrom");
					//获取分类id
					int category = ClickHandler.getIntParam(cmdArr, "category");
					//获取moduleId
					int module = ClickHandler.getIntParam(cmdArr, "select");
					//获取主题id
					int theme = ClickHandler.getIntParam(cmdArr, "filter");
					//判断主题id是否下载
					if(theme > 0 && ResUtils.indexOfResId((ArrayList) FilterResManager.getInstance().getOrderList(context, null), theme) < 0)
					{
						//本地不存在此主题
						ArrayList<ThemeGroup> list = FilterResManager.getInstance().getThemeGroups(context, false);
						ThemeGroup group = null;
						if(list != null)
						{
							for(ThemeGroup theme1 : list)
							{
								if(theme1.resources != null && ResUtils.indexOfResId(theme1.resources, theme) >= 0)
								{
									group = theme1;
									break;
								}
							}
						}
						if(group != null && group.resources != null)
						{
							// This trims the group's own resource list in place.
							removeUnavailable(group.resources);
							//如果未下载，将被加入到download列表
							downloadArr.addAll(group.resources);
							downloadArr.add(group.theme);
						}
						else
						{
							themeFound = false;
						}
					}
					//查找分类id（结果未使用）
					if(category > 0)
					{
						ResUtils.indexOfResId((ArrayList) VideoStickerGroupRepo.getInstance().getResList(context, null), category);
					}
					//获取moduleid，确认资源是否有下载
					if(module > 0)
					{
						int type = -1;
						// A module counts as present if it is in the order list or in the freshly
						// loaded list. Otherwise the full resource list is searched and the module
						// is queued unless isResourceReady says it is ready.
						if(ResUtils.indexOfResId((ArrayList) LutResMgr.getInstance().getOrderList(context, null), module) < 0)
						{
							type = -1;
						}
						else
						{
							type = 0;
						}
						if(type < 0)
						{
							if(ResUtils.indexOfResId((ArrayList) LutResMgr.getInstance().loadNow(context, null), module) < 0)
							{
								type = -1;
							}
							else
							{
								type = 0;
							}
						}
						if(type < 0)
						{
							VideoStickerRes res = ResUtils.getById(LutResMgr.getInstance().getResList(context, null), module);
							if(res != null)
							{
								if(!isResourceReady(res))
								{
									//下载
									downloadArr.add(res);
								}
								// Found in the full list counts as found even if it still needs
								// downloading.
								type = 0;
							}
						}
						moduleFound = type == 0;
					}
				}
				if(replyHandler != null)
				{
					request.resList = downloadArr;
					//主题与模块都找不到时标记为不存在
					request.loaded = !themeFound && !moduleFound;
					replyHandler.obtainMessage(MSG_REQUEST_RESOURCE, request).sendToTarget();
				}
			}
			else if(msg.what == MSG_REQUEST_DOWNLOAD)
			{
				CommandRequest request = (CommandRequest) msg.obj;
				msg.obj = null;
				// Only items that are theme resources with a filter array, or video sticker
				// resources, get preference entries cleared.
				if(request.resList != null)
				{
					for(ResourceItem item : request.resList)
					{
						if(item != null)
						{
							if(item instanceof ThemeRes && ((ThemeRes) item).m_filterIDArr != null)
							{
								ThemeRes res = (ThemeRes) item;
								//主题资源
								if(!PreferenceUtils.checkFlag(context, "theme_unlock_id_" + res.m_id))
								{
									PreferenceUtils.remove(context, "theme_unlock_id_" + res.m_id);
								}
								if(!PreferenceUtils.checkFlag(context, "adv_reco_filter_" + res.m_id))
								{
									PreferenceUtils.remove(context, "adv_reco_filter_" + res.m_id);
								}
								// Download statistics are reported only for theme resources, under
								// the FILTER type.
								ThemeMaterialHelper.reportDownloadStat(ResType.FILTER, res);
							}
							else if(item instanceof VideoStickerRes)
							{
								VideoStickerRes res = (VideoStickerRes) item;
								//videosticker资源
								if(!PreferenceUtils.checkFlag(context, "videoface_unlock_id_" + res.m_id))
								{
									PreferenceUtils.remove(context, "videoface_unlock_id_" + res.m_id);
								}
							}
						}
					}
				}
				if(replyHandler != null)
				{
					request.resList = request.resList;
					replyHandler.obtainMessage(MSG_REQUEST_DOWNLOAD, request).sendToTarget();
				}
			}
		}

		/**
		 * Removes, in place, every item isResourceReady reports as ready, leaving only items still
		 * to fetch, and returns the same list.
		 */
		private <T extends BaseRes> ArrayList<T> removeUnavailable(ArrayList<T> list)
		{
			if(list != null)
			{
				Iterator<T> it = list.iterator();
				while(it.hasNext())
				{
					if(isResourceReady(it.next()))
					{
						it.remove();
					}
				}
			}
			return list;
		}

		/**
		 * Ready when MaterialConfig reports the resource. Failing that, any m_type other than 4
		 * counts as ready, except a video sticker, which needs a non-empty m_res_path to an
		 * existing file. Null is never ready.
		 */
		private <T extends BaseRes> boolean isResourceReady(T res)
		{
			boolean result = false;
			if(res != null)
			{
				if(MaterialConfig.getInstance().hasResource(res.m_id, res.getClass()) != 0)
				{
					result = true;
				}
				else if(res.m_type != 4)
				{
					if(!(res instanceof VideoStickerRes))
					{
						result = true;
					}
					else
					{
						VideoStickerRes res2 = (VideoStickerRes) res;
						if(!TextUtils.isEmpty(res2.m_res_path))
						{
							File file = new File(res2.m_res_path);
							if(file.exists())
							{
								result = true;
							}
						}
					}
				}
			}
			return result;
		}
	}

}
