package exams;

/**
 * A score: a student's for one subject (name is the student's) or one subject's for a student
 * (name is the subject's). mark and grade are null when not given.
 */
public class ExamScoreModel {

    private final String id, name, mark, grade, remark, image, status;

    public ExamScoreModel(String id, String name, String mark, String grade, String remark,
                          String image, String status) {
        this.id = id;
        this.name = name;
        this.mark = mark;
        this.grade = grade;
        this.remark = remark;
        this.image = image;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMark() {
        return mark;
    }

    public String getGrade() {
        return grade;
    }

    public String getRemark() {
        return remark;
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }
}
