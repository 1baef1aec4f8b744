package exams;

/**
 * A batch that a teacher or admin manages exams for.
 */
public class teacher_exam_model {

    private final String id, name, class_teacher;

    public teacher_exam_model(String id, String name, String class_teacher) {
        this.id = id;
        this.name = name;
        this.class_teacher = class_teacher;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getClass_teacher() {
        return class_teacher;
    }
}
