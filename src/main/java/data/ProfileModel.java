package data;

/**
 * One row of a profile: a title and its value, and a phone number where the row has one.
 */
public class ProfileModel {

    private final String title, value, phone;

    public ProfileModel(String title, String value, String phone) {
        this.title = title;
        this.value = value;
        this.phone = phone;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getPhone() {
        return phone;
    }
}
