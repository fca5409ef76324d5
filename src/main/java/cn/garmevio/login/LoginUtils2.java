/*
 * Static helpers for the login screens: a network check, toasts, progress dialogs, saving a
 * login's tokens to user settings, and bitmap builders for tinted, gradient, rounded and
 * state-button images. The nested task classes run a request: start2 calls showDialog and then
 * onFinish with a LoginTaskCallback that wraps the task. Each subclass's onFinish makes its
 * LoginApi call with that callback and supplies the dialog, the result toasts and the onSuccess
 * steps. Each subclass casts the shared LoginTaskArgs and its site to its own types, so the caller
 * must pass matching subclasses.
 */
package cn.garmevio.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.beauty.data.ShapeSyncResMgr;
import cn.garmevio.credits.CreditsUtil;
import cn.garmevio.exception.MyApplication;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.PocoApplication;
import cn.garmevio.image.FaceBeautyFilter;
import cn.garmevio.login.site.RegisterLoginInfoSite;
import cn.garmevio.login.site.ResetPswSite;
import cn.garmevio.loginlibs.parse.AccessInfoParser;
import cn.garmevio.loginlibs.parse.EmptyResultParser;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.beautymall.constant.BeautyUser;

public class LoginUtils2
{
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network this returns false. Otherwise isAvailable has already been
		// checked, so this branch can only return true.
		if(info != null && info.isAvailable())
		{
			return info.isAvailable();
		}
		else
		{
			return false;
		}
	}

	public static void showToast(Context context, String msg)
	{
		Toast t = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}

	public static void showToast(String msg)
	{
		// A null or empty message is dropped without a toast. Unlike the overload above, this one
		// uses MyApplication's context and the default gravity.
		if(msg != null && msg.length() > 0)
		{Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();}
	}

	/**
	 * Dismisses any dialog passed in and returns a new spinner dialog, or null when context is
	 * null or the activity is finishing. Callers should keep the returned reference in place of
	 * the old one. Context must be an Activity, or the cast throws ClassCastException.
	 */
	public static ProgressDialog showProgressDialog(ProgressDialog dialog, String msg, Context context)
	{
		if(context == null)
		{return null;}
		if(dialog != null)
		{dialog.dismiss();}
		if(((Activity)context).isFinishing())
		{
			return null;
		}
		else
		{
			dialog = ProgressDialog.show(context, "", msg);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
			return dialog;
		}
	}

	public static void dismissProgressDialog(ProgressDialog dialog)
	{if(dialog != null)
	{dialog.dismiss();}}

	/**
	 * 保存登录信息到本地缓存
	 */
	public static void saveLoginUser(AccessInfoParser userInfo)
	{
		// A null parser leaves the stored settings and the global user id unchanged.
		if(userInfo == null)
		{return;}
		UserSettings s = SettingManager.getUserSettings(MyApplication.getContext());
		s.setUserId(userInfo.userId);
		// The expiry time is stored as text, made by string concatenation.
		s.setExpireTime(userInfo.expireTime + "");
		s.setAccessToken(userInfo.accessToken);
		s.setRefreshToken(userInfo.refreshToken);
		// The settings are saved before the in-memory BeautyUser id, the statistics login user and
		// the ShapeSyncResMgr site are updated.
		SettingManager.getInstance().save(MyApplication.getContext());
		BeautyUser.userId = userInfo.userId;
		MyBeautyStat.setLoginUser(MyApplication.getContext());
		ShapeSyncResMgr.getInstance().setCurrentSite(PocoApplication.create().getCurrentSite());
	}

	public static Bitmap createScreenBackground(Bitmap src)
	{
		// Screen-sized result with an ARGB tint of 0x19 alpha (about 10% opaque) black; see
		// createTintedBitmap for the half-size scaling.
		return createTintedBitmap(src, ScreenUtils.screenW, ScreenUtils.screenH,
				0x19000000);
	}

	public static Bitmap createColorBitmap(int color, int w, int h)
	{
		// A colour of 0 (fully transparent black) returns null, not a bitmap. w and h must be
		// positive for createBitmap.
		if(color == 0)
		{return null;}
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, w, h, paint);
		return bmp;
	}

	public static Bitmap createRoundedBitmap(Bitmap src, float tlr, float trr, float blr, float brr)
	{
		Bitmap bmp = null;
		int w = src != null ? src.getWidth() : 0;
		int h = src != null ? src.getHeight() : 0;
		// Returns null for a null or zero-sized source.
		if(src != null && src.getWidth() > 0 && src.getHeight() > 0 && w > 0 && h > 0)
		{
			bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setStyle(Paint.Style.FILL);
			// The rounded shape is painted opaque white first. Then SRC_IN keeps the source image
			// only where that shape has pixels, so the corners stay transparent.
			canvas.drawPath(createRoundRectPath(new RectF(0, 0, w, h), tlr, trr, blr, brr), paint);
			paint.reset();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			Matrix m = new Matrix();
			// w and h come from src itself, so both ratios are 1. The scale is therefore 1 and the
			// translation 0, and the image is drawn at its own size.
			float scale = w / (float)src.getWidth() > h / (float)src.getHeight() ? w / (float)src.getWidth() : h / (float)src.getHeight();
			m.postTranslate((w - src.getWidth()) / 2f, (h - src.getHeight()) / 2f);
			m.postScale(scale, scale, w / 2f, h / 2f);
			canvas.drawBitmap(src, m, paint);
		}
		return bmp;
	}

	public static Path createRoundRectPath(RectF rect, float tlr, float trr, float blr, float brr)
	{
		float left = rect.left;
		float top = rect.top;
		float right = rect.right;
		float bottom = rect.bottom;

		Path path = new Path();
		// Negative radii are clamped to 0. Radii are not limited to the side lengths.
		if(tlr < 0)
		{tlr = 0;}
		if(trr < 0)
		{trr = 0;}
		if(blr < 0)
		{blr = 0;}
		if(brr < 0)
		{brr = 0;}

		float w = right - left;
		float h = bottom - top;

		// Each straight run is the side length minus its two corner radii. Example: a 100 x 60
		// rect with all radii 10 gives top and bottom runs of 80 and left and right runs of 40.
		float l_top = w - trr - tlr;
		float l_right = h - brr - trr;
		float l_bottom = w - blr - brr;
		float l_left = h - blr - tlr;

		// The path starts on the right edge just below the top-right corner and runs
		// counter-clockwise. Each relative rQuadTo uses the corner point as its control point, and
		// each rLineTo covers one straight run.
		path.moveTo(right, top + trr);
		path.rQuadTo(0, -trr, -trr, -trr);
		path.rLineTo(-l_top, 0);
		path.rQuadTo(-tlr, 0, -tlr, tlr);
		path.rLineTo(0, l_left);
		path.rQuadTo(0, blr, blr, blr);
		path.rLineTo(l_bottom, 0);
		path.rQuadTo(brr, 0, brr, -brr);
		path.rLineTo(0, -l_right);
		path.close();

		return path;
	}

	/**
	 * All three resources must decode. The normal and pressed images are theme-tinted; the
	 * disabled one is not.
	 */
	public static StateListDrawable createStateButtonDrawable(int disableResId, int resId, int resIdChoosed, Context context)
	{
		Bitmap disableBitmap = BitmapFactory.decodeResource(context.getResources(), disableResId);

		Bitmap okBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		okBitmap = ImageUtils2.themeTintBitmap(context, okBitmap);

		Bitmap p_okBitmap = BitmapFactory.decodeResource(context.getResources(), resIdChoosed);
		p_okBitmap = ImageUtils2.themeTintBitmap(context, p_okBitmap);

		StateListDrawable stateListDrawable = new StateListDrawable();
		// A StateListDrawable uses the first entry that matches, so the disabled image wins even
		// when pressed. The second entry covers enabled, unpressed states and the third covers
		// pressed ones.
		stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, new BitmapDrawable(context.getResources(), disableBitmap));
		stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, new BitmapDrawable(context.getResources(), okBitmap));
		stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(context.getResources(), p_okBitmap));
		return stateListDrawable;
	}

	public static Bitmap createGradientBackground(Context context)
	{
		// The bitmap is half the screen in each dimension.
		Bitmap bmp = Bitmap.createBitmap((int)(ScreenUtils.screenW / 2f), (int)(ScreenUtils.screenH / 2f), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		int c1 = ImageUtils2.themeColorPairOr(0xffbf699f);
		int c2 = ImageUtils2.resolveColorOr(0xffbeb2a3);
		int w2 = ScreenUtils.screenW / 4;
		int h2 = ScreenUtils.screenH / 4;
		// The circle is centred in the bitmap and its radius is about half the bitmap's diagonal.
		// Example: on a 1080 x 1920 screen the bitmap is 540 x 960, w2 = 270, h2 = 480 and r =
		// (int) sqrt(303300) = 550.
		int r = (int)Math.sqrt(w2 * w2 + h2 * h2);
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setColor(0xffffffff);
		p.setAntiAlias(true);
		// The gradient runs across full-screen coordinates but the bitmap spans only the first
		// half. The visible colours therefore go from c1 to the midpoint between c1 and c2.
		p.setShader(new LinearGradient(0, 0, ScreenUtils.screenW, ScreenUtils.screenH, new int[]{c1, c2}, null, Shader.TileMode.CLAMP));
		canvas.drawCircle(w2, h2, r, p);
		return bmp;
	}

	public static Bitmap createTintedBitmap(Bitmap src, int width, int height, int color)
	{
		// Example: 1080 x 1920 gives radio 0.5625 and a 540 x 960 target for BitmapScaler.
		float radio = width / (float)height;
		Bitmap des = BitmapScaler.scale(src, width / 2, height / 2, radio, 0, Bitmap.Config.ARGB_8888);
		FaceBeautyFilter.applyGlassBeautyDefault(des, color);
		Canvas canvas = new Canvas(des);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
		// After the glass filter, the same colour is drawn over the whole bitmap with the default
		// source-over blend, adding the tint on top.
		canvas.drawColor(color);
		return des;
	}

	public static abstract class BaseLoginTask
	{
		/**
		 * The base fields filled in by the caller. site is cast to a page type in each subclass's
		 * constructor, and userInfo becomes userInfo2.
		 */
		public static class LoginTaskArgs
		{
			public BaseSite site;
			public AccessInfoParser userInfo;
		}

		protected Context context;
		/**
		 * Created on the thread that builds the task, so that thread must have a Looper, such as
		 * the main thread.
		 */
		protected Handler handler = new Handler();
		protected AccessInfoParser userInfo2;

		public BaseLoginTask(Context context, LoginTaskArgs args)
		{
			this.context = context;
			this.userInfo2 = args.userInfo;
		}

		public void start2()
		{
			// The dialog is shown before onFinish starts the API call, so it exists before any
			// result arrives.
			showDialog();
			onFinish(new LoginTaskCallback(this));
		}

		public abstract void showDialog();

		public abstract void dismissDialog();

		public abstract void onResult(final int retCode, final AccessInfoParser result);

		public abstract void onResult(final int retCode, final EmptyResultParser result);

		public abstract void onSuccess();

		public abstract void onFinish(ResultCallback callback);

		public abstract void request(String userID, String token);

	}

	/**
	 * Registers a new account. args must be RegisterArgs. The site may be null, since onSuccess
	 * checks host before using it.
	 */
	public static class RegisterTask extends BaseLoginTask
	{
		public static class RegisterArgs extends LoginTaskArgs
		{
			public String phone;
			public String password;
			public String email;
			public String nickname;
			public String avatar;
			public String userId;
		}

		private RegisterArgs args;
		private RegisterLoginInfoSite host;
		Context ownerContext;
		private ProgressDialog dialog;

		public RegisterTask(Context context, LoginTaskArgs args)
		{
			super(context, args);
			this.args = (RegisterArgs)args;
			this.host = (RegisterLoginInfoSite)args.site;
			this.ownerContext = context;
		}

		@Override
		public void onSuccess()
		{
			// Success steps in order: save the tokens if present, open the home page, show the
			// register credits toast, then report the statistics event 200 ms later on this
			// thread's Looper.
			if(userInfo2 != null)
			{saveLoginUser(userInfo2);}
			if(host != null)
			{host.openHomeFromRegister(ownerContext);}
			CreditsUtil.showCreditsToast(ownerContext, ownerContext.getResources().getInteger(R.integer.register_credit) + "");

			new Handler().postDelayed(new StatReportRunnable(this), 200);
		}

		@Override
		public void dismissDialog()
		{
			if(dialog != null)
			{
				dialog.dismiss();
				dialog = null;
			}
		}

		@Override
		public void showDialog()
		{
			dialog = new ProgressDialog(ownerContext);
			dialog.setMessage(ownerContext.getResources().getString(R.string.register_starting));
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		public void onResult(int retCode, EmptyResultParser result)
		{
			// retCode is ignored. A non-empty server message is shown; otherwise the generic
			// register_fail text is shown. The other overload behaves the same way.
			if(result != null && result.retMsg != null && result.retMsg.length() > 0)
			{showToast(result.retMsg);}
			else
			{showToast(ownerContext.getResources().getString(R.string.register_fail));}
		}

		@Override
		public void onResult(int retCode, AccessInfoParser result)
		{
			if(result != null && result.retMsg != null && result.retMsg.length() > 0)
			{showToast(result.retMsg);}
			else
			{showToast(ownerContext.getResources().getString(R.string.register_fail));}
		}

		@Override
		public void onFinish(ResultCallback callback)
		{
			// Only phone, password, email, nickname and avatar are sent. RegisterArgs.userId is
			// not passed here.
			LoginApi.register(ownerContext, args.phone, args.password, args.email, args.nickname, args.avatar, callback);
		}

		@Override
		public void request(String userID, String token)
		{
			// Runs RegisterRequestRunnable with the given id and token on a new background thread.
			new Thread(new RegisterRequestRunnable(this, userID, token)).start();
		}
	}

	/**
	 * Logs in an existing account. args must be LoginArgs and the site a ResetPswSite. The site
	 * must not be null, because onSuccess calls it without a check.
	 */
	public static class LoginTask extends BaseLoginTask
	{
		public static class LoginArgs extends LoginTaskArgs
		{
			public String phone;
			public String password;
			public String code;
			public String nickname;
		}

		private LoginArgs args;
		private ProgressDialog dialog = null;
		private ResetPswSite page;
		private AccessInfoParser userInfo3;

		Context ownerContext;

		public LoginTask(Context context, LoginTaskArgs args)
		{
			super(context, args);
			this.ownerContext = context;
			this.page = (ResetPswSite)args.site;
			this.args = (LoginArgs)args;
			this.userInfo3 = args.userInfo;
		}

		@Override
		public void onSuccess()
		{
			// The dialog is dismissed before the toast and page callback. The remaining work runs
			// in LoginSuccessRunnable on a new thread. Unlike RegisterTask, this onSuccess does
			// not call saveLoginUser.
			dismissDialog();
			showToast(ownerContext.getResources().getString(R.string.login_success));
			page.loginSuccess(ownerContext);
			new Thread(new LoginSuccessRunnable(this)).start();
		}

		@Override
		public void dismissDialog()
		{
			if(dialog != null)
			{
				dialog.dismiss();
				dialog = null;
			}
		}

		@Override
		public void showDialog()
		{
			dialog = new ProgressDialog(ownerContext);
			dialog.setMessage(ownerContext.getResources().getString(R.string.login_starting));
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		public void onResult(int retCode, EmptyResultParser result)
		{
			if(result != null && result.retMsg != null && result.retMsg.length() > 0)
			{showToast(result.retMsg);}
			else
			{showToast(ownerContext.getResources().getString(R.string.login_fail));}
		}

		@Override
		public void onResult(int retCode, AccessInfoParser result)
		{
			if(result != null && result.retMsg != null && result.retMsg.length() > 0)
			{showToast(result.retMsg);}
			else
			{showToast(ownerContext.getResources().getString(R.string.login_fail));}
		}

		@Override
		public void onFinish(ResultCallback callback)
		{
			// Sends the verification code and nickname along with phone and password.
			LoginApi.login(ownerContext, args.phone, args.password, args.code, args.nickname, callback);
		}

		@Override
		public void request(String userID, String token)
		{
		}
	}
}
