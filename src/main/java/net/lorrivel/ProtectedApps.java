package net.lorrivel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Packages that a boost never kills: this app and the system's own.
 */
public class ProtectedApps {
    public static Set<String> getProtectedNames() {
        return new HashSet<>(Arrays.asList(
                AppContext.get().getPackageName(),
                "android",
                "system",
                "com.android.systemui",
                "com.android.phone",
                "com.android.settings",
                "com.android.launcher3",
                "com.android.inputmethod.latin"));
    }
}
