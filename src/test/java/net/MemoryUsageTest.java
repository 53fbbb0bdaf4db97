/*
 * Checks the MemoryUsage service under Robolectric. Starting it with the open-floating-ball action
 * shows the ball and the resident notification. NotificationSwitchEvents posted on the event bus
 * then toggle that notification. A plain start follows the stored switches, and a later start
 * command reads them again. tearDown cleans up after each test because FloatingBallManager is a
 * singleton that outlives it.
 */
package net;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import net.lorrivel.FloatingBallManager;
import net.lorrivel.EventBusManager;
import net.lorrivel.NotificationSwitchEvent;
import net.lorrivel.PrefsStore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemoryUsageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private ServiceController<MemoryUsage> service;

    /**
     * Each test assigns service before this runs. Dismissing the singleton ball keeps the next
     * test starting with it hidden.
     */
    @After
    public void tearDown() {
        service.destroy();
        FloatingBallManager.getInstance().dismiss();
    }

    @Test
    public void openActionShowsTheBallAndTheBarSwitchTogglesTheResidentNotification() {
        service = Robolectric.buildService(MemoryUsage.class,
                new Intent(app, MemoryUsage.class).setAction("ACTION_OPEN_FLOATING_BALL")).create().startCommand(0, 1);
        assertTrue(FloatingBallManager.getInstance().isShowing());
        assertNotNull(notifications.getNotification(MemoryUsage.RESIDENT_NOTIFICATION_ID));

        // An event with second value 1 leaves the notification alone. With value 2, false removes
        // it and true restores it.
        EventBusManager.getInstance().post(new NotificationSwitchEvent(false, 1));
        assertNotNull(notifications.getNotification(MemoryUsage.RESIDENT_NOTIFICATION_ID));
        EventBusManager.getInstance().post(new NotificationSwitchEvent(false, 2));
        assertNull(notifications.getNotification(MemoryUsage.RESIDENT_NOTIFICATION_ID));
        EventBusManager.getInstance().post(new NotificationSwitchEvent(true, 2));
        assertNotNull(notifications.getNotification(MemoryUsage.RESIDENT_NOTIFICATION_ID));
    }

    @Test
    public void plainStartFollowsTheStoredSwitches() {
        // The bar switch is stored as off before the service is created. The ball switch is unset,
        // so the ball stays hidden.
        PrefsStore.putBoolean(app, "SHOW_NOTIFICATION_BAR", false);
        service = Robolectric.buildService(MemoryUsage.class).create().startCommand(0, 1);
        assertFalse(FloatingBallManager.getInstance().isShowing());
        assertNull(notifications.getNotification(MemoryUsage.RESIDENT_NOTIFICATION_ID));

        PrefsStore.putBoolean(app, "floating_ball_enabled", true);
        // A second start command, id 2, reads the preferences again and now shows the ball.
        service.startCommand(0, 2);
        assertTrue(FloatingBallManager.getInstance().isShowing());
    }
}
