/*
 * Builds a whole login form in code inside a FrameLayout: a white panel with a tinted back icon
 * and title, account and password rows over one-pixel underlines, a login button that can swap its
 * label for a spinning icon, a register link, and two third-party icons below an "or" divider.
 * Top-anchored views are placed by absolute ScreenUtils.scalePx margins, while the divider and
 * icon rows hang from the bottom edge. The package-visible state flags feed updateLoginButton,
 * which switches the button image, and setLoading locks the inputs during a request. A single
 * clickListener takes taps from the toggle, the button, the register link and both icons.
 */
package cn.garmevio.share;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.tianutils.ScreenUtils;
import my.zaldeZo.R;

public class LoginFrame extends FrameLayout {
    /**
     * Field initializers run right after the FrameLayout super constructor, so getContext()
     * already returns the constructor's context when these hints are read.
     */
    protected String accountHint
            = getContext().getResources().getString(R.string.loginpage_tv2);
    protected String passwordHint
            = getContext().getResources().getString(R.string.loginpage_tv3);

    protected EditText accountInput;
    protected EditText passwordInput;
    protected ImageView passwordToggle;
    protected FrameLayout loginButtonContainer;
    protected TextView loginButtonText;
    protected TextView registerLink;
    protected LinearLayout thirdPartyLayout;
    protected ImageView thirdPartyIconOne;
    protected ImageView thirdPartyIconTwo;
    protected ImageView loginButtonBackground;
    protected ImageView loadingIcon;
    protected ImageView logo;
    protected TextView titleText;

    /**
     * Input-state flags. updateLoginButton reads passwordFilled and agreementChecked. They are
     * package-private so other classes in this package can change them before asking for a
     * refresh.
     */
    boolean accountFilled;
    boolean passwordFilled;
    boolean agreementChecked;

    /**
     * Records which button image is currently applied, so updateLoginButton touches the ImageView
     * only when readiness flips.
     */
    private boolean loginEnabledApplied;

    /**
     * All three constructors do the same work. clickListener must be created before initViews,
     * because initViews attaches it to several views and would otherwise attach null.
     */
    public LoginFrame(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        this.accountFilled = false;
        this.passwordFilled = false;
        this.agreementChecked = false;
        this.loginEnabledApplied = false;
        this.loading = false;
        this.loadingListener = null;
        this.clickListener = new LoginClickListener(this);
        this.initViews(context);
    }

    public LoginFrame(Context context, AttributeSet attr) {
        super(context, attr);
        this.accountFilled = false;
        this.passwordFilled = false;
        this.agreementChecked = false;
        this.loginEnabledApplied = false;
        this.loading = false;
        this.loadingListener = null;
        this.clickListener = new LoginClickListener(this);
        this.initViews(context);
    }

    public LoginFrame(Context context) {
        super(context);
        this.accountFilled = false;
        this.passwordFilled = false;
        this.agreementChecked = false;
        this.loginEnabledApplied = false;
        this.loading = false;
        this.loadingListener = null;
        this.clickListener = new LoginClickListener(this);
        this.initViews(context);
    }

    /**
     * Although they are declared after the constructors, these initializers still run before each
     * constructor body, which then assigns the same values again.
     */
    boolean loading = false;
    public LoadingDialog loadingListener = null;

    /**
     * setLoading(true) hides the label, shows loadingIcon, disables both inputs and starts the
     * rotation, and false undoes each step. It uses views made by initViews without null checks,
     * so it must only be called after construction.
     */
    protected void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            this.loginButtonText.setVisibility(View.GONE);
            this.loadingIcon.setVisibility(View.VISIBLE);
            this.accountInput.setEnabled(false);
            this.passwordInput.setEnabled(false);
            LoadingDialog.startRotation(this.loadingIcon);
        } else {
            this.loginButtonText.setVisibility(View.VISIBLE);

            // Removes the animation that startRotation attached before the icon is hidden, so a
            // later setLoading(true) starts on an icon with no animation left over.
            this.loadingIcon.clearAnimation();
            this.loadingIcon.setVisibility(View.GONE);
            this.accountInput.setEnabled(true);
            this.passwordInput.setEnabled(true);
        }
    }

    /**
     * Children are added in drawing order, and in a FrameLayout later children draw on top. The
     * white panel is therefore added first and everything else lands over it.
     */
    protected void initViews(Context context) {
        FrameLayout.LayoutParams bgParams;

        ImageView bg = new ImageView(context);
        bg.setBackgroundColor(0xffffffff);
        // The white panel is 626 scaled px tall and reaches past the register link at 560.
        bgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scalePx(626));
        bgParams.gravity = Gravity.LEFT | Gravity.TOP;
        this.addView(bg, bgParams);

        FrameLayout.LayoutParams logoParams;

        // The image is tinted with the theme color right after being added, and taps on it are
        // handled by LoginFrameClickHandler.
        this.logo = new ImageView(context);
        this.logo.setImageResource(R.drawable.share_ok_backbtn);
        logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.LEFT | Gravity.TOP;
        logoParams.topMargin = ScreenUtils.scalePx(5);
        logoParams.leftMargin = ScreenUtils.scalePx(2);
        this.addView(logo, logoParams);

        ImageUtils2.applyThemeTint(getContext(), this.logo);

        // This is a touch listener, not the shared clickListener, so this view's taps never reach
        // LoginClickListener.
        this.logo.setOnTouchListener(new LoginFrameClickHandler(this));

        FrameLayout.LayoutParams titleParams;

        this.titleText = new TextView(context);
        this.titleText.setTextColor(0xff333333);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        this.titleText.setText(getContext().getResources().getString(R.string.loginpage_tv4));
        titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        titleParams.topMargin = ScreenUtils.scalePx(87);
        this.addView(titleText, titleParams);

        LinearLayout.LayoutParams lp;

        LinearLayout accRow = new LinearLayout(context);
        accRow.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams accRowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        accRowParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The account row starts at 184 and its input is 90 tall, giving 274. That is where the
        // account underline and the password row both begin, and the password row's 274 + 90 = 364
        // places its underline.
        accRowParams.topMargin = ScreenUtils.scalePx(184);
        accRowParams.leftMargin = ScreenUtils.scalePx(28);
        this.addView(accRow, accRowParams);

        ImageView accIcon = new ImageView(context);
        accIcon.setImageResource(R.drawable.login_account_icon);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        accRow.addView(accIcon, lp);

        this.accountInput = new EditText(context);
        // Clearing the EditText background drops the platform's own underline. The one-pixel
        // ImageViews added below take its place.
        this.accountInput.setBackgroundDrawable(null);
        this.accountInput.setSingleLine();
        this.accountInput.setHint(this.accountHint);
        this.accountInput.setTextColor(0xff000000);
        this.accountInput.setHintTextColor(0xffb2b2b2);
        this.accountInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.accountInput.setHint(this.accountHint);
        this.accountInput.setGravity(Gravity.CENTER_VERTICAL);
        // padLeft is reused for the password input, so both texts start 14 scaled px after their
        // icons.
        int padLeft = ScreenUtils.scalePx(14);
        this.accountInput.setPadding(padLeft, 0, 0, 0);
        // A fixed 485 x 90 scaled px box sets the row's WRAP_CONTENT height to at least 90.
        lp = new LinearLayout.LayoutParams(ScreenUtils.scalePx(485), ScreenUtils.scalePx(90));
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        accRow.addView(this.accountInput, lp);

        // Each edit of the account text is reported to a LoginAccountWatcher bound to this frame.
        this.accountInput.addTextChangedListener(new LoginAccountWatcher(this));
        ImageView accUnderline = new ImageView(context);
        accUnderline.setBackgroundColor(0xffececec);
        // The height 1 is a raw pixel count and is not scaled, so the line stays one device pixel
        // thick on every screen.
        accRowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
        accRowParams.gravity = Gravity.LEFT | Gravity.TOP;
        accRowParams.topMargin = ScreenUtils.scalePx(274);
        this.addView(accUnderline, accRowParams);

        LinearLayout passRow = new LinearLayout(context);
        passRow.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams passRowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        passRowParams.gravity = Gravity.LEFT | Gravity.TOP;
        passRowParams.topMargin = ScreenUtils.scalePx(274);
        passRowParams.leftMargin = ScreenUtils.scalePx(28);
        this.addView(passRow, passRowParams);

        ImageView passIcon = new ImageView(context);
        passIcon.setImageResource(R.drawable.login_password_icon);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        passRow.addView(passIcon, lp);

        this.passwordInput = new EditText(context);
        this.passwordInput.setBackgroundDrawable(null);
        this.passwordInput.setSingleLine();
        this.passwordInput.setTextColor(0xff000000);
        this.passwordInput.setHintTextColor(0xffb2b2b2);
        this.passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.passwordInput.setHint(this.passwordHint);
        this.passwordInput.setGravity(Gravity.CENTER_VERTICAL);
        this.passwordInput.setPadding(padLeft, 0, 0, 0);
        // The password starts masked, and the toggle below starts on the login_password_close
        // image to match.
        this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        lp = new LinearLayout.LayoutParams(ScreenUtils.scalePx(485), ScreenUtils.scalePx(90));
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        passRow.addView(this.passwordInput, lp);

        this.passwordInput.addTextChangedListener(new LoginPasswordWatcher(this));
        this.passwordToggle = new ImageView(context);
        this.passwordToggle.setImageResource(R.drawable.login_password_close);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        // The 76 scaled px margin places the toggle after the 485-wide input within the same row.
        lp.leftMargin = ScreenUtils.scalePx(76);
        passRow.addView(this.passwordToggle, lp);
        // Shares the one clickListener with the login button, the register link and both
        // third-party icons.
        this.passwordToggle.setOnClickListener(this.clickListener);

        ImageView passUnderline = new ImageView(context);
        passUnderline.setBackgroundColor(0xffececec);
        passRowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
        passRowParams.gravity = Gravity.LEFT | Gravity.TOP;
        passRowParams.topMargin = ScreenUtils.scalePx(364);
        this.addView(passUnderline, passRowParams);

        this.loginButtonContainer = new FrameLayout(context);
        // A 540 x 78 scaled px button at top 444 spans 444 to 522, which keeps it clear of the
        // register link at 560.
        FrameLayout.LayoutParams loginBtnParams = new FrameLayout.LayoutParams(
                ScreenUtils.scalePx(540), ScreenUtils.scalePx(78));
        loginBtnParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        loginBtnParams.topMargin = ScreenUtils.scalePx(444);
        // The listener sits on the container, so the whole button area is one tap target whether
        // the label or the loading icon is showing.
        this.loginButtonContainer.setOnClickListener(this.clickListener);
        this.addView(this.loginButtonContainer, loginBtnParams);

        FrameLayout.LayoutParams fp;

        this.loginButtonBackground = new ImageView(getContext());
        // Starts on login_login_not, which matches loginEnabledApplied being false. From then on
        // only updateLoginButton changes it.
        this.loginButtonBackground.setImageResource(R.drawable.login_login_not);
        // FIT_XY stretches the drawable to fill the full 540 x 78 container.
        this.loginButtonBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        fp.gravity = Gravity.LEFT | Gravity.TOP;
        this.loginButtonContainer.addView(this.loginButtonBackground, fp);

        this.loginButtonText = new TextView(context);
        this.loginButtonText.setTextColor(0xffffffff);
        this.loginButtonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        this.loginButtonText.setText(getContext().getResources().getString(R.string.loginpage_btn));
        FrameLayout.LayoutParams loginBtnTextParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        loginBtnTextParams.gravity = Gravity.CENTER;
        this.loginButtonContainer.addView(this.loginButtonText, loginBtnTextParams);

        // Centered in the same container as loginButtonText and starting GONE. setLoading shows
        // exactly one of the two.
        this.loadingIcon = new ImageView(getContext());
        this.loadingIcon.setImageResource(R.drawable.message_new_loading);
        this.loadingIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fp.gravity = Gravity.CENTER;
        this.loginButtonContainer.addView(this.loadingIcon, fp);
        this.loadingIcon.setVisibility(View.GONE);

        this.registerLink = new TextView(context);
        // The link's text color comes from ImageUtils2.themeColorOr, called with 0xffe75988.
        int themeColor = ImageUtils2.themeColorOr(0xffe75988);
        this.registerLink.setTextColor(themeColor);
        this.registerLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        this.registerLink.setText(getContext().getResources().getString(R.string.loginpage_register));
        FrameLayout.LayoutParams registerLinkParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        registerLinkParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        registerLinkParams.topMargin = ScreenUtils.scalePx(560);
        this.registerLink.setOnClickListener(this.clickListener);
        this.addView(this.registerLink, registerLinkParams);

        LinearLayout.LayoutParams llp;

        LinearLayout dividerRow = new LinearLayout(context);
        dividerRow.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams dividerRowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        dividerRowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // This row and the icon row are anchored to the bottom, at 239 and 64 scaled px, so their
        // position depends on the frame's height, unlike the top-anchored form.
        dividerRowParams.bottomMargin = ScreenUtils.scalePx(239);
        this.addView(dividerRow, dividerRowParams);

        ImageView line1 = new ImageView(context);
        line1.setBackgroundColor(0x4dffffff);
        // Each line is 268 scaled px wide. The gaps around the label use dpToPx(20), so the gaps
        // follow density while the lines follow the scale.
        llp = new LinearLayout.LayoutParams(ScreenUtils.scalePx(268), 1);
        llp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        dividerRow.addView(line1, llp);

        TextView orText = new TextView(context);
        orText.setTextColor(0xcdffffff);
        orText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        orText.setText("or");
        LinearLayout.LayoutParams orTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        orTextParams.gravity = Gravity.LEFT | Gravity.TOP;
        orTextParams.leftMargin = ScreenUtils.dpToPx(20);
        dividerRow.addView(orText, orTextParams);

        ImageView line2 = new ImageView(context);
        line2.setBackgroundColor(0x4dffffff);
        llp = new LinearLayout.LayoutParams(ScreenUtils.scalePx(268), 1);
        llp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        llp.leftMargin = ScreenUtils.dpToPx(20);
        dividerRow.addView(line2, llp);

        this.thirdPartyLayout = new LinearLayout(context);
        this.thirdPartyLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams thirdPartyParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        thirdPartyParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        thirdPartyParams.bottomMargin = ScreenUtils.scalePx(64);
        this.addView(this.thirdPartyLayout, thirdPartyParams);

        this.thirdPartyIconOne = new ImageView(context);
        this.thirdPartyIconOne.setImageResource(R.drawable.login_ok);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.thirdPartyLayout.addView(this.thirdPartyIconOne, lp);
        this.thirdPartyIconOne.setOnClickListener(this.clickListener);

        this.thirdPartyIconTwo = new ImageView(context);
        this.thirdPartyIconTwo.setImageResource(R.drawable.login_twitter);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The second icon sits 53 dp to the right of the first, and both share clickListener.
        lp.leftMargin = ScreenUtils.dpToPx(53);
        this.thirdPartyLayout.addView(this.thirdPartyIconTwo, lp);
        this.thirdPartyIconTwo.setOnClickListener(this.clickListener);
    }

    /**
     * Ready means passwordFilled and agreementChecked are both true. For example, with both true
     * the first call sets login_login_ok and tints it, and a second call changes nothing. Clearing
     * the password then flips back to login_login_not once.
     */
    final void updateLoginButton() {
        boolean ready = this.passwordFilled && this.agreementChecked;
        if (ready) {
            if (!this.loginEnabledApplied) {
                this.loginEnabledApplied = true;
                this.loginButtonBackground.setImageResource(R.drawable.login_login_ok);
                ImageUtils2.applyThemeTint(getContext(), this.loginButtonBackground);
            }
        } else if (this.loginEnabledApplied) {
            this.loginEnabledApplied = false;
            this.loginButtonBackground.setImageResource(R.drawable.login_login_not);
        }
    }

    /**
     * One LoginClickListener per frame, created in every constructor before the views it is
     * attached to.
     */
    protected View.OnClickListener clickListener;

    /**
     * Takes the frame's login, back and page taps (LoginClickListener).
     */
    public LoginDialog callback;
    boolean showPassword;
    /**
     * This frame draws no forgotten-password link; a frame that adds one sets it here.
     */
    protected View forgetButton;
}
