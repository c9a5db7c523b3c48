package org.litepal.crud;

import org.litepal.LitePal;

/**
 * Stand-in for LitePal's model base (LitePal is not served by the registries here): save inserts
 * this object's fields as a row; updateAll writes the fields that were set into the matching rows.
 */
public class LitePalSupport {

    public boolean save() {
        return LitePal.insert(this) != -1;
    }

    public int updateAll(String... conditions) {
        return LitePal.update(this, conditions);
    }
}
