/*
 * Turns the app bar's raw vertical offset into EXPANDED, COLLAPSED or IDLE, and tells subclasses
 * only when that state changes.
 */
package com.galnoto.landmarkshops.bx2.max.uber_home;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangedListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as IDLE, so a first offset that is partly scrolled triggers no callback.
     */
    private State currentState = State.IDLE;

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            updateState(appBarLayout, State.EXPANDED);
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            updateState(appBarLayout, State.COLLAPSED);
        } else {
            updateState(appBarLayout, State.IDLE);
        }
    }

    private void updateState(AppBarLayout appBarLayout, State state) {
        if (currentState != state) {
            onStateChanged(appBarLayout, state);
        }
        currentState = state;
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

}
