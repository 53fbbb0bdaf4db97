package net.lorrivel;

import net.HostActivity;

/**
 * A page controller: the logic of the page that its host activity shows.
 */
public abstract class BaseController {
    protected final HostActivity activity;

    public BaseController(HostActivity activity) {
        this.activity = activity;
    }
}
