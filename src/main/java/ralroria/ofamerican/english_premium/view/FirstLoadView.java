/*
 * Callback contract that receives a server check response as a raw string.
 */
package ralroria.ofamerican.english_premium.view;

public interface FirstLoadView {

    void CheckServer(String response);
}
