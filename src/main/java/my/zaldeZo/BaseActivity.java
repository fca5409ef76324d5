package my.zaldeZo;

import android.app.Activity;

/**
 * The base of the app's plain activities (the WeChat and Circle callback activities, the about and
 * share activities).
 */
public class BaseActivity extends Activity
{
}
