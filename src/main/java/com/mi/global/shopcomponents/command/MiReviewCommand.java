/*
 * Opens the review list screen for a logged-in user and reports 0; a logged-out user is sent to
 * login() and no result is sent.
 */
package com.mi.global.shopcomponents.command;

import android.content.Intent;

import com.mi.global.shopcomponents.review.ReviewListAcitvity;

import account.AccountManager;

public class MiReviewCommand extends MiCommand {

    public void goToFeedback() {
    }

    public void openReviewList() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            login();
            return;
        }
        Intent intent = new Intent(context, ReviewListAcitvity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        sendResult(0);
    }

}
