/*
 * Edits a libGDX TextField through a native Android dialog that holds an EditText. showInput takes
 * a snapshot of the field's text, hint, password flag and length limit, then builds and shows the
 * dialog on the Android UI thread. Pressing OK or the keyboard's Done action hands the typed text
 * to setFieldText, which posts the write back to the libGDX thread with Gdx.app.postRunnable.
 * Cancel closes the dialog and leaves the field as it was.
 */
package com.game.bai68;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.game.bai68.extend.ITextFieldAdapter;

/**
 * Android text input for the game's text fields: a native input box over the game, with the
 * system keyboard open, so that input methods (Vietnamese tone marks included) work as in any
 * app. The field's text, hint, password mode and length limit carry over to the box.
 */
public class TextFieldAdapter implements ITextFieldAdapter {
    /**
     * Serves as the dialog's context and as the route onto the Android UI thread through
     * runOnUiThread.
     */
    private final AndroidLauncher activity;

    public TextFieldAdapter(AndroidLauncher activity) {
        this.activity = activity;
    }

    @Override
    public void showInput(final TextField textField) {
        // Read on the render thread, where the field lives.
        final String text = textField.getText();
        final String hint = textField.getMessageText();
        final boolean password = textField.isPasswordMode();
        final int maxLength = textField.getMaxLength();
        // The dialog has to be built on the Android UI thread. The Runnable uses only the final
        // snapshots above and the field reference, and it touches the field again only through
        // setFieldText.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final EditText editText = new EditText(activity);
                // Single-line mode stops Enter from inserting a newline, so the keyboard offers
                // the Done action handled below.
                editText.setSingleLine(true);
                if (password) {
                    // The password variation takes effect only when combined with TYPE_CLASS_TEXT;
                    // other fields keep the EditText default input type.
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // A limit of 0 or less means no filter is added. Filters also apply to the setText
                // call below, so a starting text of 12 characters with maxLength 10 shows only its
                // first 10.
                if (maxLength > 0) {
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                }
                if (hint != null) {
                    editText.setHint(hint.trim());
                }
                editText.setText(text);
                // Puts the cursor after the last character so that typing appends to the existing
                // text.
                editText.setSelection(editText.getText().length());
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

                // OK copies the box's text into the field. Cancel has a null listener, so it only
                // dismisses the dialog.
                final AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setView(editText)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                setFieldText(textField, editText.getText().toString());
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .create();
                // Done commits the text the same way as OK, but it must dismiss the dialog itself
                // because no button was pressed. Returning true consumes the action; any other
                // action returns false and gets the default handling.
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            setFieldText(textField, editText.getText().toString());
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                // Set before show, so the keyboard is shown as soon as the dialog's window gets
                // focus, without waiting for a tap.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                dialog.show();
                editText.requestFocus();
            }
        });
    }

    /**
     * Switches back to the libGDX thread, where the TextField is used, before changing it. The
     * cursor is then placed after the last character, measured from the field's own text after
     * setText rather than from value.
     */
    private void setFieldText(final TextField textField, final String value) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                textField.setText(value);
                textField.setCursorPosition(textField.getText().length());
            }
        });
    }
}
