/*
 * Records an action through the ActionRecordManager recorder whenever the fragment resumes or
 * pauses, and again when it takes over a back press. Two flags control this, and callers change
 * them through the CocosFragmentCallback methods. Resume and pause recording is on by default.
 * Back-press takeover is off until enableOnBackPressed(true) is called; after that the fragment
 * consumes the back press instead of passing it to LayoutBaseFragment.
 */
package com.syvetor.business.fragment;

import com.syvetor.vipgift.StringDecryptor;

import unnamed.ActionRecordManager;
import unnamed.CocosFragmentCallback;

public abstract class CocosBaseFragment extends LayoutBaseFragment implements CocosFragmentCallback {
    /**
     * Starts false, so back presses go to the superclass until enableOnBackPressed(true) is
     * called.
     */
    protected boolean takeOverBackPressed;
    protected boolean callbackWhenResumAndPause = true;

    @Override
    public void onResume() {
        super.onResume();
        // Turning this flag off stops recording on both resume and pause, but the lifecycle super
        // calls still run.
        if (callbackWhenResumAndPause) {
            runRecordAction(() -> {
                ActionRecordManager.getInstance().getRecorder().record(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (callbackWhenResumAndPause) {
            runRecordAction(() -> {
                ActionRecordManager.getInstance().getRecorder().record(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            });
        }
    }

    @Override
    public boolean onBackPressed() {
        if (takeOverBackPressed) {
            runRecordAction(() -> {
                ActionRecordManager.getInstance().getRecorder().record(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            });
            // Returning true marks the press as handled, so super.onBackPressed is never reached
            // on this path.
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void enableOnBackPressed(boolean takeOverBackPressed) {
        this.takeOverBackPressed = takeOverBackPressed;
    }

    @Override
    public void callbackWhenResumAndPause(boolean callbackWhenResumAndPause) {
        this.callbackWhenResumAndPause = callbackWhenResumAndPause;
    }



}
