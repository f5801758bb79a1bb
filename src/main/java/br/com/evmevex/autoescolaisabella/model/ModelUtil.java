/*
 * Builds a Usuario from a JSON object holding id, nome and email, and returns null when the JSON
 * is null.
 */
package br.com.evmevex.autoescolaisabella.model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelUtil {

	public static Usuario jsonToUsuario(JSONObject json) {
		Log.i("ModelUtil", String.valueOf(json));
		Usuario u = null;
		if(json != null)
		{
			try {
				u = new Usuario();
				// The id is read as a string and then parsed. A missing key stops the copying and
				// returns a partly filled Usuario instead of null.
				u.setId(Integer.parseInt(json.getString("id")));
				u.setNome(json.getString("nome"));
				u.setEmail(json.getString("email"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			Log.i("ModelUtil:", "Não foi possível obter os dados a partir da String fornecida.");
		}
		
		return u;
	}

}
