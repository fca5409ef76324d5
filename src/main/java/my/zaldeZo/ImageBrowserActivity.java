package my.zaldeZo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/** The oldest gallery's picture preview: the file under "pic", fitted to the screen; a tap closes it. */
public class ImageBrowserActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ImageView view = new ImageView(this);
		view.setBackgroundColor(0xff000000);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setImageBitmap(cn.garmevio.imagecore.Utils.DecodeImage(this, getIntent().getStringExtra("pic"), 0, -1, 1024, 1024));
		view.setOnClickListener(v -> finish());
		setContentView(view);
	}
}
