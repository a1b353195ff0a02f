/*
 * Carries one banner image's details, its fields mirroring BannerDataTable's columns. The types
 * differ from the table's, though: both times are long here but TEXT there, and the shown flag is
 * boolean here but TEXT there. Plain accessors store and return values without checks.
 */
package com.fendavel.maanavar.pojos;

public class BannerData{

  private String imgBitsPath;
  private long imgPubDtMs;
  private long imgExpDtMs;

  /**
   * No BannerDataTable column matches this flag; it defaults to false until set.
   */
  private boolean isImgBitsAvail;
  /**
   * The one banner value the table also stores as INTEGER.
   */
  private int imgOrderNumber;
  private String imgName;
  private String imgID;
  private String imgTitle;
  private boolean isImgShown;

  public String getImgBitsPath() {
    return imgBitsPath;
  }

  public void setImgBitsPath(String imgBitsPath) {
    this.imgBitsPath = imgBitsPath;
  }

  public long getImgPubDtMs() {
    return imgPubDtMs;
  }

  public void setImgPubDtMs(long imgPubDtMs) {
    this.imgPubDtMs = imgPubDtMs;
  }

  public long getImgExpDtMs() {
    return imgExpDtMs;
  }

  public void setImgExpDtMs(long imgExpDtMs) {
    this.imgExpDtMs = imgExpDtMs;
  }

  public boolean isImgBitsAvail() {
    return isImgBitsAvail;
  }

  public void setImgBitsAvail(boolean isImgBitsAvail) {
    this.isImgBitsAvail = isImgBitsAvail;
  }

  public int getImgOrderNumber() {
    return imgOrderNumber;
  }

  public void setImgOrderNumber(int imgOrderNumber) {
    this.imgOrderNumber = imgOrderNumber;
  }

  public String getImgName() {
    return imgName;
  }

  public void setImgName(String imgName) {
    this.imgName = imgName;
  }

  public String getImgID() {
    return imgID;
  }

  public void setImgID(String imgID) {
    this.imgID = imgID;
  }

  public String getImgTitle() {
    return imgTitle;
  }

  public void setImgTitle(String imgTitle) {
    this.imgTitle = imgTitle;
  }

  public boolean isImgShown() {
    return isImgShown;
  }

  public void setImgShown(boolean isImgShown) {
    this.isImgShown = isImgShown;
  }

  @Override
  public String toString() {
    // Prints only name and id, so two banners differing in other fields log identically.
    return "imgName="+imgName+"; imgID="+imgID;
  }
}
