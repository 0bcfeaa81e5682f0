/*
 * Same as LoadCallBackListener, except that success carries two values, of types T and E.
 */
package ralroria.ofamerican.english_premium.model;

public interface LoadCallBackListener2P<T,E> {
    void onStart();
    void onSuccess(T t, E a);
    void onFailure(Exception e);
    void onError(String error);
}
