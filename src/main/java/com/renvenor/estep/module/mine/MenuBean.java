/*
 * Describes one menu row: a type, a title with an icon, an optional value text and right icon, and
 * whether a divider line shows. Six constructors each set a different subset of these, and the
 * getters and setters expose all of them.
 */
package com.renvenor.estep.module.mine;

public class MenuBean {
    private int type;
    private int titleIcon;
    private String title;
    /**
     * Defaults to an empty string, so constructors that omit value give "" rather than null; a
     * constructor given null explicitly still stores null.
     */
    private String value = "";
    /**
     * Stays 0 unless one of the two constructors that take it, or setRightIcon, sets it.
     */
    private int rightIcon;
    /**
     * Starts true, so only the two constructors taking showLine, or setShowLine, can hide the
     * line.
     */
    private boolean showLine = true;

    public MenuBean(int type, int titleIcon, String title) {
        this.type = type;
        this.titleIcon = titleIcon;
        this.title = title;
    }

    public MenuBean(int type, int titleIcon, String title, String value) {
        this.type = type;
        this.titleIcon = titleIcon;
        this.title = title;
        this.value = value;
    }

    public MenuBean(int type, int titleIcon, String title, boolean showLine) {
        this.type = type;
        this.titleIcon = titleIcon;
        this.title = title;
        this.showLine = showLine;
    }

    public MenuBean(int type, int titleIcon, String title, String value, int rightIcon) {
        this.type = type;
        this.titleIcon = titleIcon;
        this.title = title;
        this.value = value;
        this.rightIcon = rightIcon;
    }

    public MenuBean(int type, int titleIcon, String title, String value, int rightIcon, boolean showLine) {
        this.type = type;
        this.titleIcon = titleIcon;
        this.title = title;
        this.value = value;
        this.rightIcon = rightIcon;
        this.showLine = showLine;
    }

    /**
     * Takes title before type, the reverse of every other constructor, and leaves both icons at 0.
     */
    public MenuBean(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public int getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(int titleIcon) {
        this.titleIcon = titleIcon;
    }

    public int getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(int rightIcon) {
        this.rightIcon = rightIcon;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
