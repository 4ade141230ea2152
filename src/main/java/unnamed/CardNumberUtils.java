/*
 * Helpers for card number entry: they read EditText text with or without spaces, check for a 16 to
 * 19 digit number, and regroup digits in fours for display.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.EditText;

public class CardNumberUtils {
  /**
   * True only for 16 to 19 ASCII digits; null, empty or spaced input gives false, so strip spaces
   * with getTrimmedText first.
   */
  public static boolean isValidCardNumber(String cardNumber){
       return !TextUtils.isEmpty(cardNumber) && (cardNumber.matches("^\\d{16}$") || cardNumber.matches("^\\d{17}$")
               || cardNumber.matches("^\\d{18}$") || cardNumber.matches("^\\d{19}$"));
  }

  public static String getTrimmedText(EditText editText){
      return editText.getText().toString().replaceAll(" ", "");
  }

  public static String getText(EditText editText){
      return editText.getText().toString();
  }

    public static String formatCardNumber(String cardNumber) {
        String result = "";
       if(TextUtils.isEmpty(cardNumber)){
           return result;
       }
        String newCardNumber = cardNumber.replaceAll(" ", "");
        if (TextUtils.isEmpty(newCardNumber)) {
            return result;
        }
        StringBuilder builder = new StringBuilder();
        // Counting from 1 puts a space after every fourth character except the last, so 19 digits
        // come out as "1234 5678 9012 3456 789".
        for (int i = 1; i <= newCardNumber.length(); i++) {
            if (i % 4 == 0 && i != newCardNumber.length()) {
                builder.append(newCardNumber.charAt(i - 1) + " ");
            } else {
                builder.append(newCardNumber.charAt(i - 1));
            }
        }

        return builder.toString();
    }
}
