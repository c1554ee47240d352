package com.game.bai68.extend;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/**
 * Platform text input for the game's text fields. The Android launcher supplies one that edits
 * the field in a native input box, so the system keyboard and its input methods work as usual.
 */
public interface ITextFieldAdapter {
    /**
     * Opens the native input for textField, starting from its current text. The text the user
     * confirms is set back on the field on the render thread.
     */
    void showInput(TextField textField);
}
