package br.com.evmevex.autoescolaisabella.model;

/**
 * Holds a client's id, name, email and phone, with setters only. beanToContentValues reads such
 * fields by reflection and maps each one to the cliente column of the same name.
 */
public class Cliente {
	private int id;
	private String nome;
	private String email;
	private String telefone;

	public void setId(int id) {
		this.id = id;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}
}
