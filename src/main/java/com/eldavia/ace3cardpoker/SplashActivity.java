package com.eldavia.ace3cardpoker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.eldavia.util.Utils;

public class SplashActivity extends Activity {
    private static int SPLASH_TIME = 2000; //2 seconds
    private TextView tvAppName;
    private TextView tvVersionName;
    private TextView tvBy;
    private TextView tvCopyRight;
    private ProgressBar progressBar;

    private int progressStatus = 0;
    /**
     * Volatile because the lifecycle methods write it on the main thread while the worker thread
     * reads it.
     */
    private volatile boolean stopped;
    /**
     * Created while the activity is built on the main thread, so posted runnables run there, where
     * views may be touched.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Hide title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        //Hook views
        initViews();
        // setViews fills the views that initViews looked up, so this order matters.
        setViews();

        new Thread(new Runnable() {
            @Override
            public void run() {

                // At 15 milliseconds per step, the bar takes at least about 1.5 seconds to reach
                // 100 while visible. While stopped, the loop keeps running without advancing.
                while (progressStatus < 100) {
                    // Give up if the user closed the splash, and hold while they are away from it
                    if (isFinishing()) return;
                    if (!stopped) progressStatus += 1;

                    // Update the progress bar
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The posted runnable reads progressStatus when it runs, which may
                            // already be a later value.
                            progressBar.setProgress(progressStatus);

                        }
                    });
                    try {
                        Thread.sleep(15);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Start the next activity
                Intent mainIntent = new Intent(SplashActivity.this, MyGame.class);
                startActivity(mainIntent);

                // Close the activity so the user won't able to go back this
                // activity pressing Back button
                finish();
            }

        }).start();    // Start the operation

        //init tracker
        MyApp application = (MyApp) getApplication();
        application.getTracker(MyApp.TrackerName.APP_TRACKER);
    }

    private void initViews() {
        tvAppName = (TextView) findViewById(R.id.tv_app_name);
        tvVersionName = (TextView) findViewById(R.id.tv_version_name);
        tvBy = (TextView) findViewById(R.id.tv_by);
        tvCopyRight = (TextView) findViewById(R.id.tv_copyright);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    private void setViews() {
        //set app name
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        sb.append(Utils.getResString(this, R.string.app_name));
        tvAppName.setText(sb.toString());

        //set version
        sb.delete(0, sb.length());
        sb.append(Utils.getResString(this, R.string.version));
        sb.append(" ");
        sb.append(Utils.getVersionName(this));
        tvVersionName.setText(sb.toString());

        //set by
        sb.delete(0, sb.length());
        sb.append(Utils.getResString(this, R.string.by));
        tvBy.setText(sb.toString());

        //set copyright
        sb.delete(0, sb.length());
        sb.append(Utils.getResString(this, R.string.copyright));
        tvCopyRight.setText(sb.toString());
    }


    @Override
    protected void onStart() {
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        super.onStart();
        // Lets progress advance again once the activity is visible.
        stopped = false;
    }

    @Override
    protected void onStop() {
        // Stop the analytics tracking
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
        // Holds progress while the splash is not visible.
        stopped = true;
    }

}
