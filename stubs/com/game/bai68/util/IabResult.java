/* Stand-in for the Play billing helper's result (see IabHelper). */
package com.game.bai68.util;

public class IabResult {
    int mResponse;
    String mMessage;

    /**
     * The message is kept as given; the sample helper appends the response's description to it.
     */
    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String toString() {
        return "IabResult: " + mMessage + " (response: " + mResponse + ")";
    }
}
