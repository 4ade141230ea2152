/*
 * Callback contract that receives a key code and its KeyEvent and returns a boolean.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyEventListener {

	public boolean onKeyEvent(int keyCode, KeyEvent event);
}
