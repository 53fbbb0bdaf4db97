/*
 * Opens a nearly invisible activity that checks and requests Android runtime permissions and
 * reports the outcome to a listener. The static start methods store the permissions, request code,
 * listener and optional checker in static fields and then launch the activity, which reads those
 * fields back. Only one request can be pending at a time, and a second start overwrites the first
 * one's state. If everything is already held, the listener hears onGranted at once. Otherwise the
 * checker's onDenied runs, or the system dialog asks for the missing permissions and
 * onRequestPermissionsResult classifies the answer before finishing.
 */
package net.zenberix;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 1x1 像素的透明 Activity，用于检测并请求运行时权限。
 */
public class PermissionActivity extends Activity {
    /**
     * These are written by start before each launch and read by the activity instance and by
     * hasPermissions.
     */
    private static int requestCode = 0;
    private static String[] permissions = null;
    private static PermissionChecker checker;
    private static PermissionListener listener;

    /**
     * For one matching answer the listener hears exactly one of onGranted, onRefused or
     * onShowRationale. onPartiallyGranted may come just before onRefused.
     */
    public interface PermissionListener {
        void onGranted(); // 允许权限

        void onShowRationale(); // 拒绝，并且不再询问

        void onPartiallyGranted(String[] grantedPermissions); // 同意部分权限
        void onRefused(); // 拒绝使用权限
    }

    /**
     * When a checker is set, isGranted replaces the per-permission checks in hasPermissions.
     * onDenied runs instead of the system dialog, and the activity then stays open until
     * onActivityResult rechecks through isGranted.
     */
    public interface PermissionChecker {
        boolean isGranted();

        void onDenied();
    }

    /**
     * Sets the request (the permissions, the code, who hears the outcome and, when not null, the
     * checker that replaces the per-permission check) and starts the activity that asks for it.
     */
    public static void start(Context context, String[] permissions, int requestCode, PermissionListener listener) {
        start(context, permissions, requestCode, listener, null);
    }

    public static void start(Context context, String[] permissions, int requestCode, PermissionListener listener,
                             PermissionChecker checker) {
        PermissionActivity.permissions = permissions;
        PermissionActivity.requestCode = requestCode;
        PermissionActivity.listener = listener;
        PermissionActivity.checker = checker;
        Intent intent = new Intent(context, PermissionActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The window is shrunk to 1x1 at the top-left so only the system permission dialog is visible.
     * Below API 23 no request is made and the activity is not finished here. A screen rebuilt while
     * the dialog shows asks nothing again: the dialog's answer comes to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && savedInstanceState == null) {
            requestPermissions();
        }
    }

    /**
     * Reached when a screen launched from here returns; the request code is not checked. The
     * answer is rechecked as a whole, so the listener hears only onGranted or onRefused, never a
     * partial or rationale result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (hasPermissions(this, permissions)) {
            if (listener != null) {
                listener.onGranted();
            }
        } else {
            if (listener != null) {
                listener.onRefused();
            }
        }

        finish();
    }

    /**
     * 权限筛选，留下未授权的权限
     */
    private String[] ungrantedPermissions(String[] permissions) {
        List<String> ungranted = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ungranted.add(permission);
            }
        }
        return ungranted.toArray(new String[ungranted.size()]);
    }

    /**
     * The activity finishes here only on the already-granted path. The other paths wait for
     * onRequestPermissionsResult or onActivityResult.
     */
    public void requestPermissions() {
        if (!hasPermissions(this, permissions)) {
            if (checker != null) {
                checker.onDenied();
            } else {
                // Only the missing permissions are requested, so the answer's arrays list just
                // those.
                ActivityCompat.requestPermissions(this, ungrantedPermissions(permissions), requestCode);
            }
        } else {
            if (listener != null) {
                listener.onGranted();
            }
            finish();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean shouldShowRationale(String[] permissions) {
        for (String permission : permissions) {
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An answer with another request code reports nothing, but the activity still finishes
        // below.
        if (requestCode == PermissionActivity.requestCode) {
            // An empty answer means the request was cancelled, which grants nothing.
            boolean denied = grantResults.length == 0;
            List<String> grantedList = new ArrayList<>();
            int i = 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    denied = true;
                } else {
                    // Each result is paired by index with the permission at the same position in
                    // the answer's own array.
                    grantedList.add(permissions[i]);
                }
                i++;
            }

            // Example: asking for A and B gives [GRANTED, DENIED], so denied is true and
            // grantedList is [A]. If B still wants a rationale, the listener hears
            // onPartiallyGranted([A]) and then onRefused. Otherwise it hears only onShowRationale,
            // and the partial grant goes unreported.
            if (denied) {
                boolean showRationale = shouldShowRationale(permissions);
                // A rationale after the dialog means the user can still be asked again.
                if (showRationale) {
                    if (!grantedList.isEmpty()) {
                        if (listener != null) {
                            listener.onPartiallyGranted(grantedList.toArray(new String[grantedList.size()]));
                        }
                    }

                    if (listener != null) {
                        listener.onRefused();
                    }
                } else {
                    // 请求后无需解释：用户已选择不再询问
                    if (listener != null) {
                        listener.onShowRationale();
                    }
                }
            } else {
                if (listener != null) {
                    listener.onGranted();
                }
            }
        }

        finish();
    }

    /**
     * A set checker decides alone. A null or empty permission array counts as granted, and
     * otherwise every permission must be held.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        if (checker != null) {
            return checker.isGranted();
        }
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }
}
