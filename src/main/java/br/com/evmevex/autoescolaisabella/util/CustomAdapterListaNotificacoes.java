/*
 * Reuses CustomLista's rows for notifications. The titles feed the superclass rows, and a parallel
 * list of Bundles, matched by position, supplies the dialog content. Tapping a row opens a dialog
 * with the notification's title and message. Its Excluir button deletes the row from the
 * notificacoes table by its id and then calls the listener with "carregaLista". The listener does
 * the reload; this adapter changes neither of its own lists.
 */
package br.com.evmevex.autoescolaisabella.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import br.com.evmevex.autoescolaisabella.CustomLista;
import br.com.evmevex.autoescolaisabella.R;
import br.com.evmevex.autoescolaisabella.model.GenericDAO;

import java.util.ArrayList;

/**
 * Lista de notificações: as linhas são as da CustomLista (um título por linha). Tocar numa linha
 * mostra a notificação; excluí-la avisa o listener com "carregaLista" para recarregar a lista.
 */
public class CustomAdapterListaNotificacoes extends CustomLista {
	/**
	 * This list must line up index by index with the titles passed to the constructor, because
	 * lista.get(position) relies on that.
	 */
	private final ArrayList<Bundle> lista;
	private final OnFinishExecutionListener listener;

	public CustomAdapterListaNotificacoes(Activity context, ArrayList<String> titulos, ArrayList<Bundle> lista, OnFinishExecutionListener listener) {
		// The titles are copied into an array at construction, so later changes to the titles list
		// don't reach the rows.
		super(context, titulos.toArray(new String[0]));
		this.lista = lista;
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		View rowView = super.getView(position, view, parent);
		// A new listener is set on every call and replaces the one a recycled view carried. A
		// reused row therefore opens the notification at its new position.
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exibeNotificacao(lista.get(position));
			}
		});
		return rowView;
	}

	private void exibeNotificacao(final Bundle notificacao) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(notificacao.getString("titulo"));
		builder.setMessage(notificacao.getString("mensagem"));
		// OK has no listener, so it only closes the dialog.
		builder.setNeutralButton(getContext().getString(R.string.ok), null);
		builder.setNegativeButton("Excluir", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Deletes by the Bundle's int id. Bundle.getInt gives 0 when the key is missing.
				new GenericDAO(getContext(), "notificacoes").excluir(notificacao.getInt("id"));
				listener.onFinishExecution("carregaLista");
			}
		});
		builder.show();
	}
}
