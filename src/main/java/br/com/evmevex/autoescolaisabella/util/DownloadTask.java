/*
 * Callers set the listener and then execute the task with the URL as the first argument. The GET
 * runs on a background thread, and onPostExecute hands the result to the listener on the main
 * thread.
 */
package br.com.evmevex.autoescolaisabella.util;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Faz o GET da URL em segundo plano e entrega o corpo da resposta (texto UTF-8), ou null quando a
 * requisição falha, ao onFinishExecution do listener.
 */
public class DownloadTask extends AsyncTask<String, Void, String> {
	private OnFinishExecutionListener listener;

	public void setOnFinishExecutionListener(OnFinishExecutionListener listener) {
		this.listener = listener;
	}

	@Override
	protected String doInBackground(String... urls) {
		HttpURLConnection conexao = null;
		try {
			// Only urls[0] is used, and any further arguments are ignored.
			conexao = (HttpURLConnection) new URL(urls[0]).openConnection();
			// Each timeout is 15 seconds, one for connecting and one for waiting on a read.
			// Running past either throws an IOException, so the result is null.
			conexao.setConnectTimeout(15000);
			conexao.setReadTimeout(15000);
			// HttpURLConnection throws here for HTTP error statuses such as 404 or 500. Those
			// responses also end in the catch and give null.
			InputStream entrada = conexao.getInputStream();
			ByteArrayOutputStream corpo = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int lidos;
			while ((lidos = entrada.read(buffer)) != -1) {
				corpo.write(buffer, 0, lidos);
			}
			entrada.close();
			return corpo.toString("UTF-8");
		} catch (IOException e) {
			Log.i("DownloadTask", "Erro: " + e.getMessage());
			return null;
		} finally {
			// Runs on success and on failure, so the connection is always released.
			if (conexao != null)
				conexao.disconnect();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// If no listener was set, the result is dropped.
		if (listener != null)
			listener.onFinishExecution(result);
	}
}
