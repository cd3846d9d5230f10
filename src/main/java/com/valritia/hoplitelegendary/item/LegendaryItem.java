/*
 * Contract giving each legendary item the id that names its tooltip translation keys.
 */
package com.valritia.hoplitelegendary.item;

public interface LegendaryItem {
    String legendaryId();
}
