/*
 * After each edit of host.inputEdit, and only while host.boolean_error is 0, this watcher rewrites
 * the field's text. It passes the text through HomeActivity.toAsciiDigits, removes commas and
 * splits it at the operators + - × % ÷. It then reformats each number token with
 * host.numberFormat, joins the pieces, and writes back LanguageFormatter.format of the result for
 * host.language. The cursor is read into the shared host.cursorPos first and then shifted by the
 * change in length. A NumberFormatException from any token leaves the field as typed.
 */
package talvinix.indiancalc;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import java.math.BigDecimal;

import talvinix.indiancalc.locale.LanguageFormatter;

// Regroups the digits of every number in the input field and keeps the cursor in place
final class NumberFormatWatcher implements TextWatcher {
    NumberFormatWatcher(HomeActivity activity) {
        this.host = activity;
    }

    final HomeActivity host;

    @Override
    public final void afterTextChanged(Editable editable) {
        // Without this, the setText calls below would re-enter afterTextChanged for the watcher's
        // own edit.
        this.host.inputEdit.removeTextChangedListener(this);
        try {
            if (this.host.boolean_error == 0) {
                this.host.cursorPos = this.host.inputEdit.getSelectionStart();
                String text = editable.toString();
                // Length of the text before regrouping; the middle cursor case uses it to measure
                // how much the text grew or shrank.
                int length = text.length();
                String stripped = HomeActivity.toAsciiDigits(text);
                if (!stripped.equals("")) {
                    if (this.host.cursorPos != stripped.length()) {
                        if (this.host.cursorPos != 0) {
                            // A cursor just before a grouping comma is moved past it, so in
                            // "1,000" a cursor at 1 becomes 2. The end check above keeps charAt in
                            // range.
                            if (stripped.charAt(this.host.cursorPos) == ',') {
                                this.host.cursorPos++;
                            }
                        }
                    }
                    if (stripped.contains(",")) {
                        stripped = stripped.replaceAll(",", "");
                    }
                    StringBuilder sb = new StringBuilder("");
                    // Zero-width lookarounds split before and after each operator, keeping
                    // operators as their own tokens: "12+3×4" becomes "12", "+", "3", "×", "4".
                    String[] parts = stripped.split("(?<=[-+×%÷])|(?=[-+×%÷])");
                    int index = 0;
                    while (index < parts.length) {
                        // Operator tokens and empty tokens are copied unchanged; only number
                        // tokens are reformatted.
                        if (!parts[index].equals("+") && !parts[index].equals("-") && !parts[index].equals("%")
                                && !parts[index].equals("×") && !parts[index].equals("÷") && !TextUtils.isEmpty(parts[index])) {
                            String token = parts[index];
                            if (token.contains(".")) {
                                // Drop everything from a second decimal point on
                                if (token.length() - token.replace(".", "").length() > 1) {
                                    // For "1.2.3" the second point is at index 3, leaving "1.2";
                                    // the cursor moves by the two dropped characters minus one.
                                    token = token.substring(0, token.indexOf('.', token.indexOf('.') + 1));
                                    this.host.cursorPos = (this.host.cursorPos + (parts[index].length() - token.length())) - 1;
                                }
                                int indexOf = token.indexOf('.');
                                if (indexOf == token.length() - 1) {
                                    // A digit is appended so the formatter keeps the trailing point, then removed again
                                    BigDecimal bigDecimal = new BigDecimal(token + "1");
                                    String format = this.host.numberFormat.format(bigDecimal);
                                    parts[index] = HomeActivity.toAsciiDigits(format.substring(0, format.length() - 1));
                                } else if (indexOf != token.length() - 1) {
                                    // The fraction digits after the point are appended as typed,
                                    // so only the integer half is regrouped.
                                    String[] halves = token.split("\\.");
                                    // ".5" has an empty integer half, formatted as 0 as "." is.
                                    BigDecimal bigDecimal = new BigDecimal(halves[0].isEmpty() ? "0" : halves[0]);
                                    parts[index] = HomeActivity.toAsciiDigits(this.host.numberFormat.format(bigDecimal) + "." + halves[1]);
                                }
                            } else {
                                // A token with any character that BigDecimal cannot parse throws
                                // NumberFormatException here. The outer catch handles it before
                                // any setText runs.
                                BigDecimal bigDecimal = new BigDecimal(token);
                                parts[index] = HomeActivity.toAsciiDigits(this.host.numberFormat.format(bigDecimal));
                            }
                        }
                        index++;
                    }
                    for (int i = 0; i < parts.length; i++) {
                        sb.append(parts[i]);
                    }
                    int newLength = 0;
                    try {
                        // There are three cursor cases. At the start it stays at 0, and at the end
                        // it goes to the new end. Otherwise it shifts by the growth: if "1000+5"
                        // (length 6) with the cursor at 3 becomes "1,000+5" (length 7), the cursor
                        // goes to 4.
                        if (this.host.cursorPos == 0) {
                            this.host.inputEdit.setText(LanguageFormatter.format(sb.toString(), this.host.language));
                            this.host.inputEdit.setSelection(this.host.cursorPos);
                        } else if (this.host.cursorPos == this.host.inputEdit.getText().toString().length()) {
                            this.host.inputEdit.setText(LanguageFormatter.format(sb.toString(), this.host.language));
                            this.host.inputEdit.setSelection(this.host.inputEdit.getText().length());
                        } else {
                            this.host.inputEdit.setText(LanguageFormatter.format(sb.toString(), this.host.language));
                            newLength = this.host.inputEdit.getText().toString().length();
                            this.host.inputEdit.setSelection(this.host.cursorPos + (newLength - length));
                        }
                    } catch (Exception e) {
                        // A failure in setText or setSelection, such as a selection beyond the new
                        // text, is only logged, and any text already set stays.
                        Log.e(HomeActivity.TAG, " 4 " + length + "  " + newLength + "    " + stripped + "    " + sb.toString());
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Reached after both the normal path and a NumberFormatException, so later edits are
        // formatted again.
        this.host.inputEdit.addTextChangedListener(this);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
