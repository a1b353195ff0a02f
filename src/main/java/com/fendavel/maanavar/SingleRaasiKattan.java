/*
 * One grid row: two label strings and its twelve cell strings.
 */
package com.fendavel.maanavar;

class SingleRaasiKattan  {

    String mRaasiText1;
    String mRaasiText2;
    String mRaasiValueArray[];

    SingleRaasiKattan(String txt1, String txt2, String[] valueArray)
    {
        mRaasiText1 = txt1;
        mRaasiText2 = txt2;
        mRaasiValueArray = valueArray;
    }
};
