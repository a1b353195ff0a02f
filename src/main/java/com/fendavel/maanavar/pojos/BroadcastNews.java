/*
 * Carries one broadcast message, its fields matching BrdcstNewsTbl's columns. msgID and msgExpDtMs
 * are long here, while the table holds every column as TEXT. Setters store values as given, except
 * setMsgIsHtml, which turns null or empty into "0". After that call msgIsHtml is never null or
 * empty.
 */
package com.fendavel.maanavar.pojos;

public class BroadcastNews {

  private long msgID;
  private String msgTitle;
  private String msgGivenBy;
  private String msgGivenOn;

  /**
   * Unlike msgExpDtMs, the read time stays a String.
   */
  private String msgReadTimeMilli;
  private String msgContent;
  private String msgIsHtml;
  /**
   * The read flag is stored as given, with no default like the one the HTML flag gets.
   */
  private String msgIsRead;

  private long msgExpDtMs;
  private String msgType;

  public long getMsgID() {
    return msgID;
  }

  public void setMsgID(long msgID) {
    this.msgID = msgID;
  }

  public String getMsgReadTimeMilli() {
    return msgReadTimeMilli;
  }

  public void setMsgReadTimeMilli(String msgReadTimeMilli) {
    this.msgReadTimeMilli = msgReadTimeMilli;
  }

  public long getMsgExpDtMs() {
    return msgExpDtMs;
  }

  public void setMsgExpDtMs(long msgExpDtMs) {
    this.msgExpDtMs = msgExpDtMs;
  }

  public String getMsgType() {
    return msgType;
  }

  public void setMsgType(String msgType) {
    this.msgType = msgType;
  }

  public String getMsgIsRead() {
    return msgIsRead;
  }

  public void setMsgIsRead(String msgIsRead) {
    this.msgIsRead = msgIsRead;
  }

  public String getMsgTitle() {
    return msgTitle;
  }

  public void setMsgTitle(String msgTitle) {
    this.msgTitle = msgTitle;
  }

  public String getMsgContent() {
    return msgContent;
  }

  public void setMsgContent(String msgContent) {
    this.msgContent = msgContent;
  }

  public String getMsgIsHtml() {
    return msgIsHtml;
  }

  public void setMsgIsHtml(String isHtml) {
    // For example, setMsgIsHtml("") stores "0" and setMsgIsHtml("1") stores "1". Before any call
    // getMsgIsHtml returns null.
    this.msgIsHtml = (isHtml == null || isHtml.isEmpty())?"0":isHtml;
  }

  public String getMsgGivenBy() {
    return msgGivenBy;
  }

  public void setMsgGivenBy(String msgGivenBy) {
    this.msgGivenBy = msgGivenBy;
  }

  public String getMsgGivenOn() {
    return msgGivenOn;
  }

  public void setMsgGivenOn(String msgGivenOn) {
    this.msgGivenOn = msgGivenOn;
  }


  @Override
  public String toString() {
    // msgContent and msgIsRead are left out of this line.
    return "MsgId:"+msgID+" Title:"+msgTitle+" GivenBy:"+msgGivenBy
        +" GivenOn:"+msgGivenOn+" IsHTML:"+msgIsHtml+" MsgExpDtMs:"+msgExpDtMs+" MsgType:"+msgType
        +" MsgReadTimeMilli:"+msgReadTimeMilli;
  }
}
