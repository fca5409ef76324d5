/*
 * Activity that only calls the default onCreate and sets no content.
 */
package my.zaldeZo;

import android.app.Activity;
import android.os.Bundle;

public class NullActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
