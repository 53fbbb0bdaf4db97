package net;

import net.lorrivel.BaseActivity;

public class JunkCleanActivity extends BaseActivity {
}
