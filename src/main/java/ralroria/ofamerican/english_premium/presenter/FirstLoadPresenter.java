/*
 * Builds a first-load interator from the given context and lets callers trigger its setup through
 * CallSettup, with no view and no callback.
 */
package ralroria.ofamerican.english_premium.presenter;

import ralroria.ofamerican.english_premium.model.FirstLoadInterator;

import android.content.Context;

public class FirstLoadPresenter {
    private Context context;
    private FirstLoadInterator firstLoadInterator;

    public FirstLoadPresenter(Context context){
        this.context = context;
        firstLoadInterator = new FirstLoadInterator(this.context);
    }

    public void CallSettup(){
        firstLoadInterator.CallSettup();
    }
}
