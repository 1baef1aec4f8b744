/*
 * Immutable exam group record that exam_group.show builds from one API row. All seven values stay
 * text, including the date and the published flags, and are only read through getters.
 */
package exams;

/**
 * An exam group of a batch; exam_status "1" means its results are out.
 */
public class exam_group_model {

    /**
     * is_date holds the row's is_date_published, is_exam_published holds its is_result_published,
     * and type holds exam_type.
     */
    private final String id, name, is_date, is_exam_published, type, date, exam_status;

    public exam_group_model(String id, String name, String is_date, String is_exam_published,
                            String type, String date, String exam_status) {
        this.id = id;
        this.name = name;
        this.is_date = is_date;
        this.is_exam_published = is_exam_published;
        this.type = type;
        this.date = date;
        this.exam_status = exam_status;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIs_date() {
        return is_date;
    }

    public String getIs_exam_published() {
        return is_exam_published;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getExam_status() {
        return exam_status;
    }
}
