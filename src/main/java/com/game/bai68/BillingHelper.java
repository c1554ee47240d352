package com.game.bai68;

import android.app.AlertDialog;
import android.util.Log;

import com.game.bai68.clientserver.SendData;
import com.game.bai68.statics.CMDClient;
import com.game.bai68.util.IabHelper;
import com.game.bai68.util.IabResult;
import com.game.bai68.util.Inventory;
import com.game.bai68.util.Purchase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;

/**
 * Wraps IabHelper: setup and inventory query at creation, then purchase, consume and reporting the
 * purchase to the game server.
 */
public class BillingHelper {
    static final String TAG = "BillingHelper";
    public AndroidLauncher main;
    public IabHelper mHelper;
    // Does the user have the premium upgrade?
    boolean mIsPremium = false;

    // Does the user have an active subscription to the infinite gas plan?
    boolean mSubscribedToInfiniteGas = false;
    public String base64EncodedPublicKey;

    static String PUBLIC_KEY = "";
    String payLoad = "";

    static final int RC_REQUEST = 10001;

    public BillingHelper(AndroidLauncher main) {
        // PUBLIC_KEY is static, so every new instance overwrites it with R.string.base64.
        PUBLIC_KEY = main.getString(R.string.base64);
        this.main = main;
    }

    public void onCreate() {
        try {
            System.setOut(new PrintStream(new File("NUL")));
        } catch (FileNotFoundException er) {
            er.printStackTrace();
        }
        base64EncodedPublicKey = PUBLIC_KEY;

        // Create the helper, passing it our context and the public key to verify signatures with
        Log.d(TAG, "Creating IAB helper.");
        // mHelper stays non-null until onDestroy clears it; every listener checks that before
        // using it.
        mHelper = new IabHelper(main, base64EncodedPublicKey);

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        Log.d(TAG, "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");
                if (!result.isSuccess()) {
                    // Oh no, there was a problem.
                    complain("Problem setting up in-app billing: " + result);
                    return;
                }
                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper != null) {
                    // IAB is fully set up. Now, let's get an inventory of stuff we own.
                    Log.d(TAG, "Setup successful. Querying inventory.");
                    // Inventory results are only logged; nothing is granted from them.
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }
            }
        });
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) {
                return;
            }

            // Is it a failure?
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");

            Log.d(TAG, "Initial inventory query finished; enabling main UI.");
        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) {
                return;
            }

            if (result.isFailure()) {
                complain("Error purchasing: " + result);
                return;
            }
            // A payload mismatch stops the flow before consumption, so nothing is reported to the
            // server.
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                return;
            }

            Log.d(TAG, "Purchase successful.");

            // Consuming lets the same product be bought again; the server is told only after
            // consumption succeeds.
            mHelper.consumeAsync(purchase, mConsumeFinishedListener);
        }
    };

    // Called when consumption is complete; reports the purchase to the server
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
            if (mHelper == null) {
                // Hides the waiting dialog even when the helper was disposed, so the UI is not
                // left blocked.
                main.mainGame.mainScreen.dialogWaitting.onHide();
                return;
            }
            if (result.isSuccess()) {
                main.mainGame.mainScreen.dialogWaitting.onHide();
                // Sends purchaseData and signature held by mHelper, not the Purchase argument,
                // together with PROVIDER_ID.
                SendData.onPurchaseSuccess(mHelper.purchaseData, mHelper.signature, CMDClient.PROVIDER_ID);
                Log.d(TAG, "Consumption successful. Provisioning.");
                Log.d(TAG, "End consumption flow");
            } else {
                complain("Error while consuming: " + result);
            }

            Log.d(TAG, "End consumption flow.");
        }
    };

    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        return payload.equals(payLoad);
    }

    public void onDestroy() {
        Log.d(TAG, "Destroying helper.");
        // Calling this again does nothing, since mHelper is cleared after dispose.
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }

    void complain(String message) {
        Log.e(TAG, "**** Billing Helper Error: " + message);
    }

    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(main);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    public void purchaseInApp(String productId) {
        // Needs onCreate to have created mHelper; RC_REQUEST is the request code of the purchase
        // activity whose result comes back through AndroidLauncher.onActivityResult.
        mHelper.launchPurchaseFlow(main, productId, RC_REQUEST, mPurchaseFinishedListener, payLoad);
    }
}
