/*
 * Loads every alphabet row in id order from the db inherited from Interator and decrypts each word
 * with AES256Cipher and the shared key. It then hands the list to the callback synchronously.
 */
package ralroria.ofamerican.english_premium.model;

import ralroria.ofamerican.english_premium.model.entity.Alphabet;
import ralroria.ofamerican.english_premium.utils.AES256Cipher;
import ralroria.ofamerican.english_premium.utils.Contants;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class AlphabetInterator extends Interator {

    private Context context;

    public AlphabetInterator(Context context){
        super(context);
    }

    public void GetListAlphabet(LoadCallBackListenerOut<ArrayList<Alphabet>> listenerOut){
        final ArrayList<Alphabet>list=new ArrayList<>();
        Cursor cursor =db.rawQuery("SELECT id,word,type,pronunciation FROM alphabet ORDER BY id ASC",null);
        cursor.moveToFirst();
        // A parse or decrypt failure ends the loop early, and because the callback runs after the
        // catch, the rows read so far are still returned.
        try {
            while (!cursor.isAfterLast()){
                int id=Integer.parseInt(cursor.getString(0));
                String word= AES256Cipher.AES_Decode(cursor.getString(1),Contants.KEY_CIPHER);
                String type= cursor.getString(2);
                String pronunciation="";
                // A pronunciation is kept only when it is longer than 10 characters; null, empty
                // or shorter values become the empty string.
                if(cursor.getString(3) != null && cursor.getString(3) != null && !cursor.getString(3).equals("") && cursor.getString(3).length() > 10){
                    pronunciation = cursor.getString(3);
                }

               list.add(new Alphabet(id,word,type,pronunciation));
               cursor.moveToNext();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        cursor.close();
        db.close();
        // The callback runs after the cursor and database are closed.
        listenerOut.onSuccess(list);
    }

}
