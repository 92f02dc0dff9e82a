/*
 * Bridges a game engine running in the base activity to Android and third-party services, exposing
 * each feature as a plain method that the engine calls and then polls. Long-running actions return
 * at once and publish their outcome in fields: keyboard input, location fixes, permission
 * requests, Facebook login and invites, achievement loading and battery state are all read back
 * through getters. Much of that state is static (instance, webView, overlayLayout and several
 * flags), so it outlives a single activity object within the process. onCreate must run before
 * most calls, because it creates gameServices, handler, overlayLayout, callbackManager and
 * gameRequestDialog. onResume and onPause then restart and stop location updates and the battery
 * receiver, and onActivityResult routes results from the keyboard, Google Play game services and
 * Facebook back into these fields.
 */
package com.valvirio.android_googleplay.StarOceanj;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.valvirio.android_googleplay.StarOceann.R;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import jb.Aska.AskaActivity;

import org.json.JSONObject;

public class SOAActivity extends AskaActivity implements GameServicesListener {
    //Appsflyer
    public void AppsFlyerSendSuccessDl(){
    }
    public void AppsFlyerSendTutorialCompletion(int _tutorialNumber){
    }
    public void AppsFlyerSendStarterMissionComplete(){
    }
    public void AppsFlyerSendPlayerRank50(){
    }
    public void AppsFlyerSendPlayerRank100(){
    }
    public void AppsFlyerSendPlayerRank200(){
    }
    public void AppsFlyerSendPlanetClear1(int _num){
    }
    public void AppsFlyerSendPlanetClear2(int _num){
    }
    public void AppsFlyerSendPlanetClear3(int _num){
    }
    public void AppsFlyerSendPlanetClear4(int _num){
    }
    public void AppsFlyerSendPlanetClear5(int _num){
    }
    public void AppsFlyerSendPlanetClear6(int _num){
    }
    public void AppsFlyerSendPlanetClear7(int _num){
    }
    public void AppsFlyerSendPlanetClear8(int _num){
    }
    public void AppsFlyerSendPlanetClear9(int _num){
    }
    public void AppsFlyerSendPurchase(String _productId, String _price, String _currency){
    }
    public void AppsFlyerSendMazeAchieved15(int _num){
    }
    public void AppsFlyerSendMazeAchieved20(int _num){
    }
    public void AppsFlyerSendEventAchievedJoin(int _num){
    }
    public void AppsFlyerSendEventAchievedHardClear(int _num){
    }

    public void AppsFlyerSendBootApp(int _argment) {
    }

    public boolean IsEnableAppsflyer() {
        return false;
    }

    public boolean IsEnablePartyTrack() {
        // Both resource strings must hold text for this to return true; an empty value in either
        // one turns the check off for every method that tests it.
        boolean isAppId = !getResources().getString(
                R.string.partytrack_appid).isEmpty();
        boolean isAppKey = !getResources().getString(
                R.string.partytrack_appkey).isEmpty();

        return isAppId && isAppKey;
    }

    public void Partytrack_Event(int _argment) {
        if (IsEnablePartyTrack()) {
        }
    }

    public void Partytrack_Payment(String _productid , int _price, String _currency, int _resultcode) {
        if (IsEnablePartyTrack()) {
        }
    }

    public void Partytrack_SetConfigureWithName(String _productid) {
        if (IsEnablePartyTrack()) {
        }
    }


    /*SmartBeat*/
    public boolean SmartBeat_IsEnable(){
        return false;
    }

    public void SmartBeat_Enable(boolean _bool){
    }

    public void SmartBeat_SetUserID(String _userid){
    }

    public void SmartBeat_AddExtraData(String _key , String _value){
    }

    public void SmartBeat_SendLog(String _logmsg){
    }

    public void SmartBeat_LeaveBreadcrumbs(String _logmsg){
    }

    public void SmartBeat_Exception(String _logmsg){
    }


    // ローカル通知のタグ
    private final String localNotificationTag = "local_notification_tag";

    // キャンセルされたローカル通知のタグ
    private final String cancelledLocalNotificationTag = "cancelled_local_notification_tag";

    // ローカル通知の個数
    private static final int NOTIFICATION_SLOT_COUNT = 100;

    // 現在のローカル通知に使用するスロット番号
    private int notificationIndex = 0;

    /**
     * From API 22 the asynchronous removeAllCookies runs with no callback and flush writes the
     * deletion to storage; older releases need CookieSyncManager around the removal so the change
     * reaches storage. ShowWebView calls this right after handing a URL to an external viewer.
     */
    public void clearCookies(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1 ) {
            Logger.d(getClass().getSimpleName(), "Using clearCookies code for API >=" + String.valueOf(android.os.Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieManager.getInstance().removeAllCookies( null );
            CookieManager.getInstance().flush();
        } else {
            Logger.d(getClass().getSimpleName(), "Using clearCookies code for API <" + String.valueOf(android.os.Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
            cookieSyncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncManager.stopSync();
            cookieSyncManager.sync();
        }
    }

    // Local Notification用
    /**
     * Local Notificationをスケジュールします。
     *
     * @param _time [in] local Notificationを発行する時間(秒単位)
     * @param _message [in] local Notificationで表示されるテキスト
     */
    public void ScheduleLocalNotification(int _time, String _message) {
        // The slot is read before the increment, so slots 0 to 99 are used in turn. After slot 99
        // the index reaches 100 and resets to 0, so the 101st notification reuses request code 0;
        // with FLAG_UPDATE_CURRENT it replaces the first alarm if that one is still pending.
        PendingIntent pendingIntent = MakeLocalNotificationPendingIntent(_message, notificationIndex++);
        if (notificationIndex >= NOTIFICATION_SLOT_COUNT) {
            notificationIndex = 0;
        }

        // _time is in seconds from now: for example, 3600 gives a wall-clock time one hour ahead,
        // which RTC_WAKEUP uses as an absolute time that wakes the device.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, _time);
        long time = calendar.getTimeInMillis();
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // On Android 8 and later the alarm is exact and still fires in Doze; the plain set below
        // may be batched and delivered late by the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
        else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }

    /**
     * スケジュールされているローカル通知をキャンセルします。
     */
    public void UnScheduleLocalNotification() {
        Intent intent = null;
        PendingIntent pendingIntent = null;
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Cancelling needs a PendingIntent equal to the scheduled one. Intent equality ignores
        // extras, so a bare intent for the same receiver with each of the 100 request codes
        // matches whatever ScheduleLocalNotification registered in that slot.
        for (int i = 0; i < NOTIFICATION_SLOT_COUNT; ++i) {
            intent = new Intent(getApplicationContext(), LocalNotificationReceiver.class);
            pendingIntent = PendingIntent.getBroadcast(this, i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pendingIntent);
        }

        // After a full cancel the next schedule starts again at slot 0.
        this.notificationIndex = 0;

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // This also removes notifications that have already been posted, not just the pending
        // alarms.
        notificationManager.cancelAll();
    }

    /**
     * One request code serves as the PendingIntent identity and as the notification_id extra, so a
     * later schedule in the same slot overwrites both the alarm and the shown notification id.
     */
    private PendingIntent MakeLocalNotificationPendingIntent(String _message, int _requestCode) {
        Intent intent = new Intent(getApplicationContext(), LocalNotificationReceiver.class);
        intent.putExtra("notification_id", _requestCode);
        intent.putExtra("message", _message);
        intent.putExtra("titlename", getResources().getString(R.string.app_name));

        return PendingIntent.getBroadcast(this, _requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    // 動作不明 プロセスをキルしてしまう
    public void ExitApplication() {
        Intent intent = new Intent(this, SOAActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        startActivity(intent);

        finish();
        moveTaskToBack(true);

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

        ((ActivityManager) this.getSystemService(ACTIVITY_SERVICE)).killBackgroundProcesses(getPackageName());
    }

    public void SetRootURI(String _url) { //ドメイン名をセット
        webViewRootUri = "";
        if(_url != null) {
            String SEPARATOR = "/";     //セパレーターで分割
            String Dot = "\\.";         //ドットで分割
            final int HTTP_POS = 0;
            final int DOMAIN_POS = 2;
            String[] urlParts;
            String[] domainLabels;
            urlParts = _url.split(SEPARATOR, HTTP_POS);
            domainLabels = urlParts[DOMAIN_POS].split(Dot, 0);

            Logger.i(getClass().getSimpleName(), "path[DOMAIN_POS] =" + urlParts[DOMAIN_POS]);
            int domainNameLength = domainLabels.length;

            Logger.i(getClass().getSimpleName(), "domainNameLength = " + domainNameLength);

            // Hosts with one or two labels are kept whole, such as "example.com".
            if(domainNameLength < 3){
                webViewRootUri = urlParts[DOMAIN_POS];
            }else{

                // Longer hosts keep only their last three labels, joined with dots:
                // "a.b.example.com" has 4 labels, so i runs from 1 and the result is
                // "b.example.com".
                for (int i = 0; i < domainNameLength; i++) {
                    Logger.i(getClass().getSimpleName(), "domainName[" + i + "] = " + domainLabels[i]);

                    if(i >= domainNameLength - 3){
                        // 3次元までを許可とする
                        webViewRootUri += domainLabels[i];
                        if((i + 1 ) != domainNameLength)
                        {
                            webViewRootUri += ".";
                        }
                    }
                }
            }

            // パスの最初の要素にドットが無ければルートURIに加える
            String[] pathLabels;
            pathLabels= urlParts.length > 3 ? urlParts[3].split(Dot, 0) : new String[0];
            if(pathLabels.length == 1){
                webViewRootUri += "/" +urlParts[3] + "/";
            }

            Logger.i(getClass().getSimpleName(), "mWebViewRootURI = " + webViewRootUri);
        }
        Logger.i(getClass().getSimpleName(), "SetRootURI  url =" + _url + "  end ");
    }

    /**
     * Adds or removes a view as a separate window on the UI thread. Weak references keep a queued
     * runnable from holding the activity or the view alive, and the context passed in must be an
     * SOAActivity because of the cast in run.
     */
    protected class SplashRunnable implements Runnable{
        private WeakReference<Context> context;
        private WeakReference<View> splashImage;

        private int option;//0:解除 1:追加

        SplashRunnable(Context context, int _option, View _splashImage){
            this.context = new WeakReference<Context>(context);
            this.option = _option;
            this.splashImage = new WeakReference<View>(_splashImage);

        }

        public void run(){
            SOAActivity activity = (SOAActivity)this.context.get();
            View v = this.splashImage.get();

            // When the view has already been collected, the runnable does nothing.
            if(v != null){
                if(0 == this.option)
                {
                    activity.getWindowManager().removeView(v);
                }else{
                    // A default WindowManager.LayoutParams fills the window as an application-type
                    // window, so the splash covers the whole engine view.
                    activity.getWindowManager().addView(v, new WindowManager.LayoutParams());
                }

                v.setVisibility(View.VISIBLE);
            }
        }
    }

    // アプリケーションのバージョン名を取得
    public String GetApplicationVersion() {
        // On a failed lookup the result stays empty. A null versionName is concatenated as the
        // text "null".
        String version = "";
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(),PackageManager.GET_ACTIVITIES);
            version += packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    // アプリケーションのパッケージ名を取得
    public String GetApplicationID() {
        return getPackageName();
    }

    public void SetReportAchievementTarget( String _argment )
    {
        // The id is static and shared. ReportAchievement always uses the most recent id, so it
        // must be set before each report that targets a different achievement.
        SOAActivity.reportAchievementTarget = _argment;
    }

    public static String reportAchievementTarget;

    public void ReportAchievement(int _increment) {
        gameServices.reportAchievement(reportAchievementTarget, _increment);
        Logger.d(this.getClass().getSimpleName(), "ReportAchievement, name:" + reportAchievementTarget + ", increment:" + _increment);
    }

    public static SOAActivity instance;

    public String GetDeviceAdvertisementID(){
        return advertisementId;
    }

    public static String advertisementId;
    public static String deviceToken;

    /**
     * The 500 ms delay gives a dialog or the keyboard time to close before the bars are hidden
     * again; below Lollipop nothing is posted.
     */
    private void setSystemUiVisilityModeDelay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            uiHandler.postDelayed(hideSystemUiRunnable, 500);
        }
    }

    /**
     * uiHandler is created during field initialisation, so it posts to the thread that builds the
     * activity, which is the main thread.
     */
    private Runnable hideSystemUiRunnable = new Runnable(){
        @Override
        public void run() {
            setSystemUiVisilityMode();
        }
    };

    private Handler uiHandler = new Handler();

    /**
     * FULLSCREEN and HIDE_NAVIGATION hide both bars, and IMMERSIVE_STICKY lets a swipe show them
     * only for a short time. The LAYOUT flags keep the content laid out as if the bars were
     * absent, so it does not shift when they appear.
     */
    final View setSystemUiVisilityMode() {
        // Get decorView.
        View decorView = this.getWindow().getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Logger.i(this.getClass().getSimpleName(), "setSystemUiVisilityMode");

            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        } else {
            Logger.i(getClass().getSimpleName(), "setSystemUiVisilityMode : not lolipop");
        }

        return decorView;
    }

    /**
     * Reads Settings.Secure.ANDROID_ID off the UI thread into the static advertisementId. onCreate
     * blanks both static ids before executing it, so GetDeviceAdvertisementID returns an empty
     * string until the task finishes.
     */
    protected class AdIdTask extends AsyncTask<Void, Void, Integer> {

        private WeakReference<SOAActivity> context;
        AdIdTask(SOAActivity activity) {
            this.context = new WeakReference<SOAActivity>(activity);
        }

        @Override
        protected void onPreExecute() {
        }

        @SuppressLint("MissingPermission") @Override
        protected Integer doInBackground(Void... params) {
            // AdvertisementIDを取得する
            try {

                Logger.i(getClass().getSimpleName(), "AdIdTask Start");
                ContentResolver cr = getApplicationContext().getContentResolver();
                advertisementId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);

                Logger.d(this.getClass().getSimpleName() , "advertisementId = " + advertisementId );

            } catch (Exception e) {
                // 例外(取得に失敗)
                Logger.e(getClass().getSimpleName(), "[AdIdTask] get AdvertisementID : exception:" + e);
                // On any exception both static ids are left empty rather than null, so callers can
                // concatenate them without a null check.
                deviceToken = "";
                advertisementId = "";
            }
            return 0;
        }

        protected void onPostExecute(Integer result) {
        }
    }

    // Google Play Servicesが利用可能か
    protected static boolean playServicesAvailable = false;

    // GPGSのクラス
    protected GameServicesManager gameServices;

    public void ConnectPlayServices() {
        // The sign-in failure flag is cleared before each attempt; it is set again only when
        // onActivityResult reports a failed sign-in resolution.
        signInFailed = false;
        gameServices.checkGooglePlayServicesAvailable();
        // Connection is attempted only once playServicesAvailable is true. In this class that flag
        // is only ever set to true, by onGooglePlayServicesAvailable.
        if (playServicesAvailable) {
            gameServices.connect();
        }
    }

    public boolean IsConnectedGooglePlayServices() {
        return gameServices.isConnected();
    }

    /**
     * A value of 1 adds FLAG_KEEP_SCREEN_ON and any other value clears it. The change is posted
     * through handler, created in onCreate on the main thread, because window flags must be
     * changed on the UI thread.
     */
    protected class LockSleepRunnable implements Runnable{
        private SOAActivity soaActivity;
        private int lockTime;

        LockSleepRunnable(SOAActivity _keepActivity, int _lockTime) {
            this.soaActivity = _keepActivity;
            lockTime = _lockTime;
        }
        public void run(){
            if(lockTime == 1) {
                this.soaActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }else{
                this.soaActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * 画面ロックを有効/無効にする
     * @param _value 0: 無効 1: 有効
     */
    public void LockSleep(int _value) {
        handler.post(new LockSleepRunnable(this, _value));
    }

    public boolean IsLoginFailedGooglePlayServices() {
        return signInFailed;
    }

    public int NumAchievements(){
        // Before the achievement list has loaded (loading starts in onConnected), this returns 0,
        // so callers can loop from 0 to NumAchievements()-1 without a check.
        if(!IsLoadedAchievements())
        {
            return 0;
        }

        return gameServices.achievements.size();
    }

    public String GetAchievementId(int _num){
        if(!IsLoadedAchievements())
        {
            return "";
        }

        // _num must lie in 0 to NumAchievements()-1; the list is indexed directly.
        return gameServices.achievements.get(_num).getAchievementId();
    }

    public boolean IsExistAchievement(String _id){
        if(!IsLoadedAchievements())
        {
            return false;
        }

        return gameServices.isExistAchievement(_id);
    }

    public int GetAchievementCurrentStep( String _id) {

        return gameServices.getAchievementCurrentStep(_id);
    }

    public boolean IsShowingAchievements(){
        return showingAchievements;
    }

    public void ResetAchievements(){
    }

    public boolean IsShowingWebView()
    {
        return webViewShowing;
    }

    public static boolean webViewShowing = false;

    static protected boolean showingAchievements = false;

    protected static boolean signInFailed = false;

    private boolean IsDeviceRooted() {

        // Three checks in order, and the first hit returns true: release build tags containing
        // "test-keys", a known superuser package file, or a "which su" command from one of three
        // paths exiting with code 0.
        String buildTags = android.os.Build.TAGS;
        if(buildTags != null && buildTags.contains("test-keys")) {
            Logger.d(this.getClass().getSimpleName(), "[Location] WARNING : buildTags contains test-keys.");
            return true;
        }

        try {
            File file = new File("/system/app/Superuser.apk");
            if(file.exists()){
                Logger.d(this.getClass().getSimpleName(), "[Location] WARNING : Superuser.apk is existed.");
                return true;
            }
        }
        catch (Exception e) { }

        // canExecuteCommand succeeds only when the process exits with 0, which which does only
        // when it finds the su binary.
        if (canExecuteCommand("/system/xbin/which su") || canExecuteCommand("/system/bin/which su") || canExecuteCommand("which su")) {
            Logger.d(this.getClass().getSimpleName(), "[Location] WARNING : super-user command can execute.");
            return true;
        }
        return false;
    }

    private boolean IsInstallPackage(String str) {

        // Only packages that have a launcher activity are found, so an installed package without
        // one reports false.
        final PackageManager packageManager = SOAActivity.this.getPackageManager();
        //パッケージマネージャからLAUNCHERのACTIVITYを取得
        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        final List<ResolveInfo> pkgAppsList = packageManager.queryIntentActivities(intent, 0);

        if(pkgAppsList != null) {
            for(ResolveInfo info:pkgAppsList) {
                if(info.activityInfo.packageName.equals(str)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Checks whether the named package is installed with a launcher activity; no login state is
     * read.
     */
    boolean IsInstalledLine() {
        return IsInstallPackage("jp.naver.line.android");
    }

    /**
     * Despite the name, this checks only whether the named package is installed with a launcher
     * activity; no login state is read.
     */
    boolean IsLoginTwitter() {
        return IsInstallPackage("com.twitter.android");
    }

    final boolean IsMockLocation(Location location) {

        // isFromMockProvider exists from API 18. On older devices this first check is skipped and
        // the settings and root checks decide.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) && (location.isFromMockProvider())) {
            Logger.d(this.getClass().getSimpleName(), "[Location] blocked as mock location. REASON : isFromMockProvider.");
            return true;
        }
        try{
            // When the ALLOW_MOCK_LOCATION setting is missing, the exception is swallowed and mock
            // locations count as not allowed.
            if(android.provider.Settings.Secure.getInt(getContentResolver(), android.provider.Settings.Secure.ALLOW_MOCK_LOCATION) == 1){
                Logger.d(this.getClass().getSimpleName(), "[Location] blocked as mock location. REASON : ALLOW_MOCK_LOCATION.");
                return true;
            }
        } catch(Settings.SettingNotFoundException e){}

        // On a device that passes IsDeviceRooted every fix is rejected, so lastLocation stays null
        // and capture never succeeds there.
        if(IsDeviceRooted()) {
            Logger.d(this.getClass().getSimpleName(), "[Location] blocked as mock location. REASON : IsDeviceRooted.");
            return true;
        }

        return false;
    }

    final boolean IsValidLocation(Location location) {
        
        // A fix is accepted only if it is at most 300,000 ms (5 minutes) older than the wall
        // clock, reports an accuracy, and that accuracy is 100 m or less. A 6-minute-old fix or
        // one at 120 m is rejected; one at exactly 100 m passes.
        return ((location != null) &&
               (new Date().getTime() - location.getTime() <= 1000 * 60 * 5) &&
               (location.hasAccuracy() == true) &&
               (!(location.getAccuracy() > 100)));
    }

    LocationManager locationManager = null;
    LocationListener locationListener = null;
    Location lastLocation = null;

    private void StartLocationUpdate()
    {

        // The guards stop a second registration when onResume calls this again while a listener
        // exists, and hold updates back while a permission request is still open.
        if ((locationManager != null) && (locationListener == null) && (IsRequestLocationPermission() == false)) { //Success of start location capture

            // requestLocationUpdates without a Looper argument delivers to the calling thread's
            // looper, so registration is moved to the UI thread, which always has one.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // A zero time and zero distance ask for every update the providers produce.
                    long minTime = 0;
                    float minDistance = 0;

                    locationListener = new LocationListener() {

                        @Override
                        public void onLocationChanged(Location location) {
                            Logger.d("[Location]", "onLocationChanged. provider : " + location.getProvider() + " time : " + location.getTime() + " accuracy : " + location.getAccuracy() + " isFromMockProvider : " + location.isFromMockProvider());

                            if(!IsMockLocation(location)) {
                                if(IsValidLocation(location))
                                {
                                    // GPS and network share this listener, so lastLocation is the
                                    // latest fix that passes both checks, not necessarily the most
                                    // accurate one.
                                    lastLocation = location;
                                }
                            }
                        }
                        @Override
                        public void onProviderDisabled(String provider) {
                            Logger.d("[Location]", "onProviderDisabled : " + provider);
                        }
                        @Override
                        public void onProviderEnabled(String provider){
                            Logger.d("[Location]", "onProviderEnabled : " + provider);
                        }
                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras){
                            Logger.d("[Location]", "onStatusChanged : " + provider);
                        }
                    };

                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, locationListener);
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, locationListener);
                }
            });
        }
    }

    private void StopLocationUpdate()
    {
        // The listener is cleared even when there is no manager, so a later StartLocationUpdate
        // can register again. onPause uses this and keeps locationManager, which lets onResume
        // resume the updates.
        if ((locationManager != null) && (locationListener != null)) {
            locationManager.removeUpdates(locationListener);
        }
        locationListener = null;
    }

    /**
     * waitFor blocks the caller until the command ends. Any exception, such as a missing binary,
     * counts as failure.
     */
    private static boolean canExecuteCommand(String command) {
        boolean executedSuccesfully;
        try {
            Process process = Runtime.getRuntime().exec(command);
            executedSuccesfully = (process.waitFor() == 0);
            process.destroy();
        } catch (Exception e) {
            executedSuccesfully = false;
        }
        return executedSuccesfully;
    }

    boolean ClearCache(String _path) {
        // true means the rm process was started, not that it finished or removed anything, because
        // its exit status is never awaited.
        Runtime runtime = Runtime.getRuntime();
        boolean executedSuccesfully = false;
        try {
            // パスを1つの引数として渡す
            runtime.exec(new String[]{"rm", "-R", String.valueOf(_path)});
            executedSuccesfully = true;
        } catch (IOException e) {}
        return executedSuccesfully;
    }

    public void StartLocationCapture()
    {
        // Each capture starts with no fix, no pending request and error code 0, so results from an
        // earlier capture cannot leak into this one.
        lastLocation = null;
        requestingLocationPermission = false;
        locationErrorCode = 0;

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
        {
            Logger.d(this.getClass().getSimpleName(), "[Location] ERROR_CODE : BAD_ALLOC");
            locationErrorCode = 1; // BAD_ALLOC
        }
        else if(CheckLocationPermission())
        {
            Logger.d(this.getClass().getSimpleName(), "[Location] Need requestPermissions.");
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                Logger.d(this.getClass().getSimpleName(), "[Location] Need Pationale.");
                // The flag is raised before the dialog appears, so StartLocationUpdate stays
                // blocked until onRequestPermissionsResult clears it.
                requestingLocationPermission = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        AlertDialog.Builder builder = new AlertDialog.Builder(SOAActivity.this);
                        builder.setMessage(SOAActivity.this.getResources().getString(R.string.permission_text));
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                requestingLocationPermission = true;
                                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
                            }
                        });
                        builder.show();
                    }
                });
            } else {
                requestingLocationPermission = true;
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
            }
        }
        else //No NeedPermissionCapture
        {
            StartLocationUpdate();
        }
    }

    public void OpenLocationSetting()
    {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public void OpenApplicationSettings() {

        Intent intent = new Intent( android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS); //画面移動用インテント
        Uri uri = Uri.fromParts("package", getPackageName(), null); //パッケージ名を取得
        intent.setData(uri);
        SOAActivity.this.startActivity(intent);
    }

    public void OpenBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(i);
    }

    public void SetSaveInt(String key, int value) {
        // getPreferences uses a file private to this activity class. commit writes synchronously,
        // so the value is on disk when this returns.
        SharedPreferences data = this.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = data.edit();

        ed.putInt(key ,value);
        ed.commit();
    }

    public int GetSaveInt(String key) {
        SharedPreferences data = this.getPreferences(Context.MODE_PRIVATE);
        // A missing key reads as 0, the same as a stored 0.
        return data.getInt(key ,0);
    }

    public void StopLocationCapture()
    {
        // Clearing locationManager makes IsUpdateLocation false and keeps onResume from restarting
        // updates.
        StopLocationUpdate();
        requestingLocationPermission = false;
        locationManager = null;
    }

    /**
     * X is longitude, Y latitude and Height altitude; each reads 0 when there is no fix yet, so
     * check IsSucceedLocation to tell a real 0 from no data.
     */
    public double GetLocationX() {
        if(lastLocation == null)
        {
            return 0;
        }
        return lastLocation.getLongitude();
    }

    public double GetLocationY() {
        if(lastLocation == null)
        {
            return 0;
        }
        return lastLocation.getLatitude();
    }

    public double GetLocationHeight() {
        if(lastLocation == null)
        {
            return 0;
        }
        return lastLocation.getAltitude();
    }

    public boolean IsUpdateLocation() {
        // Stays true from a capture that obtained a LocationManager until StopLocationCapture
        // runs, either directly or after a denied permission request.
        return locationManager != null;
    }

    public boolean IsSucceedLocation() {
        return lastLocation != null;
    }

    public int GetLocationErrorCode()
    {
        // 0 no error, 1 no LocationManager, 2 permission denied with both GPS and network
        // disabled, 5 permission denied with at least one provider enabled.
        return locationErrorCode;
    }

    boolean requestingLocationPermission = false;

    // 位置情報のエラーコード
    int locationErrorCode = 0;

    final boolean CheckLocationPermission()
    {
        // Permission is needed only on Android 6 or later when neither fine nor coarse location is
        // granted; coarse alone is enough to skip the request.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }

    public boolean IsRequestLocationPermission()
    {
        return requestingLocationPermission;
    }

    public void RequestPermissions( String _permission , final String[] _permissionList , String _permissionMesage ) {
        // Only _permission decides whether to ask, but the whole _permissionList is requested with
        // code 1. Nothing happens below Android 6 or when _permission is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(_permission) != PackageManager.PERMISSION_GRANTED)
        {
            if (shouldShowRequestPermissionRationale(_permission))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(_permissionMesage);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(_permissionList, PERMISSION_REQUEST_CODE);
                    }
                });
                builder.show();
            }
            else
            {
                requestPermissions(_permissionList, PERMISSION_REQUEST_CODE);
            }
        }
    }

    public static final int PERMISSION_REQUEST_CODE = 1;
    public static final int GAME_SERVICES_REQUEST_CODE = 2;
    public static final int KEYBOARD_REQUEST_CODE = 1002;
    private static final int VOLUME_STREAM_TYPE = AudioManager.STREAM_MUSIC;
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 2;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // System bars can come back while a dialog or another activity has focus, so immersive
        // mode is applied again after focus returns.
        if (hasFocus) {
            setSystemUiVisilityModeDelay();
        }
    }

    // WebView関連
    protected static boolean splashImageShown = false;
    protected ImageView splashImage;

    /**
     * WebView内から任意の倍率に拡大縮小する
     * @param scale 倍率
     */
    @JavascriptInterface
    public void resize(final float scale)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.setInitialScale((int) (scale * 100));
                }
            }
        });
    }

    /**
     * One static WebView is reused by every ShowWebView call and survives until onDestroy removes
     * and destroys it.
     */
    public static WebView webView = null;
    protected String webViewRootUri; //ドメイン名
    public static boolean useBaseBrowser = false;
    public static LinearLayout overlayLayout = null; //オーバーレイ　レイアウト

    // 画面ロックを有効/無効にする
    protected Handler handler;

    // キーボード関連
    protected boolean keyboardActive;
    private int inviteFriendResult;
    int facebookRequestResult;
    protected String editText;

    /**
     * Settings reach KeyboardActivity through its static fields before it starts, with _option
     * used as maxLines. The caller polls IsEndKeyboardActivity and then reads GetEditText.
     * onActivityResult clears keyboardActive and fills editText only on RESULT_OK, so a cancelled
     * keyboard leaves an empty string.
     */
    void StartKeyboardActivity(int _inputType, int _maxLength, int _option, String _initialText) {

        KeyboardActivity.inputKind = _inputType;
        KeyboardActivity.maxLength = _maxLength;
        KeyboardActivity.maxLines = _option;
        KeyboardActivity.initialText = _initialText;

        Intent intent = new Intent(this, KeyboardActivity.class);
        startActivityForResult(intent, KEYBOARD_REQUEST_CODE);

        editText = "";
        keyboardActive = true;
    }

    String GetEditText() {
        return editText;
    }

    boolean IsEndKeyboardActivity() {
        return !keyboardActive;
    }

    private final String informationBaseUrl = "webview.example/information/";

    /*
    * ShowWebView
    * @param _url URL
    * @param _x X座標
    * @param _y Y座標
    * @param _width 横幅
    * @param _height 高さ
    * @param _useBaseBrowserFlag 外部ブラウザを使うかどうかのフラグ
    * @param _returnText 編集可能な時の入力テキスト
    * @param _isEditable 編集可能かどうかのフラグ
    */
    public void ShowWebView(String _url, int _x, int _y, int _width, int _height, boolean _useBaseBrowserFlag, String _returnText, boolean _isEditable, int _backReturnCode, int _finishFactor, int _showDialog){
        // isShow is false when _url is null or a dialog or popup is open; the UI runnable then
        // returns at once and webViewShowing keeps its previous value.
        final float x = _x;
        final float y = _y;
        final float width = _width;
        final float height = _height;
        // ダイアログが出ている状態では表示をしない
        final boolean isShow = _url != null && (alertDialog == null && popupWindow == null);

        Logger.i(this.getClass().getSimpleName(), "ShowWebView start");
        if (_useBaseBrowserFlag) {
            Logger.i(this.getClass().getSimpleName(), "useBaseBrowserFlag true");
        } else {
            Logger.i(this.getClass().getSimpleName(), "useBaseBrowserFlag false");
        }

        if (_isEditable) {
            Logger.i(this.getClass().getSimpleName(), "_isEditable true");
        } else {
            Logger.i(this.getClass().getSimpleName(), "_isEditable false");
        }
        // The flag is static and read later inside the runnable, so a second call made before the
        // first runnable runs decides the mode for both.
        SOAActivity.useBaseBrowser = _useBaseBrowserFlag;
        if (isShow) {
            webViewShowing = true;
        }
        final String url = _url;
        final String returnText = _returnText;
        final boolean isEditable = _isEditable;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isShow) {
                    return;
                }

                // In external-viewer mode the URL goes to any app that handles ACTION_VIEW,
                // cookies are cleared, and nothing is added to the overlay. webViewShowing has
                // already been set to true and is cleared only in onNegativeButtonClicked.
                if (useBaseBrowser) {
                    final Uri uri = Uri.parse(url);
                    final Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                    clearCookies(SOAActivity.this);
                    return;
                }

                // The WebView is built once, with JavaScript on and this activity bound as "C", so
                // page script can call resize.
                if (webView == null) {
                    webView = new WebView(SOAActivity.this);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.addJavascriptInterface(SOAActivity.this, "C");
                }

                // In editable mode _returnText is loaded as HTML and _url is not loaded, although
                // _url must still be non-null to pass isShow.
                if (isEditable) {
                    webView.loadData(returnText, "text/html", "UTF-8");
                } else {
                    webView.loadUrl(url);
                }

                // The size comes from _width and _height, and the margins place it _x pixels from
                // the left and _y pixels from the top inside the full-screen overlay.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) width, (int) height);
                layoutParams.leftMargin = (int) x;
                layoutParams.topMargin = (int) y;
                webView.setLayoutParams(layoutParams);

                // The overlay's only child is this WebView, so it is added just once; later calls
                // only change its content and layout.
                if (overlayLayout.getChildCount() == 0)
                    overlayLayout.addView(webView);
                overlayLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    protected PopupWindow popupWindow;

    /**
     * Static so it can be called without an instance; it only requests a new layout pass on
     * overlayLayout, which onCreate must already have created.
     */
    public static void AddViewCloseButton() {

        Logger.i("SOAActivity.java", "AddViewCloseButton()");
        overlayLayout.requestLayout(); //ボタンのレイアウトを設定//再表示
    }

    /**
     * ネガティブボタンが押されたときの処理
     *
     * @param _alertDialog WebViewを閉じるAlertDialogのインスタンス
     */
    final void onNegativeButtonClicked(AlertDialog _alertDialog) {
        // The flag is cleared even when _alertDialog is null, so IsShowingWebView turns false in
        // every case.
        webViewShowing = false;

        if (_alertDialog != null) {
            if (_alertDialog.isShowing()) { // ダイアログ表示中
                _alertDialog.dismiss();	// ダイアログを閉じる
            }
        }
    }

    // ダイアログ
    protected AlertDialog alertDialog;

    public static String mapToJsonString(Map map) {
        return new JSONObject(map).toString();
    }

    void InviteByTwitter(String _message) {

        // The intent targets one package, so startActivity throws ActivityNotFoundException when
        // that package is not installed.
        final Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setPackage("com.twitter.android");
        i.setType("image/png");
        i.putExtra(Intent.EXTRA_TEXT, _message);

        startActivity(i);
    }

    // 任意のパッケージのアプリを起動する関数
    public void LaunchLobi( String _name, String _url ) {

        // When the package has no launch intent, _name is opened as a URI; when it does, _url is
        // opened with ACTION_VIEW rather than the package's own launch intent.
        try {
            PackageManager packageManager = getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.kayac.nakamap");
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(_name));
                startActivity(intent);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(_url));
                startActivity(intent);
            }
        }
        catch (Exception e) {
            Logger.e(this.getClass().getSimpleName(), "message", e);
        }
    }

    //Deviceの存在するストレージ内の空き容量を取得する関数
    long GetDeviceFreeSize(){
        // Free bytes on the data partition that holds app storage.
        return Environment.getDataDirectory().getFreeSpace();
    }

    //AndroidではSD_CARDの空き容量を調べる
    long GetSDCardFreeSize(){
        long length;
        // When external storage is not mounted, the data partition figure is returned instead, so
        // callers always get a size.
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            length = Environment.getExternalStorageDirectory().getFreeSpace();
        } else {
            //取得できない場合は、Deviceのストレージを参照させる。
            length = Environment.getDataDirectory().getFreeSpace();
        }

        return length;
    }

    void InviteByMail(String _subject, String _body){

        final Intent i = new Intent();
        // ACTION_SENDTO with a bare "mailto:" limits the choice to email apps and leaves the
        // recipient for the user to enter.
        i.setAction(Intent.ACTION_SENDTO);
        i.setData( Uri.parse("mailto:"));

        i.putExtra( Intent.EXTRA_SUBJECT, _subject);
        i.putExtra( Intent.EXTRA_TEXT, _body);
        startActivity(i);
    }

    // デバイス名を取得する
    public String GetDeviceName() {
        return Build.MODEL;
    }

    public int GetOffsetFromUTC()
    {
        // Offset in seconds at the current instant, daylight saving included: UTC+9 gives
        // 32400,000 ms / 1000 = 32400, and UTC-5 gives -18000.
        TimeZone tz = TimeZone.getDefault();
        Date date = new Date();
        return tz.getOffset(date.getTime()) / 1000;
    }

    String GetUniqueUserID() {

        SharedPreferences sp = getPreferences(MODE_PRIVATE);

        // The random UUID is stored under this key in this activity's preferences, so the id stays
        // the same until the app's data is cleared.
        final String userIdKey = "UniqueUserID";
        String userIdName = sp.getString(userIdKey, "");

        if (userIdName == "") {
            //16進数データの元
            UUID userID = UUID.randomUUID();
            userIdName = userID.toString();

            SharedPreferences.Editor editor = sp.edit();
            editor.putString(userIdKey, userIdName);
            editor.commit();
        }

        return userIdName;
    }

    /**
     * getSize leaves out system decorations such as the navigation bar; GetRealHeight and
     * GetRealWidth return the full panel size.
     */
    public int GetDisplayHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.y;
    }

    public int GetDisplayWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.x;
    }

    @Override
    public int GetRealHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point(0, 0);
        int height;
        // From API 17 getRealSize is used. On API 13 to 16 a method named getRawHeight is called
        // by reflection. Below API 13, or if reflection fails, the result is 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
            height = point.y;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                try {
                    return (Integer) Display.class.getMethod("getRawHeight").invoke(display);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            height = 0;
        }
        return height;
    }

    @Override
    public int GetRealWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point(0, 0);
        int width;
        // Same version split as GetRealHeight, using getRealSize from API 17 and a reflected
        // getRawWidth on API 13 to 16; otherwise 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
            width = point.x;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                try {
                    return (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            width = 0;
        }
        return width;
    }

    public int GetStatusBarHeight() {
        Rect rect = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // Subtracts the content view's top from the top of the visible frame: a frame starting at
        // 63 with content at 0 gives 63. With the fullscreen flags set, the frame can start at 0.
        return rect.top - window.findViewById(android.R.id.content).getTop();
    }

    @Override
    public int IsMaterialDesign() {
        // Returns an int, 1 from Lollipop on and 0 before, instead of a boolean.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 1 : 0;
    }

    public String GetFileModificationDate(String _path) {
        File file = new File(_path);
        // Uses the default locale and time zone. For a missing file lastModified returns 0, so the
        // result is the epoch shown in local time.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(file.lastModified());
    }

    String GetHash_MD5(byte[] _data) {
        String hash = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(_data);
            byte[] digestBytes = digest.digest();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < digestBytes.length; i++) {
                // & 0xff turns a signed byte into 0 to 255, so -1 becomes "ff", and a single digit
                // is padded: 0x0a becomes "0a". The result is 32 lowercase hex characters, or an
                // empty string if MD5 is unavailable.
                String hex = Integer.toHexString(digestBytes[i] & 0xff);
                if (hex.length() == 1) {
                    buffer.append("0");
                }
                buffer.append(hex);
            }
            hash = buffer.toString();
        } catch (NoSuchAlgorithmException e) {}
        return hash;
    }

    String GetHash_SHA256(String _str) {
        String hash = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform default charset, which is UTF-8 on Android. The same hex
            // loop gives 64 characters.
            digest.update(_str.getBytes());
            byte[] digestBytes = digest.digest();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < digestBytes.length; i++) {
                String hex = Integer.toHexString(digestBytes[i] & 0xff);
                if (hex.length() == 1) {
                    buffer.append("0");
                }
                buffer.append(hex);
            }
            hash = buffer.toString();
        } catch (NoSuchAlgorithmException e) {}
        return hash;
    }

    public long GetAvailableHeapSize() {
        Runtime runtime = Runtime.getRuntime();
        long maxMemory = runtime.maxMemory();
        long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
        // Subtracts the Java heap in use plus native allocations from the Java maximum: with max
        // 256 MB, total 100, free 40 and native 50, the result is 256 - (60 + 50) = 146 MB. Heavy
        // native use can drive it below zero.
        return maxMemory - (runtime.totalMemory() - runtime.freeMemory() + nativeHeapAllocatedSize);
    }

    public long GetHeapMaxSize() {
        return Runtime.getRuntime().maxMemory();
    }

    public long GetJavaHeapFreeSize() {
        return Runtime.getRuntime().freeMemory();
    }

    public long GetJavaHeapTotalSize() {
        return Runtime.getRuntime().totalMemory();
    }

    public long GetNativeHeapAllocatedSize() {
        return Debug.getNativeHeapAllocatedSize();
    }

    public long GetNativeHeapFreeSize() {
        return Debug.getNativeHeapFreeSize();
    }

    public long GetNativeHeapSize() {
        return Debug.getNativeHeapSize();
    }

    public void PrintMemorySize() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        Logger.i("MemoryInfo", "availMem:" + memoryInfo.availMem);
        Logger.i("MemoryInfo", "threshold:" + memoryInfo.threshold);
        Logger.i("MemoryInfo", "lowMemory:" + memoryInfo.lowMemory);
        Debug.MemoryInfo[] processMemoryInfo = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        // These Debug.MemoryInfo totals are in kilobytes, so dividing by 1024 gives whole
        // megabytes rounded down.
        Logger.i("ProcessMemoryInfo", "TotalPrivate:" + processMemoryInfo[0].getTotalPrivateDirty() / 1024 + "MB");
        Logger.i("ProcessMemoryInfo", "TotalPss:" + processMemoryInfo[0].getTotalPss() / 1024 + "MB");
        Logger.i("ProcessMemoryInfo", "TotalShared:" + processMemoryInfo[0].getTotalSharedDirty() / 1024 + "MB");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Facebook's login and game-request callbacks registered in onCreate fire only after this
        // forwarding, so it must stay in place for every request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        //キーボードを閉じる
        if(requestCode == KEYBOARD_REQUEST_CODE) {
            // data is read only on RESULT_OK; on cancel editText keeps the empty value set by
            // StartKeyboardActivity.
            if (resultCode == RESULT_OK) {
                editText = data.getStringExtra("EDITTEXT_DATA");
            }
            setSystemUiVisilityModeDelay();
            keyboardActive = false;
        }

        if (requestCode == GameServicesManager.RC_ERROR_DIALOG) {
            // After the error dialog closes, availability is checked again: on success the flag is
            // raised and a connection starts, otherwise the check runs again.
            if (gameServices.isGooglePlayServicesAvailable() == ConnectionResult.SUCCESS) {
                Logger.d(this.getClass().getSimpleName(), "GooglePlayServices connection success.");
                onGooglePlayServicesAvailable();
                gameServices.connect();
            }
            else {
                Logger.e(this.getClass().getSimpleName(), "REQUEST_GOOGLE_PLAY_SERVICE_UPDATE failed.");
                this.gameServices.checkGooglePlayServicesAvailable();
            }
        }

        if (requestCode == GameServicesManager.RC_RESOLVE_ERROR) {
            Logger.d(this.getClass().getSimpleName(), "GameServicesManager.REQUEST_START_RESOLUTION_SIGN_IN_REQUIRED");
            if (resultCode == RESULT_OK) {
                gameServices.connect();
            }
            else {
                // signInFailed reports a failed or cancelled sign-in through
                // IsLoginFailedGooglePlayServices until the next ConnectPlayServices call clears
                // it.
                signInFailed = true;
                Logger.d(this.getClass().getSimpleName(), "REQUEST_START_RESOLUTION_SIGN_IN_REQUIRED failed code=" + resultCode);
            }
        }

        if (requestCode == GameServicesManager.RC_RESOLVE_OTHERS) {
            Logger.d(this.getClass().getSimpleName(), "GameServicesManager.REQUEST_START_RESOLUTION_OTHERS");
            this.gameServices.connect();
        }

        if (requestCode == GameServicesManager.RC_ACHIEVEMENT_UI || requestCode == GameServicesManager.RC_LEADERBOARD_UI) {
            // When the achievement or leaderboard screen reports that a reconnect is needed, the
            // client is disconnected so a later ConnectPlayServices can start a fresh session.
            if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
                if(gameServices.isConnected()) {
                    this.gameServices.disconnect();
                }
            }
        }

        if (requestCode == GameServicesManager.RC_ACHIEVEMENT_UI) {
            // Ends the state that ShowAchievements set when it opened the achievements screen.
            showingAchievements = false;
            Logger.d(this.getClass().getSimpleName(), "isGooglePlayServicesShowingAchievements");
        }
    }

    void InviteByLine(String _str) {
        try {
            // URLEncoder uses form encoding, so "hi there" becomes "hi+there". An encoding failure
            // is ignored, but a missing handler for the URI still throws from startActivity.
            String lineMessage = URLEncoder.encode(_str, "utf-8"); //messageがLINEに渡す文字列
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse("line://msg/text/" + lineMessage));
            startActivity(i);
        } catch (UnsupportedEncodingException e) {

        }
    }

    public boolean FacebookIsProcessing(){
        // facebookRequestResult is 0 while a login or invite is running, 1 after success or when
        // idle (onCreate starts it at 1), and 2 after cancel or error.
        return facebookRequestResult == 0;
    }

    public int FacebookGetRequestResult()
    {
        return facebookRequestResult;
    }

    boolean IsLoginFacebook() {
        return false;
    }

    //Facebookのログイン状態を返す
    public boolean FacebookIsLogin() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            return true;
        }
        return false;
    }

    private CallbackManager callbackManager;
    private GameRequestDialog gameRequestDialog;

    @Override
    protected void onStart() {
        super.onStart();
        Logger.i(this.getClass().getSimpleName(), "onStart");

    }

    @Override
    protected void onStop() {
        super.onStop();

        if (gameServices.isConnecting()) {
            this.gameServices.disconnect();
        }

        Logger.i(this.getClass().getSimpleName(), "onStop");
    }


    public String FacebookGetUserID() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            return "";
        }

        return accessToken.getUserId();
    }

    void InviteByFacebook(String _str){
    }


    //facebookへの招待を実施する
    public boolean FacebookInviteFriend(String uid,String messages)
    {
        boolean isInitialized = false;
        // A new invite starts only when no Facebook request is in progress; otherwise this returns
        // false and shows nothing.
        if(facebookRequestResult != 0)
        {
            facebookRequestResult = 0;
            GameRequestContent content = new GameRequestContent.Builder()
                .setTo(uid)
                .setMessage(messages)
                .setFilters(GameRequestContent.Filters.APP_NON_USERS)
                .build();

            this.gameRequestDialog.show(content);
            isInitialized = true;
        }
        return isInitialized;
    }

    //招待の状態を返す
    public int FacebookGetInviteFriendResult()
    {
        return inviteFriendResult;
    }

    public boolean FacebookLogin(String[] _permissions) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        List<String> permissionList = Arrays.asList(_permissions);
        boolean isStarted;
        // Returns false while another request is running. With an existing access token the result
        // becomes 1 at once and no login screen opens; otherwise the result stays 0 until the
        // login callback from onCreate sets 1 or 2.
        if (facebookRequestResult == 0) {
            isStarted = false;
        } else {
            for (String permission : permissionList) {
                Logger.d("facebook", permission.toString());
            }
            if (accessToken == null) {
                facebookRequestResult = 0;
                LoginManager.getInstance().logInWithReadPermissions(this, permissionList);
            } else {
                facebookRequestResult = 1;
            }
            isStarted = true;
        }
        return isStarted;
    }

    public void FacebookLogout() {
        // The state reads as idle right away, since logOut completes without a callback.
        facebookRequestResult = 1;
        LoginManager.getInstance().logOut();
    }

    public void FacebookSendEventAchievedHardClear(int _level) {
        Bundle bundle = new Bundle();
        bundle.putInt("fb_level", _level);
        AppEventsLogger.newLogger(this).logEvent("event_achieved_hard_clear", bundle);
    }

    public void FacebookSendEventAchievedJoin(int _level) {
        Bundle bundle = new Bundle();
        bundle.putInt("fb_level", _level);
        AppEventsLogger.newLogger(this).logEvent("event_achieved_join", bundle);
    }

    public void FacebookSendMazeAchieved15(int _level) {
        Bundle bundle = new Bundle();
        bundle.putInt("fb_level", _level);
        AppEventsLogger.newLogger(this).logEvent("maze_achieved_15", bundle);
    }

    public void FacebookSendMazeAchieved20(int _level) {
        Bundle bundle = new Bundle();
        bundle.putInt("fb_level", _level);
        AppEventsLogger.newLogger(this).logEvent("maze_achieved_20", bundle);
    }

    public void FacebookSendPlanetClear1(int _num) {
        Bundle bundle = new Bundle();
        bundle.putInt("fb_content_id", _num);
        AppEventsLogger.newLogger(this).logEvent("planet_clear_1", bundle);
    }

    public void FacebookSendPlanetClear2(int _num) {
        Bundle bundle = new Bundle();
        bundle.putInt("fb_content_id", _num);
        AppEventsLogger.newLogger(this).logEvent("planet_clear_2", bundle);
    }

    public void FacebookSendPlanetClear3(int _num) {
        Bundle bundle = new Bundle();
        bundle.putInt("fb_content_id", _num);
        AppEventsLogger.newLogger(this).logEvent("planet_clear_3", bundle);
    }

    public void FacebookSendPlanetClear4(int _num) {
        Bundle bundle = new Bundle();
        bundle.putInt("fb_content_id", _num);
        AppEventsLogger.newLogger(this).logEvent("planet_clear_4", bundle);
    }

    public void FacebookSendPlanetClear5(int _num) {
        Bundle bundle = new Bundle();
        bundle.putInt("fb_content_id", _num);
        AppEventsLogger.newLogger(this).logEvent("planet_clear_5", bundle);
    }

    public void FacebookSendPlanetClear6(int _num) {
        Bundle bundle = new Bundle();
        bundle.putInt("fb_content_id", _num);
        AppEventsLogger.newLogger(this).logEvent("planet_clear_6", bundle);
    }

    public void FacebookSendPlanetClear7(int _num) {
        Bundle bundle = new Bundle();
        bundle.putInt("fb_content_id", _num);
        AppEventsLogger.newLogger(this).logEvent("planet_clear_7", bundle);
    }

    public void FacebookSendPlanetClear8(int _num) {
        Bundle bundle = new Bundle();
        bundle.putInt("fb_content_id", _num);
        AppEventsLogger.newLogger(this).logEvent("planet_clear_8", bundle);
    }

    public void FacebookSendPlanetClear9(int _num) {
        Bundle bundle = new Bundle();
        bundle.putInt("fb_content_id", _num);
        AppEventsLogger.newLogger(this).logEvent("planet_clear_9", bundle);
    }

    public void FacebookSendPlayerRank100() {
        Bundle bundle = new Bundle();
        bundle.putInt("fb_success", 1);
        AppEventsLogger.newLogger(this).logEvent("player_rank_100", bundle);
    }

    public void FacebookSendPlayerRank200() {
        Bundle bundle = new Bundle();
        bundle.putInt("fb_success", 1);
        AppEventsLogger.newLogger(this).logEvent("player_rank_200", bundle);
    }

    public void FacebookSendPlayerRank50() {
        Bundle bundle = new Bundle();
        bundle.putInt("fb_success", 1);
        AppEventsLogger.newLogger(this).logEvent("player_rank_50", bundle);
    }

    /**
     * Arguments come in the order product, currency, price. _price must parse as a float and
     * _currency must be an ISO 4217 code, or this throws. Widening the float changes the value
     * slightly: "1.2" is logged as 1.2000000476837158.
     */
    public void FacebookSendPurchase(String _productId, String _currency, String _price) {
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", "gems");
        bundle.putString("fb_content_id", _productId);
        bundle.putString("fb_currency", _currency);
        AppEventsLogger.newLogger(this).logPurchase(BigDecimal.valueOf(Float.parseFloat(_price)), Currency.getInstance(_currency), bundle);
    }

    public void FacebookSendStarterMissionComplete() {
        Bundle bundle = new Bundle();
        bundle.putInt("fb_success", 1);
        AppEventsLogger.newLogger(this).logEvent("starter_mission_complete", bundle);
    }

    public void FacebookSendSuccessDl() {
        Bundle bundle = new Bundle();
        bundle.putInt("fb_success", 1);
        AppEventsLogger.newLogger(this).logEvent("success_dl", bundle);
    }

    public void FacebookSendTutorialCompletion(String _contentId) {
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_id", _contentId);
        bundle.putInt("fb_success", 1);
        AppEventsLogger.newLogger(this).logEvent("tutorial_completion", bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The callback manager and the login callback exist before super.onCreate, so any result
        // forwarded through onActivityResult can reach them.
        callbackManager = CallbackManager.Factory.create();
        facebookRequestResult = 1;
        //Facebookのログインリスナー
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {

                facebookRequestResult = 1;

            }

            @Override
            public void onCancel() {

                facebookRequestResult = 2;
            }

            @Override
            public void onError(FacebookException exception) {

                facebookRequestResult = 2;
            }
        });
        this.gameRequestDialog = new GameRequestDialog(this);
        //招待の成否のリスナー
        this.gameRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {

            @Override
            public void onCancel() {
                inviteFriendResult = 2;
                facebookRequestResult = 2;
            }

            @Override
            public void onError(FacebookException error) {
                inviteFriendResult = 2;
                facebookRequestResult = 2;
            }

            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                inviteFriendResult = 1;
                facebookRequestResult = 1;
            }
        });

        setVolumeControlStream(VOLUME_STREAM_TYPE);

        // Volume keys already control music volume before the base class builds its view.
        super.onCreate(savedInstanceState);

        instance = this;

        // The overlay over the engine's view that holds the WebView
        overlayLayout = new LinearLayout(this);
        // The overlay fills the window and is added after super.onCreate, so it sits on top of the
        // content the base class placed and later holds the WebView.
        addContentView(overlayLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // initialized is static, so the splash is pushed only on the first creation in a process;
        // a recreated activity skips it.
        if(!SOAActivity.initialized)
        {
            SOAActivity.splashImageShown = false;
            SOAActivity.initialized = true;
            this.PushSplashImage();
        }

        // Slots start at 0 on every creation, so after a restart new notifications can replace
        // alarms still pending from before.
        notificationIndex = 0;

        gameServices = new GameServicesManager(this, this);
        handler = new Handler();

        deviceToken = "";
        advertisementId = "";
        // Runs in the background; until it finishes, the device id getters return the empty
        // strings set above.
        AdIdTask adIdTask = new AdIdTask(this);
        adIdTask.execute();

        setSystemUiVisilityMode();

        if(IsEnablePartyTrack())
        {
            try
            {
                if(IsDebugMode())
                {

                }
                else
                {

                }

            }
            catch(Exception e)
            {
                Logger.e(this.getClass().getSimpleName(), "PartyTrack: Exception : " + e);
            }
        }

        // for Android 8 Local Notification
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // オリジナルのチャンネルID
            String channelID  = getString(R.string.default_notification_channel_id);

            // オリジナルのチャンネル名
            String channelName = getString(R.string.default_notification_channel_name);

            // Creating a channel whose id already exists does not create a second one, so
            // repeating this on every onCreate is harmless.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            // ①チャンネルを作る　インスタンス化 importanceは通知の優先度の設定
            NotificationChannel mChannel = new NotificationChannel(channelID, channelName, importance);

            // ②チャンネルをNotificationManagerに入れる　
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    public void onDestroy() {
        // The static WebView is removed and destroyed here so it does not outlive this activity;
        // the next ShowWebView builds a new one.
        StopLocationCapture();
        if (webView != null) {
            overlayLayout.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onConnected(Bundle bundle) {
        Logger.i(this.getClass().getSimpleName(), "onConnected");
        // Achievement loading starts only after a connection, which is why the achievement getters
        // check IsLoadedAchievements first.
        gameServices.StartLoadAchievements();
    }

    @Override
    public void onError(ConnectionResult result) {
        Logger.e(this.getClass().getSimpleName(), "onError");
    }

    @Override
    public void onGooglePlayServicesAvailable() {
        playServicesAvailable = true;
    }

    public float GetBattery() {
        // A fraction from 0 to 1 taken from the last battery broadcast; it reads 0 before the
        // first one arrives.
        return batteryLevel;
    }

    public int GetBattery_State() {
        // バッテリが充電中か判断
        boolean isCharging = batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING;
        return isCharging == true ? 1 : 0;
    }

    protected float batteryLevel;
    protected int batteryStatus;

    /**
     * Registered in onResume and unregistered in onPause. Battery-changed broadcasts are sticky,
     * so registering delivers the current state at once.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);

            // A broadcast reporting no battery leaves the previous values unchanged.
            if (!present) {
                // バッテリ未搭載
                return;
            }

            // バッテリの状態
            batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                    BatteryManager.BATTERY_STATUS_UNKNOWN);

            // バッテリの残量
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // バッテリの最大容量
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

            // The float cast avoids integer division: level 45 of scale 100 gives 0.45, where
            // 45/100 in ints would give 0.
            batteryLevel = (float)level / scale;
        }
    };

    @Override
    protected void onPause() {
        // Only the listener is removed; locationManager stays set so onResume can register again.
        StopLocationUpdate();
        Logger.d("Debug", "OnPause");

        super.onPause();
        unregisterReceiver(batteryReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if(requestCode == LOCATION_PERMISSION_REQUEST_CODE)
        {
            // Clearing the flag is what allows StartLocationUpdate to register after a grant.
            requestingLocationPermission = false;
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
            {
                Logger.d(this.getClass().getSimpleName(), "[Location] requestPermissions succeed.");
                StartLocationUpdate();
            }
            else
            {
                Logger.d(this.getClass().getSimpleName(), "[Location] requestPermissions failed.");
                // After a denial, the code tells the engine whether enabling providers in settings
                // would help: 5 when some provider is on, 2 when both are off.
                boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean isNetWorkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                boolean isGPSNetEnabled = isGPSEnabled || isNetWorkEnabled;

                // 5: 権限拒否 2: 位置情報が全て無効
                locationErrorCode = isGPSNetEnabled ? 5 : 2;
                StopLocationCapture();
            }
        }
    }

    @Override
    protected void onResume() {

        // Restarts the updates that onPause stopped; with no active capture, locationManager is
        // null and nothing happens.
        StartLocationUpdate();
        super.onResume();
        final IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, intentFilter);

        // Immersive mode is applied now and again 500 ms later, because system bars can reappear
        // while the window regains focus.
        setSystemUiVisilityMode();
        setSystemUiVisilityModeDelay();

    }

    public void PushSplashImage(){
        if(SOAActivity.splashImageShown == false)
        {
            boolean isSetImage = true;
            String modelName = GetDeviceName();
            //Kyocera機種限定
            final String kyocOperatorModel = "KY.*"; //Kyocera端末名
            // matches needs the whole name to fit the pattern, so only names starting with "KY"
            // qualify.
            boolean isSameModelName = modelName.matches(kyocOperatorModel);

            // Kyocera機種限定処理
            if(isSameModelName){
                // All non-digits are stripped and the rest is compared: "KYV35" gives 35 and shows
                // the splash, while "KYL22" gives 22 and skips it.
                int modelVersion = Integer.parseInt(modelName.replaceAll("[^0-9]", ""));
                                   isSetImage = modelVersion >= 35;
            }

            if(isSetImage)
            {
                splashImage = new ImageView(SOAActivity.this);
                splashImage.setImageResource(R.drawable.launch);
                splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // The view is attached on the UI thread as a separate window on top of the
                // activity. The static flag is set right away so a repeated call does not add a
                // second copy.
                runOnUiThread(new SplashRunnable(this, 1, splashImage));
                SOAActivity.splashImageShown = true;
            }
        }
    }

    public void PopSplashImage(){
        if(SOAActivity.splashImageShown)
        {
            // Removes the view stored in this instance's splashImage field; the flag is cleared at
            // once so PushSplashImage can show it again.
            runOnUiThread(new SplashRunnable(this, 0, splashImage));
            SOAActivity.splashImageShown = false;
        }
    }

    public void ClipBoard(final String _str) {

        // The text is read from this field when the runnable runs, so two quick calls both copy
        // the newer text.
        clipboardText = _str;

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                //コピーする文字列のデータを作成
                ClipData clipData = ClipData.newPlainText("simple text", clipboardText);

                //文字列をクリップボードに登録する
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(clipData);
            }
        });
    }

    protected String clipboardText;

    public int GetNetworkStatus() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        //オフライン状態
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            // 0 offline, 1 on Wi-Fi, 2 on any other connected type, mobile included.
            return 0;
        } else {
            //wi-fiオンライン状態
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    String GetDeviceToken() {
        return deviceToken;
    }

    public String GetGooglePlayGamePlayerID() {
        return gameServices.GetCurrentPlayerID();
    }

    protected static boolean initialized = false;

    public boolean IsLoadedAchievements() {
        return gameServices.IsLoadedAchievements();
    }

    public void ShowAchievements() {
        // showingAchievements is raised only when the screen actually opened; onActivityResult
        // clears it when the screen closes.
        if (gameServices.openAchievementUI()) {
            showingAchievements = true;
        }
    }

    //アチーブメントが達成されたかのフラグを返す
    public boolean IsAchievementUnlocked( String _achievementID ){

        return gameServices.isAchievementUnlocked(_achievementID);
    }
}
