/*
 * Mutable holder for one period, filled field by field through setters; anything unset stays null.
 * timetablecustom_Adapter shows employee when it is set and falls back to course and batch
 * otherwise.
 */
package data;

/**
 * One period of a day's timetable.
 */
public class timetable_model {

    /**
     * Every value is text, including time, which also keys the adapter's elective lookup.
     */
    private String time, course, batch, subject, employee;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getEmployee() {
        return employee;
    }

    public void setEmployee(String employee) {
        this.employee = employee;
    }
}
