/*
 * Shows a settings screen with a toolbar and one check box. onCreate inflates the layout, binds
 * the views and the listener, then sets the toolbar title and up arrow, in that order since
 * setupToolbar uses the toolbar field filled by initViews.
 */
package net;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cacheclean.booster.free.mobilephone.R;

import net.lorrivel.BaseActivity;

public class SwitchSettingActivity extends BaseActivity {

    private Toolbar toolbar;
    private CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac);
        initViews();
        setupToolbar();
        initData();

    }

    private void initViews() {
        toolbar = findViewById(R.id.fv);
        checkBox = findViewById(R.id.fx);
        checkBox.setOnCheckedChangeListener(new CheckChangeListener());
    }

    private void setupToolbar() {
        toolbar.setTitle(getString(R.string.oo));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initData() {

    }

    /**
     * Attached in initViews; its callback body is empty, so checking the box changes only the
     * box's own state.
     */
    class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        private CheckChangeListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        }
    }
}
