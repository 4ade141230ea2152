package unnamed;

/**
 * Optional release hooks for a model; each does nothing unless overridden.
 */
public interface BaseModel {
    default void dispose() {
    }

    default void clear() {
    }

    default void onDestroy() {
    }
}
