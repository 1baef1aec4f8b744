/*
 * Mutable holder for one feed row, filled through setters; any field left unset stays null. For
 * exams, exam_list fills name, timeStamp and status, putting the exam's date into status, and
 * leaves createdBy, description and url null.
 */
package adapter;

/**
 * One row of a feed: a download (name, time, author, description, url) or an exam (name, time,
 * status).
 */
public class FeedItem {

    /**
     * All six fields stay plain text as received; nothing here parses or formats them.
     */
    private String name, timeStamp, createdBy, description, url, status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
