/*
 * Holds one junk category's title, size and icon as plain public values; being Serializable, it
 * can be put into an Intent or Bundle, and toString renders all three fields.
 */
package com.velrator.mobile.screen.wechatclean.bean;

import java.io.Serializable;

public class WeChatJunkTypeBean implements Serializable {
    public int title;
    public long junkSize;
    public int icon;

    public WeChatJunkTypeBean(int title, long junkSize, int icon) {
        this.title = title;
        this.junkSize = junkSize;
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "WeChatJunkTypeBean{" +
                "title='" + title + '\'' +
                ", junkSize=" + junkSize +
                ", icon=" + icon +
                '}';
    }


}
