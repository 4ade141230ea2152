/*
 * Gives presenters six release names, each a no-op by default, plus detach, which calls all six in
 * a fixed order.
 */
package unnamed;

/**
 * Each implementation overrides one release name; callers may call another, so detach() and
 * detachView() reach all of them.
 */
public interface BasePresenter {
    default void onDestroy() {
    }

    default void destroy() {
    }

    default void unsubscribe() {
    }

    default void release() {
    }

    default void clearSubscriptions() {
    }

    default void dispose() {
    }

    default void detach() {
        onDestroy();
        destroy();
        unsubscribe();
        release();
        clearSubscriptions();
        dispose();
    }

    /**
     * Forwards to detach, so both entry points end in the same six calls.
     */
    default void detachView() {
        detach();
    }
}
