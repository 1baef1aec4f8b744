package data;

/**
 * One school event; date and end_date keep the API's "yyyy MMM dd hh mm a" text.
 */
public class event_model {

    public String id, title, date, end_date, description;

    public event_model(String id, String title, String date, String end_date, String description) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.end_date = end_date;
        this.description = description;
    }
}
