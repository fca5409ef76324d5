/*
 * Shows a web page whose URL arrives in the launching Intent inside a WebView, with a progress bar
 * and a title taken from the loaded page. initView inflates the layout, finds the views and reads
 * the URL, and initData then uses both to attach the clients and load the page. Links to http or
 * https stay inside the WebView, and other schemes are handed to the system. The back key and the
 * toolbar back button both step back through the WebView history before leaving.
 */
package com.elnenor.beautymall.ui.activities.goods;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.utils.BLog;

/**
 * @Description:商城内部网页
 */
public class BMInnerWebActivity extends BeautyMallBaseActivity implements View.OnClickListener {
	private WebView webView;
	private ProgressBar progressBar;
	private ImageView backButton;
	private TextView titleView;
	private String url;

	@SuppressLint ( "JavascriptInterface" )
	@Override protected void initData() {
		WebChromeClient webChromeClient = new WebChromeClient() {
			@Override public void onProgressChanged( WebView view , int newProgress ) {
				super.onProgressChanged( view , newProgress );
				progressBar.setProgress( newProgress );
				// Any progress below 100 keeps the bar visible, and reaching 100 hides it until
				// the next load starts.
				if ( newProgress < 100 ) {
					progressBar.setVisibility( View.VISIBLE );
				} else {
					progressBar.setVisibility( View.GONE );
				}
			}
		};
		WebViewClient webViewClient = new WebViewClient() {
			@Override public void onPageFinished( WebView view , String url ) {
				// The title comes from the finished page itself, so the toolbar text changes on
				// every navigation.
				String title = view.getTitle();
				titleView.setText( title );
				super.onPageFinished( view , url );
			}

			@Override public boolean shouldOverrideUrlLoading( WebView view , String url ) {
				BLog.i( "InnerWeb" , "shouldOverrideUrlLoading: " + url );
				// Returning false lets the WebView load ordinary web links itself.
				if ( url.startsWith( "http:" ) || url.startsWith( "https:" ) ) {
					return false;
				}
				// A custom-scheme link such as one starting "tbopen" goes to ACTION_VIEW. A URL
				// that contains "http" but neither "tbopen" nor "beautymall" counts as external
				// and is dropped.
				if ( ! isExternalUrl( url ) ) {
					try {
						Intent intent = new Intent( Intent.ACTION_VIEW , Uri.parse( url ) );
						startActivity( intent );
					} catch ( Exception e ) {
						BLog.e( "TaobaoClick" , "shouldOverrideUrlLoading: " + e.getMessage() + "\t请输入正确的url" );
					}
				}
				// Returning true in both branches stops the WebView from trying to load a non-web
				// scheme itself.
				return true;
			}
		};

		webView.setWebChromeClient( webChromeClient );
		webView.setWebViewClient( webViewClient );
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled( true );
		webSettings.setAllowFileAccess( false );
		// If the extra is missing or not a web URL, nothing is loaded and the WebView stays blank.
		if ( isWebUrl( url ) ) {
			webView.loadUrl( url );
		}
	}

	private boolean isWebUrl( String url ) {
		if ( url == null ) {
			return false;
		}
		String scheme = Uri.parse( url.trim() ).getScheme();
		return "http".equalsIgnoreCase( scheme ) || "https".equalsIgnoreCase( scheme );
	}

	@Override protected void initListener() {
		backButton.setOnClickListener( this );
	}

	@Override protected void initView() {
		setContentView( R.layout.activity_bminner );
		webView = ( WebView ) findViewById( R.id.web_inner_bm );
		backButton = ( ImageView ) findViewById( R.id.im_project_detail_back );
		titleView = ( TextView ) findViewById( R.id.tv_inner_web_title );
		progressBar = ( ProgressBar ) findViewById( R.id.progress_inner_web );
		readArgs();
	}

	@Override public void onBackPressed() {
		if ( webView.canGoBack() ) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override public void onClick( View v ) {
		switch ( v.getId() ) {
			case R.id.im_project_detail_back:
				if ( webView.canGoBack() ) {
					webView.goBack();
				} else {
					// When there is no history, the toolbar button leaves through the base class's
					// exitFinish instead of the system back path.
					exitFinish();
				}
				break;

			default:
				break;
		}
	}

	private void readArgs() {
		Intent intent = getIntent();
		if ( intent.hasExtra( KeyConstant.KEY_BM_2TAOBAO ) ) {
			// url stays null when the extra is absent, which isWebUrl treats as not loadable.
			url = intent.getStringExtra( KeyConstant.KEY_BM_2TAOBAO );
			BLog.i( "webUrl" , "getArgs: " + url );
		}
	}

	/**
	 * 是否为外链
	 */
	private boolean isExternalUrl( String url ) {
		// Both null and empty strings count as not external.
		if ( ( url != null ) && ! url.equals( "" ) ) {
			if ( url.contains( "http" ) && url.contains( "tbopen" ) == false && url.contains( "beautymall" ) == false ) {
				return true;
			}
		}
		return false;

	}
}
