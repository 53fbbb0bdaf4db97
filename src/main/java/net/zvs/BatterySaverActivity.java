package net.zvs;

import net.lorrivel.BaseActivity;

public class BatterySaverActivity extends BaseActivity {
}
