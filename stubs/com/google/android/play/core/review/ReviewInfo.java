// Stand-in for Play In-App Review (com.google.android.play.core.review.ReviewInfo): the token of one review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
