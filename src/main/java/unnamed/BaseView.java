package unnamed;

/**
 * The loading show and hide pair that presenters call around a request.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();
}
