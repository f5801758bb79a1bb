package br.com.evmevex.autoescolaisabella.util;

import android.graphics.Bitmap;

/**
 * Recebe o resultado de uma DownloadTask na thread principal.
 */
public interface OnFinishExecutionListener {
	/**
	 * result is null when the download failed. It is also used for "carregaLista".
	 */
	void onFinishExecution(String result);

	/**
	 * For Bitmap results. DownloadTask calls only onFinishExecution.
	 */
	void onFinishBitmapExecution(Bitmap result);
}
