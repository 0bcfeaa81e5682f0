/*
 * Contract for a login screen: Submit receives the entered email.
 */
package ralroria.ofamerican.english_premium.view;

public interface LoginView {
    public void  Submit(String email);
}
