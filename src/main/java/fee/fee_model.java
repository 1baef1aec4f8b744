/*
 * Carries one fee's fields as plain strings, all set at once through set_values. Amounts, flags
 * and dates are kept as text, so any arithmetic or date handling is left to the code that reads
 * them.
 */
package fee;

/**
 * One fee of a student, as the API's "fee" answer gives it; particular is the raw JSON array text.
 */
public class fee_model {

    public String id, recipient, category, amount, balance, is_paid, amount_payable,
            payment_details, adjustments, duedate, start_date, subtotal, discount, tax, currency,
            status, particular, last_payment_date;

    /**
     * All eighteen parameters are Strings taken in the order the fields are declared, so the
     * compiler cannot catch two swapped arguments; callers must pass them in exactly this order.
     */
    public void set_values(String id, String recipient, String category, String amount,
                           String balance, String is_paid, String amount_payable,
                           String payment_details, String adjustments, String duedate,
                           String start_date, String subtotal, String discount, String tax,
                           String currency, String status, String particular,
                           String last_payment_date) {
        this.id = id;
        this.recipient = recipient;
        this.category = category;
        this.amount = amount;
        this.balance = balance;
        this.is_paid = is_paid;
        this.amount_payable = amount_payable;
        this.payment_details = payment_details;
        this.adjustments = adjustments;
        this.duedate = duedate;
        this.start_date = start_date;
        this.subtotal = subtotal;
        this.discount = discount;
        this.tax = tax;
        this.currency = currency;
        this.status = status;
        this.particular = particular;
        this.last_payment_date = last_payment_date;
    }
}
