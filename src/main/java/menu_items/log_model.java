/*
 * Holds one log entry's author, comment, date text and category as public fields, filled in a
 * single setvalues call.
 */
package menu_items;

public class log_model {

    public String created_by;
    public String comment;
    public String date;
    public String category;

    public void setvalues(String created_by, String comment, String date,String category) {

        this.created_by = created_by;
        this.comment = comment;
        this.date = date;
        this.category = category;

    }
}
