/*
 * A UserProfile whose keys come from the "pic" extra: coupon code "X" stores the name under "X"
 * and the photo under "i_X".
 */
package com.dorvero.smartparent;

/**
 * A child's name, stored under the coupon code "pic", and photo ("i_" + coupon code), which the
 * coupon cards show.
 */
public class ChildProfile extends UserProfile {

    @Override
    protected String nameKey() {
        return getIntent().getStringExtra("pic");
    }

    @Override
    protected String photoKey() {
        return "i_" + getIntent().getStringExtra("pic");
    }
}
