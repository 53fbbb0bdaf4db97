// TEMP until issue 4 merges: the result menu's settings screen is net.SettingsActivity
package net.settings;

import net.lorrivel.BaseActivity;

public class SettingsActivity extends BaseActivity {
}
