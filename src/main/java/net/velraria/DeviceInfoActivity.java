/*
 * Shows a screen of hardware and system details: brand, model, RAM, external storage, screen size,
 * cameras, Android version, CPU, GPU and battery. Fixed values are gathered in initDeviceData and
 * written to the views in bindViews, so that order in onCreate matters. Three sources arrive later
 * and end up on the main thread: camera sizes loaded on a background task and posted with
 * runOnUiThread, battery broadcasts received while the activity is resumed, and GL renderer and
 * vendor strings read on the GL thread once the surface exists; the last two pass through
 * updateHandler as message codes 1 and 2.
 */
package net.velraria;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import cacheclean.booster.free.mobilephone.R;

import net.lorrivel.BackgroundTasks;
import net.lorrivel.BaseActivity;
import net.lorrivel.DeviceInfo;
import net.lorrivel.FormatUtil;
import net.lorrivel.MemoryInfo;
import net.lorrivel.Preferences;
import net.lorrivel.TemperatureFormatter;
import net.lorrivel.AppContext;

public class DeviceInfoActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView brandText;
    private TextView deviceNameText;
    private TextView ramText;
    private TextView externalStorageText;
    private TextView resolutionText;
    private TextView cameraText;
    private TextView androidVersionText;
    private TextView cpuInfoText;
    private TextView batteryCapacityText;
    private TextView cpuModelText;
    private TextView cpuFreqRangeText;
    private TextView cpuCurrentFreqText;
    private TextView glVendorText;
    private TextView glRendererText;
    private TextView batteryHealthText;
    private TextView batteryStatusText;
    private TextView batteryPluggedText;
    private TextView batteryVoltageText;
    private TextView batteryTempText;
    private TextView batteryLevelText;
    private TextView batteryTechText;

    /**
     * Camera sizes as returned by FormatUtil.toCameraPixels, cached in preferences and shown
     * divided by 100; each stays 0 when that camera is absent.
     */
    private int backCameraPx;
    private int frontCameraPx;
    private String model;
    private String androidVersion;
    private String manufacturer;
    private String brand;
    private long externalStorageBytes;
    private long ramBytes;
    private int screenWidth;
    private int screenHeight;
    private String[] cpuInfo;
    /**
     * Written on the GL thread by GlInfoRenderer and read on the main thread after message 2
     * arrives.
     */
    private String glRenderer;
    private String glVendor;
    private int batteryCapacity;
    private GLSurfaceView glSurfaceView;
    /**
     * Created while the activity is constructed on the main thread, so the callback runs there.
     * Code 1 carries the battery string array in obj; code 2 has no payload and reads the GL
     * fields. Returning false lets the Handler's own handleMessage run as well.
     */
    Handler updateHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int what = msg.what;
            if (what == 1) {
                updateBatteryInfo((String[]) msg.obj);
            }
            if (what == 2) {
                // The GPU frequency is queried from DeviceInfo each time this message is handled.
                glRendererText.setText(glRenderer + "\n" + DeviceInfo.getGpuFrequency() + "MHz");
                glVendorText.setText(glVendor);
            }
            return false;
        }
    });

    /**
     * Turns each battery broadcast into eight display strings and hands them to updateHandler as
     * code 1. Since this action is a sticky broadcast, registering in onResume delivers the
     * current state straight away.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                // Status codes outside the five handled keep an empty string; the health switch
                // below does the same.
                String strStatus = "";
                switch (status) {
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                        strStatus = getString(R.string.f0);
                        break;
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        strStatus = getString(R.string.fc);
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                        strStatus = getString(R.string.ey);
                        break;
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        strStatus = getString(R.string.ex);
                        break;
                    case BatteryManager.BATTERY_STATUS_FULL:
                        strStatus = getString(R.string.ez);
                        break;
                    default:
                        break;
                }

                String strHealth = "";
                switch (health) {
                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        strHealth = getString(R.string.eq);
                        break;
                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        strHealth = getString(R.string.gr);
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        strHealth = getString(R.string.i0);
                        break;
                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        strHealth = getString(R.string.ft);
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        strHealth = getString(R.string.hz);
                        break;
                    case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                        strHealth = getString(R.string.l6);
                        break;

                    default:
                        break;
                }

                // Any value other than AC or USB, including 0 for running on battery, falls to the
                // default label.
                String strPlugged;
                switch (plugged) {
                    case BatteryManager.BATTERY_PLUGGED_AC:
                        strPlugged = getString(R.string.is);
                        break;
                    case BatteryManager.BATTERY_PLUGGED_USB:
                        strPlugged = getString(R.string.it);
                        break;

                    default:
                        strPlugged = getString(R.string.l4);
                        break;
                }

                // The order is fixed and read by index in updateBatteryInfo: 0 health, 1 level, 2
                // scale, 3 voltage, 4 temperature, 5 status, 6 plugged, 7 technology. Voltage
                // arrives in millivolts, so 4200 becomes "4.2V"; temperature arrives in tenths of
                // a degree, so 315 is passed as 31.5.
                String[] values = {strHealth, level + "", scale + "", new DecimalFormat("0.0").format((float) (voltage / 1000.0)) + "V", TemperatureFormatter.format(temperature / 10.0), strStatus, strPlugged, technology};
                Message m = new Message();
                m.what = 1;
                m.obj = values;
                updateHandler.sendMessage(m);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);
        initToolbar();
        // Must run before bindViews, which copies these fields into the views.
        initDeviceData();
        bindViews();
        DeviceInfo.init();
        // Camera details are loaded off the main thread and the text is rebuilt on it afterwards;
        // until then the text set in bindViews shows the sizes known at startup.
        BackgroundTasks.execute(new Runnable() {
            @Override
            public void run() {
                DeviceInfo.loadCameraInfo();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateCameraText();
                    }
                });

            }
        });
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.f1);
        toolbar.setTitle(getString(R.string.dm));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initDeviceData() {
        batteryCapacity = (int) DeviceInfo.getBatteryCapacity(this);
        model = Build.MODEL;
        androidVersion = Build.VERSION.RELEASE;
        brand = Build.BRAND.toUpperCase();
        manufacturer = Build.MANUFACTURER;
        externalStorageBytes = MemoryInfo.getStorageSize(Environment.getExternalStorageDirectory().getAbsolutePath());
        ramBytes = MemoryInfo.getTotalMemory();

        Display d = getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        // getRealSize, from API 17, gives the full display including system bars; older versions
        // fall back to the size available to the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            d.getRealSize(realSize);
        } else {
            d.getSize(realSize);
        }
        screenHeight = realSize.y;
        screenWidth = realSize.x;

        // A stored 0 counts as missing, so a size is measured and saved on the first run and read
        // back afterwards; a device without that camera saves nothing. Camera index 0 is used for
        // the back camera and 1 for the front.
        if (Preferences.getInt(AppContext.get(), "back_camera_px", 0) != 0) {
            backCameraPx = Preferences.getInt(AppContext.get(), "back_camera_px", 0);
        } else {
            if (DeviceInfo.hasBackCamera()) {
                backCameraPx = FormatUtil.toCameraPixels(DeviceInfo.getCameraSize(0));
                Preferences.putInt(AppContext.get(), "back_camera_px", backCameraPx);
            }
        }
        if (Preferences.getInt(AppContext.get(), "front_camera_px", 0) != 0) {
            frontCameraPx = Preferences.getInt(AppContext.get(), "front_camera_px", 0);
        } else {
            if (DeviceInfo.hasFrontCamera()) {
                frontCameraPx = FormatUtil.toCameraPixels(DeviceInfo.getCameraSize(1));
                Preferences.putInt(AppContext.get(), "front_camera_px", frontCameraPx);
            }
        }

        cpuInfo = DeviceInfo.getCpuInfo();
    }

    private void bindViews() {
        brandText = findViewById(R.id.fz);
        brandText.setText(brand);
        deviceNameText = findViewById(R.id.g0);
        deviceNameText.setText(manufacturer + " " + model);
        ramText = findViewById(R.id.g2);
        ramText.setText(FormatUtil.formatSize(ramBytes, true, 2));
        externalStorageText = findViewById(R.id.g3);
        externalStorageText.setText(FormatUtil.formatSize(externalStorageBytes, true, 1));
        resolutionText = findViewById(R.id.g4);
        // Height is printed before width.
        resolutionText.setText(screenHeight + "x" + screenWidth);
        cameraText = findViewById(R.id.g5);
        updateCameraText();
        androidVersionText = findViewById(R.id.g6);
        androidVersionText.setText(androidVersion);
        cpuInfoText = findViewById(R.id.g7);
        // Index 1 goes to this view and index 0 to the model view, so getCpuInfo must return at
        // least two entries.
        cpuInfoText.setText(cpuInfo[1]);
        cpuModelText = findViewById(R.id.g8);
        cpuModelText.setText(cpuInfo[0]);
        cpuFreqRangeText = findViewById(R.id.g9);
        cpuFreqRangeText.setText(DeviceInfo.getCpuMinFrequency() + "MHz-" + DeviceInfo.getCpuMaxFrequency() + "MHz");
        glSurfaceView = findViewById(R.id.gv);

        // The surface uses 8-bit RGBA with a 16-bit depth buffer and a translucent format, drawn
        // above the window; the config chooser is set before setRenderer, as GLSurfaceView
        // requires. The renderer draws nothing and is there only to read the GL strings.
        glSurfaceView.setZOrderOnTop(true);
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        glSurfaceView.setRenderer(new GlInfoRenderer());

        glVendorText = findViewById(R.id.gh);
        glRendererText = findViewById(R.id.gi);
        cpuCurrentFreqText = findViewById(R.id.gj);
        // Read once here and not refreshed while the screen stays open.
        cpuCurrentFreqText.setText(DeviceInfo.getCpuCurrentFrequency() + "MHz");

        // Bound now but filled only when a battery broadcast arrives through updateHandler.
        batteryHealthText = findViewById(R.id.g_);
        batteryLevelText = findViewById(R.id.ga);
        batteryCapacityText = findViewById(R.id.gb);
        batteryVoltageText = findViewById(R.id.gc);
        batteryTempText = findViewById(R.id.gd);
        batteryStatusText = findViewById(R.id.ge);
        batteryPluggedText = findViewById(R.id.gf);
        batteryTechText = findViewById(R.id.gg);


    }


    @SuppressLint("SetTextI18n")
    private void updateCameraText() {
        boolean hasBackCamera = DeviceInfo.hasBackCamera();
        boolean hasFrontCamera = DeviceInfo.hasFrontCamera();
        // Each size is divided by 100 as a double, so a stored 1300 shows as 13.0 between the two
        // labels; the line break appears only when both cameras exist, and a missing camera adds
        // nothing.
        cameraText.setText((hasBackCamera ? getString(R.string.ee)
                + (double) backCameraPx / 100 + getString(R.string.hm) : "")
                + (hasFrontCamera ? ((hasBackCamera ? "\n" : "") + getString(R.string.gk)) + (double) frontCameraPx / 100 + getString(R.string.hm) : ""));
    }


    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // GLSurfaceView also needs its owner to forward onResume and onPause, done here and in
        // onPause.
        registerReceiver(batteryReceiver, batteryFilter);
        glSurfaceView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Registered again on the next resume.
        unregisterReceiver(batteryReceiver);
        glSurfaceView.onPause();
    }

    private void updateBatteryInfo(String[] values) {
        batteryHealthText.setText(values[0]);
        // Remaining charge is capacity times level percentage with integer division: 3000 mAh at
        // 45 gives 1350 mAh.
        batteryLevelText.setText((batteryCapacity * Integer.valueOf(values[1])) / 100 + "mAh / " + values[1] + "%");
        batteryCapacityText.setText(batteryCapacity + "mAh");
        batteryVoltageText.setText(values[3]);
        batteryTempText.setText(values[4]);
        batteryStatusText.setText(values[5]);
        batteryPluggedText.setText(values[6]);
        batteryTechText.setText(values[7]);

    }

    /**
     * GLSurfaceView calls these on its own render thread, which is why the results travel back
     * through updateHandler.
     */
    class GlInfoRenderer implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            glRenderer = gl.glGetString(GL10.GL_RENDERER);
            glVendor = gl.glGetString(GL10.GL_VENDOR);
            // Views may only be changed on the main thread, so the strings are kept in fields and
            // message 2 triggers the update there.
            updateHandler.sendEmptyMessage(2);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int w, int h) {

        }

        @Override
        public void onDrawFrame(GL10 gl) {

        }
    }
}
