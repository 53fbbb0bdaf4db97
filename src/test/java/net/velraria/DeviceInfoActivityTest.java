/*
 * Checks what DeviceInfoActivity shows for a device described through Robolectric shadows: brand,
 * model, RAM, storage, cameras and the battery fields. Device values are set before the screen is
 * built; battery values arrive by broadcast after it is running. The temperature unit is a stored
 * preference that the screen applies to each later broadcast.
 */
package net.velraria;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

import cacheclean.booster.free.mobilephone.R;

import net.lorrivel.Preferences;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {

    private DeviceInfoActivity activity;

    /**
     * Reads a TextView of the current activity by id.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** A battery at 45% on USB, charging, 4.2 V, at the temperature in tenths of a degree. */
    private static Intent battery(int temperature) {
        // Voltage is in millivolts, so 4200 is shown as 4.2V.
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
    }

    @Test
    public void showsTheDeviceAndTheBatteryInTheChosenUnit() {
        Application app = RuntimeEnvironment.getApplication();
        // The lowercase brand is shown uppercased as "ACME", and manufacturer plus model is shown
        // as "Acme Phone 1".
        ShadowBuild.setBrand("acme");
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Phone 1");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3 × 2³⁰ bytes are shown as "3.00GB", so sizes are divided by 1024³.
        memory.totalMem = 3L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // 16 << 20 = 16,777,216 blocks of the shadow's 4096 bytes make 2³⁶ bytes, shown as
        // "64.0GB".
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16 << 20, 0, 0);
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // A value of 1 selects Fahrenheit, as the 88.7°F below shows.
        Preferences.putInt(app, "temperature_unit", 1);

        activity = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        // Runs main-looper work queued within the next second, so any delayed filling of the
        // fields has happened before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Device info", ((Toolbar) activity.findViewById(R.id.f1)).getTitle());
        assertEquals("ACME", text(R.id.fz));
        assertEquals("Acme Phone 1", text(R.id.g0));
        assertEquals("3.00GB", text(R.id.g2));
        assertEquals("64.0GB", text(R.id.g3));
        // Each camera's largest picture, 800x600 here, in megapixels.
        assertEquals("Back camera: 0.48MP\nFront camera: 0.48MP", text(R.id.g5));
        // 800 × 600 = 480,000 pixels are stored as 48, which is the pixel count divided by 10,000.
        assertEquals(48, Preferences.getInt(app, "back_camera_px", 0));

        // 315 tenths of a degree Celsius in Fahrenheit; the capacity comes from the power profile.
        app.sendBroadcast(battery(315));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("88.7°F", text(R.id.gd));
        // 45% of the 1000mAh capacity gives 450mAh.
        assertEquals("450mAh / 45%", text(R.id.ga));
        assertEquals("1000mAh", text(R.id.gb));
        assertEquals("4.2V", text(R.id.gc));
        // Health, status, plug type and technology come from the broadcast extras, in that order.
        assertEquals("Good Charging USB Li-ion", text(R.id.g_) + " " + text(R.id.ge) + " " + text(R.id.gf) + " " + text(R.id.gg));

        // A unit changed while the screen runs applies to the next broadcast: 300 tenths give
        // 30.0°C.
        Preferences.putInt(app, "temperature_unit", 0);
        app.sendBroadcast(battery(300));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30.0°C", text(R.id.gd));
    }
}
