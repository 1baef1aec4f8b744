package menu_items;

/**
 * One leave request. status_id: "0" pending, "1" approved, "2" declined, "3" cancelled.
 */
public class leaves_model {

    public String leave_type, reason, startdate, enddate, status_id, status, remarks;
}
