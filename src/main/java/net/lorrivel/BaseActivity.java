package net.lorrivel;

import android.support.v7.app.AppCompatActivity;

/**
 * The screens' base: an AppCompatActivity whose tag names the screen in the logs.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected final String tag = getClass().getSimpleName();
}
