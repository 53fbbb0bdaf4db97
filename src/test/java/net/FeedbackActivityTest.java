/*
 * Drives the feedback form under Robolectric. It checks the order of the validation toasts, then
 * sends a valid form. The form is expected to start FeedbackSubmitActivity for result 1. That
 * screen sends a mailto SENDTO intent carrying both fields and finishes with RESULT_OK. The form
 * itself closes only when that OK result comes back.
 */
package net;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cacheclean.booster.free.mobilephone.R;
import net.feedback.FeedbackSubmitActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Fills the content field and the email field, then clicks the submit view.
     */
    private static void submit(FeedbackActivity activity, String content, String email) {
        ((EditText) activity.findViewById(R.id.gz)).setText(content);
        ((EditText) activity.findViewById(R.id.h0)).setText(email);
        activity.findViewById(R.id.h1).performClick();
    }

    @Test
    public void checksRunInOrderAndAValidFormIsMailedAndCloses() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        String noContent = activity.getString(R.string.n7);
        String badEmail = activity.getString(R.string.n8);
        // The first case is both empty content and a bad email. Its content toast shows that
        // content is checked before the email. The other two cases reject an empty email and
        // "me@".
        String[][] cases = {{"", "bad"}, {"Slow", ""}, {"Slow", "me@"}};
        String[] toasts = {noContent, badEmail, badEmail};
        for (int i = 0; i < cases.length; i++) {
            submit(activity, cases[i][0], cases[i][1]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // A rejected form starts no activity.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }

        submit(activity, "Slow boost", "me@example.com");
        ShadowActivity.IntentForResult submit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, submit.requestCode);
        assertEquals(FeedbackSubmitActivity.class.getName(), submit.intent.getComponent().getClassName());

        FeedbackSubmitActivity sender = Robolectric.buildActivity(FeedbackSubmitActivity.class, submit.intent).setup().get();
        Intent mail = shadowOf(sender).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail goes to a fixed mailto address, and the message text carries both the content
        // and the sender's email.
        assertEquals("mailto:feedback@cacheclean.invalid", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Slow boost"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("me@example.com"));
        assertEquals(Activity.RESULT_OK, shadowOf(sender).getResultCode());
        assertTrue(sender.isFinishing());

        assertFalse(activity.isFinishing());
        // A cancelled send leaves the form open, so the user can try again.
        shadowOf(activity).receiveResult(submit.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(submit.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }
}
