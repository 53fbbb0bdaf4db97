/*
 * Collects feedback text and an email address, checks both, and hands them to
 * FeedbackSubmitActivity as the extras feedback_content and feedback_email_address. When that
 * screen returns RESULT_OK for request 1, this screen finishes too. Leaving through the toolbar
 * arrow or the back key logs Back_Feedback_Page, and onCreate logs the page entry after building
 * the views.
 */
package net;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cacheclean.booster.free.mobilephone.R;

import net.feedback.FeedbackSubmitActivity;
import net.lorrivel.Analytics;
import net.lorrivel.BaseActivity;
import net.lorrivel.DebugLog;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;

    private EditText contentInput;

    private EditText emailInput;

    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ag);
        initViews();

        Analytics.logEvent("Enter_Feedback_Page");
    }

    public void initViews() {
        toolbar = findViewById(R.id.f1);
        toolbar.setTitle(getString(R.string.hj));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // getSupportActionBar is called right after setSupportActionBar, which makes it return the
        // toolbar's bar; elevation is cleared on that bar and, from Lollipop on, on the toolbar
        // view itself, where View.setElevation exists.
        getSupportActionBar().setElevation(0.0f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0.0f);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.log("FeedbackActivity", "back");
                Analytics.logEvent("Back_Feedback_Page");
                finish();
            }
        });

        contentInput = findViewById(R.id.gz);
        emailInput = findViewById(R.id.h0);
        submitButton = findViewById(R.id.h1);
        submitButton.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, not only home, closes the screen before the default handling runs.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the submit button is routed here; the event is logged after submitFeedback
            // whether or not validation passed.
            case R.id.h1: {
                submitFeedback();
                Analytics.logEvent("Click_Submit");
                break;
            }
        }
    }

    private void submitFeedback() {
        String content = contentInput.getText().toString();
        String emailAddress = emailInput.getText().toString();
        // Checks run in order and stop at the first failure: empty content shows n7, while an
        // empty email and one that Analytics.isValidEmail rejects both show n8, so content "hi"
        // with email "abc" gets the n8 toast if that check rejects "abc".
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.n7, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(emailAddress)) {
            Toast.makeText(this, R.string.n8, Toast.LENGTH_SHORT).show();
        } else if (Analytics.isValidEmail(emailAddress)) {
            Intent intent = new Intent(this, FeedbackSubmitActivity.class);
            intent.putExtra("feedback_content", content);
            intent.putExtra("feedback_email_address", emailAddress);
            // Request code 1 must match the check in onActivityResult, which closes this screen
            // only when the submit screen reports success.
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(this, R.string.n8, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Analytics.logEvent("Back_Feedback_Page");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            finish();
        }
    }
}
