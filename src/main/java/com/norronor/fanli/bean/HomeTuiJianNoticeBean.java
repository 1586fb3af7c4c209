/*
 * Holds one notice message's id, title, content text and jump URL, plus the CommBean status
 * fields, all as unchecked strings.
 */
package com.norronor.fanli.bean;

/**
 * 消息列表
 * title:标题
 * content：文字内容
 * id：编号
 * connectUrl:跳转地址
 */
public class HomeTuiJianNoticeBean extends CommBean{
    /**
     * These fields start null, so a notice built without setConnectUrl has no jump target.
     */
    private String Id,Title,Content,connectUrl;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getConnectUrl() {
        return connectUrl;
    }

    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setId(String id) {
        Id = id;
    }
}
