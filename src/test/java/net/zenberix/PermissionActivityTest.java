/*
 * Covers each branch of PermissionActivity's storage-permission request. PermissionActivity.start
 * launches the screen with request code 7 and a PermissionListener, and the screen asks for
 * whatever is missing during setup. The test then delivers the answer through
 * onRequestPermissionsResult. The listener records each callback in order in heard, and the
 * shadow's rationale flag decides between a refusal that may be asked again and a permanent one.
 */
package net.zenberix;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String[] BOTH = {READ, WRITE};
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Callback labels in the order they arrive; a test clears it before each request it checks.
     */
    private final List<String> heard = new ArrayList<>();

    private final PermissionActivity.PermissionListener listener = new PermissionActivity.PermissionListener() {
        @Override
        public void onGranted() {
            heard.add("granted");
        }

        @Override
        public void onShowRationale() {
            // The tests reach this callback when a permission is denied and the rationale flag is
            // false, so it is recorded as don't ask again.
            heard.add("don't ask again");
        }

        @Override
        public void onPartiallyGranted(String[] grantedPermissions) {
            heard.add("partly " + Arrays.toString(grantedPermissions));
        }

        @Override
        public void onRefused() {
            heard.add("refused");
        }
    };

    /** Starts the request as a caller does and opens the screen the intent names. */
    private PermissionActivity start() {
        // The listener is handed over through start; the intent it starts only has to name the
        // screen.
        PermissionActivity.start(app, BOTH, 7, listener);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
    }

    /** The dialog asks for what is missing; each answer reaches the listener and the screen closes. */
    private void answer(int read, int write, String... expected) {
        heard.clear();
        PermissionActivity activity = start();
        // Setup makes the request, and the shadow keeps the last one for the checks.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(BOTH, request.requestedPermissions);
        // Results follow the order of BOTH, so read answers READ and write answers WRITE.
        activity.onRequestPermissionsResult(7, BOTH, new int[]{read, write});
        assertEquals(Arrays.asList(expected), heard);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedAfterTheDialog() {
        answer(GRANTED, GRANTED, "granted");
    }

    @Test
    public void refusedOrPartlyGrantedWhileItMayAskAgain() {
        // With WRITE denied but still askable, a partial grant reports the granted READ and then a
        // refusal.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        answer(GRANTED, DENIED, "partly [" + READ + "]", "refused");
        // With nothing granted, only the refusal is reported, with no partial call.
        answer(DENIED, DENIED, "refused");
    }

    @Test
    public void refusedForGoodMeansDontAskAgain() {
        // The rationale flag is false by default, so a denied WRITE is reported only as don't ask
        // again.
        answer(GRANTED, DENIED, "don't ask again");

        // Refused once before, the user now ticks "don't ask again".
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        heard.clear();
        PermissionActivity activity = start();
        // The flag is read when the answer arrives, not when the request is made.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
        activity.onRequestPermissionsResult(7, BOTH, new int[]{GRANTED, DENIED});
        assertEquals(Arrays.asList("don't ask again"), heard);
    }

    @Test
    public void aCancelledRequestIsNoGrantAndARebuiltScreenWaitsForTheAnswer() {
        // Empty arrays, as when the request is interrupted, count as no grant and are reported as
        // don't ask again.
        start().onRequestPermissionsResult(7, new String[0], new int[0]);
        assertEquals(Arrays.asList("don't ask again"), heard);

        heard.clear();
        PermissionActivity.start(app, BOTH, 7, listener);
        // A saved-state Bundle, as after recreation, makes the screen skip a new request yet still
        // report the answer it receives.
        PermissionActivity rebuilt = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup(new Bundle()).get();
        assertNull(shadowOf(rebuilt).getLastRequestedPermission());
        rebuilt.onRequestPermissionsResult(7, BOTH, new int[]{GRANTED, GRANTED});
        assertEquals(Arrays.asList("granted"), heard);
    }

    @Test
    public void alreadyGrantedAsksNothingAndCloses() {
        // With both granted up front, nothing is requested, onGranted is called at once and the
        // screen closes.
        shadowOf(app).grantPermissions(BOTH);
        PermissionActivity activity = start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(Arrays.asList("granted"), heard);
        assertTrue(activity.isFinishing());
    }
}
