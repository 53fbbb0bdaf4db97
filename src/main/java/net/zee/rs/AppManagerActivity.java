package net.zee.rs;

import net.lorrivel.BaseActivity;

public class AppManagerActivity extends BaseActivity {
}
