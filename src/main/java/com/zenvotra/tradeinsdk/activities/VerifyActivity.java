/*
 * Lets the user choose how the device is verified, by photo or by fastlane, and passes that choice
 * to InitialActivity as a campaign tag string. Each option starts InitialActivity with the
 * matching "CAMPAIGN_TAGS" value and finishes this screen, while the back button leaves with a
 * tracking event.
 */
package com.zenvotra.tradeinsdk.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import common.IdRes;
import common.LayoutIds;
import common.StringIds;

public class VerifyActivity extends BaseTradeInActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityVerify);
        initViews();
    }

    private void openInitialWithTags(String tags){
        Intent initial = new Intent(VerifyActivity.this, InitialActivity.class);
        initial.putExtra("CAMPAIGN_TAGS", tags);
        startActivity(initial);
        // Finishing means that pressing back from InitialActivity does not return to this chooser.
        finish();
    }

    private void initViews() {

        setupActionBar();
        ImageView btnBack = findViewById(IdRes.headerBackButton);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitWithTracking(getString(StringIds.verifyTitle), "click back");
            }
        });

        ProgressBar loadingProgress = findViewById(IdRes.headerProgress);
        loadingProgress.setProgress(0);

        TextView loadingTitleText = findViewById(IdRes.headerTitle);
        loadingTitleText.setText(getString(StringIds.verifyTitle));

        TextView descText = findViewById(IdRes.verifyDescription);
        // FROM_HTML_MODE_COMPACT needs API 24; older devices get the single-argument form.
        descText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(getString(StringIds.verifyDescription), Html.FROM_HTML_MODE_COMPACT)
                : Html.fromHtml(getString(StringIds.verifyDescription)));

        View photoOption = findViewById(IdRes.verifyPhotoOption);
        photoOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag string is passed on exactly as written; the fastlane option differs only
                // in its suffix.
                openInitialWithTags("exchange::photo");
            }
        });

        View fastlaneOption = findViewById(IdRes.verifyFastlaneOption);
        fastlaneOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInitialWithTags("exchange::fastlane");
            }
        });
    }
}
