package com.game.bai68;

/**
 * Platform services the game asks of its launcher (AndroidLauncher on Android), reached through
 * MainGame.ui.
 */
public interface UI {
    /**
     * The game calls these through MainGame.ui; the launcher decides how each is carried out.
     */
    boolean onCheckNetwork();

    void onSendSMS(String content, String service);

    void onCallPhone(String phone);

    void onPayment(String productId);

    void exitGame();

    void initGCM();

    String getImei();

    void loginFaceBook();

    void sendEvent(String category, String action);

    String getUserCountry();

    boolean checkPhonePermission();

    void requestPhonePermission();

    boolean isVirualDevice();
}
