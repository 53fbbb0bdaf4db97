package net.cc;

import net.lorrivel.BaseActivity;

public class BoostActivity extends BaseActivity {
}
