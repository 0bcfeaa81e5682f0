/*
 * Callback for loads that report start, a success value, an exception, or an error message.
 */
package ralroria.ofamerican.english_premium.model;

public interface LoadCallBackListener<T> {
    void onStart();
    void onSuccess(T l);
    void onFailure(Exception e);
    void onError(String error);
}
