/*
 * Carries the details of one device upgrade: content text, download address, update type, old and
 * new version, a child version and an upgrade category. All fields are private and are read or
 * changed only through plain getters and setters. The two constructors differ only in whether the
 * child version and category are passed in or defaulted.
 */
package com.renvenor.estep.module.device;

public class DeviceUpdateBean {
    private String updateContent;  //升级内容
    private String downUrl;        //升级地址
    private int updateType;//升级类型
    private String oldVersion;
    private String newVersion;
    private String childVersion;
    private int upgradeCategory;

    /**
     * Defaults childVersion to an empty string and upgradeCategory to 0, so an object built this
     * way reads "" and 0 from those getters until the setters change them.
     */
    public DeviceUpdateBean(String updateContent, String downUrl, int updateType,String oldVersion,String newVersion) {
        this.updateContent = updateContent;
        this.downUrl = downUrl;
        this.updateType = updateType;
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
        this.childVersion = "";
        this.upgradeCategory = 0;
    }


    /**
     * @param updateContent  升级内容
     * @param downUrl        升级地址
     * @param updateType     升级类型
     * @param oldVersion     旧版本号
     * @param newVersion     新版本号
     * @param childVersion   子版本
     * @param upgradeCategory 升级品类
     */
    public DeviceUpdateBean(String updateContent, String downUrl, int updateType, String oldVersion, String newVersion, String childVersion, int upgradeCategory) {
        this.updateContent = updateContent;
        this.downUrl = downUrl;
        this.updateType = updateType;
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
        this.childVersion = childVersion;
        this.upgradeCategory = upgradeCategory;
    }

    /**
     * An empty string after the five-argument constructor; otherwise whatever a caller passed in,
     * which may be null.
     */
    public String getChildVersion() {
        return childVersion;
    }

    public void setChildVersion(String childVersion) {
        this.childVersion = childVersion;
    }

    /**
     * 0 after the five-argument constructor; otherwise the value given to the seven-argument
     * constructor or the setter.
     */
    public int getUpgradeCategory() {
        return upgradeCategory;
    }

    public void setUpgradeCategory(int upgradeCategory) {
        this.upgradeCategory = upgradeCategory;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    /**
     * Holds the version string exactly as passed in, with no parsing or comparison against
     * newVersion.
     */
    public String getOldVersion() {
        return oldVersion;
    }

    public void setOldVersion(String oldVersion) {
        this.oldVersion = oldVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

}
