package net.lorrivel;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The screens' base: an AppCompatActivity whose tag names the screen in the logs. The Up arrow
 * that a screen's toolbar shows closes it, as back does.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected final String tag = getClass().getSimpleName();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
