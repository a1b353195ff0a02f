/*
 * Declares an empty class with no members and no superclass besides Object.
 */
package com.fendavel.maanavar;

public class HeightWrappingViewPager {}
