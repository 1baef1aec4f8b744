/*
 * Immutable holder for one batch row: the constructor sets all five values once, they are only
 * read afterward through getters, and nothing checks them for null or empty.
 */
package adapter;

/**
 * A batch that a student is or was in.
 */
public class StudentBatchesModel {

    private final String id, name, course, acedamic, status;

    public StudentBatchesModel(String id, String name, String course, String acedamic, String status) {
        this.id = id;
        this.name = name;
        this.course = course;
        this.acedamic = acedamic;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCourse() {
        return course;
    }

    public String getAcedamic() {
        return acedamic;
    }

    public String getStatus() {
        return status;
    }
}
