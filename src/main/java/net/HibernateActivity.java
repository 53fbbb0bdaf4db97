package net;

import cacheclean.booster.free.mobilephone.R;
import net.cc.BoostActivity;

/**
 * Hibernate, the super boost (also a home-screen shortcut target): the boost's kill, then the
 * result page of type 1.
 */
public class HibernateActivity extends BoostActivity {

    @Override
    protected int getResultType() {
        return 1;
    }

    @Override
    protected int getStatusText() {
        return R.string.hibernate_status;
    }
}
