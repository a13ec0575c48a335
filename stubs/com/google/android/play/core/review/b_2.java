// Stand-in for the Play in-app review ReviewManager: never shows a review.
package com.google.android.play.core.review;

import android.app.Activity;

public class b_2 {
    public void a(Activity activity, ReviewInfo info) {
    }
}
