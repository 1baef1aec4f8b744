package support;

/**
 * One elective of a period: its subject and the teacher who takes it.
 */
public class TimeTableModel {

    private String subjectName;
    private String teacherName;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
