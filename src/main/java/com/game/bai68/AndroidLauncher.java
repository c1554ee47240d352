/*
 * Hosts the libGDX game inside an Android activity and answers the game's platform requests
 * through the UI interface: Facebook login, in-app purchase, SMS and dialer intents, clipboard
 * copies, sharing, network and country checks, and device probes. onCreate registers the Facebook
 * callbacks, starts MainGame, then creates the billing helper, and the callbacks later reach back
 * into mainGame.mainScreen to pass a token on or hide the waiting dialog. Calls that touch
 * intents, the clipboard or toasts are posted to the main thread with runOnUiThread or a
 * main-looper Handler, so they run there whichever thread the game calls them from.
 */
package com.game.bai68;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.game.bai68.statics.CMDClient;
import com.game.bai68.statics.InfoGame;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

public class AndroidLauncher extends AndroidApplication implements UI {
    public MainGame mainGame;
    PowerManager.WakeLock wakelock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the startup visibility flags; UiChangeListener, installed next, reapplies flags
        // whenever the system clears the fullscreen bit.
        getWindow().getDecorView().setSystemUiVisibility(3846);
        UiChangeListener();
        // PROVIDER_ID is read from a string resource and later sent with each purchase report; a
        // non-numeric value throws NumberFormatException here and aborts onCreate.
        CMDClient.PROVIDER_ID = Integer.parseInt(getString(R.string.provider_id));
        FacebookSdk.sdkInitialize(getApplicationContext());
        // callbackManager must exist before registerCallback below, and onActivityResult feeds it
        // every result, which is how the login outcome reaches these callbacks.
        callbackManager = CallbackManager.Factory.create();
        AppEventsLogger.activateApp(getApplication(), getString(R.string.id_facebook_tracking));
        // Success hands the access token string to the login screen; cancel and error close the
        // waiting dialog opened by loginFaceBook, and error also shows a message. They fire after
        // onCreate has returned, so mainGame is already set.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            public void onSuccess(LoginResult loginResult) {
                AndroidLauncher.this.mainGame.mainScreen.login.doLoginFB(loginResult.getAccessToken().getToken());
            }

            public void onCancel() {
                AndroidLauncher.this.mainGame.mainScreen.dialogWaitting.onHide();
            }

            public void onError(FacebookException exception) {
                AndroidLauncher.this.mainGame.mainScreen.dialogWaitting.onHide();
                AndroidLauncher.this.mainGame.mainScreen.dialogConfirm.onShow("Đăng nhập Facebook không thành công!");
            }
        });
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // mainGame is assigned before initialize so the callbacks and the UI methods the game
        // calls find it.
        MainGame game = new MainGame(this);
        this.mainGame = game;
        initialize(game, config);
        // textFieldAdapter is static, so the whole process shares it and each new activity
        // replaces it.
        MainGame.textFieldAdapter = new TextFieldAdapter(this);
        try {
            // A failure to add the window flags is ignored and the game runs without them.
            getWindow().addFlags(1152);
        } catch (Exception e) {
        }

        // onPayment and onActivityResult both check billHelper for null before using it.
        billHelper = new BillingHelper(this);
        billHelper.onCreate();
        // Runtime permission checks exist only from API 23, so older devices skip the request and
        // rely on install-time grants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                requestPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }
    }

    /**
     * Returns true only when an active network exists and reports both available and connected;
     * the && chain stops at the first null, so a device with no active network returns false
     * without throwing.
     */
    public boolean onCheckNetwork() {
        ConnectivityManager con_manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return con_manager.getActiveNetworkInfo() != null
                && con_manager.getActiveNetworkInfo().isAvailable()
                && con_manager.getActiveNetworkInfo().isConnected();
    }

    /**
     * With InfoGame.androidSMS set, opens the messaging app prefilled with content addressed to
     * service, and falls back to a dialog showing both if no app handles the intent.
     */
    public void onSendSMS(final String content, final String service) {
        if (InfoGame.androidSMS) {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                        smsIntent.setType("vnd.android-dir/mms-sms");
                        smsIntent.putExtra("address", service);
                        smsIntent.putExtra("sms_body", content);
                        AndroidLauncher.this.startActivity(smsIntent);
                    } catch (Exception e) {
                        AndroidLauncher.this.mainGame.mainScreen.dialogConfirm.onShow("Không thể mở trình SMS của bạn!\nHãy soạn tin nhắn:\n" + content + "\nGửi đến đầu số:\n" + service);
                    }
                }
            });
            return;
        }
        // Without SMS support the text is shown in a dialog whose button copies content to the
        // clipboard through the listener.
        this.mainGame.mainScreen.dialogConfirm.onShow("Hãy soạn tin nhắn:\n" + content + "\nGửi đến đầu số:\n" + service, new ChildScrListener() {
            public void onChildScrDismiss() {
                AndroidLauncher.this.copyContent(content);
            }
        }, "Copy cú pháp");
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call; a
     * missing dialer app is silently ignored.
     */
    public void onCallPhone(final String phone) {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AndroidLauncher.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
    }

    public void onShowInAppPurchase() {
    }

    /**
     * Shows the waiting dialog, then starts the purchase with the id lowercased, so "GOLD_1"
     * becomes "gold_1". BillingHelper's consume callback hides the dialog after the purchase is
     * consumed.
     */
    public void onPayment(String productId) {
        this.mainGame.mainScreen.dialogWaitting.onShow();
        if (this.billHelper != null) {
            this.billHelper.purchaseInApp(productId.toLowerCase());
        }
    }

    public void onShowDatePicker(String date) {
    }

    public String onHideDatePicker() {
        return null;
    }

    public void onBackPressed() {
    }

    /**
     * Ends the whole process at once, without running the activity's remaining lifecycle
     * callbacks.
     */
    public void exitGame() {
        System.exit(80);
    }

    public void initGCM() {
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns the Settings.Secure android_id string for this device, which needs no phone
     * permission.
     */
    public String getImei() {
        return Settings.Secure.getString(getContext().getContentResolver(), "android_id");
    }

    /**
     * Each result reaches the Facebook callbackManager first, then the IAB helper; results the
     * helper does not claim are logged as not a purchase and passed to the superclass again.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
        if (this.billHelper != null && this.billHelper.mHelper != null && !this.billHelper.mHelper.handleActivityResult(requestCode, resultCode, data)) {
            System.out.println("Not a purchase");
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loginFB() {
        // Asks for profile, friends and email read permissions; the outcome comes back through
        // onActivityResult to the callbacks registered in onCreate.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(new String[]{"public_profile", "user_friends", "email"}));
    }

    /**
     * Set and cleared only by mServiceConn's callbacks; onDestroy unbinds only while it is
     * non-null.
     */
    IInAppBillingService mService;
    ServiceConnection mServiceConn = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            AndroidLauncher.this.mService = null;
        }

        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            AndroidLauncher.this.mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    /**
     * Only shows the waiting dialog; onPayment is the method that starts a purchase.
     */
    public void purchaseItem(String id) {
        this.mainGame.mainScreen.dialogWaitting.onShow();
    }

    private void logoutFB() {
    }

    /**
     * The waiting dialog goes up first so the Facebook cancel and error callbacks have something
     * to hide, then the login is posted to the main looper.
     */
    public void loginFaceBook() {
        this.mainGame.mainScreen.dialogWaitting.onShow();
        Handler h = new Handler(getMainLooper());
        h.post(new Runnable() {
            public void run() {
                AndroidLauncher.this.loginFB();
            }
        });
    }

    public void trackScreen(String nameScreen) {
    }

    public void sendEvent(String category, String action) {
    }

    /**
     * Prefers the SIM's two-letter country, then the network country unless the phone is CDMA,
     * lowercased; a missing or wrong-length code or any exception gives "vn". Example: SIM "US"
     * returns "us".
     */
    public String getUserCountry(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) {
                return simCountry.toLowerCase(Locale.US);
            }
            // A CDMA phone's network country is not reliable, so it gets the default.
            if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                return "vn";
            }
            String networkCountry = tm.getNetworkCountryIso();
            if (networkCountry == null || networkCountry.length() != 2) {
                return "vn";
            }
            return networkCountry.toLowerCase(Locale.US);
        } catch (Exception e) {
            return "vn";
        }
    }

    public String getUserCountry() {
        return getUserCountry(this);
    }

    CallbackManager callbackManager;

    BillingHelper billHelper;

    /**
     * Disposing the billing helper sets its mHelper to null, which makes any billing callback
     * still pending return early.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.mService != null) {
            unbindService(this.mServiceConn);
        }
        if (this.billHelper != null) {
            this.billHelper.onDestroy();
        }
    }

    /**
     * Also returns true when checkSelfPermission throws, so a failing check never leads onCreate
     * to request the permission.
     */
    @TargetApi(value = 23)
    private boolean hasPermission(String permission) {
        boolean granted = false;
        try {
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
            return granted;
        } catch (Exception e) {
            return true;
        }
    }

    @TargetApi(value = 23)
    private void requestPermissions(String permission) {
        try {
            requestPermissions(new String[]{permission}, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Opens a chooser so the user picks which app receives link as plain text.
     */
    public void shareLink(String link) {
        Intent share = new Intent("android.intent.action.SEND");
        share.setType("text/plain");
        share.putExtra("android.intent.extra.TEXT", link);
        startActivity(Intent.createChooser(share, "Share link!"));
    }

    /**
     * Posted to the main looper because the clipboard and Toast are used from the main thread;
     * copyLink differs only in the clip label and toast text.
     */
    public void copyContent(final String content) {
        Handler h = new Handler(getMainLooper());
        h.post(new Runnable() {
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) AndroidLauncher.this.getSystemService("clipboard");
                ClipData clip = ClipData.newPlainText("Copied cú pháp", content);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(AndroidLauncher.this, "Đã sao chép cú pháp!", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void copyLink(final String link) {
        Handler h = new Handler(getMainLooper());
        h.post(new Runnable() {
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) AndroidLauncher.this.getSystemService("clipboard");
                ClipData clip = ClipData.newPlainText("Copied Link", link);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(AndroidLauncher.this, "Đã sao chép vào bộ nhớ tạm!", Toast.LENGTH_LONG).show();
            }
        });
    }

    public boolean checkPhonePermission() {
        return true;
    }

    public void requestPhonePermission() {
    }

    /**
     * Reapplies flags only when the fullscreen bit is clear, for example after the user swipes the
     * bars in; when the bit is still set nothing is written, so the listener does not retrigger
     * itself.
     */
    public void UiChangeListener() {
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
    }

    /**
     * True if any probe matches: an empty android_id or an sdk product name, certain folders on
     * external storage, a hardware name containing "goldfish", or either of two packages being
     * installed. The checks run left to right and stop at the first hit.
     */
    public boolean isVirualDevice() {
        if (isEmulator() || isBlueStacks() || Build.HARDWARE.contains("goldfish") || isOtherEmulator("me.haima.helpcenter") || isOtherEmulator("com.android.noxpush") || isDroid4x()) {
            return true;
        }
        return false;
    }

    private boolean isBlueStacks() {
        return new File(new StringBuilder().append(Environment.getExternalStorageDirectory().toString()).append(File.separatorChar).append("windows").append(File.separatorChar).append("BstSharedFolder").toString()).exists();
    }

    private boolean isEmulator() {
        String android_id = Settings.Secure.getString(getContentResolver(), "android_id");
        if (TextUtils.isEmpty(android_id) || "google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT)) {
            return true;
        }
        return false;
    }

    private Boolean isDroid4x() {
        if (new File(new StringBuilder().append(Environment.getExternalStorageDirectory().toString()).append(File.separatorChar).append(File.separatorChar).append("droid4xapk").toString()).exists()) {
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    /**
     * The argument is looked up as a package name; getPackageInfo throws NameNotFoundException
     * when that package is not installed, which maps to false.
     */
    private boolean isOtherEmulator(String uri) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
