package net.zvs;

import cacheclean.booster.free.mobilephone.R;
import net.cc.BoostActivity;

/**
 * The battery saver's power optimisation: the boost's kill of the apps that drain the battery
 * in the background, then the result page of type 10.
 */
public class BatterySaverActivity extends BoostActivity {

    @Override
    protected int getResultType() {
        return 10;
    }

    @Override
    protected int getStatusText() {
        return R.string.battery_status;
    }
}
