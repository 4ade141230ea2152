package unnamed;

/**
 * Has one abstract method, so a lambda can implement it.
 */
public interface ChartUpdateListener {

    /**
     * called when a Chart has finished drawing
     */
    void onChartUpdated();

}
