/*
 * Maps a message to a row of the local xUtils table. Each field carries a Column annotation naming
 * its column, and id is the key through Id. Reading and writing go only through the getters and
 * setters.
 */
package cn.torrenor.market.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

/**
 * Push message, kept in the local database (xUtils); has_read marks messages already read.
 */
public class MessageModel implements Serializable {
    /**
     * id is a boxed Long, so a message built without setId has a null id.
     */
    @Id(column = "id")
    private Long id;
    @Column(column = "title")
    private String title;
    @Column(column = "content")
    private String content;
    @Column(column = "created_at")
    private String createdAt;
    /**
     * hasRead defaults to false, so a newly built message counts as unread until setHasRead(true)
     * is called.
     */
    @Column(column = "has_read")
    private boolean hasRead;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }
}
