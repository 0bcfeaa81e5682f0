/*
 * Result callback used by the interators; a request failure passes the item to onErrorNoNetwork.
 */
package ralroria.ofamerican.english_premium.model;

public interface LoadCallBackListenerOut<T> {
    void onSuccess(T t);
    void onErrorNoNetwork(T t);
}
