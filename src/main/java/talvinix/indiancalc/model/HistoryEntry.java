/*
 * Mutable row of HISTORY; id stays null until the DAO's insert writes back the new row id.
 */
package talvinix.indiancalc.model;

/**
 * One saved calculation: the expression as typed (or the GST or memory line), its result and
 * when it was made.
 */
public class HistoryEntry {
    public Long id;
    public String expression;
    public String result;
    public long timeInMillis;
}
