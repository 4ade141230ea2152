package unnamed;

/**
 * some options to determine how dynamic the user can interact with the chart after it has been set
 */
public interface ChartOptions {

    /**
     * Each gesture flag is answered separately and independently of the others.
     */
    boolean isScrollEnabled();
    boolean isZoomEnabled();
    boolean isDragEnabled();

}
