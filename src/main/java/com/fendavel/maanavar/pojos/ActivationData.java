/*
 * Carries an activation record as plain fields: key, mobile id code, mobile number, the last
 * request and send dates, and a count of sends. Accessors store and return values unchecked, and
 * toString builds a one-line summary for logging.
 */
package com.fendavel.maanavar.pojos;

public class ActivationData{

  private String activationKey;
  private String mobileIdCode;
  private String mobileNumber;
  /**
   * Both dates are kept as text exactly as given; nothing here parses or validates them.
   */
  private String keyRequestedLastDateTxt;
  private String keySentLastDateTxt;
  /**
   * Stays 0 until setNoOfTimesKeySent is called.
   */
  private int noOfTimesKeySent;

  public int getNoOfTimesKeySent() {
    return noOfTimesKeySent;
  }

  public void setNoOfTimesKeySent(int  noOfTimesKeySent) {
    this.noOfTimesKeySent = noOfTimesKeySent;
  }

  public String getActivationKey() {
    return activationKey;
  }

  public void setActivationKey(String activationKey) {
    this.activationKey = activationKey;
  }

  public String getMobileIdCode() {
    return mobileIdCode;
  }

  public void setMobileIdCode(String mobileIdCode) {
    this.mobileIdCode = mobileIdCode;
  }

  public String getMobileNumber() {
    return mobileNumber;
  }

  public void setMobileNumber(String mobileNumber) {
    this.mobileNumber = mobileNumber;
  }

  public String getKeyRequestedLastDateTxt() {
    return keyRequestedLastDateTxt;
  }

  public void setKeyRequestedLastDateTxt(String  keyRequestedLastDateTxt) {
    this.keyRequestedLastDateTxt = keyRequestedLastDateTxt;
  }

  public String getKeySentLastDateTxt() {
    return keySentLastDateTxt;
  }

  public void setKeySentLastDateTxt(String keySentLastDateTxt) {
    this.keySentLastDateTxt = keySentLastDateTxt;
  }

  @Override
  public String toString() {
    // The activation key is left out of this summary; null fields print as "null".
    return "Mobile:"+mobileNumber+"; NumOfTimesKeySent:"+noOfTimesKeySent
        +"; LastRequestDate:"+keyRequestedLastDateTxt+"; LastKeySentDate:"+keySentLastDateTxt
        +"; MobileIdCode:"+mobileIdCode;
  }
}
