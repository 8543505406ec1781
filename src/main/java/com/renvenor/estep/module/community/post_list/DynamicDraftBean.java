/*
 * Holds a response with one draft: content, eid as text, coordinates, a media URL and place.
 */
package com.renvenor.estep.module.community.post_list;

public class DynamicDraftBean {
  public int code;
  public DataBean data;
  public String msg;

  public static class DataBean {
    public String content;
    public String eid;
    public double latitude;
    public double longitude;
    public String mediaUrl;
    public String place;
  }
}
