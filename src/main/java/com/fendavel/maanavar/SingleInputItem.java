/*
 * Pairs a planet name with its array of raasi names.
 */
package com.fendavel.maanavar;

class SingleInputItem{
    String mPlanetName, mRaasiNamesArray[];
    SingleInputItem(String planetName, String[] raasiNamesArray){
        mPlanetName = planetName;
        mRaasiNamesArray = raasiNamesArray;
    };
}
