/*
 * One callback that P.showPicker calls when the user confirms a time.
 */
package utils;

/**
 * Receives a time picked through P.showPicker, as "HH:mm", with the flag the picker was opened
 * with.
 */
public interface OnMyDateSelected {
    void onDateSelected(String selectedTime, int timeflag);
}
