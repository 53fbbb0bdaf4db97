package net.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cacheclean.booster.free.mobilephone.R;
import net.lorrivel.BaseActivity;
import net.lorrivel.ConfigManager;

/**
 * Sends the feedback: hands the "feedback_content" and "feedback_email_address" extras to a mail
 * app, addressed to the config's feedback address, then returns RESULT_OK so that the form closes.
 */
public class FeedbackSubmitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent().getStringExtra("feedback_content");
        String emailAddress = getIntent().getStringExtra("feedback_email_address");
        Intent mail = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + ConfigManager.getInstance().getUrlConfig().getFeedbackEmail()));
        mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
        mail.putExtra(Intent.EXTRA_TEXT, content + "\n\n" + getString(R.string.feedback_from, emailAddress));
        startActivity(mail);
        setResult(RESULT_OK);
        finish();
    }
}
