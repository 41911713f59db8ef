/*
 * Opens the message page through Navigator2 for a signed-in user and reports 0. A signed-out user
 * is sent to login without a reply.
 */
package com.mi.global.shopcomponents.command;

import app.render.Navigator2;

import account.AccountManager;

public class MiMessageCommand extends MiCommand {

    public void openMessageList() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            login();
            return;
        }
        Navigator2.openPage("message", context);
        sendResult(0);
    }
}
