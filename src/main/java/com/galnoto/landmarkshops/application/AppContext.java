/*
 * Forwards to UserUtils, so this and the screens read the same user id from one source.
 */
package com.galnoto.landmarkshops.application;

import com.galnoto.landmarkshops.utils.UserUtils;

/**
 * Facts about the running session that code outside the screens asks for.
 */
public final class AppContext {

    private AppContext() {
    }

    /** The signed-in user's id, or "" for a guest. */
    public static String getUserId() {
        return UserUtils.getUserId();
    }
}
