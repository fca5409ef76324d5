/*
 * Forwards login checks by string resource to CircleLoginGuard, returning its verdict unchanged.
 */
package com.garnefen.circle;

import android.content.Context;

public class CircleLoginFacade {
    public static boolean checkLoginById(Context context, int stringResId) {
        return CircleLoginGuard.checkLoginById(context, stringResId);
    }
}
