/*
 * Full-screen splash that, when online, fetches Firebase Remote Config and stores the fetched
 * update flag, token and ad API URL through AppPreferences, then either opens HomeMainActivity
 * after one second or shows a non-cancelable update dialog. Offline it shows an error text and a
 * retry button whose listener repeats the same online check and fetch. The fetch result arrives
 * later in an OnCompleteListener, and showLoading, showError and setProgressMessage switch the
 * screen between states as the steps advance. A failed fetch still starts the app.
 */
package com.torvenia.funnyarabicstickers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.torvenia.funnyarabicstickers.util.AppPreferences;
import com.torvenia.funnyarabicstickers.util.NetworkUtils;

public class SplashActivity extends Activity implements Runnable
{
    /**
     * Status line updated by setProgressMessage and showError.
     */
    private TextView progressText;
    /**
     * Loading animation, visible while loading and hidden by showError.
     */
    private LottieAnimationView animationView;
    /**
     * Shown only in the error state; hidden again by showLoading.
     */
    private Button retryButton;

    /**
     * Assigned in fetchRemoteConfig and read from its completion listener.
     */
    private FirebaseRemoteConfig remoteConfig;
    private String defaultFlag   = "1";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Full screen
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_splash);
        // Firebase is initialized before fetchRemoteConfig calls
        // FirebaseRemoteConfig.getInstance().
        FirebaseApp.initializeApp(this);


        PackageInfo pinfo = null;
        try
        {
            // Flags 0 request only basic package info, which includes the versionName compared
            // with the remote version.
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // currentVersion is later compared with the remote APP_VERSION in fetchRemoteConfig.
        currentVersion = pinfo.versionName;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and above the navigation bar is hidden, and the listener below hides it
            // again whenever the system reports that the fullscreen flag is not set.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                }
            });
        }

        animationView = findViewById(R.id.animation_view);
        progressText = findViewById(R.id.wittxt_splash_progress);
        retryButton = findViewById(R.id.btn_retry);

        // Online starts the fetch and shows the loading state; offline shows the retry state and
        // no fetch is made.
        if(NetworkUtils.isOnline(getApplicationContext())) {
            fetchRemoteConfig();
            showLoading();
        }else{
            showError("No internet connection! Please connect your device with internet and retry.");
        }

        // Retry repeats the same online check and fetch as onCreate.
        retryButton.setOnClickListener(new RetryClickListener());
    }

    private void showLoading(){
        animationView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
    }

    private void showError(String error){
        animationView.setVisibility(View.GONE);
        progressText.setText(error);
        retryButton.setVisibility(View.VISIBLE);
    }

    /**
     * Rechecks the network after a successful fetch: online it sets the connecting message and the
     * loading state, offline it switches to the error state.
     */
    private void reconnect(){
        if(NetworkUtils.isOnline(getApplicationContext())) {
            setProgressMessage("connecting to server..");
            showLoading();
        }else{
            showError("No internet connection! Please connect your device with internet and retry.");
        }
    }

    /**
     * The message is shown and HomeDelayRunnable runs after 1000 ms on the main thread, opening
     * HomeMainActivity and finishing this activity.
     */
    private void startAppWithDelay(){
        setProgressMessage("Starting app..");
        /*
         * Showing splash screen with a timer.
         */
        new Handler().postDelayed(new HomeDelayRunnable(), 1000);
    }

    private String currentVersion;
    private void fetchRemoteConfig(){
        setProgressMessage("fetching data from server..");
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // The settings are applied before fetch is called so they govern that fetch.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
        remoteConfig.setConfigSettings(configSettings);


        long cacheExpiration = 900; // 15 minutes in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled())
            cacheExpiration = 0;


        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>()
        {
            @Override
            public void onComplete(Task<Void> task)
            {
                // Only a successful fetch is activated and read; a failed fetch skips the
                // preference writes and starts the app.
                if (task.isSuccessful())
                {
                    // activateFetched makes the fetched values the ones getString returns, so it
                    // must run before the reads below.
                    remoteConfig.activateFetched();
                    String isUpdate = remoteConfig.getString("APP_UPDATE"); // setup from remote config
                    final String authkey = remoteConfig.getString("KEY");
                    String apkVersion = remoteConfig.getString("APP_VERSION");
                    final String mainServiceurlapiwebservice = remoteConfig.getString("AD_API_URL");

                    if(NetworkUtils.isOnline(getApplicationContext()))
                    {
                        if(apkVersion==null)
                        {

                        }else {
                            // The dialog is chosen only when the installed versionName differs
                            // from APP_VERSION, ignoring case, and APP_UPDATE equals yes in any
                            // case. For example, installed 1.0 with remote 1.1 and yes shows the
                            // dialog, while remote 1.1 with no starts the app.
                            if (!currentVersion.equalsIgnoreCase(apkVersion) && "yes".equalsIgnoreCase(isUpdate)) {
                                // The same three values are stored in both branches, before the
                                // dialog appears or the delayed start is scheduled.
                                AppPreferences.setIsUpdate(getApplicationContext(), isUpdate);
                                AppPreferences.setToken(getApplicationContext(), authkey);
                                AppPreferences.setMainApiWebService(getApplicationContext(), mainServiceurlapiwebservice);
                                reconnect();
                                showUpdateDialog();

                            } else {
                                AppPreferences.setIsUpdate(getApplicationContext(), isUpdate);
                                AppPreferences.setToken(getApplicationContext(), authkey);
                                AppPreferences.setMainApiWebService(getApplicationContext(), mainServiceurlapiwebservice);
                                reconnect();
                                startAppWithDelay();
                            }
                        }
                    }else {
                        // If the network dropped during the fetch, the values are still stored and
                        // the app starts without calling reconnect.
                        AppPreferences.setIsUpdate(getApplicationContext(), isUpdate);
                        AppPreferences.setToken(getApplicationContext(), authkey);
                        AppPreferences.setMainApiWebService(getApplicationContext(), mainServiceurlapiwebservice);
                        startAppWithDelay();
                    }
                }else
                {
                    // A failed fetch leaves the stored preferences as they were and opens the home
                    // screen.
                    startAppWithDelay();
                }
            }
        });
    }

    private void showUpdateDialog(){
        final Dialog updateDialog = new Dialog(SplashActivity.this);
        updateDialog.setContentView(R.layout.layout_update_dialog);
        // Not cancelable, so back and outside taps do not close it; only the two buttons act.
        updateDialog.setCancelable(false);

        final Button noButton = updateDialog.findViewById(R.id.btnNo);
        final Button yesButton = updateDialog.findViewById(R.id.btnYes);
        LottieAnimationView updateAnimation = updateDialog.findViewById(R.id.animation_view);
        updateAnimation.setAnimation("update.json");
        updateAnimation.loop(true);
        updateAnimation.playAnimation();

        yesButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the store page for this package name and leaves the dialog shown, so the
                // splash stays behind it.
                Intent playMarketIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(playMarketIntent);
            }
        });

        noButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Declining dismisses the dialog, opens the home screen and finishes the splash so
                // back does not return to it.
                updateDialog.dismiss();
                startActivity(new Intent(getApplicationContext(), HomeMainActivity.class));
                finish();
            }
        });

        // The width is widened to fill the screen; the copied attributes are applied after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(updateDialog.getWindow().getAttributes());
        lp.width  = WindowManager.LayoutParams.MATCH_PARENT;
        updateDialog.show();
        updateDialog.getWindow().setAttributes(lp);
    }

    private void setProgressMessage(String message){
        progressText.setText(message);
    }

    /**
     * Same online check and fetch as the first attempt in onCreate.
     */
    class RetryClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view) {
            if(NetworkUtils.isOnline(getApplicationContext())) {
                fetchRemoteConfig();
                showLoading();
            }else{
                showError("No internet connection! Please connect your device with internet and retry.");
            }
        }
    }

    /**
     * Opens the home screen and finishes the splash so back does not return to it.
     */
    class HomeDelayRunnable implements Runnable {

        @Override
        public void run() {
            startActivity(new Intent(getApplicationContext(), HomeMainActivity.class));
            finish();
        }
    }


    @Override
    public void run()
    {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
