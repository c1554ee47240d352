/*
 * Stores client settings in libGDX Preferences, flushing after every put so each change is written
 * at once, and keeps saved credentials in a separate local text file. The constructor first moves
 * that file into local storage when only an external copy exists.
 */
package com.game.bai68;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;

public class MyPreferences {
    final String NAME = "com.game.bai68";
    final String FILENAME = "data/kaio.txt";
    private Preferences pref;
    FileHandle handle;

    public MyPreferences() {
        pref = Gdx.app.getPreferences(NAME);
        handle = Gdx.files.local(FILENAME);
        moveFromExternalStorage();
    }

    /**
     * Does nothing when the local file already exists or external storage is unavailable; after
     * copying, the external file is deleted, and any I/O exception is ignored.
     */
    private void moveFromExternalStorage() {
        try {
            if (handle.exists() || !Gdx.files.isExternalStorageAvailable()) {
                return;
            }
            FileHandle external = Gdx.files.external(FILENAME);
            if (external.exists()) {
                handle.writeString(external.readString(), false);
                external.delete();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Saves whether the user logged in with Facebook.
     *
     * @param isLoginFB
     */
    public void putLoginFB(boolean isLoginFB) {
        pref.putBoolean("loginfb", isLoginFB);
        pref.flush();
    }

    public boolean isLoginFB() {
        return pref.getBoolean("loginfb", false);
    }

    public void putId(String id) {
        pref.putString("userid", id);
        pref.flush();
    }

    public String getId() {
        return pref.getString("userid");
    }

    /**
     * Defaults to true when never written, as do the other flags here except loginfb, which
     * defaults to false.
     */
    public boolean getNhacnen() {
        return pref.getBoolean("nhacnen", true);
    }

    public void putNhacnen(boolean nhacnen) {
        pref.putBoolean("nhacnen", nhacnen);
        pref.flush();
    }

    public boolean getAmthanh() {
        return pref.getBoolean("amthanh", true);
    }

    public void putAmthanh(boolean amthanh) {
        pref.putBoolean("amthanh", amthanh);
        pref.flush();
    }

    public boolean getNhanloimoi() {
        return pref.getBoolean("nhanloimoi", true);
    }

    public void putNhanloimoi(boolean nhanloimoi) {
        pref.putBoolean("nhanloimoi", nhanloimoi);
        pref.flush();
    }

    public void putTuDongSS(boolean isTuDongSS) {
        pref.putBoolean("tudongss", isTuDongSS);
        pref.flush();
    }

    public boolean getTuDongSS() {
        return pref.getBoolean("tudongss", true);
    }

    public void putNumAppear(int n) {
        pref.putInteger("appear", n);
        pref.flush();
    }

    public int getNumAppear() {
        // Returns 0 when no count has been stored.
        return pref.getInteger("appear");
    }

    public void saveUserInfo(String username, String password) {
        try {
            // Written as username, one space, then password, replacing any earlier contents.
            handle.writeString(username + " " + password, false);
        } catch (Exception e) {
        }
    }

    public String[] getUserInfo() {
        try {
            if (handle.exists()) {
                String val = handle.readString();
                // Splits at the first space only, so "bob a b" gives ["bob", "a b"] and a password
                // may contain spaces; text without a space gives a one-element array.
                return val.split(" ", 2);
            }
            return null;
        } catch (Exception e) {
        }
        return null;
    }
}
