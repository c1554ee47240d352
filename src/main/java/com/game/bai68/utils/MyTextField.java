package com.game.bai68.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.game.bai68.MainGame;

/**
 * Text field whose on-screen keyboard is the platform input from MainGame.textFieldAdapter when
 * there is one (the native input box on Android), and libGDX's own on-screen keyboard otherwise.
 */
public class MyTextField extends TextField {

    public MyTextField(String text, TextFieldStyle style) {
        super(text, style);
        setOnscreenKeyboard(new OnscreenKeyboard() {
            @Override
            public void show(boolean visible) {
                // When the platform input is present, hiding is left to it. Only a show request is
                // passed on.
                if (MainGame.textFieldAdapter != null) {
                    if (visible) MainGame.textFieldAdapter.showInput(MyTextField.this);
                } else {
                    Gdx.input.setOnscreenKeyboardVisible(visible);
                }
            }
        });
    }
}
