/*
 * Holds a response with a status code, a message and a DataBean giving a download link, a numeric
 * and a text version, content text and an update type.
 */
package com.renvenor.estep.module.app_update;

public class AppVersionInfoBean {
  public int code;
  public DataBean data;
  public String msg;

  public static class DataBean {
    public String downUrl;
    public int versionNum;
    public String version;
    public String content;
    public int updateType;

    public DataBean(String downUrl, int versionNum, String version, String content, int updateType) {
      this.downUrl = downUrl;
      this.versionNum = versionNum;
      this.version = version;
      this.content = content;
      this.updateType = updateType;
    }
  }
}
