/*
 * Builds a sign-up form in code on a framed background. A vertical column holds two title lines,
 * name and phone inputs, a city spinner, a counter spinner whose entries depend on the chosen
 * city, and a submit image, and a close image sits in the top-right corner. The two spinner
 * listeners keep mCity and mCounter as zero-based indexes into CITY and into the counter array
 * loaded for that city. When both text fields are non-empty, tapping submit builds a
 * pipe-separated string and hands it, after the HomePageSite.makePostVar prefix, to the parent
 * dialog's onOk. The owner is expected to call setParentDialog and setChannelValue before the user
 * can tap submit.
 */
package cn.garmevio.lightApp06;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.garmevio.home.site.HomePageSite;
import cn.garmevio.tianutils.ShareData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import my.zaldeZo.R;

/**
 * Each city has one counter array. The case number that loads an array in the city switch must
 * equal that city's index in CITY, because that index alone picks the list and is also what gets
 * posted. Adding, removing or reordering a city therefore means updating CITY, its array and the
 * switch case numbers together.
 */
public class AD57SignUpView extends FrameLayout
{
	//城市 33个
	private String[] CITY = {"上海", "北京", "南京", "无锡", "徐州", "常州", "温州", "宁波", "厦门", "福州", "杭州", "合肥", "苏州", "深圳", "广州", "长沙", "武汉", "郑州", "重庆", "成都", "西安", "贵阳", "南宁", "昆明", "青岛", "济南", "天津", "石家庄", "沈阳", "太原", "大连", "哈尔滨", "长春"};
	
	//上海 6家
	private String[] COUNTER_SHANG_HAI = {"上海东方商夏（南东店）", "上海八佰伴", "上海五角场万达", "上海淮海百盛", "上海徐家汇太平洋", "上海梅龙镇伊势丹"};
	
	//北京 6家
	private String[] COUNTER_BEI_JING = {"北京华联新光百货", "北京APM", "北京百盛", "北京汉光百货", "北京双安", "北京翠微"};
	
	//南京 4家
	private String[] COUNTER_NAN_JING = {"南京金鹰百货", "南京德基", "南京大洋", "南京中央"};
	
	//无锡 1家
	private String[] COUNTER_WU_SHI = {"无锡三阳百盛"};
	
	//徐州 1家
	private String[] COUNTER_XU_ZHOU = {"徐州金鹰"};
	
	//常州 1家
	private String[] COUNTER_CHANG_ZHOU = {"常州百货"};
	
	//温州 1家
	private String[] COUNTER_WEN_ZHOU = {"温州银泰"};
	
	//宁波2家
	private String[] COUNTER_NING_BO = {"宁波银泰百货", "宁波鄞州万达"};
	
	//厦门1家
	private String[] COUNTER_XIA_MEN = {"厦门中华城"};
	
	//福州
	private String[] COUNTER_FU_ZHOU = {"福州中城大洋"};
	
	//杭州 1家
	private String[] COUNTER_HANG_ZHOU = {"杭州银泰百货"};
	
	//合肥 2家
	private String[] COUNTER_HE_FEI = {"合肥鼓楼", "合肥商之都"};
	
	//苏州 1家
	private String[] COUNTER_SU_ZHOU = {"苏州泰华"};
	
	//深圳 4家
	private String[] COUNTER_SHEN_ZHEN = {"深圳茂业百货", "深圳天虹商场", "深圳茂业百货（东门店）", "深圳海雅缤纷城"};
	
	//广州 1家
	private String[] COUNTER_GUANG_ZHOU = {"广州百货"};
	
	//长沙 2家
	private String[] COUNTER_CHANG_SHA = {"长沙平和堂", "长沙万达"};
	
	//武汉 3家
	private String[] COUNTER_WU_HAN = {"武汉群光", "武汉光谷大洋", "武商广场"};
	
	//郑州 3家
	private String[] COUNTER_ZHEN_ZHOU = {"郑州丹尼斯", "郑州丹尼斯花园店", "郑州丹尼斯大卫城"};
	
	//重庆 3家
	private String[] COUNTER_CHONG_QING = {"重庆太平洋", "重庆世纪新都", "重庆茂业"};
	
	//成都 4家
	private String[] COUNTER_CHENG_DU = {"成都王府井百货", "成都王府井2", "成都伊势丹", "成都百盛"};
	
	//西安 3家
	private String[] COUNTER_XI_AN = {"西安金花高新店", "西安开元", "西安金花"};
	
	//贵阳 1家
	private String[] COUNTER_GUI_YANG = {"贵阳国贸"};
	
	//南宁 1家
	private String[] COUNTER_NAN_NING = {"南宁柏联百盛"};
	
	//昆明 2家
	private String[] COUNTER_KUN_MING = {"昆明金格汇都店", "昆明百盛"};
	
	//青岛 2家
	private String[] COUNTER_QING_DAO = {"青岛海信广场", "青岛啤酒城"};
	
	//济南 1家
	private String[] COUNTER_JI_NAN = {"济南银座百货"};
	
	//天津 1家
	private String[] COUNTER_TIAN_JIN = {"天津伊势丹"};
	
	//石家庄 1家
	private String[] COUNTER_SHI_JIA_ZHUANG = {"石家庄北国"};
	
	//沈阳 3家
	private String[] COUNTER_SHEN_YANG = {"沈阳中兴商场", "沈阳卓展", "沈阳新玛特"};
	
	//太原 1家
	private String[] COUNTER_TAI_YUAN = {"太原王府井"};
	
	//大连 1家
	private String[] COUNTER_DA_LIAN = {"大连麦凯乐"};
	
	//哈尔滨 2家
	private String[] COUNTER_HA_ER_BIN = {"哈尔滨远大", "哈尔滨群力"};
	
	//长春 2家
	private String[] COUNTER_CHANG_CHUN = {"长春卓展", "长春欧亚"};
	
	
	/**
	 * Receives the finished submit string through onOk and is cancelled by the close image. The
	 * submit handler uses it without a null check, while the close handler checks it first.
	 */
	private AD57SignUpDialog mDialog;    //父对话框
	public void setParentDialog(AD57SignUpDialog dlg)
	{
		mDialog = dlg;
	}
	/**
	 * Passed unchanged to HomePageSite.makePostVar when the submit string is built, and stays null
	 * until setChannelValue is called.
	 */
	private String mChannelValue;
	public void setChannelValue(String value)
	{
		mChannelValue = value;
	}
	
	//控件
	private EditText mNameInput;       //姓名
	/**
	 * Limited in init to 11 characters and numeric input. Submit only checks that it is non-empty,
	 * so a shorter number is still sent.
	 */
	private EditText mTelInput;        //手机号码
	/**
	 * The only constructor takes just a Context, and init creates every child view and listener
	 * once.
	 */
	public AD57SignUpView(Context context)
	{
		super(context);
		init();
	}
	
	private void init()
	{
		// The background is set on the outer frame, so both the form column and the close image
		// draw over it.
		setBackgroundResource(R.drawable.business_signup_bk);
		
		//frame
		LinearLayout mainFrame = new LinearLayout(getContext());
		mainFrame.setOrientation(LinearLayout.VERTICAL);
		// The column is full width with content height and anchored top-left. Each row centres
		// itself horizontally through its own layout gravity.
		LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT|Gravity.TOP;
		addView(mainFrame, fl);
		
		//标题1
		TextView title1 = new TextView(getContext());
		title1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title1.setText("填写信息");
		title1.setTextColor(0xff6e6e6e);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
		// Only the first title gets a top margin, so the second title sits directly beneath it.
		ll.topMargin = ShareData.PxToDpi_xhdpi(30);
		mainFrame.addView(title1, ll);
		
		//标题2
		TextView title2 = new TextView(getContext());
		title2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title2.setText("即可获得前往专柜试装的机会");
		title2.setTextColor(0xff6e6e6e);
		LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll1.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
		mainFrame.addView(title2, ll1);
		
		// 姓名
		LinearLayout nameFrame = new LinearLayout(getContext());
		nameFrame.setOrientation(LinearLayout.HORIZONTAL);
		// The name row and the phone row share the same fixed height so both inputs line up. The
		// city and counter rows wrap their spinners' height instead.
		LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ShareData.PxToDpi_xhdpi(62));
		ll2.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
		ll2.topMargin = ShareData.PxToDpi_xhdpi(24);
		mainFrame.addView(nameFrame, ll2);
		
		TextView text = new TextView(getContext());
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		text.setText("姓名:");
		text.setTextColor(0xff6e6e6e);
		LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll3.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
		nameFrame.addView(text, ll3);
		
		mNameInput = new EditText(getContext());
		mNameInput.setBackgroundResource(R.drawable.business_edittext_bk);
		mNameInput.setSingleLine(true);
		mNameInput.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		mNameInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		// The inputs and both spinners all use the same 360 width and 16 left margin, so the four
		// rows align in the column.
		LinearLayout.LayoutParams ll4 = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(360), LinearLayout.LayoutParams.WRAP_CONTENT);
		ll4.gravity = Gravity.LEFT|Gravity.TOP;
		ll4.leftMargin = ShareData.PxToDpi_xhdpi(16);
		nameFrame.addView(mNameInput, ll4);
		
		// An asterisk marking the row as required, repeated on every row. Its top padding of 10
		// shifts the larger 20dip glyph down next to the 16dip label.
		TextView important = new TextView(getContext());
		important.setTextColor(0xff6e6e6e);
		important.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		important.setGravity(Gravity.RIGHT);
		important.setPadding(0, ShareData.PxToDpi_xhdpi(10), 0, 0);
		important.setText("*");
		LinearLayout.LayoutParams ll5 = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(32), LinearLayout.LayoutParams.WRAP_CONTENT);
		ll5.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
		nameFrame.addView(important, ll5);
		
		// 手机
		LinearLayout telephoneFrame = new LinearLayout(getContext());
		telephoneFrame.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams ll6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ShareData.PxToDpi_xhdpi(62));
		ll6.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
		ll6.topMargin = ShareData.PxToDpi_xhdpi(24);
		mainFrame.addView(telephoneFrame, ll6);
		
		TextView text1 = new TextView(getContext());
		text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		text1.setText("手机:");
		text1.setTextColor(0xff6e6e6e);
		LinearLayout.LayoutParams ll7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll7.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
		telephoneFrame.addView(text1, ll7);
		
		mTelInput = new EditText(getContext());
		mTelInput.setBackgroundResource(R.drawable.business_edittext_bk);
		mTelInput.setSingleLine(true);
		mTelInput.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		mTelInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		// Limits entry to 11 characters on a numeric keyboard. A 5-digit entry still passes the
		// submit check, because only emptiness is tested there.
		mTelInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		mTelInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		LinearLayout.LayoutParams ll8 = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(360), LinearLayout.LayoutParams.WRAP_CONTENT);
		ll8.gravity = Gravity.LEFT|Gravity.TOP;
		ll8.leftMargin = ShareData.PxToDpi_xhdpi(16);
		telephoneFrame.addView(mTelInput, ll8);
		
		TextView important1 = new TextView(getContext());
		important1.setTextColor(0xff6e6e6e);
		important1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		important1.setGravity(Gravity.RIGHT);
		important1.setPadding(0, ShareData.PxToDpi_xhdpi(10), 0, 0);
		important1.setText("*");
		LinearLayout.LayoutParams ll9 = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(32), LinearLayout.LayoutParams.WRAP_CONTENT);
		ll9.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
		telephoneFrame.addView(important1, ll9);
		
		//城市
		LinearLayout cityFrame = new LinearLayout(getContext());
		cityFrame.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams ll10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll10.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
		ll10.topMargin = ShareData.PxToDpi_xhdpi(24);
		mainFrame.addView(cityFrame, ll10);
		
		TextView text2 = new TextView(getContext());
		text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		text2.setText("城市:");
		text2.setTextColor(0xff6e6e6e);
		LinearLayout.LayoutParams ll11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll11.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
		cityFrame.addView(text2, ll11);
		
		mCitySpinner = new Spinner(getContext());
		LinearLayout.LayoutParams ll12 = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(360), LinearLayout.LayoutParams.WRAP_CONTENT);
		ll12.gravity = Gravity.LEFT|Gravity.TOP;
		ll12.leftMargin = ShareData.PxToDpi_xhdpi(16);
		cityFrame.addView(mCitySpinner, ll12);
		
		
		// CITY order defines the positions 0 to 32 that the listener below switches on.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item);
		adapter.addAll(CITY);
		mCitySpinner.setAdapter(adapter);
		mCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Stored before the null check, so the posted city index follows the spinner even
				// when the counter list is not rebuilt.
				mCity = position;
				// This listener is attached before mCounterSpinner is assigned further down in
				// init, so the check covers any callback that arrives before then.
				if(mCounterSpinner != null)
				{
					// A fresh adapter per selection replaces the previous list outright, so
					// counters from an earlier city never remain in the spinner.
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item);

					// Case numbers mirror CITY positions. For example, selecting 南京 gives position
					// 2 and loads its four counters. A position outside 0 to 32 would match no
					// case and leave the counter list empty.
					switch(position)
					{
						case 0:
							adapter.addAll(COUNTER_SHANG_HAI);
							break;
						case 1:
							adapter.addAll(COUNTER_BEI_JING);
							break;
						case 2:
							adapter.addAll(COUNTER_NAN_JING);
							break;
						case 3:
							adapter.addAll(COUNTER_WU_SHI);
							break;
						case 4:
							adapter.addAll(COUNTER_XU_ZHOU);
							break;
						case 5:
							adapter.addAll(COUNTER_CHANG_ZHOU);
							break;
						case 6:
							adapter.addAll(COUNTER_WEN_ZHOU);
							break;
						case 7:
							adapter.addAll(COUNTER_NING_BO);
							break;
						case 8:
							adapter.addAll(COUNTER_XIA_MEN);
							break;
						case 9:
							adapter.addAll(COUNTER_FU_ZHOU);
							break;
						case 10:
							adapter.addAll(COUNTER_HANG_ZHOU);
							break;
						case 11:
							adapter.addAll(COUNTER_HE_FEI);
							break;
						case 12:
							adapter.addAll(COUNTER_SU_ZHOU);
							break;
						case 13:
							adapter.addAll(COUNTER_SHEN_ZHEN);
							break;
						case 14:
							adapter.addAll(COUNTER_GUANG_ZHOU);
							break;
						case 15:
							adapter.addAll(COUNTER_CHANG_SHA);
							break;
						case 16:
							adapter.addAll(COUNTER_WU_HAN);
							break;
						case 17:
							adapter.addAll(COUNTER_ZHEN_ZHOU);
							break;
						case 18:
							adapter.addAll(COUNTER_CHONG_QING);
							break;
						case 19:
							adapter.addAll(COUNTER_CHENG_DU);
							break;
						case 20:
							adapter.addAll(COUNTER_XI_AN);
							break;
						case 21:
							adapter.addAll(COUNTER_GUI_YANG);
							break;
						case 22:
							adapter.addAll(COUNTER_NAN_NING);
							break;
						case 23:
							adapter.addAll(COUNTER_KUN_MING);
							break;
						case 24:
							adapter.addAll(COUNTER_QING_DAO);
							break;
						case 25:
							adapter.addAll(COUNTER_JI_NAN);
							break;
						case 26:
							adapter.addAll(COUNTER_TIAN_JIN);
							break;
						case 27:
							adapter.addAll(COUNTER_SHI_JIA_ZHUANG);
							break;
						case 28:
							adapter.addAll(COUNTER_SHEN_YANG);
							break;
						case 29:
							adapter.addAll(COUNTER_TAI_YUAN);
							break;
						case 30:
							adapter.addAll(COUNTER_DA_LIAN);
							break;
						case 31:
							adapter.addAll(COUNTER_HA_ER_BIN);
							break;
						case 32:
							adapter.addAll(COUNTER_CHANG_CHUN);
							break;
					}

					mCounterSpinner.setAdapter(adapter);
					// Resetting both the spinner and mCounter to 0 keeps the index inside the new
					// list. Picking the sixth Shanghai counter (index 5) and then switching to 无锡,
					// which has one entry, would otherwise leave index 5 pointing past the end.
					mCounterSpinner.setSelection(0);
					mCounter = 0;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});
        
		TextView important2 = new TextView(getContext());
		important2.setTextColor(0xff6e6e6e);
		important2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		important2.setGravity(Gravity.RIGHT);
		important2.setPadding(0, ShareData.PxToDpi_xhdpi(10), 0, 0);
		important2.setText("*");
		LinearLayout.LayoutParams ll13 = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(32), LinearLayout.LayoutParams.WRAP_CONTENT);
		ll13.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
		cityFrame.addView(important2, ll13);
		
		//专柜
		LinearLayout counterFrame = new LinearLayout(getContext());
		counterFrame.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams ll14 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll14.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
		ll14.topMargin = ShareData.PxToDpi_xhdpi(24);
		mainFrame.addView(counterFrame, ll14);
		
		TextView text3 = new TextView(getContext());
		text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		text3.setText("专柜:");
		text3.setTextColor(0xff6e6e6e);
		LinearLayout.LayoutParams ll15 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll15.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
		counterFrame.addView(text3, ll15);
		
		mCounterSpinner = new Spinner(getContext());
		LinearLayout.LayoutParams ll16 = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(360), LinearLayout.LayoutParams.WRAP_CONTENT);
		ll16.gravity = Gravity.LEFT|Gravity.TOP;
		ll16.leftMargin = ShareData.PxToDpi_xhdpi(16);
		counterFrame.addView(mCounterSpinner, ll16);
		
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item);
		// Seeded with the Shanghai list because city index 0 is Shanghai and mCity starts at 0, so
		// the counter list matches the city before the city listener first runs.
		adapter1.addAll(COUNTER_SHANG_HAI);
		
		mCounterSpinner.setAdapter(adapter1);
		mCounterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Zero-based index into whichever counter array the city listener loaded last. It
				// is reset to 0 there on every city change.
				mCounter = position;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});
		
		TextView important3 = new TextView(getContext());
		important3.setTextColor(0xff6e6e6e);
		important3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		important3.setGravity(Gravity.RIGHT);
		important3.setPadding(0, ShareData.PxToDpi_xhdpi(10), 0, 0);
		important3.setText("*");
		LinearLayout.LayoutParams ll17 = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(32), LinearLayout.LayoutParams.WRAP_CONTENT);
		ll17.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
		counterFrame.addView(important3, ll17);
		
		//确定
		ImageView mOk = new ImageView(getContext());
		mOk.setImageResource(R.drawable.business_submit_btn);
		LinearLayout.LayoutParams ll18 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll18.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
		// The larger top margin separates the button from the last row, and the bottom margin sets
		// how far the frame extends below it.
		ll18.topMargin = ShareData.PxToDpi_xhdpi(50);
		ll18.bottomMargin = ShareData.PxToDpi_xhdpi(36);
		mainFrame.addView(mOk, ll18);
		mOk.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Both inputs are assigned in init before this listener is created, so the real
				// gate is the non-empty test that follows.
				if(mNameInput != null && mTelInput != null)
				{
					String name = mNameInput.getText().toString();
					String telephone = mTelInput.getText().toString();
					// Whitespace-only text counts as non-empty here. If the name or phone is
					// empty, the tap does nothing and no message is shown.
					if(name.length() > 0 && telephone.length() > 0)
					{
						try
						{
							// URL-encoding the typed text keeps the separators intact. A name
							// typed as a|b becomes a%7Cb and a colon becomes %3A, so user input
							// cannot create an extra field.
							String postVar = "|name:" + URLEncoder.encode(name, "UTF-8");
							postVar += "|tel:" + URLEncoder.encode(telephone, "UTF-8");
							// City and counter are sent one-based. Nanjing (index 2) with its
							// second counter (index 1) yields |city:3|shop:2, and the shop number
							// only identifies a counter together with the city.
							postVar += "|city:" + (mCity + 1);
							postVar += "|shop:" + (mCounter + 1);
							// The makePostVar result comes first, and the four form fields are
							// appended after it in a fixed order.
							mDialog.onOk(HomePageSite.makePostVar(getContext(), mChannelValue) + postVar);
						}
						catch(UnsupportedEncodingException e)
						{
							// UTF-8 is a charset every Java platform must support, so this branch
							// is not expected to run. If it did, onOk would be skipped for this
							// tap.
							e.printStackTrace();
						}
					}
				}
			}
		});
		
		
		//create close btn
		ImageView mBtnCancel = new ImageView(getContext());
		mBtnCancel.setImageResource(R.drawable.business_close_btn);
		// The close image is added to the outer frame after the column, so it draws above the form
		// in the top-right corner.
		LayoutParams fl1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl1.gravity = Gravity.RIGHT | Gravity.TOP;
		fl1.rightMargin = ShareData.PxToDpi_xhdpi(6);
		// The top margin copies the right margin, so the inset is equal on both sides.
		fl1.topMargin = fl1.rightMargin;
		addView(mBtnCancel, fl1);
		mBtnCancel.setOnClickListener(new OnClickListener()
		{
			@Override public void onClick(View v) 
			{
				// Without a parent dialog, tapping close does nothing.
				if(mDialog != null) mDialog.cancel();
			}
		});
	}
	
	
	
	//城市
	private Spinner mCitySpinner;
	/**
	 * Zero-based index into CITY. The default of 0 matches the spinner's initial first item, so a
	 * submit before any callback still posts city:1.
	 */
	private int mCity = 0;
	//专柜
	private Spinner mCounterSpinner;
	/**
	 * Zero-based index into the current counter array. The default of 0 matches the first entry of
	 * the seeded Shanghai list, so an untouched form posts shop:1.
	 */
	private int mCounter = 0;
}
