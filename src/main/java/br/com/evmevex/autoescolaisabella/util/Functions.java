package br.com.evmevex.autoescolaisabella.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Functions {

	public static boolean verificaConexao(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo rede = cm.getActiveNetworkInfo();
		// With no active network getActiveNetworkInfo gives null, which counts as not connected.
		return rede != null && rede.isConnected();
	}

	public static void exibeToast(Context context, String mensagem) {
		Toast.makeText(context, mensagem, Toast.LENGTH_SHORT).show();
	}

	public static String primeiroNome(String nome) {
		// Trimming first keeps leading spaces from producing an empty first part: " Ana  Costa "
		// gives "Ana".
		return nome.trim().split("\\s+")[0];
	}

	public static String urlEncode(String valor) {
		try {
			return URLEncoder.encode(valor, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this branch only satisfies the checked
			// exception.
			throw new IllegalStateException(e);
		}
	}
}
