/*
 * Keys and values for the item id and list section extras.
 */
package com.belvetix.summerPartyRecipe.interfaces;

public interface Extras {
    String DATA = "id";
    int ALL_LIST = 0;
    int FAVOURITE_LIST = 1;
    String SELECTION = "from";
}
