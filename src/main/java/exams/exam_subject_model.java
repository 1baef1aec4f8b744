/*
 * Immutable record of one subject's exam, built by exam_subject.show from an API row and only read
 * afterward.
 */
package exams;

/**
 * One subject's exam in an exam group.
 */
public class exam_subject_model {

    /**
     * The times and the maximum and minimum marks stay as the received text, so any numeric
     * comparison has to parse them first.
     */
    private final String id, title, start_time, end_time, max_mark, min_mark;

    public exam_subject_model(String id, String title, String start_time, String end_time,
                              String max_mark, String min_mark) {
        this.id = id;
        this.title = title;
        this.start_time = start_time;
        this.end_time = end_time;
        this.max_mark = max_mark;
        this.min_mark = min_mark;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getMax_mark() {
        return max_mark;
    }

    public String getMin_mark() {
        return min_mark;
    }
}
