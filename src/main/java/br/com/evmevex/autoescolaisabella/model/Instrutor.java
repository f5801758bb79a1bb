package br.com.evmevex.autoescolaisabella.model;

/**
 * Holds an instructor's id, name, email, login and password. Only id has a getter, so the other
 * fields can be read only by reflection, as beanToContentValues does. The field names match the
 * instrutor table's columns.
 */
public class Instrutor {
	private int id;
	private String nome;
	private String email;
	private String login;
	private String senha;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}
}
