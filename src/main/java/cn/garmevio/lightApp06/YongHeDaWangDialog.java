/*
 * Sign-up dialog drawn over a 700-by-700 background image, with a name field and a phone field
 * placed at fixed offsets and two plain Views used as click targets. Submit checks that both
 * fields hold non-blank text, showing a toast and keeping the dialog open if one does not. It then
 * URL-encodes the values into a pipe-separated string, posts it with the channel value and passes
 * it to the listener. The other target reports null. Closing always clears the listener.
 */
package cn.garmevio.lightApp06;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.garmevio.business.ActSignUpDialog;
import cn.garmevio.business.ActSignUpView;
import cn.garmevio.tianutils.ShareData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import my.zaldeZo.R;

public class YongHeDaWangDialog extends Dialog{

    /**
     * Passed to ActSignUpView.postInfo; it stays null unless setChannelValue was called.
     */
    private String m_channel_value;
	private EditText m_phone;
	private EditText m_name;
	private View m_ignore;
	private View m_submit;
	private ActSignUpDialog.OkListener m_listener;

	public YongHeDaWangDialog(Context context, int theme){
		super(context, theme);
	}
	
	public void setOkListener(ActSignUpDialog.OkListener listener){
		m_listener = listener;
	}

    public void setChannelValue(String value){
        m_channel_value = value;
    }
	
	@Override		
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		FrameLayout mainFrame = new FrameLayout(getContext());
		mainFrame.setBackgroundResource(R.drawable.light_app06_ad_dialog_bg);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(700), ShareData.PxToDpi_xhdpi(700));
		fl.gravity = Gravity.CENTER;
		setContentView(mainFrame, fl);

		{
			m_name = new EditText(getContext());
			m_name.setBackgroundColor(Color.BLUE);
			// A null background leaves the field transparent, so the dialog's background image
			// shows through.
			m_name.setBackgroundDrawable(null);
			m_name.setSingleLine();
			m_name.setTextColor(Color.BLACK);
			m_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			m_name.setGravity(Gravity.CENTER_VERTICAL);
			m_name.setPadding(ShareData.PxToDpi_xhdpi(12), 0, ShareData.PxToDpi_xhdpi(12), 0);
			FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(320), ShareData.PxToDpi_xhdpi(54));
			fl1.gravity = Gravity.LEFT | Gravity.TOP;
			fl1.leftMargin = ShareData.PxToDpi_xhdpi(219);
			// Margins are measured from the frame's top-left, so the field lines up with the
			// background only at these values; the phone field sits 67 units lower, at 480.
			fl1.topMargin = ShareData.PxToDpi_xhdpi(413);
			mainFrame.addView(m_name, fl1);
		}

		{
			m_phone = new EditText(getContext());
			m_phone.setBackgroundDrawable(null);
			m_phone.setSingleLine();
			m_phone.setTextColor(Color.BLACK);
			m_phone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			m_phone.setGravity(Gravity.CENTER_VERTICAL);
			m_phone.setPadding(ShareData.PxToDpi_xhdpi(12), 0, ShareData.PxToDpi_xhdpi(12), 0);
			m_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
			m_phone.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(11) });
			FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(320), ShareData.PxToDpi_xhdpi(54));
			fl1.gravity = Gravity.LEFT | Gravity.TOP;
			fl1.leftMargin = ShareData.PxToDpi_xhdpi(219);
			fl1.topMargin = ShareData.PxToDpi_xhdpi(480);
			mainFrame.addView(m_phone, fl1);
		}

		{
			// A bare View has no content or background, so the tap area is invisible and relies on
			// the artwork underneath.
			m_submit = new View(getContext());
			FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(160), ShareData.PxToDpi_xhdpi(45));
			fl1.gravity = Gravity.LEFT | Gravity.TOP;
			fl1.leftMargin = ShareData.PxToDpi_xhdpi(188);
			fl1.topMargin = ShareData.PxToDpi_xhdpi(621);
			mainFrame.addView(m_submit, fl1);
			m_submit.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					// Validation runs only inside this check, so with no listener the click skips
					// the checks and just closes the dialog.
					if(m_listener != null){
						String name_value = m_name.getText().toString();
						if(name_value == null || name_value.trim().length() <= 0){
							Toast.makeText(getContext(), "姓名未填写", Toast.LENGTH_LONG).show();
							// Returning before dismiss keeps the dialog open so the missing field
							// can be filled; the name is checked before the phone, so each tap
							// shows at most one toast.
							return;
						}
						String phone_value = m_phone.getText().toString();
						if(phone_value == null || phone_value.trim().length() <= 0){
							Toast.makeText(getContext(), "手机未填写", Toast.LENGTH_LONG).show();
							return;
						}
                        String postVal = "";
                        try
                        {
                            // Encoding escapes the | and : separators inside values: name "ab c"
                            // and phone "13800000000" give "|name:ab+c|tel:13800000000". Values
                            // are checked trimmed but sent untrimmed.
                            name_value = URLEncoder.encode(name_value, "UTF-8");
                            phone_value = URLEncoder.encode(phone_value, "UTF-8");
                        }
                        catch(UnsupportedEncodingException e)
                        {

                        }
                        postVal += "|name:" + name_value;
                        postVal += "|tel:" + phone_value;
                        ActSignUpView.postInfo(m_channel_value, postVal);
						m_listener.onOk(postVal);
					}
					dismiss();
				}
			});
		}

		{
			m_ignore = new View(getContext());
			FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(160), ShareData.PxToDpi_xhdpi(45));
			fl1.gravity = Gravity.LEFT | Gravity.TOP;
			// Sits 354 units in, to the right of the submit area, which starts at 188 and spans
			// 160; that leaves a 6-unit gap on the same row at 621.
			fl1.leftMargin = ShareData.PxToDpi_xhdpi(354);
			fl1.topMargin = ShareData.PxToDpi_xhdpi(621);
			mainFrame.addView(m_ignore, fl1);
			m_ignore.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					// the listener is cleared by dismiss(), so a repeated click may find none
					if(m_listener != null){
						m_listener.onOk(null);
					}
					dismiss();
				}
			});
		}
	}
	
	
	@Override
	public void dismiss()
	{
		// Cleared on every close, so a click arriving after dismiss sees null: submit then skips
		// validation and ignore skips the callback.
		m_listener = null;
		super.dismiss();
	}
}
