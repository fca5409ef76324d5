/*
 * Builds a registration form in code: a white backdrop, back button, title, account and password
 * rows with icons, a show-password toggle, a submit area holding a background, label and loading
 * spinner, and a footer. Every constructor calls initViews, which places each child with top
 * margins converted through ScreenUtils.toPx. The watchers and listeners are built with this frame
 * and sit in the same package as its package-private flags. updateButtonState reads phoneValid and
 * passwordValid to swap the submit background, and setLoading swaps the label for the spinner and
 * locks both inputs.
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

public class RegisterFrame extends FrameLayout {

    protected ImageView backButton;
    protected TextView titleText;
    protected EditText accountInput;
    protected EditText passwordInput;
 
    protected ImageView showPasswordButton;
    protected TextView submitText;
    protected ImageView loadingImage;
    protected TextView footerText;

    /**
     * Field initializers run after super() returns and before initViews in the constructor body,
     * so getContext() is usable here and both hints are ready when initViews sets them on the
     * inputs.
     */
    protected String accountHint = getContext().getResources().getString(R.string.registerframe_account_hint);

    protected String passwordHint = getContext().getResources().getString(R.string.registerframe_password_hint);

    boolean agreementChecked = false;
    boolean phoneValid = false;
    boolean passwordValid = false;
    /**
     * Records which submit background is on screen, so updateButtonState only replaces the
     * drawable on an actual change. It starts false to match the inactive drawable that initViews
     * sets.
     */
    private boolean buttonActive = false;
    /**
     * Holds the last value passed to setLoading.
     */
    boolean loading = false;
    public LoginDialog callback = null;
    /**
     * Starts false to match the masked password input type and the closed-eye icon that initViews
     * sets.
     */
    boolean showPassword = false;
    protected FrameLayout container;

    protected ImageView buttonBackground;


    /**
     * Both listeners are created in field initializers, so they exist before initViews attaches
     * clickListener to the eye toggle and the submit container. Both of those views share this one
     * instance.
     */
    protected View.OnClickListener clickListener = new RegisterClickListener(this);
    protected View.OnFocusChangeListener focusListener = new RegisterFocusListener(this);

    /**
     * Each constructor passes its arguments to the matching FrameLayout constructor and then
     * builds the children. A subclass override of the protected initViews therefore runs during
     * construction.
     */
    public RegisterFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Passing true hides the label, shows the spinner and disables both inputs so they cannot be
     * edited while loading. Passing false restores the label and the inputs.
     */
    protected void setLoading(boolean b) {
        loading = b;
        if (loading) {
            submitText.setVisibility(GONE);
            loadingImage.setVisibility(VISIBLE);
            accountInput.setEnabled(false);
            passwordInput.setEnabled(false);
            LoadingDialog.startRotation(loadingImage);
        } else {
            submitText.setVisibility(VISIBLE);
            // Clears any animation on the spinner before it is hidden, so none keeps running on a
            // view that is gone.
            loadingImage.clearAnimation();
            loadingImage.setVisibility(GONE);
            accountInput.setEnabled(true);
            passwordInput.setEnabled(true);
        }
    }

    /**
     * Children are added in order, and a FrameLayout draws later children on top. The white
     * backdrop added first therefore sits behind everything else. Positions are top margins in
     * ScreenUtils.toPx units.
     */
    protected void initViews(Context context) {
        ImageView tmp;

        tmp = new ImageView(context);
        tmp.setBackgroundColor(0xFFFFFFFF);
        // The backdrop fills the width and is 626 units tall, which covers the footer at 560.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.toPx(626));
        params.gravity = Gravity.LEFT | Gravity.TOP;
        addView(tmp, params);

        backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.framework_back_btn);
         params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.topMargin = ScreenUtils.toPx(5);
        params.leftMargin = ScreenUtils.toPx(2);
        addView(backButton, params);
        ImageUtils2.applyThemeTint(getContext(), backButton);
        // The back button gets its own touch listener rather than the shared clickListener.
        backButton.setOnTouchListener(new RegisterFrameListener(this));


         titleText = new TextView(context);
        titleText.setTextColor(0xFF333333);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleText.setText(getContext().getResources().getString(R.string.registerframe_title));
         params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.topMargin = ScreenUtils.toPx(87);
        addView(titleText, params);

        LinearLayout accountContainer = new LinearLayout(context);
        accountContainer.setOrientation(LinearLayout.HORIZONTAL);
         params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // The account row starts at 184. The divider and the password row both start at 274, so
        // the divider line lies along the top edge of the password row.
        params.topMargin = ScreenUtils.toPx(184);
        params.leftMargin = ScreenUtils.toPx(28);
        addView(accountContainer, params);

        ImageView accountIcon = new ImageView(context);
        accountIcon.setImageResource(R.drawable.beauty_login_name_logo);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        accountContainer.addView(accountIcon, p);

        accountInput = new EditText(context);
        // Removing the background drops the default EditText underline, leaving the divider as the
        // only separator.
        accountInput.setBackgroundDrawable(null);
        accountInput.setSingleLine();
        accountInput.setHint(accountHint);
        accountInput.setTextColor(0xFF000000);
        accountInput.setHintTextColor(0xFFB2B2B2);
        accountInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        accountInput.setHint(accountHint);
        accountInput.setGravity(Gravity.CENTER_VERTICAL);
        accountInput.setPadding(ScreenUtils.toPx(14), 0, 0, 0);
        // The input has a fixed size of 485 by 90 units, so the row's height comes from the input
        // and the icon is centred against it.
        p = new LinearLayout.LayoutParams(ScreenUtils.toPx(485), ScreenUtils.toPx(90));
        p.gravity = Gravity.LEFT | Gravity.TOP;
        accountContainer.addView(accountInput, p);
        accountInput.addTextChangedListener(new RegisterAccountWatcher(this));


         tmp = new ImageView(context);
        tmp.setBackgroundColor(0xffECECEC);
         // The height of 1 is raw pixels and does not pass through toPx, so the divider stays one
         // pixel thick at any density.
         params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.topMargin = ScreenUtils.toPx(274);
        addView(tmp, params);

        LinearLayout passwordContainer = new LinearLayout(context);
        passwordContainer.setOrientation(LinearLayout.HORIZONTAL);
         params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.topMargin = ScreenUtils.toPx(274);
        params.leftMargin = ScreenUtils.toPx(28);
        addView(passwordContainer, params);

        ImageView passwordIcon = new ImageView(context);
        passwordIcon.setImageResource(R.drawable.beauty_login_comfir_psw);
         p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        passwordContainer.addView(passwordIcon, p);

        passwordInput = new EditText(context);
        passwordInput.setBackgroundDrawable(null);
        passwordInput.setSingleLine();
        passwordInput.setTextColor(0xFF000000);
        passwordInput.setHintTextColor(0xFFB2B2B2);
        passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        passwordInput.setHint(passwordHint);
        passwordInput.setGravity(Gravity.CENTER_VERTICAL);
        passwordInput.setPadding(ScreenUtils.toPx(14), 0, 0, 0);
        // The password variation masks the typed characters. This matches the initial false
        // showPassword flag and the closed-eye icon.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
         p = new LinearLayout.LayoutParams(ScreenUtils.toPx(485), ScreenUtils.toPx(90));
        p.gravity = Gravity.LEFT | Gravity.TOP;
        passwordContainer.addView(passwordInput, p);
        passwordInput.addTextChangedListener(new RegisterPasswordWatcher(this));

        showPasswordButton = new ImageView(context);
        showPasswordButton.setImageResource(R.drawable.login_eye_closed);
         p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // The 76-unit left margin pushes the eye icon to the right of the 485-unit input.
        p.leftMargin = ScreenUtils.toPx(76);
        passwordContainer.addView(showPasswordButton, p);
        showPasswordButton.setOnClickListener(clickListener);


        container = new FrameLayout(context);
         // The submit area is 540 by 78 units at top 444. The click listener sits on this
         // container, not on the label, so a tap anywhere on the background, label or spinner
         // reaches it.
         params = new LayoutParams(ScreenUtils.toPx(540), ScreenUtils.toPx(78));
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.topMargin = ScreenUtils.toPx(444);
        container.setOnClickListener(clickListener);
        addView(container, params);

        buttonBackground = new ImageView(getContext());
        // The start drawable is the same one updateButtonState uses for the inactive state,
        // consistent with buttonActive being false.
        buttonBackground.setImageResource(R.drawable.share_bindpoco_enable_bg);
        buttonBackground.setScaleType(ImageView.ScaleType.FIT_XY);
         params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        container.addView(buttonBackground, params);

         submitText = new TextView(context);
        submitText.setTextColor(0xFFFFFFFF);
        submitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        submitText.setText(getContext().getResources().getString(R.string.registerframe_submit));
         params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.addView(submitText, params);


        // The spinner is centred in the same spot as the label. setLoading keeps exactly one of
        // the two visible.
        loadingImage = new ImageView(getContext());
        loadingImage.setImageResource(R.drawable.beauty_login_loading_logo);
        loadingImage.setScaleType(ImageView.ScaleType.FIT_XY);
         params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.addView(loadingImage, params);
        // The spinner starts hidden to match loading being false.
        loadingImage.setVisibility(GONE);

         footerText = new TextView(context);
        footerText.setTextColor(0xFF777777);
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        footerText.setText(getContext().getResources().getString(R.string.registerframe_footer));
         params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.topMargin = ScreenUtils.toPx(560);
        addView(footerText, params);
    }

    public RegisterFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RegisterFrame(Context context) {
        super(context);
        initViews(context);
    }

    // Switches the submit button background once both inputs are valid
    final void updateButtonState() {
        // Only transitions change the drawable. For example, with phoneValid true and
        // passwordValid false the else branch runs, and the background reverts only if
        // buttonActive was true. The theme tint is applied only when switching to the active
        // drawable.
        if (phoneValid && passwordValid) {
            if (!buttonActive) {
                buttonActive = true;
                buttonBackground.setImageResource(R.drawable.registerframe_submit_ok);
                ImageUtils2.applyThemeTint(getContext(), buttonBackground);
            }
        } else {
            if (buttonActive) {
                buttonActive = false;
                buttonBackground.setImageResource(R.drawable.share_bindpoco_enable_bg);
            }
        }
    }

}
