/*
 * An edit field that lets a listener react to the back key before the soft keyboard consumes it.
 */
package com.galnoto.landmarkshops.bx2.max.uber_home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EditTextWithBackButton extends EditText {

    public interface OnBackButtonListener{
        public boolean onBackPressed();
    }

    OnBackButtonListener backButtonListener;

    public EditTextWithBackButton(Context context) {
        super(context);
    }

    public EditTextWithBackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The checks run in order, so the listener is asked only when the back key is released and
        // never when it is unset. If the listener returns true, the event is left unconsumed;
        // otherwise the default pre-IME handling decides.
        if (event.getAction() == KeyEvent.ACTION_UP
                && keyCode == KeyEvent.KEYCODE_BACK
                && backButtonListener != null
                && backButtonListener.onBackPressed()) {
            return false; //propagate
        }

        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnBackButtonListener(OnBackButtonListener listener){
        this.backButtonListener = listener;
    }
}
