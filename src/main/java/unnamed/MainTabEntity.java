/*
 * A fixed title and two icon ints for one tab of the tab layout library, handed back unchanged
 * through CustomTabEntity's getters.
 */
package unnamed;

import com.flyco.tablayout.listener.CustomTabEntity;

public class MainTabEntity implements CustomTabEntity {
    private final String title;
    private final int unselectedIcon;
    private final int selectedIcon;

    /**
     * The unselected icon comes before the selected one among the arguments.
     */
    public MainTabEntity(String title, int unselectedIcon, int selectedIcon) {
        this.title = title;
        this.unselectedIcon = unselectedIcon;
        this.selectedIcon = selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
