package net.lorrivel;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * Hardware details for the device page: battery capacity from the power profile, the cameras,
 * and the CPU and GPU details the kernel publishes under /proc and /sys.
 */
public class DeviceInfo {
    private static final String CPU_FREQ_DIR = "/sys/devices/system/cpu/cpu0/cpufreq/";

    /** Camera ids by index (0 back, 1 front), -1 when there is none; null until looked up. */
    private static int[] cameraIds;
    /** Largest picture size in pixels by index, -1 until read. */
    private static final long[] cameraPixels = {-1, -1};

    /** Looks up which cameras the device has, and forgets the sizes read before. */
    public static synchronized void init() {
        cameraIds = findCameras();
        cameraPixels[0] = -1;
        cameraPixels[1] = -1;
    }

    /** Reads the picture sizes of both cameras, which opens each one: call it off the main thread. */
    public static void loadCameraInfo() {
        getCameraSize(0);
        getCameraSize(1);
    }

    public static synchronized boolean hasBackCamera() {
        return cameraIds()[0] >= 0;
    }

    public static synchronized boolean hasFrontCamera() {
        return cameraIds()[1] >= 0;
    }

    /** The pixel count of the largest picture the camera takes (0 back, 1 front); 0 if none. */
    public static synchronized long getCameraSize(int cameraIndex) {
        if (cameraPixels[cameraIndex] < 0) {
            cameraPixels[cameraIndex] = readCameraPixels(cameraIds()[cameraIndex]);
        }
        return cameraPixels[cameraIndex];
    }

    private static int[] cameraIds() {
        if (cameraIds == null) {
            cameraIds = findCameras();
        }
        return cameraIds;
    }

    private static int[] findCameras() {
        int[] ids = {-1, -1};
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = Camera.getNumberOfCameras() - 1; id >= 0; id--) {
            Camera.getCameraInfo(id, info);
            ids[info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 1 : 0] = id;
        }
        return ids;
    }

    private static long readCameraPixels(int cameraId) {
        if (cameraId < 0) {
            return 0;
        }
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            long max = 0;
            List<Camera.Size> sizes = camera.getParameters().getSupportedPictureSizes();
            if (sizes != null) {
                for (Camera.Size size : sizes) {
                    max = Math.max(max, (long) size.width * size.height);
                }
            }
            return max;
        } catch (RuntimeException e) {
            // in use by another app or refused
            return 0;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    /** The battery's design capacity in mAh from the device's power profile; 0 if unknown. */
    public static double getBatteryCapacity(Context context) {
        try {
            Class<?> profile = Class.forName("com.android.internal.os.PowerProfile");
            Object instance = profile.getConstructor(Context.class).newInstance(context);
            return (Double) profile.getMethod("getBatteryCapacity").invoke(instance);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * [0] the CPU model ("Hardware" in /proc/cpuinfo, else the build's hardware name), [1] the
     * processor's name ("Processor" or "model name"), else its core count.
     */
    public static String[] getCpuInfo() {
        String hardware = null;
        String processor = null;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if (hardware == null && key.equals("Hardware")) {
                    hardware = value;
                } else if (processor == null && (key.equals("Processor") || key.equals("model name"))) {
                    processor = value;
                }
            }
        } catch (IOException e) {
            // not readable: the fallbacks below
        }
        return new String[]{hardware != null ? hardware : Build.HARDWARE,
                processor != null ? processor : Runtime.getRuntime().availableProcessors() + " cores"};
    }

    public static long getCpuMinFrequency() {
        return readLong(CPU_FREQ_DIR + "cpuinfo_min_freq") / 1000;
    }

    public static long getCpuMaxFrequency() {
        return readLong(CPU_FREQ_DIR + "cpuinfo_max_freq") / 1000;
    }

    public static long getCpuCurrentFrequency() {
        return readLong(CPU_FREQ_DIR + "scaling_cur_freq") / 1000;
    }

    /** The GPU clock in MHz (Adreno publishes Hz, Mali MHz); 0 if the kernel shows none. */
    public static long getGpuFrequency() {
        long hz = readLong("/sys/class/kgsl/kgsl-3d0/gpuclk");
        return hz > 0 ? hz / 1000000 : readLong("/sys/kernel/gpu/gpu_clock");
    }

    /** The number a one-line system file holds, 0 when it is missing or holds none. */
    private static long readLong(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? 0 : Long.parseLong(line.trim());
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }
}
