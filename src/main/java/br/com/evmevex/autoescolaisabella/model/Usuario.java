package br.com.evmevex.autoescolaisabella.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import br.com.evmevex.autoescolaisabella.R;
import br.com.evmevex.autoescolaisabella.TelaLogin;

/**
 * Holds a user's data under field names that match the usuario table's columns. It also offers
 * entrar, a gate for screens that need a user. entrar asks UsuarioDAO for the stored user, then
 * either opens the target screen or shows an alert whose OK button opens the login screen.
 */
public class Usuario {
	private int id;
	private int id_cliente;
	private String nome;
	private String email;
	private String renach;
	private String cpf;
	private String telefone;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The setter is spelled setId_Cliente, but it writes the field id_cliente. That field name is
	 * the column name beanToContentValues would produce.
	 */
	public void setId_Cliente(int id_cliente) {
		this.id_cliente = id_cliente;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setRenach(String renach) {
		this.renach = renach;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	/**
	 * Abre destino quando há um usuário gravado; sem ele, avisa que é preciso entrar e o OK abre
	 * o login.
	 */
	public static void entrar(final Activity activity, Class<?> origem, Class<?> destino) {
		// A new DAO is built on each call, so the check reads what is stored right now. Any
		// non-null result counts as a user, and nothing else about it is checked.
		if (new UsuarioDAO(activity).obter() != null) {
			activity.startActivity(new Intent(activity, destino));
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getResources().getString(R.string.atencao));
			builder.setMessage(activity.getResources().getString(R.string.usuarionaologado));
			builder.setNeutralButton(activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The dialog is dismissed before the login screen starts. The current activity
					// is not finished, so Back returns to it. This code does not open destino
					// after the login.
					dialog.dismiss();
					activity.startActivity(new Intent(activity, TelaLogin.class));
				}
			});
			builder.show();
		}
	}
}
