/*
 * Holds a response with a list of devices, each carrying identity, model, version, credential and
 * upgrade fields.
 */
package com.renvenor.estep.module.device;

import java.util.List;

public class DeviceListBean {

  public int code;
  public String msg;
  public List<DataBean> data;

  public static class DataBean {
    /**
     * A String here, unlike the outer int code of the response.
     */
    public String code;
    public String deviceId;
    public String img;
    public int isUpgrade;
    public int updateType;
    public String model;
    public String mac;
    public String name;
    public String password;
    public int pid;
    public String snNumber;
    public String suffix;
    public String version;
    public int id;
    public int dmId;
    public int dbcId;
    /**
     * These last four fields start with non-null defaults, so an instance that never sets them
     * reads empty strings and false rather than null.
     */
    public String downUrl = "";
    public Boolean needUpdate = false;
    public Boolean isCheck = false;
    public String remarks = "";
  }
}
