/*
 * Object exposed to page JavaScript. clickImage and clickLink forward to the listener set by
 * setListener, and calls that arrive before a listener is set are dropped.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.webkit.JavascriptInterface;

public class JsBridge {

        private JsClickListener listener;
		
		public JsBridge(){
		}
		
		public interface JsClickListener {
			void onImageClicked(int position);
			void onLinkClicked(String url);
		}
		
		public void setListener(JsClickListener listener) {
            this.listener = listener;
        }
		
		@JavascriptInterface
		public void clickImage(String index){
            if (listener != null) {
                // The index arrives as a string and is parsed here; a non-numeric value throws
                // NumberFormatException back into the bridge call.
                listener.onImageClicked(Integer.valueOf(index));
            }
		}
		@JavascriptInterface
		public void clickLink(String uri) {
            if (listener != null) {
                listener.onLinkClicked(uri);
            }
        }
	}
