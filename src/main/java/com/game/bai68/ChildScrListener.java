/*
 * One-method callback run when a dialog is dismissed; onSendSMS uses it to copy the message.
 */
package com.game.bai68;

public interface ChildScrListener {
    void onChildScrDismiss();
}
